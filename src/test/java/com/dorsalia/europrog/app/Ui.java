package com.dorsalia.europrog.app;

import static org.robolectric.Shadows.shadowOf;

import android.database.Cursor;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;

import org.robolectric.RuntimeEnvironment;

/**
 * What the tests do as a user would, and what they read back from the app's database.
 */
final class Ui {

    private Ui() {
    }

    /** A finger down and up on the view. */
    static void tap(View view) {
        long now = SystemClock.uptimeMillis();
        view.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, 1, 1, 0));
        view.dispatchTouchEvent(MotionEvent.obtain(now, now + 50, MotionEvent.ACTION_UP, 1, 1, 0));
    }

    /** A tap on a row of a list, with the row's view as the list shows it. */
    static void tapRow(ListView list, int position) {
        View row = list.getAdapter().getView(position, null, list);
        list.performItemClick(row, position, list.getAdapter().getItemId(position));
    }

    static int imageOf(ImageView view) {
        return shadowOf(view.getDrawable()).getCreatedFromResId();
    }

    /** The first column of the first row of a query on the app's database, or null. */
    static String dbValue(String sql) {
        DatabaseHandler db = new DatabaseHandler(RuntimeEnvironment.getApplication());
        db.openDatabase();
        Cursor cursor = db.query(sql);
        try {
            return cursor.moveToFirst() ? cursor.getString(0) : null;
        } finally {
            cursor.close();
            db.close();
        }
    }
}
