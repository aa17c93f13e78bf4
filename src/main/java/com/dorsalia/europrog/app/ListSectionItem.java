/*
 * Header item holding only a title; of its type flags only isSection returns true, so
 * ListItemAdapter shows it with the section layout.
 */
package com.dorsalia.europrog.app;

public class ListSectionItem implements ListItem {

	private String title;

	public ListSectionItem(String title) {
		this.title = title;
	}
	
	public String getTitle() {
		return this.title;
	}

	public boolean isRoom() {
		return false;
	}
	
	public boolean isSection() {
		return true;
	}
	
	public boolean isSwitch() {
		return false;
	}

	public boolean isEditText() {
		return false;
	}
	
	public boolean isEntry() {
		return false;
	}
}
