/*
 * Switch row item: a title, an on/off state parsed once from a string, and the change listener
 * that ListItemAdapter attaches to the Switch; of its type flags only isSwitch returns true.
 */
package com.dorsalia.europrog.app;

import android.widget.CompoundButton;

public class ListSwitchItem implements ListItem {

	private String title;
	private boolean state;
	private CompoundButton.OnCheckedChangeListener listener;
	
	public ListSwitchItem(String title, String initialState, CompoundButton.OnCheckedChangeListener listener) {
		this.title = title;
		// Only the exact string "1" gives true; "0", "true" or "" give false, and a null
		// initialState throws.
		if(initialState.equals("1")) {
			this.state = true;
		}
		else{
			this.state = false;
		}

		this.listener = listener;
	}
	
	public String getTitle() {
		return this.title;
	}
	
	public boolean getState() {
		return this.state;
	}
	
	public CompoundButton.OnCheckedChangeListener getOnCheckedChangeListener(){
		return this.listener;
	}
	
	public boolean isRoom() {
		return false;
	}
	
	public boolean isSection() {
		return false;
	}
	
	public boolean isSwitch() {
		return true;
	}

	public boolean isEditText() {
		return false;
	}
	
	public boolean isEntry() {
		return false;
	}
}
