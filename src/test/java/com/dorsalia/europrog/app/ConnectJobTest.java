/*
 * Drives the connect job through the real screens, from the main menu to a tap on a scanned
 * device, for product kinds 0 to 3. It then checks what lands in the database and in the intent of
 * the screen that follows. The static helpers chain in order: openConnectScreen reaches
 * BuildConnectionActivity, connectFirstFound presses "Verbinden" and taps the first listed device,
 * and connectNewDevice joins the two and returns the settings form. Each test starts from
 * AppHost.start() and finds devices through BluetoothRange by address, kind k at
 * 00:11:22:33:44:0k. Some tests change a device's PIN or memory before connecting.
 */
package com.dorsalia.europrog.app;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.os.Looper;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;

import com.dorsalia.europrog.host.AppHost;
import com.dorsalia.europrog.stubs.BluetoothRange;
import com.dorsalia.europrog.stubs.CometStandIn;
import com.dorsalia.europrog.stubs.PlugStandIn;
import com.dorsalia.europrog.stubs.TempStandIn;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowLog;

/**
 * The connect job, from the main menu as a user goes: product, room, "add device" (for kind 2
 * the profile list's "send"), "Verbinden", the stand-in in the list, a tap on it.
 */
@RunWith(RobolectricTestRunner.class)
public class ConnectJobTest {

    /**
     * Indexed by kind, so kind 0 is the first menu button and kind 3 the fourth; this holds only
     * while all four products are shown in the menu.
     */
    static final int[] MENU_BUTTONS = {R.id.MenuImageButton1, R.id.MenuImageButton2, R.id.MenuImageButton3, R.id.MenuImageButton4};

    /** Opens the connect screen of a kind from the start, with a new room "Bad" for kinds 0, 1, 3. */
    static BuildConnectionActivity openConnectScreen(AppHost host, int kind) {
        // Kind 2 leads straight to the profile list, while kinds 0, 1 and 3 lead to the room list
        // first, which is why the branch below differs.
        Ui.tap(host.top(MenuActivity.class).findViewById(MENU_BUTTONS[kind]));
        host.settle();
        if (kind == 2) {
            shadowOf(host.top(ProfileListActivity.class)).clickMenuItem(R.id.ProfileListTransfereProfile);
        } else {
            RoomListActivity rooms = host.top(RoomListActivity.class);
            shadowOf(rooms).clickMenuItem(R.id.RoomListAddRoom);
            answer("Bad");
            host.settle();
            ListView list = rooms.findViewById(R.id.RoomList);
            // Row 0 is taken to be "Bad", the room just added; tapping it opens that room's device
            // list, where "add device" is selected.
            Ui.tapRow(list, 0);
            host.settle();
            shadowOf(host.top(ProfileListActivity.class)).clickMenuItem(R.id.ProfileListAddDevice);
        }
        host.settle();
        return host.top(BuildConnectionActivity.class);
    }

    /** Types into the latest dialog's text field and presses OK. */
    static void answer(String text) {
        // Expects the latest dialog to hold a text field as its view; the cast fails on any other
        // dialog.
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        ((EditText) shadowOf(dialog).getView()).setText(text);
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // Runs the work the OK click posted to the main thread before the caller goes on.
        shadowOf(Looper.getMainLooper()).idle();
    }

    static boolean pinWindowShows() {
        // A showing dialog whose view is a text field counts as the PIN window, which tells it
        // apart from the plain OK hint that kind 2 shows.
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        return dialog != null && dialog.isShowing() && shadowOf(dialog).getView() instanceof EditText;
    }

    /** "Verbinden" (OK on the hint that kind 2 shows), then a tap on the first device the scan lists. */
    static void connectFirstFound(AppHost host, BuildConnectionActivity connect) {
        connect.findViewById(R.id.OnLineModus).performClick();
        host.settle();
        AlertDialog hint = ShadowAlertDialog.getLatestAlertDialog();
        // The latest dialog is pressed only while it still shows, so a dialog already closed in an
        // earlier step is not pressed again.
        if (hint != null && hint.isShowing()) {
            hint.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
            host.settle();
        }
        ListView found = connect.findViewById(R.id.LeDeviceListView);
        // The scan fills the list later, so the adapter is polled with a limit of 10000 rather
        // than read once.
        assertTrue("the stand-in is listed", host.waitFor(() -> found.getAdapter().getCount() > 0, 10000));
        Ui.tapRow(found, 0);
    }

    /** Opens the settings form of a kind through a connection, as a new device in room "Bad". */
    static DeviceSettingsActivity connectNewDevice(AppHost host, int kind) {
        BuildConnectionActivity connect = openConnectScreen(host, kind);
        connectFirstFound(host, connect);
        // For kinds 0, 1 and 3 a tap on a new device ends on the settings form; kind 2 ends on the
        // chooser and so does not use this helper.
        return host.top(DeviceSettingsActivity.class);
    }

    @Test
    public void plugIsReadStoredAndOpensTheForm() throws Exception {
        AppHost host = AppHost.start();
        DeviceSettingsActivity form = connectNewDevice(host, 0);

        // The form receives the device read during the connection as the "Device" extra; its id
        // links the device row to its settings row.
        ModelPlug plug = (ModelPlug) form.getIntent().getSerializableExtra("Device");
        assertEquals("PT000001", plug.getSeriennummer());
        assertEquals("00:11:22:33:44:00", Ui.dbValue("SELECT btidentifier FROM plug WHERE fk_roomid = (SELECT _id FROM plugroom WHERE titel = 'Bad')"));
        assertEquals("1", Ui.dbValue("SELECT COUNT(*) FROM plugeinstellungen WHERE fk_plugid = " + plug.getId()));
        // No PIN was set on this device, and its row holds "000000".
        assertEquals("000000", Ui.dbValue("SELECT pin FROM plug WHERE _id = " + plug.getId()));
    }

    @Test
    public void thermostatFormShowsWhatTheDeviceHolds() throws Exception {
        AppHost host = AppHost.start();
        DeviceSettingsActivity form = connectNewDevice(host, 1);

        ModelTemp temp = (ModelTemp) form.getIntent().getSerializableExtra("Device");
        assertEquals("ST000001", temp.getSeriennummer());
        // The temperatures are the ones the device itself holds, read during the connection and
        // shown with one decimal and °C.
        assertEquals("21.0°C", temp.getKomfortTemperatur());
        assertEquals("17.0°C", temp.getSparTemperatur());
        assertEquals("00:11:22:33:44:01", Ui.dbValue("SELECT btidentifier FROM temp WHERE _id = " + temp.getId()));
        assertEquals("1", Ui.dbValue("SELECT COUNT(*) FROM tempeinstellungen WHERE fk_tempid = " + temp.getId()));
    }

    @Test
    public void progmaticOpensTheProfileChooser() throws Exception {
        AppHost host = AppHost.start();
        connectFirstFound(host, openConnectScreen(host, 2));

        // For kind 2 the address is stored in blue, and ChooseProfileActivity opens instead of a
        // form.
        host.top(ChooseProfileActivity.class);
        assertEquals("00:11:22:33:44:02", Ui.dbValue("SELECT btidentifier FROM blue"));
    }

    @Test
    public void cometFormShowsWhatTheDeviceHolds() throws Exception {
        AppHost host = AppHost.start();
        DeviceSettingsActivity form = connectNewDevice(host, 3);

        ModelComet comet = (ModelComet) form.getIntent().getSerializableExtra("Device");
        assertEquals("21.0°C", comet.getKomfortTemperatur());
        assertEquals("00:11:22:33:44:03", Ui.dbValue("SELECT btidentifier FROM comet WHERE _id = " + comet.getId()));
        assertEquals("1", Ui.dbValue("SELECT COUNT(*) FROM cometeinstellungen WHERE fk_cometid = " + comet.getId()));
    }

    @Test
    public void knownDeviceConnectsWithoutATapAndOpensTheDetailView() throws Exception {
        AppHost host = AppHost.start();
        connectNewDevice(host, 1);
        host.back();
        // Leaving the form raises a dialog; its OK leads back to the device list, which now holds
        // the new thermostat as row 0.
        ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        ProfileListActivity devices = host.top(ProfileListActivity.class);

        Ui.tapRow(devices.findViewById(R.id.ProfileList), 0);
        host.settle();
        host.top(BuildConnectionActivity.class).findViewById(R.id.OnLineModus);

        // The device is already stored, so the connect screen opens the detail view by itself,
        // with no tap on the scan list, and passes kind 1 as DeviceNumber.
        DetailActivity detail = host.top(DetailActivity.class);
        assertEquals(1, detail.getIntent().getIntExtra("DeviceNumber", -1));
    }

    @Test
    public void screensEndTheirBindingsWhenTheyGo() throws Exception {
        AppHost host = AppHost.start();
        connectNewDevice(host, 1);
        host.back();                                                    // the form
        ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        Ui.tapRow(host.top(ProfileListActivity.class).findViewById(R.id.ProfileList), 0);
        host.top(DetailActivity.class);
        host.back();                                                    // the detail view
        shadowOf(host.top(ProfileListActivity.class)).clickMenuItem(R.id.ProfileListAddDevice);
        host.settle();
        host.top(BuildConnectionActivity.class);
        host.back();                                                    // the connect screen, without "Abbrechen"

        host.top(ProfileListActivity.class);
        // Android logs "leaked ServiceConnection" under ActivityThread when an activity is
        // destroyed while still bound, so the absence of such a line means each screen unbound as
        // it closed.
        for (ShadowLog.LogItem item : ShadowLog.getLogsForTag("ActivityThread")) {
            assertFalse(item.msg, item.msg.contains("leaked ServiceConnection"));
        }
    }

    @Test
    public void unknownPinAsksForItAndTheRightOneGoesOn() throws Exception {
        AppHost host = AppHost.start();
        ((CometStandIn) BluetoothRange.find("00:11:22:33:44:03")).setPin("123456");
        BuildConnectionActivity connect = openConnectScreen(host, 3);
        connectFirstFound(host, connect);

        assertTrue("PIN window", host.waitFor(ConnectJobTest::pinWindowShows, 10000));
        // A wrong entry, here one with a #, must bring the window back rather than end the
        // connection.
        answer("12#456");
        assertTrue("PIN window again", host.waitFor(ConnectJobTest::pinWindowShows, 10000));
        answer("123456");

        DeviceSettingsActivity form = host.top(DeviceSettingsActivity.class);
        ModelComet comet = (ModelComet) form.getIntent().getSerializableExtra("Device");
        // The PIN that worked, not the wrong entry, is what the comet row keeps.
        assertEquals("123456", Ui.dbValue("SELECT pin FROM comet WHERE _id = " + comet.getId()));
    }

    @Test
    public void cancelledPinWindowEndsTheConnection() throws Exception {
        AppHost host = AppHost.start();
        ((PlugStandIn) BluetoothRange.find("00:11:22:33:44:00")).setPin("4711");
        BuildConnectionActivity connect = openConnectScreen(host, 0);
        connectFirstFound(host, connect);
        assertTrue("PIN window", host.waitFor(ConnectJobTest::pinWindowShows, 10000));

        // Cancel on the PIN window ends the connection, and the "Verbinden" button must be visible
        // again for another attempt.
        ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        host.settle();
        assertEquals(View.VISIBLE, connect.findViewById(R.id.OnLineModus).getVisibility());
        connect.findViewById(R.id.Quit).performClick();
        host.settle();

        host.top(ProfileListActivity.class);
        // Exactly one unbound connection shows that the cancel and the later Quit together unbound
        // only once.
        assertEquals("the connect screen unbinds once", 1, shadowOf(host.service().getApplication()).getUnboundServiceConnections().size());
    }

    @Test
    public void thermostatBusyWithItsValveOpensTheFormOnceItIsDone() throws Exception {
        AppHost host = AppHost.start();
        TempStandIn temp = (TempStandIn) BluetoothRange.find("00:11:22:33:44:01");
        // The STATE byte is set before connecting so the app meets it during setup; the test name
        // has the thermostat busy with its valve while it is non-zero.
        temp.setMemory(TempStandIn.STATE, new byte[] {(byte) 0xFE});
        connectFirstFound(host, openConnectScreen(host, 1));
        // The app must write to COMMIT while the device is busy; STATE is cleared only after that
        // write has happened.
        assertTrue(host.waitFor(() -> temp.writesTo(TempStandIn.COMMIT).size() > 0, 10000));
        temp.setMemory(TempStandIn.STATE, new byte[] {0});           // the device is done

        DeviceSettingsActivity form = host.top(DeviceSettingsActivity.class);
        // The condition is always false, so this just lets 3000 pass, giving any late second form
        // time to appear.
        host.waitFor(() -> false, 3000);
        // The form seen first must still be on top; the busy state must not have opened a second
        // one.
        assertSame("one form", form, host.top());
    }
}
