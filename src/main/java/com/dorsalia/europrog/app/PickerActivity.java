/*
 * Full-screen wheel picker that receives a string list, title, start position and optional delete
 * flag through Intent extras, then returns a result to its caller. Pick returns RESULT_OK with
 * Value and Position, or RESULT_CANCELED with Reason "no_entry" when only the placeholder is
 * shown. Delete asks for confirmation and returns RESULT_CANCELED with Reason "reload" plus Value
 * and Position, so callers must check Reason rather than the result code alone. The listeners
 * reach the chosen item through the shared fields values and position.
 */
package com.dorsalia.europrog.app;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.NumberPicker;

public class PickerActivity extends Activity {	
	
	NumberPicker np1;
	String [] values = {};
	String currentValue;
	int position;
	 
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_number_picker);
		getWindow().getDecorView().setBackgroundColor(Color.WHITE);
		
	    Intent intent = getIntent();
	    Bundle bundle = intent.getExtras();
	    
	    // With no extras, initialize is never called, so the picker and both buttons get no setup
	    // or listeners.
	    if(bundle != null) {
		    values = bundle.getStringArray("Values");
		    String title = bundle.getString("Title");
		    // Position defaults to 0 when absent and must lie within the values array, as it
		    // becomes the picker's start value.
		    position = bundle.getInt("Position");
		    setTitle(title);	    
		    if(bundle.getBoolean("ShowDelete", false)) {
		    	Button delete = (Button) findViewById(R.id.number_picker_delete);
		    	delete.setVisibility(View.VISIBLE);
		    }
		    // An empty list becomes a one-element placeholder list, so setMaxValue gets 0 instead
		    // of -1.
		    if(values.length == 0){
		    	values = new String[]{ getString(R.string.label_keinEintrag)};
		    }
		    initialize();
	    }
	}

	public void initialize() {
		currentValue = "";
		np1 = (NumberPicker) findViewById(R.id.number_picker);			
		np1.setMinValue(0);
		// For values {"A","B","C"} the wheel runs 0 to 2 and shows the strings instead of the
		// numbers.
		np1.setMaxValue(values.length - 1);
		np1.setWrapSelectorWheel(true);
		np1.setDisplayedValues(values);
		np1.setValue(position);
		np1.setOnValueChangedListener(new NumberPicker.OnValueChangeListener() {			
				@Override
				public void onValueChange(NumberPicker picker, int oldVal, int newVal) {
					position = newVal;
					currentValue = values[position];
				}		
		});	
		
		Button pick = (Button) findViewById(R.id.number_picker_button);
		pick.setOnClickListener(new View.OnClickListener() {
		    @Override
		    public void onClick(View v) {
		    		// The value is read from the picker again at click time, so the result does
		    		// not depend on onValueChange having run.
		    		position = np1.getValue();
					currentValue = values[position];
					// A list holding only the placeholder gives this path; a real entry with the
					// same text as the placeholder would also be treated as "no entry".
					if(currentValue.equals(getString(R.string.label_keinEintrag))){
						Intent intent = new Intent();
		    	    	intent.putExtra("Reason", "no_entry");
		    	    	setResult(Activity.RESULT_CANCELED, intent);
					}
					else{
			    		Intent intent = new Intent();
			    	    intent.putExtra("Value", currentValue);
			    	    intent.putExtra("Position", position);
			    	    setResult(Activity.RESULT_OK, intent);
		    	    }
			    	finish();
		    }
		});
		
		Button delete = (Button) findViewById(R.id.number_picker_delete);
		delete.setOnClickListener(new View.OnClickListener() {
		    @Override
		    public void onClick(View v) {
		    		position = np1.getValue();
					currentValue = values[position];
					if(currentValue.equals(getString(R.string.label_keinEintrag))){
						AlertDialog.Builder alert = new AlertDialog.Builder(PickerActivity.this);
						alert.setTitle(getString(R.string.string_achtung));
						alert.setMessage(getString(R.string.dialog_keinEintrag));
						alert.setPositiveButton(getString(R.string.string_ok), null);
						alert.show();
					}					
					else{	
						// The message puts the quoted entry between the two parts, for example
						// first part, "B", then second part.
						String message = getString(R.string.dialog_eintragLoeschen1) + " \"" + values[position] + "\" " + getString(R.string.dialog_eintragLoeschen2);
				    	AlertDialog.Builder alert = new AlertDialog.Builder(PickerActivity.this);
						alert.setTitle(getString(R.string.string_achtung));
						alert.setMessage(message);
				    	alert.setPositiveButton(getString(R.string.menu_loeschen), new DialogInterface.OnClickListener() {
				    	    public void onClick(DialogInterface dialog, int whichButton) {
				    	    	Intent intent = new Intent();
				    	    	// The confirm callback reads currentValue and position as they are
				    	    	// when the button is pressed, which the delete click has just set.
				    	    	intent.putExtra("Reason", "reload");
				    	    	intent.putExtra("Value", currentValue);
					    	    intent.putExtra("Position", position);
			    	    		setResult(Activity.RESULT_CANCELED, intent);
			    	    		finish();
				    	    }
				    	});
				    	alert.setNegativeButton(getString(R.string.button_abbrechen), null);
				    	alert.show();
					}	    	
		    }
		});	
		
	}
}
