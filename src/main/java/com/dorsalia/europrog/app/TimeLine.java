package com.dorsalia.europrog.app;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.view.View;

/**
 * Eine View, die einen Balken darstellt, auf dem bis zu vier verschiedene Zeiträume markiert werden können.
 */
public class TimeLine extends View {

    private Rect baseRect;
    private Rect highlightRect;
    private Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private int lineColorBase;
    private int lineColorHighlight;

    // Array für bis zu vier Wertepaare:
    // Beginn: {x, 0}
    // Ende: {x, 1}
    private int[][] times = new int[4][2];

    /**
     * Draws a full-width base bar with up to four highlighted hour ranges on a 0–24 scale.
     */
    public TimeLine(Context context, AttributeSet attributeSet) {
        super(context, attributeSet);

        baseRect = new Rect();
        highlightRect = new Rect();

        // Weisen Sie Farbattribute aus XML-Attributen zu, falls vorhanden
        TypedArray a = context.getTheme().obtainStyledAttributes(attributeSet, R.styleable.TimeLine, 0, 0);

        try {
            // The indices are positions within R.styleable.TimeLine, so they follow the
            // attribute order of that declaration. The TypedArray is recycled in finally even if
            // reading throws.
            lineColorBase = a.getColor(R.styleable.TimeLine_lineColorBase, context.getResources().getColor(R.color.black));
            lineColorHighlight = a.getColor(R.styleable.TimeLine_lineColorHighlight, context.getResources().getColor(R.color.dark_gray));
        } finally {
            a.recycle();
        }
    }

    /**
     * Setzt Anfangs- und Endzeit für einen Balkenabschnitt.
     *
     * @param pos Index des Abschnitts, der gesetzt werden soll. Muss ein Wert von 0 bis 3 sein.
     * @param start Anfangszeit des Abschnitts in Stunden von 0 bis 24.
     * @param end Endzeit des Abschnittes in Skalenteilen von 0 bis 24.
     */
    public void setTime (int pos, int start, int end) {
        // Only pos is range-checked. The view is not invalidated here, so new values show on the
        // next draw.
        if (pos < 0 || pos > 3)
            throw new IllegalArgumentException("'pos' has to be between 0 and 3");

        times[pos][0] = start;
        times[pos][1] = end;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);

        baseRect.top = 0;
        baseRect.left = 0;
        baseRect.right = getWidth();
        baseRect.bottom = getHeight();

        paint.setStyle(Paint.Style.FILL);

        // Grundfarbe des Balkens setzen
        paint.setColor(lineColorBase);
        canvas.drawRect(baseRect, paint);

        // Highlightfarbe setzen für jedes der vier Zeiträume
        paint.setColor(lineColorHighlight);
        highlightRect.top = baseRect.top;
        highlightRect.bottom = baseRect.bottom;

        // All four slots are always drawn, and an unset slot stays {0, 0}, a zero-width rectangle.
        // For example, width 480 with start 6 and end 18 gives left 120 and right 360; the int
        // cast truncates.
        for (int[] time : times) {
            highlightRect.left = (int) (baseRect.width() * (time[0] / 24.0));
            highlightRect.right = (int) (baseRect.width() * (time[1] / 24.0));
            canvas.drawRect(highlightRect, paint);
        }
    }
}
