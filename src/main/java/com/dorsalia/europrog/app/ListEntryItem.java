/*
 * A list row with an entry title, a detail text and an optional accessory image. Of the ListItem
 * kind flags, only isEntry answers true. ChooseProfileActivity uses the accessory's visibility to
 * mark a row as selected.
 */
package com.dorsalia.europrog.app;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;

public class ListEntryItem implements ListItem {
    private String entry, detail;
    private ImageView accessory;

    /**
     * This constructor leaves the accessory null, so callers of getAccessory must be ready for
     * null.
     */
    public ListEntryItem(String title, String detail) {
        this.entry = title;
        this.detail = detail;
        this.accessory = null;
    }

    /**
     * Builds the accessory image from the given context and resource. A false visibility makes it
     * INVISIBLE rather than GONE, so it still takes its space.
     */
    public ListEntryItem(String title, String detail, int resource, boolean visibility, Context appContext) {
        this.entry = title;
        this.detail = detail;
        this.accessory = new ImageView(appContext);
        this.accessory.setImageResource(resource);
        if(visibility) {
            this.accessory.setVisibility(View.VISIBLE);
        } else {
            this.accessory.setVisibility(View.INVISIBLE);
        }
    }

    public String getEntry() {
        return this.entry;
    }

    public String getDetail() {
        return this.detail;
    }

    public ImageView getAccessory() {
        return this.accessory;
    }

    public void setDetail(String detail) {
        this.detail = detail;
    }

    /**
     * Replaces the stored ImageView reference; it does not copy it.
     */
    public void setAccessory(ImageView accessory) {
        this.accessory = accessory;
    }

    /* Nötig, um die Art der Implementation zu ermitteln */
    @Override
    public boolean isSection() {
        return false;
    }

    @Override
    public boolean isEntry() {
        return true;
    }

    @Override
    public boolean isRoom() {
        return false;
    }

    @Override
    public boolean isSwitch() {
        return false;
    }

    @Override
    public boolean isEditText() {

        return false;
    }
}
