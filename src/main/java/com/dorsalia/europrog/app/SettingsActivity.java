/*
 * Shows a settings list with one switch per device type and writes each toggle straight to row _id
 * = 1 of appsettings. onStart rebuilds the list from that row. entries holds the labels, with a
 * section header at index 0 and then four device names. details holds their values as "0"/"1"
 * strings at the same indices, and listItems holds the adapter rows built from both. A switch
 * change finds its device by looking up the switch's tag in entries and maps that index to a
 * column.
 */
package com.dorsalia.europrog.app;

import android.app.Activity;
import android.database.Cursor;
import android.graphics.Color;
import android.os.Bundle;
import android.widget.CompoundButton;
import android.widget.ListView;

import java.io.IOException;
import java.util.ArrayList;

public class SettingsActivity extends Activity {

    DatabaseHandler dbHandler;

    ListView listView;
    ListItemAdapter listAdapter;
    ArrayList<String> entries;
    /**
     * Index 0 holds a filler value for the section header, so details.get(i) lines up with
     * entries.get(i).
     */
    ArrayList<String> details;
    ArrayList<ListItem> listItems;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_settings);
        setTitle(getString(R.string.string_settings));
        getWindow().getDecorView().setBackgroundColor(Color.WHITE);

        entries = new ArrayList<>();
        details = new ArrayList<>();
        listItems = new ArrayList<>();

        listView = (ListView) findViewById(R.id.SettingsList);
        // listItems is the adapter's list and is cleared and refilled in place.
        listAdapter = new ListItemAdapter(getApplicationContext(), listItems);
        listView.setAdapter(listAdapter);

        dbHandler = new DatabaseHandler(this);
        try {
            dbHandler.createDataBase();
        } catch (IOException e) {
            throw new Error("Unable to create database");
        }
    }

    @Override
    protected void onStart() {
        super.onStart();
        // Rebuilt on every start so the switches show the stored values each time the screen
        // becomes visible.
        getSettingsFromDatabase();
    }

    private void getSettingsFromDatabase() {
        entries.clear();
        details.clear();
        listItems.clear();

        entries.add(getString(R.string.setting_aktivePunkte));
        entries.add(getResources().getString(R.string.device_progtimeBlue));
        entries.add(getResources().getString(R.string.device_stellaBlue));
        entries.add(getResources().getString(R.string.device_progmaticBlue));
        entries.add(getResources().getString(R.string.device_cometBlue));

        details.add("0");

        dbHandler.openDatabase();

        // Columns are appended to details in this order, so showPlug lands at index 1 and
        // showComet at index 4, matching the device labels in entries.
        String sql = "SELECT showPlug, showTemp, showBlue, showComet FROM appsettings WHERE _id = 1";

        Cursor cursor = dbHandler.query(sql);
        cursor.moveToFirst();
        int data;

        // Each row adds four values, so the indices used below assume the query returns the single
        // settings row.
        for (int i = 0; i < cursor.getCount(); i++) {
            data = cursor.getInt(0);
            details.add(data + "");
            data = cursor.getInt(1);
            details.add(data + "");
            data = cursor.getInt(2);
            details.add(data + "");
            data = cursor.getInt(3);
            details.add(data + "");
            cursor.moveToNext();
        }

        cursor.close();

        dbHandler.close();

        listItems.add(new ListSectionItem(entries.get(0)));
        // Each switch gets its label, its stored "0"/"1" value and the shared changeListener.
        listItems.add(new ListSwitchItem(entries.get(1), details.get(1), changeListener));
        listItems.add(new ListSwitchItem(entries.get(2), details.get(2), changeListener));
        listItems.add(new ListSwitchItem(entries.get(3), details.get(3), changeListener));
        listItems.add(new ListSwitchItem(entries.get(4), details.get(4), changeListener));
        listItems.add(new ListSectionItem(getString(R.string.label_version) + " " + getString(R.string.app_version)));

        listAdapter.notifyDataSetChanged();
    }

    private CompoundButton.OnCheckedChangeListener changeListener = new CompoundButton.OnCheckedChangeListener() {

        @Override
        public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
            // The tag is looked up among the labels in entries; for example, a tag equal to
            // entries.get(3) gives index 3 and updates showBlue.
            String tag = (String)buttonView.getTag();
            String data = "0";
            if (isChecked) {
                data = "1";
            }

            String key = "";
            switch (entries.indexOf(tag)) {
                case 1: // progtime
                    key = "showPlug";
                    break;
                case 2: // stella
                    key = "showTemp";
                    break;
                case 3: // progmatic
                    key = "showBlue";
                    break;
                case 4: // comet
                    key = "showComet";
                    break;
            }

            dbHandler.openDatabase();

            // Stores "1" for checked and "0" for unchecked in the single settings row.
            dbHandler.update("appsettings", new String[] {key}, new String[] {data}, "_id = 1");

            dbHandler.close();
        }
    };
}
