/*
 * Drives whole transfer flows through AppHost and checks each result in two places: the memory and
 * write log that BluetoothRange keeps for a device address, and the app's database, read through
 * Ui.dbValue. Kinds 0, 1 and 3 passed to ConnectJobTest.connectNewDevice are read back at
 * addresses ending 00, 01 and 03. The helpers follow the flow in order: rename and pick while the
 * form is on top, then readyAndSent, which leaves ProfileListActivity on top.
 */
package com.dorsalia.europrog.app;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.widget.ListView;
import android.widget.NumberPicker;
import android.widget.SeekBar;
import android.widget.Switch;

import com.dorsalia.europrog.host.AppHost;
import com.dorsalia.europrog.stubs.BlueStandIn;
import com.dorsalia.europrog.stubs.BluetoothRange;
import com.dorsalia.europrog.stubs.CometStandIn;
import com.dorsalia.europrog.stubs.DeviceStandIn;
import com.dorsalia.europrog.stubs.PlugStandIn;
import com.dorsalia.europrog.stubs.TempStandIn;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;

/**
 * The transfer job: the form (or the profile chooser) returns, the app writes the settings to
 * the device, and the "sent" dialog closes the connect screen.
 */
@RunWith(RobolectricTestRunner.class)
public class TransferJobTest {

    /**
     * Every helper acts on the activity stack that this host tracks.
     */
    private final AppHost host;

    /**
     * JUnit builds a new instance for each test, so every test starts the app anew, with the
     * device range reset by AppHost.start.
     */
    public TransferJobTest() throws Exception {
        host = AppHost.start();
    }

    /**
     * Gives a test the device object for an address, so it can read what the app wrote there.
     */
    private static DeviceStandIn device(String address) {
        return BluetoothRange.find(address);
    }

    /**
     * Row 1 of the form opens a prompt for the name; ConnectJobTest.answer fills it in, and settle
     * lets the form take the new title.
     */
    private void rename(DeviceSettingsActivity form, String title) {
        Ui.tapRow(form.findViewById(R.id.DeviceSettingsList), 1);
        ConnectJobTest.answer(title);
        host.settle();
    }

    /** Picks a value with PickerActivity, opened by a tap on a row of the form. */
    private void pick(DeviceSettingsActivity form, int row, int value) {
        // The tapped row starts PickerActivity; the value set on the NumberPicker is an index, not
        // a temperature, and the form converts it as the comment in the thermostat test works out.
        Ui.tapRow(form.findViewById(R.id.DeviceSettingsList), row);
        host.settle();
        PickerActivity picker = host.top(PickerActivity.class);
        ((NumberPicker) picker.findViewById(R.id.number_picker)).setValue(value);
        picker.findViewById(R.id.number_picker_button).performClick();
        // Settling closes the picker and hands its result back to the form before the check that
        // the form is on top again.
        host.settle();
        host.top(DeviceSettingsActivity.class);
    }

    /** "Ready", then waits for the "sent" dialog and presses OK on it. */
    private void readyAndSent(DeviceSettingsActivity form) {
        shadowOf(form).clickMenuItem(R.id.DeviceSettingsReady);
        host.settle();
        awaitSent().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        host.settle();
        // After OK, settling must leave ProfileListActivity on top, or top throws an
        // AssertionError after 30 seconds.
        host.top(ProfileListActivity.class);
    }

    /** Waits for the "sent" dialog on the connect screen. */
    private AlertDialog awaitSent() {
        // The expected title comes from the app's resources through the connect screen, so the
        // match holds in any language. The wait polls for up to 30 seconds while the app's threads
        // run, and the dialog must be showing, not just created.
        String sent = host.top(BuildConnectionActivity.class).getString(R.string.string_datenUebertragen);
        assertTrue("sent dialog", host.waitFor(() -> ShadowAlertDialog.getLatestAlertDialog() != null
                && ShadowAlertDialog.getLatestAlertDialog().isShowing()
                && sent.equals(shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getTitle().toString()), 30000));
        return ShadowAlertDialog.getLatestAlertDialog();
    }

    @Test
    public void plugGetsTheSwitchAndTheName() {
        DeviceSettingsActivity form = ConnectJobTest.connectNewDevice(host, 0);
        rename(form, "Flur");
        ListView list = form.findViewById(R.id.DeviceSettingsList);
        ((Switch) list.getAdapter().getView(12, null, list).findViewById(R.id.Switch)).toggle();   // child lock

        readyAndSent(form);

        // Bit value 4 of the first flag byte must be set; the Monday schedule is checked only for
        // its length of 16 bytes.
        byte[] flags = device("00:11:22:33:44:00").memory(PlugStandIn.FLAGS);
        assertEquals("child lock bit", 4, flags[0] & 4);
        assertEquals(16, device("00:11:22:33:44:00").memory(PlugStandIn.MONDAY).length);
        assertEquals("Flur", Ui.dbValue("SELECT titel FROM plug"));
        assertEquals("1", Ui.dbValue("SELECT kindersicherung FROM plugeinstellungen"));
    }

    @Test
    public void thermostatGetsTheTemperatureAndTheNameCutToItsField() throws Exception {
        DeviceSettingsActivity form = ConnectJobTest.connectNewDevice(host, 1);
        rename(form, "Wohnzimmer Südseite");                // 20 bytes in UTF-8
        pick(form, 6, 29);                                  // komfort 8.0 + 29 * 0.5 = 22.5

        readyAndSent(form);

        TempStandIn temp = (TempStandIn) device("00:11:22:33:44:01");
        // Temperatures are stored as twice their value, so 22.5 becomes 45.
        assertArrayEquals(new byte[] {45}, temp.memory(TempStandIn.KOMFORT));
        assertArrayEquals(new byte[] {34}, temp.memory(TempStandIn.SPAR));
        // The title field keeps 18 bytes here: the 20-byte name loses "te", and because ü takes
        // two bytes, the cut string has 17 characters.
        assertEquals("Wohnzimmer Südsei", new String(temp.memory(TempStandIn.TITLE), "UTF-8"));
        assertEquals("22.5", Ui.dbValue("SELECT komforttemp FROM tempeinstellungen"));
    }

    @Test
    public void cometGetsTheTemperatureAndTheNewPin() throws Exception {
        DeviceSettingsActivity form = ConnectJobTest.connectNewDevice(host, 3);
        rename(form, "Wohnzimmer");
        // On the Comet form the comfort temperature sits on row 8, not row 6 as on the thermostat.
        // The PIN row 5 opens a prompt that is answered twice with the same value.
        pick(form, 8, 29);                                  // komfort 22.5
        Ui.tapRow(form.findViewById(R.id.DeviceSettingsList), 5);
        ConnectJobTest.answer("4321");
        ConnectJobTest.answer("4321");

        readyAndSent(form);

        CometStandIn comet = (CometStandIn) device("00:11:22:33:44:03");
        // Index 3 of the TEMPERATURES block holds the comfort byte 45. The device keeps the PIN as
        // six characters with leading zeros, while the database keeps it as typed.
        assertEquals(45, comet.memory(CometStandIn.TEMPERATURES)[3]);
        assertEquals("004321", comet.getPin());
        assertEquals("4321", Ui.dbValue("SELECT pin FROM comet"));

        // The next connect uses the new PIN: no PIN window, straight to the detail view.
        Ui.tapRow(host.top(ProfileListActivity.class).findViewById(R.id.ProfileList), 0);
        host.top(DetailActivity.class);
    }

    @Test
    public void progmaticGetsTheChosenProfilesInOrder() {
        // Winter is made first through the third menu button, so it sits at row 0 of the chooser,
        // and Sommer, added next, sits at row 1.
        ProfileListActivity profiles = newProfile("Winter");
        shadowOf(profiles).clickMenuItem(R.id.ProfileListAddProfile);
        host.settle();
        DeviceSettingsActivity form = host.top(DeviceSettingsActivity.class);
        rename(form, "Sommer");
        shadowOf(form).clickMenuItem(R.id.DeviceSettingsReady);
        host.settle();

        shadowOf(host.top(ProfileListActivity.class)).clickMenuItem(R.id.ProfileListTransfereProfile);
        host.settle();
        // connectFirstFound must reach the device that the checks below read at the address ending
        // 02.
        ConnectJobTest.connectFirstFound(host, host.top(BuildConnectionActivity.class));
        ChooseProfileActivity chooser = host.top(ChooseProfileActivity.class);
        ListView choices = chooser.findViewById(R.id.ChooseProfileList);
        Ui.tapRow(choices, 1);                              // Sommer first
        Ui.tapRow(choices, 0);
        shadowOf(chooser).clickMenuItem(R.id.ChooseProfileTransfer);
        host.settle();

        awaitSent();
        BlueStandIn blue = (BlueStandIn) device("00:11:22:33:44:02");
        assertArrayEquals(new byte[] {2}, blue.memory(BlueStandIn.PROFILE_COUNT));
        assertEquals(2, blue.writesTo(BlueStandIn.PROFILE_INDEX).size());
        // uebertragen records the order of choice: 1 for Sommer, tapped first, and 2 for Winter.
        // Meanwhile the device counts two profiles and sees two writes to its profile index.
        assertEquals("1", Ui.dbValue("SELECT uebertragen FROM blueprofile WHERE titel = 'Sommer'"));
        assertEquals("2", Ui.dbValue("SELECT uebertragen FROM blueprofile WHERE titel = 'Winter'"));
    }

    private ProfileListActivity newProfile(String title) {
        Ui.tap(host.top(MenuActivity.class).findViewById(R.id.MenuImageButton3));
        host.settle();
        shadowOf(host.top(ProfileListActivity.class)).clickMenuItem(R.id.ProfileListAddProfile);
        host.settle();
        DeviceSettingsActivity form = host.top(DeviceSettingsActivity.class);
        rename(form, title);
        shadowOf(form).clickMenuItem(R.id.DeviceSettingsReady);
        host.settle();
        return host.top(ProfileListActivity.class);
    }

    @Test
    public void cancelledFormClosesWithoutWriting() {
        DeviceSettingsActivity form = ConnectJobTest.connectNewDevice(host, 1);
        pick(form, 6, 29);
        // Back on a changed form asks for confirmation; its positive button closes the form, and
        // the thermostat must then see no write to its comfort field.
        host.back();
        AlertDialog confirm = ShadowAlertDialog.getLatestAlertDialog();
        confirm.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        host.settle();

        host.top(ProfileListActivity.class);
        assertEquals(0, device("00:11:22:33:44:01").writesTo(TempStandIn.KOMFORT).size());
    }

    @Test
    public void screenOffAndOnSendsNothingAgain() {
        DeviceSettingsActivity form = ConnectJobTest.connectNewDevice(host, 1);
        shadowOf(form).clickMenuItem(R.id.DeviceSettingsReady);
        host.settle();
        awaitSent();

        // Stopping and restarting the connect screen while its sent dialog is open must not start
        // the job again. Waiting on a condition that never holds lets three seconds of threads and
        // clock run before exactly one comfort write is counted.
        host.screenOffAndOn();
        host.waitFor(() -> false, 3000);
        assertEquals(1, device("00:11:22:33:44:01").writesTo(TempStandIn.KOMFORT).size());
    }

    /** A device of the kind, connected, named and sent once, then opened from its room: the detail view. */
    private DetailActivity connectedDetail(int kind) {
        DeviceSettingsActivity form = ConnectJobTest.connectNewDevice(host, kind);
        rename(form, "Flur");
        readyAndSent(form);
        Ui.tapRow(host.top(ProfileListActivity.class).findViewById(R.id.ProfileList), 0);
        DetailActivity detail = host.top(DetailActivity.class);
        // The detail view sends changes through btHandler, so the slider or switch is used only
        // once btHandler is set.
        assertTrue(host.waitFor(() -> detail.btHandler != null, 5000));
        return detail;
    }

    /** Moves a slider of the detail view to a position, as a finger does, and lifts it. */
    private static void slide(DetailActivity detail, int slider, int progress) {
        SeekBar bar = detail.findViewById(slider);
        bar.setProgress(progress);
        // setProgress alone does not call onStopTrackingTouch, so the listener is called directly,
        // as a lifted finger would call it.
        shadowOf(bar).getOnSeekBarChangeListener().onStopTrackingTouch(bar);
    }

    @Test
    public void detailSlidersReachTheThermostats() {
        slide(connectedDetail(1), R.id.DetailSlider2, 75);      // index 30 of 8.0..28.0: 23.0
        TempStandIn temp = (TempStandIn) device("00:11:22:33:44:01");
        // 23.0 is written as 46, twice the value, just as 22.5 becomes 45. The write may arrive
        // after slide returns, hence the wait.
        assertTrue(host.waitFor(() -> temp.memory(TempStandIn.KOMFORT)[0] == 46, 10000));

        // Three back presses step down from the thermostat's detail view before the Comet goes
        // through the same path.
        host.back();
        host.back();
        host.back();
        slide(connectedDetail(3), R.id.DetailSlider2, 75);
        CometStandIn comet = (CometStandIn) device("00:11:22:33:44:03");
        assertTrue(host.waitFor(() -> comet.memory(CometStandIn.TEMPERATURES)[3] == 46, 10000));
    }

    @Test
    public void detailSwitchReachesThePlug() {
        DetailActivity detail = connectedDetail(0);
        ((Switch) detail.findViewById(R.id.DetailSwitch2)).toggle();

        PlugStandIn plug = (PlugStandIn) device("00:11:22:33:44:00");
        // The expected byte is read after the toggle, so the test holds whichever state the switch
        // started in: 9 when on and 1 when off, with the switch driving bit value 8.
        byte expected = (byte) (((Switch) detail.findViewById(R.id.DetailSwitch2)).isChecked() ? 9 : 1);
        assertTrue(host.waitFor(() -> plug.memory(PlugStandIn.FLAGS)[0] == expected, 10000));
    }
}
