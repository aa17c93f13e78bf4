/*
 * A list row made of a title, a detail text and a TextWatcher supplied by the caller. Of the
 * ListItem kind flags, only isEditText answers true.
 */
package com.dorsalia.europrog.app;

import android.text.TextWatcher;

public class ListEditTextItem implements ListItem {

    private String title;
    private String detail;
    private TextWatcher textWatcher;

    /**
     * The TextWatcher is stored as given and handed out by getTextWatcher. It may be null, since
     * nothing here checks it.
     */
    public ListEditTextItem(final String title, final String detail, final TextWatcher textWatcher) {
        this.title = title;
        this.detail = detail;
        this.textWatcher = textWatcher;
    }

    public String getTitle() {
        return title;
    }

    public String getDetail() {
        return detail;
    }

    public TextWatcher getTextWatcher() {
        return textWatcher;
    }

    /* Nötig, um die Art der Implementation zu ermitteln */
    @Override
    public boolean isRoom() {
        return false;
    }

    @Override
    public boolean isSection() {
        return false;
    }

    @Override
    public boolean isSwitch() {
        return false;
    }

    @Override
    public boolean isEditText() {
        return true;
    }

    @Override
    public boolean isEntry() {

        return false;
    }
}
