/*
 * Lets the user pick a time as hour and minute with two NumberPickers and returns it as an "HH:MM"
 * string plus both picker indices. The incoming extras give the starting indices and two flags
 * that choose the minute scale: ten-minute steps, single minutes, or only "00". position1 and
 * position2 are picker indices, not clock values, and the listeners and the confirm button keep
 * them and currentValue in step. Without extras, initialize is not called, so neither the pickers
 * nor the button get listeners.
 */
package com.dorsalia.europrog.app;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.NumberPicker;

public class TimePickerActivity extends Activity {

    /**
     * Display strings for the pickers, which show these instead of their raw indices.
     */
    String[] values1 = {};
    String[] values2 = {};
    String currentValue;
    int position1;
    int position2;
    NumberPicker np1;
    NumberPicker np2;
    boolean minutes = false;
    boolean hours = false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_time_picker);
        setTitle(null);
        getWindow().getDecorView().setBackgroundColor(Color.WHITE);

        Intent intent = getIntent();
        Bundle bundle = intent.getExtras();

        if (bundle != null) {
            position1 = bundle.getInt("Position1");
            position2 = bundle.getInt("Position2");
            minutes = bundle.getBoolean("Minutengenau");
            hours = bundle.getBoolean("Stundengenau");

            // 25 entries, "00" to "24", so the index equals the hour and 24 can be chosen.
            values1 = new String[25];
            for (int i = 0; i < values1.length; i++) {
                values1[i] = "" + ((i < 10) ? "0" + i : i);
            }

            if (!minutes) {
                // Turns the incoming minute into a ten-minute index: 35 gives 3, which values2
                // shows as "30".
                position2 = position2 / 10;
                values2 = new String[6];
                for (int i = 0; i < values2.length; i++) {
                    // Builds "00", "10", … "50".
                    values2[i] = i + "0";
                }
            } else {
                // With both flags set, only "00" is offered and the minute index is forced to 0.
                if (hours) {
                    position2 = 0;
                    values2 = new String[1];
                    values2[0] = "00";
                } else {
                    values2 = new String[60];
                    for (int i = 0; i < values2.length; i++) {
                        values2[i] = "" + ((i < 10) ? "0" + i : i);
                    }
                }
            }

            // Picker setup needs the arrays built above, so it runs only when extras were present.
            initialize();
        }
    }

    /**
     * Initialisiert die beiden Picker für Stunden und Minuten sowie den Bestätigungsbutton.
     */
    public void initialize() {
        currentValue = "";
        np1 = (NumberPicker) findViewById(R.id.TimeNumber_picker1);
        np1.setMinValue(0);
        // The maximum index is length - 1, so the picker covers exactly the display strings.
        np1.setMaxValue(values1.length - 1);
        np1.setWrapSelectorWheel(true);
        np1.setDisplayedValues(values1);
        // setValue takes an index, which position1 is; it equals the hour.
        np1.setValue(position1);
        np1.setOnValueChangedListener(new NumberPicker.OnValueChangeListener() {
            @Override
            public void onValueChange(NumberPicker picker, int oldVal, int newVal) {
                position1 = newVal;
                currentValue = values1[position1] + ":" + values2[position2];

                // Hour 24 allows only minute index 0, so the minute picker is reset when hour 24
                // is chosen, making 24:00 the latest time.
                if (position1 == 24)
                    np2.setValue(0);
            }
        });

        np2 = (NumberPicker) findViewById(R.id.TimeNumber_picker2);
        np2.setMinValue(0);
        np2.setMaxValue(values2.length - 1);
        np2.setWrapSelectorWheel(true);
        np2.setDisplayedValues(values2);
        np2.setValue(position2);
        np2.setOnValueChangedListener( new NumberPicker.OnValueChangeListener() {
            @Override
            public void onValueChange(NumberPicker picker, int oldVal, int newVal) {
                position2 = newVal;
                currentValue = values1[position1] + ":" + values2[position2];

                // Moving the minute picker while the hour is 24 snaps it back to 0.
                if (position1 == 24)
                    np2.setValue(0);
            }
        });

        Button button = (Button) findViewById(R.id.number_picker_button);
        button.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // The hour-24 reset runs before the pickers are read, so 24 is never returned with
                // a nonzero minute.
                if (position1 == 24)
                    np2.setValue(0);
                position1 = np1.getValue();
                position2 = np2.getValue();
                currentValue = values1[position1] + ":" + values2[position2];

                // A pick equal to two label_keinEintrag strings joined by ":" returns
                // RESULT_CANCELED with no data.
                if (currentValue.equals(getString(R.string.label_keinEintrag) + ":" + getString(R.string.label_keinEintrag))) {
                    setResult(RESULT_CANCELED);
                } else {
                    Intent intent = new Intent();
                    // The caller receives the formatted time and both indices, which it can pass
                    // back as Position1 and Position2.
                    intent.putExtra("Value", currentValue);
                    intent.putExtra("Position1", position1);
                    intent.putExtra("Position2", position2);
                    setResult(RESULT_OK, intent);
                }

                finish();
            }
        });
    }
}
