/*
 * Implementations report through these flags which kind of list row they are.
 */
package com.dorsalia.europrog.app;

public interface ListItem {
    public boolean isSection();
    public boolean isEntry();
    public boolean isRoom();
    public boolean isSwitch();
    public boolean isEditText();
}
