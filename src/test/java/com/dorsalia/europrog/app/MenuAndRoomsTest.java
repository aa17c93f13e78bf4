/*
 * Works the first screens of the app through their real views. Menu buttons are touched and
 * tapped, options-menu items are selected through the activity's own onCreateOptionsMenu, and
 * dialogs are answered by typing into their text field. Rows and switches are found by their
 * visible text, and test data is written straight into the database through DatabaseHandler. After
 * each step the tests check the screen on top, the intent extras it was opened with and the stored
 * rows.
 */
package com.dorsalia.europrog.app;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.SystemClock;
import android.view.Menu;
import android.view.MenuItem;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ListView;
import android.widget.PopupMenu;
import android.widget.Switch;
import android.widget.TextView;

import com.dorsalia.europrog.host.AppHost;

import java.io.InputStream;
import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;

/**
 * Jobs 1-5 of the guide, from the app's start as a user works them: the main menu, the menu
 * settings, the rooms of a product, the devices in a room and the profiles of kind 2.
 */
@RunWith(RobolectricTestRunner.class)
public class MenuAndRoomsTest {

    /**
     * The five menu image buttons in screen order; menuIcons reads their drawables to follow the
     * layout after a product is switched off.
     */
    private static final int[] BUTTONS = {R.id.MenuImageButton1, R.id.MenuImageButton2, R.id.MenuImageButton3, R.id.MenuImageButton4, R.id.MenuImageButton5};

    @Test
    public void menuButtonsOpenTheirProductsAndSettingsAndShowThePressedIcon() throws Exception {
        AppHost host = AppHost.start();
        int[] icons = {R.drawable.plug, R.drawable.temp, R.drawable.blue, R.drawable.comet, R.drawable.settings};
        int[] pressed = {R.drawable.plug_p, R.drawable.temp_p, R.drawable.blue_p, R.drawable.comet_p, R.drawable.settings_p};
        int[] buttons = {R.id.MenuImageButton1, R.id.MenuImageButton2, R.id.MenuImageButton3, R.id.MenuImageButton4, R.id.MenuImageButtonSettings};
        Class<?>[] screens = {RoomListActivity.class, RoomListActivity.class, ProfileListActivity.class, RoomListActivity.class, SettingsActivity.class};
        String[] titles = {"Progtime Blue", "Stella Blue", "Progmatic Blue", "Comet Blue", "Einstellungen"};
        // Index i pairs each button with its normal and pressed icon, its target screen and its
        // title; the fifth entry is the settings button.
        for (int i = 0; i < buttons.length; i++) {
            ImageButton button = host.top(MenuActivity.class).findViewById(buttons[i]);
            // A down touch alone must show the pressed icon, and the cancel that follows must
            // restore the normal one without opening anything.
            touch(button, MotionEvent.ACTION_DOWN);
            assertEquals("pressed " + i, pressed[i], Ui.imageOf(button));
            touch(button, MotionEvent.ACTION_CANCEL);
            assertEquals("released " + i, icons[i], Ui.imageOf(button));
            assertTrue("a cancelled touch opens nothing", host.top() instanceof MenuActivity);

            Ui.tap(button);
            host.settle();
            Activity screen = host.top(screens[i].asSubclass(Activity.class));
            assertEquals(titles[i], screen.getTitle().toString());
            // Only the four product screens carry DeviceNumber, and it equals the button's index.
            if (i < 4) {
                assertEquals(i, screen.getIntent().getIntExtra("DeviceNumber", -1));
            }
            host.back();
            // The icon must be the normal one again once the screen it opened is closed.
            assertEquals("icon after coming back " + i, icons[i], Ui.imageOf((ImageButton) host.top(MenuActivity.class).findViewById(buttons[i])));
        }
    }

    @Test
    public void settingsSwitchAProductOffAndOnAndTheMenuFollows() throws Exception {
        AppHost host = AppHost.start();
        tapMenuButton(host, R.id.MenuImageButtonSettings);
        switchOf(host.top(SettingsActivity.class), "Stella Blue").performClick();
        // Switching Stella Blue off sets showTemp to 0; the flags read in the order plug, temp,
        // blue, comet.
        assertEquals("1,0,1,1", shown());
        host.back();
        // The shown products move up to fill the gap, so the second button now carries the
        // Progmatic icon and the last two are empty.
        assertArrayEquals(new int[]{R.drawable.plug, R.drawable.blue, R.drawable.comet, R.drawable.empty, R.drawable.empty}, menuIcons(host));
        tapMenuButton(host, R.id.MenuImageButton2);
        // Button position no longer equals kind here, since the second button now opens kind 2.
        assertEquals(2, host.top(ProfileListActivity.class).getIntent().getIntExtra("DeviceNumber", -1));
        host.back();

        tapMenuButton(host, R.id.MenuImageButtonSettings);
        Switch temp = switchOf(host.top(SettingsActivity.class), "Stella Blue");
        assertFalse(temp.isChecked());
        temp.performClick();
        assertEquals("1,1,1,1", shown());
        host.back();
        assertArrayEquals(new int[]{R.drawable.plug, R.drawable.temp, R.drawable.blue, R.drawable.comet, R.drawable.empty}, menuIcons(host));
    }

    @Test
    public void roomsOfAProductAddOpenManualAndImprint() throws Exception {
        AppHost host = AppHost.start();
        tapMenuButton(host, R.id.MenuImageButton4);
        RoomListActivity rooms = host.top(RoomListActivity.class);
        ListView list = rooms.findViewById(R.id.RoomList);
        // A room list with no rooms shows one placeholder row.
        assertEquals(List.of("Keine Räume vorhanden"), rows(list));

        // Tapping the placeholder opens the add-room dialog, just as the menu item does.
        tapRow(host, list, "Keine Räume vorhanden");
        confirm(host, "Wohnzimmer");
        clickMenuItem(host, rooms, R.id.RoomListAddRoom);
        confirm(host, "Bad");
        // Rows are listed sorted by title, not in the order they were added.
        assertEquals(List.of("Bad", "Wohnzimmer"), rows(list));
        assertEquals("Bad,Wohnzimmer", Ui.dbValue("SELECT group_concat(titel) FROM (SELECT titel FROM cometroom ORDER BY titel)"));

        tapRow(host, list, "Wohnzimmer");
        ProfileListActivity devices = host.top(ProfileListActivity.class);
        assertEquals(3, devices.getIntent().getIntExtra("DeviceNumber", -1));
        // RoomNumber is the _id of the tapped room's row in cometroom.
        assertEquals(Ui.dbValue("SELECT _id FROM cometroom WHERE titel = 'Wohnzimmer'"), "" + devices.getIntent().getIntExtra("RoomNumber", -1));
        assertEquals(List.of("Keine Geräte vorhanden"), rows(devices.findViewById(R.id.ProfileList)));
        host.back();

        rooms.findViewById(R.id.RoomAnleitung).performClick();
        host.settle();
        // The manual goes to a viewer outside the app, so it shows up among the intents sent out.
        Intent manual = last(host.outsideIntents());
        assertEquals(Intent.ACTION_VIEW, manual.getAction());
        assertEquals("application/pdf", manual.getType());
        // The last path segment is the asset's file name; ManualProvider.openFile looks up only
        // that name in the files directory.
        assertEquals("content://com.dorsalia.europrog.app.manuals/Comet-Blue-BAL-de-A4.pdf", manual.getDataString());
        assertEquals(Intent.FLAG_GRANT_READ_URI_PERMISSION, manual.getFlags() & Intent.FLAG_GRANT_READ_URI_PERMISSION);
        try (InputStream asset = rooms.getAssets().open("Comet-Blue-BAL-de-A4.pdf");
                InputStream viewed = rooms.getContentResolver().openInputStream(manual.getData())) {
            // Equal bytes show that the provider serves the same PDF as the asset.
            assertArrayEquals(asset.readAllBytes(), viewed.readAllBytes());
        }

        rooms.findViewById(R.id.RoomImpressum).performClick();
        host.settle();
        Intent imprint = last(host.outsideIntents());
        assertEquals(Intent.ACTION_VIEW, imprint.getAction());
        // The imprint link opens as a view intent with the string resource as its URI, and the
        // room list stays on top.
        assertEquals(rooms.getString(R.string.label_impressumLink), imprint.getDataString());
        assertSame(rooms, host.top());
    }

    @Test
    public void devicesInARoomListRenameAddOpenAndDeleteTheRoom() throws Exception {
        AppHost host = AppHost.start();
        tapMenuButton(host, R.id.MenuImageButton2);
        RoomListActivity rooms = host.top(RoomListActivity.class);
        ListView roomList = rooms.findViewById(R.id.RoomList);
        for (String title : new String[]{"Wohnzimmer", "Bad"}) {
            clickMenuItem(host, rooms, R.id.RoomListAddRoom);
            confirm(host, title);
        }
        String room = Ui.dbValue("SELECT _id FROM temproom WHERE titel = 'Wohnzimmer'");
        String bath = Ui.dbValue("SELECT _id FROM temproom WHERE titel = 'Bad'");
        // Each entry holds id, title and room id, split on commas by insert; Wohnzimmer gets
        // devices 7 and 8, Bad gets 9, and each gets a settings row.
        for (String device : new String[]{"7,Heizung Fenster," + room, "8,Heizung Tür," + room, "9,Heizung Bad," + bath}) {
            insert("temp", "_id,titel,fk_roomid", device);
            insert("tempeinstellungen", "fk_tempid", device.split(",")[0]);
        }

        tapRow(host, roomList, "Wohnzimmer");
        ProfileListActivity devices = host.top(ProfileListActivity.class);
        // Only the devices of the tapped room are listed.
        assertEquals(List.of("Heizung Fenster", "Heizung Tür"), rows(devices.findViewById(R.id.ProfileList)));
        clickMenuItem(host, devices, R.id.ProfileListRenameRoom);
        confirm(host, "Küche");
        assertEquals("Küche", Ui.dbValue("SELECT titel FROM temproom WHERE _id = " + room));
        host.back();
        // The renamed room moves to its new sorted place.
        assertEquals(List.of("Bad", "Küche"), rows(roomList));

        tapRow(host, roomList, "Küche");
        devices = host.top(ProfileListActivity.class);
        clickMenuItem(host, devices, R.id.ProfileListAddDevice);
        Intent add = host.top(BuildConnectionActivity.class).getIntent();
        assertEquals(1, add.getIntExtra("DeviceNumber", -1));
        // Adding a device opens the connect screen with Change 0 and ToDetail 0; opening a stored
        // one, below, passes 1 for both along with its DeviceID.
        assertEquals(0, add.getIntExtra("Change", -1));
        assertEquals(room, "" + add.getIntExtra("RoomID", -1));
        assertEquals(0, add.getIntExtra("ToDetail", -1));
        host.back();

        tapRow(host, devices.findViewById(R.id.ProfileList), "Heizung Tür");
        Intent open = host.top(BuildConnectionActivity.class).getIntent();
        assertEquals(8, open.getIntExtra("DeviceID", -1));
        assertEquals(1, open.getIntExtra("Change", -1));
        assertEquals(1, open.getIntExtra("ToDetail", -1));
        host.back();

        clickMenuItem(host, devices, R.id.ProfileListDeleteRoom);
        assertEquals("Möchten Sie diesen Raum und alle darin gespeicherten Geräte wirklich löschen?", shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString());
        // With null nothing is typed, and only OK is pressed.
        confirm(host, null);
        assertEquals(List.of("Bad"), rows(host.top(RoomListActivity.class).findViewById(R.id.RoomList)));
        assertEquals("1", Ui.dbValue("SELECT COUNT(*) FROM temproom"));
        // Deleting the room also removed devices 7 and 8 and their settings rows, leaving only
        // device 9 in Bad.
        assertEquals("9", Ui.dbValue("SELECT group_concat(_id) FROM temp"));
        assertEquals("9", Ui.dbValue("SELECT group_concat(fk_tempid) FROM tempeinstellungen"));
    }

    @Test
    public void profilesOfKindTwoListAddOpenAndSend() throws Exception {
        AppHost host = AppHost.start();
        tapMenuButton(host, R.id.MenuImageButton3);
        assertEquals(List.of("Keine Profile vorhanden"), rows(host.top(ProfileListActivity.class).findViewById(R.id.ProfileList)));
        host.back();
        // Added while the list is closed, so reopening shows them; uebertragen 2 appears as
        // "(Profil 2)", and 0 adds nothing to the title.
        insert("blueprofile", "_id,titel,uebertragen", "5,Abend,2");
        insert("blueprofile", "_id,titel,uebertragen", "6,Morgen,0");

        tapMenuButton(host, R.id.MenuImageButton3);
        ProfileListActivity profiles = host.top(ProfileListActivity.class);
        assertEquals("Ihre Profile", ((TextView) profiles.findViewById(R.id.DeviceWelcome1)).getText().toString());
        ListView list = profiles.findViewById(R.id.ProfileList);
        assertEquals(List.of("Abend (Profil 2)", "Morgen"), rows(list));

        // Adding a profile opens the form for kind 2 directly; leaving it with back raises a
        // dialog, which is confirmed below.
        clickMenuItem(host, profiles, R.id.ProfileListAddProfile);
        DeviceSettingsActivity form = host.top(DeviceSettingsActivity.class);
        assertEquals(2, form.getIntent().getIntExtra("DeviceNumber", -1));
        assertEquals(0, form.getIntent().getIntExtra("Change", -1));
        host.back();
        confirm(host, null);

        tapRow(host, list, "Morgen");
        DetailActivity detail = host.top(DetailActivity.class);
        assertEquals(2, detail.getIntent().getIntExtra("DeviceNumber", -1));
        assertEquals(6, detail.getIntent().getIntExtra("DeviceID", -1));
        host.back();

        clickMenuItem(host, profiles, R.id.ProfileListTransfereProfile);
        Intent send = host.top(BuildConnectionActivity.class).getIntent();
        assertEquals(2, send.getIntExtra("DeviceNumber", -1));
        assertEquals(0, send.getIntExtra("Change", -1));
        host.back();
        // Neither the form nor the connect screen changed the list, and row 1 stays "Standard" and
        // unlisted.
        assertEquals(List.of("Abend (Profil 2)", "Morgen"), rows(list));
        assertEquals("Standard", Ui.dbValue("SELECT titel FROM blueprofile WHERE _id = 1"));
    }

    @Test
    public void roomTitlesAlreadyUsedAreRefusedOnAddAndRename() throws Exception {
        AppHost host = AppHost.start();
        tapMenuButton(host, R.id.MenuImageButton1);
        RoomListActivity rooms = host.top(RoomListActivity.class);
        ListView list = rooms.findViewById(R.id.RoomList);
        for (String title : new String[]{"Bad", "Flur", "Bad"}) {
            clickMenuItem(host, rooms, R.id.RoomListAddRoom);
            confirm(host, title);
        }
        // The second "Bad" is refused while the dialog stays open, and a free title typed into the
        // same dialog is then stored.
        assertRefused();
        confirm(host, "Küche");
        assertEquals(List.of("Bad", "Flur", "Küche"), rows(list));

        // The code has no check for an empty title: the first one is stored, only a second one is
        // refused, as a title already used.
        for (int i = 0; i < 2; i++) {
            clickMenuItem(host, rooms, R.id.RoomListAddRoom);
            confirm(host, "");
        }
        assertRefused();
        cancel();
        assertEquals("1", Ui.dbValue("SELECT COUNT(*) FROM plugroom WHERE titel = ''"));
        assertEquals("1", Ui.dbValue("SELECT COUNT(*) FROM plugroom WHERE titel = 'Bad'"));

        tapRow(host, list, "Flur");
        clickMenuItem(host, host.top(ProfileListActivity.class), R.id.ProfileListRenameRoom);
        // Renaming uses the same check, so both a title in use and the empty title, which now
        // exists, are refused.
        confirm(host, "Bad");
        assertRefused();
        confirm(host, "");
        assertRefused();
        cancel();
        host.back();
        // The empty title sorts first.
        assertEquals(List.of("", "Bad", "Flur", "Küche"), rows(list));
    }

    private static void assertRefused() {
        // A refusal keeps the same dialog showing, with its message changed to the title-in-use
        // text.
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        assertTrue(dialog.isShowing());
        assertEquals("Dieser Titel wird bereits verwendet. Bitte wählen Sie einen anderen.", shadowOf(dialog).getMessage().toString());
    }

    private static String shown() {
        // Reads the four show flags of settings row 1 as "plug,temp,blue,comet".
        return Ui.dbValue("SELECT showPlug || ',' || showTemp || ',' || showBlue || ',' || showComet FROM appsettings WHERE _id = 1");
    }

    private static void touch(View view, int action) {
        long now = SystemClock.uptimeMillis();
        // A single pointer event at (1,1) with no meta state, whose down time and event time are
        // both the current uptime.
        view.dispatchTouchEvent(MotionEvent.obtain(now, now, action, 1, 1, 0));
    }

    private static void tapMenuButton(AppHost host, int id) {
        Ui.tap(host.top(MenuActivity.class).findViewById(id));
        host.settle();
    }

    private static int[] menuIcons(AppHost host) {
        int[] icons = new int[BUTTONS.length];
        for (int i = 0; i < BUTTONS.length; i++) {
            icons[i] = Ui.imageOf((ImageButton) host.top(MenuActivity.class).findViewById(BUTTONS[i]));
        }
        return icons;
    }

    /** The item as the activity's own options menu holds it, selected as a tap on it does. */
    private static void clickMenuItem(AppHost host, Activity activity, int id) {
        // The PopupMenu only supplies an empty Menu; the activity's own onCreateOptionsMenu must
        // fill it and return true.
        Menu menu = new PopupMenu(activity, activity.getWindow().getDecorView()).getMenu();
        assertTrue(activity.onCreateOptionsMenu(menu));
        MenuItem item = menu.findItem(id);
        assertNotNull("menu item " + id, item);
        // FEATURE_OPTIONS_PANEL sends the item the way the options menu would, on to
        // onOptionsItemSelected.
        activity.onMenuItemSelected(Window.FEATURE_OPTIONS_PANEL, item);
        host.settle();
    }

    private static void cancel() {
        ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
    }

    /** Types the text into the latest dialog's field (if given) and presses its OK button. */
    private static void confirm(AppHost host, String text) {
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        assertTrue(dialog.isShowing());
        if (text != null) {
            ((EditText) shadowOf(dialog).getView()).setText(text);
        }
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        host.settle();
    }

    /** The texts of the rows the list shows. */
    private static List<String> rows(ListView list) {
        List<String> rows = new ArrayList<>();
        // Only the child views that exist, which are the rows on screen, are read, and each must
        // be a TextView.
        for (int i = 0; i < list.getChildCount(); i++) {
            rows.add(((TextView) list.getChildAt(i)).getText().toString());
        }
        return rows;
    }

    private static void tapRow(AppHost host, ListView list, String text) {
        // The child index equals the adapter position only while the list shows its first row at
        // the top.
        int position = rows(list).indexOf(text);
        assertTrue(text + " not shown", position >= 0);
        list.performItemClick(list.getChildAt(position), position, list.getItemIdAtPosition(position));
        host.settle();
    }

    private static Switch switchOf(SettingsActivity settings, String title) {
        ListView list = settings.findViewById(R.id.SettingsList);
        for (int i = 0; i < list.getChildCount(); i++) {
            View row = list.getChildAt(i);
            // Rows that are not ViewGroups are passed over.
            if (row instanceof ViewGroup && title.equals(((TextView) row.findViewById(R.id.SwitchTitle)).getText().toString())) {
                return row.findViewById(R.id.Switch);
            }
        }
        // Fails the test when no shown row has that title.
        throw new AssertionError("no switch " + title);
    }

    private static void insert(String table, String columns, String values) {
        // insert opens the connection by itself, and close ends only this handler's own
        // connection.
        DatabaseHandler db = new DatabaseHandler(RuntimeEnvironment.getApplication());
        // Columns and values are split on commas, so no value may hold a comma; DatabaseHandler
        // stores only as many pairs as the shorter list has.
        db.insert(table, columns.split(","), values.split(","));
        db.close();
    }

    private static Intent last(List<Intent> intents) {
        // Fails with a clear assertion when no intent left the app, instead of an index error on
        // position -1.
        assertFalse(intents.isEmpty());
        return intents.get(intents.size() - 1);
    }
}
