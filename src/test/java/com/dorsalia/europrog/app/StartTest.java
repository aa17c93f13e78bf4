/*
 * Starts the app in a fresh Robolectric environment through AppHost.start and waits for
 * MenuActivity to be on top. It then checks the settings rows that the first start writes to the
 * database and the image that each menu button shows.
 */
package com.dorsalia.europrog.app;

import static org.junit.Assert.assertEquals;

import android.widget.ImageButton;

import com.dorsalia.europrog.host.AppHost;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class StartTest {

    @Test
    public void firstStartCreatesAndUpgradesTheDatabaseAndShowsTheProducts() throws Exception {
        MenuActivity menu = AppHost.start().top(MenuActivity.class);

        assertEquals("4", Ui.dbValue("SELECT dbversion FROM appsettings WHERE _id = 1"));
        assertEquals("1", Ui.dbValue("SELECT showComet FROM appsettings WHERE _id = 1"));
        assertEquals("Standard", Ui.dbValue("SELECT titel FROM cometprofile WHERE _id = 1"));
        assertEquals("0", Ui.dbValue("SELECT COUNT(*) FROM cometeinstellungen"));

        // The two arrays are paired by index, so button i must show images[i]: the fifth button
        // shows the empty image and the last one the settings image.
        int[] buttons = {R.id.MenuImageButton1, R.id.MenuImageButton2, R.id.MenuImageButton3, R.id.MenuImageButton4, R.id.MenuImageButton5, R.id.MenuImageButtonSettings};
        int[] images = {R.drawable.plug, R.drawable.temp, R.drawable.blue, R.drawable.comet, R.drawable.empty, R.drawable.settings};
        for (int i = 0; i < buttons.length; i++) {
            assertEquals("button " + i, images[i], Ui.imageOf((ImageButton) menu.findViewById(buttons[i])));
        }
    }
}
