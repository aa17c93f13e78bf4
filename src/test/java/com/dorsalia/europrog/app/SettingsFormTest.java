/*
 * Drives the settings form and its pickers through Robolectric the way a user would, with no
 * device attached. AppHost starts the app and hands out the activity on top, and each helper that
 * taps a row, switch, wheel, dialog button or menu item ends with host.settle(), so the next
 * screen or dialog is on top before anything reads it. A test opens the form through offline(...)
 * or deviceForm(...), edits rows, then presses "ready" or a profile item. It then checks the model
 * in the finished form's result intent, what the rows show, or database rows read with Ui.dbValue.
 */
package com.dorsalia.europrog.app;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.DatePickerDialog;
import android.content.Intent;
import android.database.Cursor;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.NumberPicker;
import android.widget.Switch;
import android.widget.TextView;

import com.dorsalia.europrog.host.AppHost;

import java.io.Serializable;
import java.util.Arrays;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.util.ReflectionHelpers;
import org.robolectric.util.ReflectionHelpers.ClassParameter;

/**
 * The settings form (DeviceSettingsActivity) with its pickers and profiles, reached without a
 * device: the connect screen's offline entry, the Progmatic profile list, and, where only a
 * connection opens the form, the extras the connection gives it.
 */
@RunWith(RobolectricTestRunner.class)
public class SettingsFormTest {

    // Job 1: main menu → product → room → "add device" → "Offline" opens the form from profile row 1.
    @Test
    public void offlineEntryOpensTheFormFilledFromProfileRowOneWithoutADevice() throws Exception {
        AppHost host = AppHost.start();
        // Kind 0 taps the first main-menu button and matches TABLES[0], "plug", which is why the
        // result is cast to ModelPlug below.
        DeviceSettingsActivity form = offline(host, 0);

        // The offline path hands the form Change 5, the same extra formModel puts in by hand when
        // it launches the form directly.
        assertEquals(5, form.getIntent().getExtras().getInt("Change"));
        assertEquals("Progtime Blue", form.getTitle().toString());
        // Profile row 1 fills the times but leaves the name empty.
        assertEquals("", shown(form, "TITEL", "Name"));
        assertEquals("06:00", shown(form, "SCHALTZEIT WOCHENTAGE", "Startzeit 1"));
        assertEquals("23:00", shown(form, "SCHALTZEIT WOCHENENDE", "Endzeit 2"));

        // "Ready" finishes the form with RESULT_OK and the model in the "Device" extra, yet the
        // plug table stays empty, so offline entry stores no device.
        menu(host, form, R.id.DeviceSettingsReady);
        assertEquals(Activity.RESULT_OK, shadowOf(form).getResultCode());
        assertEquals("06:00", ((ModelPlug) model(form)).getFreitag_start1());
        assertEquals("0", Ui.dbValue("SELECT COUNT(*) FROM plug"));
        // The returned activity is unused; the call stands as the check that the connect screen is
        // on top again once the form has finished.
        host.top(BuildConnectionActivity.class);
    }

    // Job 2, plug: switches, times in minute steps, PIN; "ready" returns them in the model.
    @Test
    public void plugFormSwitchesMinuteTimesAndPinComeBackInTheModel() throws Exception {
        AppHost host = AppHost.start();
        DeviceSettingsActivity form = offline(host, 0);

        // With both of these switches off, the model's Modus comes back as "10", as checked after
        // "ready".
        setSwitch(host, form, "Automatik", false);
        setSwitch(host, form, "Eingeschaltet", false);
        assertEquals("false", shown(form, "STATUS", "Automatik"));
        // Turning on individual times opens an information dialog, which message() reads and
        // closes before the next step.
        setSwitch(host, form, "Individuelle Schaltzeiten", true);
        assertEquals(str(R.string.dialog_inividuelleZeitraeume), message());
        setSwitch(host, form, "Vier Schaltzeiten pro Tag", true);
        setSwitch(host, form, "Kindersicherung", true);

        tapRow(host, form, "SCHALTZEIT DIENSTAG", "Startzeit 3");
        // Sixty displayed values on the minute wheel show that plug times move in one-minute
        // steps.
        assertEquals(60, wheel(host, R.id.TimeNumber_picker2).getDisplayedValues().length);
        pickTime(host, "05:45");
        tapRow(host, form, "SCHALTZEIT DIENSTAG", "Endzeit 3");
        pickTime(host, "06:10");
        changePin(host, form, "4711", "4711");
        assertEquals(str(R.string.dialog_pinGeaendert), message());

        menu(host, form, R.id.DeviceSettingsReady);
        ModelPlug plug = (ModelPlug) model(form);
        assertEquals("10", plug.getModus());
        assertEquals("1", plug.getKindersicherung());
        // Only Tuesday's third slot was set, so Wednesday's third slot keeps its 00:00.
        assertEquals("05:45-06:10", plug.getDienstag_start3() + "-" + plug.getDienstag_ende3());
        assertEquals("00:00", plug.getMittwoch_start3());
        assertEquals("4711", plug.getPin());
    }

    // Job 2, thermostat: temperatures through PickerActivity, times in ten-minute steps.
    @Test
    public void tempFormTemperaturesAndTenMinuteTimesComeBackInTheModel() throws Exception {
        AppHost host = AppHost.start();
        // Kind 1 is the thermostat ("temp" in TABLES), whose model is ModelTemp.
        DeviceSettingsActivity form = offline(host, 1);

        tapRow(host, form, "TEMPERATUREN", "Absenktemperatur");
        // wheelValue reads the text at the wheel's current value, so the picker opens on the row's
        // current 18.0°C.
        assertEquals("18.0°C", wheelValue(host, R.id.number_picker));
        pick(host, "16.5°C");
        tapRow(host, form, "TEMPERATUREN", "Komforttemperatur");
        pick(host, "22.0°C");
        tapRow(host, form, "HEIZZEIT WOCHENTAGE", "Endzeit 1");
        // Six minute values, 00 to 50, mean thermostat times move in ten-minute steps.
        assertEquals("[00, 10, 20, 30, 40, 50]", Arrays.toString(wheel(host, R.id.TimeNumber_picker2).getDisplayedValues()));
        assertEquals("08:00", wheelValue(host, R.id.TimeNumber_picker1) + ":" + wheelValue(host, R.id.TimeNumber_picker2));
        pickTime(host, "08:40");
        assertEquals("16.5°C", shown(form, "TEMPERATUREN", "Absenktemperatur"));
        setSwitch(host, form, "Individuelle Heizzeiten", true);
        assertEquals(str(R.string.dialog_inividuelleZeitraeume), message());
        setSwitch(host, form, "Vier Heizzeiten pro Tag", true);
        tapRow(host, form, "HEIZZEIT DONNERSTAG", "Startzeit 3");
        pickTime(host, "20:00");

        menu(host, form, R.id.DeviceSettingsReady);
        ModelTemp temp = (ModelTemp) model(form);
        assertEquals("16.5°C|22.0°C", temp.getSparTemperatur() + "|" + temp.getKomfortTemperatur());
        // While individual times are off, a weekday row sets every weekday, so Monday and Friday
        // both end at 08:40.
        assertEquals("08:40|08:40", temp.getMontag_ende1() + "|" + temp.getFreitag_ende1());
        // After individual times are turned on, the Thursday row sets only Thursday, and Wednesday
        // keeps 00:00.
        assertEquals("20:00|00:00", temp.getDonnerstag_start3() + "|" + temp.getMittwoch_start3());
    }

    // Job 2, comet: offset, a holiday (date, hour steps, temperature; no end before its begin),
    // switches.
    @Test
    public void cometFormOffsetAndHolidayComeBackInTheModel() throws Exception {
        AppHost host = AppHost.start();
        // Kind 3 is the comet form, with an offset row and holiday sections.
        DeviceSettingsActivity form = offline(host, 3);

        tapRow(host, form, "TEMPERATUREN", "Offset");
        // The offset wheel opens on 0.0°C and also offers negative values such as -1.5°C.
        assertEquals("0.0°C", wheelValue(host, R.id.number_picker));
        pick(host, "-1.5°C");
        // The month is passed 1-based; holiday() subtracts one for the date dialog.
        holiday(host, form, "URLAUB 2", "Beginn", 2027, 12, 24);
        // After the date, the time picker offers only minute "00", so holiday times go in whole
        // hours.
        assertEquals("[00]", Arrays.toString(wheel(host, R.id.TimeNumber_picker2).getDisplayedValues()));
        pickTime(host, "18:00");
        // A begin later than the end moves the end to the same moment, here 24.12.2027 18:00.
        assertEquals("24.12.2027 18:00", shown(form, "URLAUB 2", "Ende"));
        holiday(host, form, "URLAUB 2", "Ende", 2028, 1, 2);
        pickTime(host, "10:00");
        // An end of 23.12.2027 20:00 lies before the begin, so it is refused, and the model keeps
        // 02.01.2028 10:00.
        holiday(host, form, "URLAUB 2", "Ende", 2027, 12, 23);
        pickTime(host, "20:00");
        assertEquals(str(R.string.dialog_endzeitpunkt), message());
        tapRow(host, form, "URLAUB 2", "Temperatur");
        pick(host, "12.0°C");
        setSwitch(host, form, "Kindersicherung", true);
        setSwitch(host, form, "Vier Heizzeiten pro Tag", true);
        tapRow(host, form, "HEIZZEIT WOCHENENDE", "Startzeit 4");
        pickTime(host, "21:00");

        menu(host, form, R.id.DeviceSettingsReady);
        ModelComet comet = (ModelComet) model(form);
        // Setting the weekend start to 21:00 also moved Sunday's fourth end to 21:00, since an end
        // may not stay before its start.
        assertEquals("1|21:00|21:00", comet.getKindersicherung() + "|" + comet.getSamstag_start4() + "|" + comet.getSonntag_ende4());
        assertEquals("-1.5°C", comet.getOffsetTemperatur());
        assertEquals("24.12.2027 18:00|02.01.2028 10:00|12.0°C", comet.getUrlaub2_start() + "|" + comet.getUrlaub2_ende() + "|" + comet.getUrlaub2_temp());
        // Holiday 1 was never touched and keeps its default 01.01.2000 00:00.
        assertEquals("01.01.2000 00:00", comet.getUrlaub1_start());
    }

    // Job 3: the picker's "no entry" and delete answers, delete offered only when asked; hour 24.
    @Test
    public void pickersAnswerNoEntryOfferDeleteOnlyWhenAskedAndEndAtTwentyFour() throws Exception {
        AppHost host = AppHost.start();
        DeviceSettingsActivity form = offline(host, 1);

        tapRow(host, form, "TEMPERATUREN", "Komforttemperatur");
        // Opened from a temperature row, the picker hides its delete button.
        assertEquals(View.GONE, host.top(PickerActivity.class).findViewById(R.id.number_picker_delete).getVisibility());
        host.back();
        menu(host, form, R.id.DeviceSettingsProfileLoad);
        PickerActivity picker = host.top(PickerActivity.class);
        // With no thermostat profile saved, the load picker offers only "Kein Eintrag".
        assertEquals("[Kein Eintrag]", Arrays.toString(wheel(host, R.id.number_picker).getDisplayedValues()));
        picker.findViewById(R.id.number_picker_delete).performClick();
        assertEquals(str(R.string.dialog_keinEintrag), message());
        pick(host, "Kein Eintrag");
        // Picking "Kein Eintrag" ends the picker with Reason "no_entry". The form stays on top
        // with its values unchanged, so Komfort still shows 21.0°C.
        assertEquals("no_entry", shadowOf(picker).getResultIntent().getStringExtra("Reason"));
        assertSame(form, host.top(DeviceSettingsActivity.class));
        assertEquals("21.0°C", shown(form, "TEMPERATUREN", "Komforttemperatur"));

        tapRow(host, form, "HEIZZEIT WOCHENENDE", "Endzeit 2");
        TimePickerActivity time = host.top(TimePickerActivity.class);
        // Minutes go to 30 first and the hour to 24 after, yet the result is 24:00, so an hour of
        // 24 leaves no minutes.
        turn(wheel(host, R.id.TimeNumber_picker2), "30");
        turn(wheel(host, R.id.TimeNumber_picker1), "24");
        time.findViewById(R.id.number_picker_button).performClick();
        // The button finishes the picker, and settling lets the form take its result before the
        // row is read.
        host.settle();
        assertEquals("24:00", shadowOf(time).getResultIntent().getStringExtra("Value"));
        assertEquals("24:00", shown(form, "HEIZZEIT WOCHENENDE", "Endzeit 2"));
    }

    // Job 4: "save profile" under a title, "load profile" into the form, delete from the picker.
    @Test
    public void profileIsSavedLoadedAndDeletedFromThePicker() throws Exception {
        AppHost host = AppHost.start();
        DeviceSettingsActivity form = offline(host, 1);
        name(host, form, "Winter");
        tapRow(host, form, "TEMPERATUREN", "Absenktemperatur");
        pick(host, "16.0°C");
        menu(host, form, R.id.DeviceSettingsProfileSave);
        // Temperatures are stored as numbers; printf formats spartemp to one decimal for the
        // comparison.
        assertEquals("16.0", Ui.dbValue("SELECT printf('%.1f', spartemp) FROM tempprofile WHERE titel = 'Winter'"));

        tapRow(host, form, "TEMPERATUREN", "Absenktemperatur");
        pick(host, "20.0°C");
        name(host, form, "Sommer");
        menu(host, form, R.id.DeviceSettingsProfileLoad);
        // With a profile saved, the load picker shows its delete button.
        assertEquals(View.VISIBLE, host.top(PickerActivity.class).findViewById(R.id.number_picker_delete).getVisibility());
        // Each entry reads "title - Absenk | Komfort".
        pick(host, "Winter - 16.0°C | 21.0°C");
        assertEquals("16.0°C", shown(form, "TEMPERATUREN", "Absenktemperatur"));
        // Loading takes the profile's values but keeps the name typed in the form.
        assertEquals("Sommer", shown(form, "TITEL", "Name"));

        menu(host, form, R.id.DeviceSettingsProfileLoad);
        host.top(PickerActivity.class).findViewById(R.id.number_picker_delete).performClick();
        // press() returns the confirmation text. The positive button deletes the row, and the
        // wheel falls back to "Kein Eintrag".
        assertEquals("Möchten Sie den Eintrag \"Winter - 16.0°C | 21.0°C\" wirklich löschen?", press(host, AlertDialog.BUTTON_POSITIVE));
        assertEquals("0", Ui.dbValue("SELECT COUNT(*) FROM tempprofile WHERE titel = 'Winter'"));
        assertEquals("[Kein Eintrag]", Arrays.toString(wheel(host, R.id.number_picker).getDisplayedValues()));
    }

    // Job 5: a new Progmatic profile from the list is stored; edited from its detail view, updated.
    @Test
    public void blueProfileAddedFromTheListIsStoredAndEditedFromItsDetailIsUpdated() throws Exception {
        AppHost host = AppHost.start();
        // The third main-menu button, kind 2 "blue", leads straight to the profile list, with no
        // room step.
        Ui.tap(host.top(MenuActivity.class).findViewById(R.id.MenuImageButton3));
        host.settle();
        ProfileListActivity list = host.top(ProfileListActivity.class);
        menu(host, list, R.id.ProfileListAddProfile);
        DeviceSettingsActivity form = host.top(DeviceSettingsActivity.class);
        name(host, form, "Abend");
        tapRow(host, form, "TEMPERATUREN", "Komforttemperatur");
        pick(host, "23.0°C");
        tapRow(host, form, "TEMPERATUREN", "Offset");
        pick(host, "1.0°C");
        setSwitch(host, form, "Kindersicherung", true);
        setSwitch(host, form, "Individuelle Heizzeiten", true);
        // Only closes the dialog from the individual-times switch; its text isn't checked here.
        message();
        tapRow(host, form, "HEIZZEIT DONNERSTAG", "Startzeit 1");
        pickTime(host, "05:10");
        tapRow(host, form, "URLAUB 1", "Temperatur");
        pick(host, "10.0°C");
        menu(host, form, R.id.DeviceSettingsReady);
        assertSame(list, host.top(ProfileListActivity.class));
        // Times are stored as HHMM numbers. Thursday's 05:10 becomes 510, while Wednesday keeps
        // 600 (06:00), since individual times were on.
        assertEquals("23.0|1.0|1|510|600|10.0", Ui.dbValue("SELECT printf('%.1f|%.1f|%d|%d|%d|%.1f', komforttemp, offset, kindersicherung, startzeit_do1, startzeit_mi1, urlaub1_temp) FROM blueprofile WHERE titel = 'Abend'"));

        ListView rows = list.findViewById(R.id.ProfileList);
        // The list's adapter items are the profile titles.
        assertEquals("Abend", rows.getAdapter().getItem(0));
        rows.performItemClick(null, 0, 0);
        host.settle();
        DetailActivity detail = host.top(DetailActivity.class);
        menu(host, detail, R.id.DetailEdit);
        form = host.top(DeviceSettingsActivity.class);
        assertEquals("Abend", shown(form, "TITEL", "Name"));
        tapRow(host, form, "TEMPERATUREN", "Absenktemperatur");
        pick(host, "15.0°C");
        menu(host, form, R.id.DeviceSettingsReady);
        assertSame(detail, host.top(DetailActivity.class));
        // A count of 2 shows the edit updated "Abend" in place rather than adding a row, and
        // "ready" went back to the detail view.
        assertEquals("15.0|23.0|2", Ui.dbValue("SELECT printf('%.1f|%.1f|%d', spartemp, komforttemp, (SELECT COUNT(*) FROM blueprofile)) FROM blueprofile WHERE titel = 'Abend'"));
        assertEquals("15.0°C", ((TextView) detail.findViewById(R.id.DetailDetail1)).getText().toString());
    }

    // Rule: names need two characters and must not name another device, profile titles likewise;
    // a Progmatic profile needs only a non-empty, unused title.
    @Test
    public void emptyShortAndUsedNamesAndTitlesAreRefused() throws Exception {
        AppHost host = AppHost.start();
        // Two plug rows, so that "Flur" is a title already used by another device.
        deviceRow(0, "Flur");
        int id = deviceRow(0, "N/A");
        // formModel builds a real plug model named "N/A", and deviceForm opens the form for the
        // second row with it, as a connection does.
        DeviceSettingsActivity form = deviceForm(host, 0, id, formModel(host, 0, "N/A"));
        // A stored title of "N/A" shows as an empty name.
        assertEquals("", shown(form, "TITEL", "Name"));
        // Both the empty and the one-character name are refused, on "ready" and on "save profile"
        // alike.
        for (String name : new String[] {"", "K"}) {
            name(host, form, name);
            menu(host, form, R.id.DeviceSettingsReady);
            assertEquals(str(R.string.dialog_titelEingeben), message());
            menu(host, form, R.id.DeviceSettingsProfileSave);
            assertEquals(str(R.string.dialog_titelEingeben), message());
        }
        name(host, form, "Flur");
        menu(host, form, R.id.DeviceSettingsReady);
        assertEquals(str(R.string.dialog_titelBereitsVerwendet), message());
        assertSame(form, host.top(DeviceSettingsActivity.class));
        // Nothing was written, so the row keeps title "N/A" and startzeit_mo1 0.
        assertEquals("N/A|0", Ui.dbValue("SELECT titel || '|' || (SELECT startzeit_mo1 FROM plugeinstellungen WHERE fk_plugid = " + id + ") FROM plug WHERE _id = " + id));

        name(host, form, "Küche");
        menu(host, form, R.id.DeviceSettingsProfileSave);
        // The second save under the same title is refused, so only one "Küche" profile exists.
        menu(host, form, R.id.DeviceSettingsProfileSave);
        assertEquals(str(R.string.dialog_titelBereitsVerwendet), message());
        assertEquals("1", Ui.dbValue("SELECT COUNT(*) FROM plugprofile WHERE titel = 'Küche'"));
        menu(host, form, R.id.DeviceSettingsReady);
        assertEquals("Küche", ((ModelPlug) model(form)).getTitel());
        host.top(MenuActivity.class);
        // "Ready" with Change 0 writes both the title and the settings row of this device; 600 is
        // 06:00 in HHMM.
        assertEquals("Küche|600", Ui.dbValue("SELECT titel || '|' || (SELECT startzeit_mo1 FROM plugeinstellungen WHERE fk_plugid = " + id + ") FROM plug WHERE _id = " + id));

        // A Progmatic profile form (DeviceNumber 2, Change 0) with no DeviceID or Device extra.
        host.top().startActivity(new Intent(app(), DeviceSettingsActivity.class).putExtra("DeviceNumber", 2).putExtra("Change", 0));
        host.settle();
        form = host.top(DeviceSettingsActivity.class);
        menu(host, form, R.id.DeviceSettingsReady);
        assertEquals(str(R.string.dialog_titelEingeben), message());
        // One character is enough for a Progmatic profile title, unlike device names.
        name(host, form, "A");
        menu(host, form, R.id.DeviceSettingsReady);
        host.top(MenuActivity.class);
        assertEquals("1", Ui.dbValue("SELECT COUNT(*) FROM blueprofile WHERE titel = 'A'"));
    }

    // Rule: a new PIN is taken only from two equal entries of at most six digits.
    @Test
    public void pinChangeNeedsTwoEqualEntriesOfAtMostSixDigits() throws Exception {
        AppHost host = AppHost.start();
        DeviceSettingsActivity form = offline(host, 3);

        // Seven digits are refused after the first entry, so there is no second dialog to fill.
        changePin(host, form, "1234567", null);
        assertEquals(str(R.string.dialog_pinMaxSechstellig), message());
        changePin(host, form, "123456", "123456");
        assertEquals(str(R.string.dialog_pinGeaendert), message());
        // Two different entries leave the PIN unchanged.
        changePin(host, form, "1234", "1243");
        assertEquals(str(R.string.dialog_pinNichtGeandertWiederholung), message());
        changePin(host, form, "1234", null);
        // The negative button on the repeat dialog cancels the change.
        press(host, AlertDialog.BUTTON_NEGATIVE);
        assertEquals(str(R.string.dialog_pinNichtGeandert), message());
        menu(host, form, R.id.DeviceSettingsReady);
        // The model keeps the last accepted PIN.
        assertEquals("123456", ((ModelComet) model(form)).getPin());
    }

    // Rule: an end before its start is refused, a start after its end moves the end; times are
    // stored as HHMM numbers and temperatures as numbers without the unit.
    @Test
    public void timesKeepEndAfterStartAndAreStoredAsNumbers() throws Exception {
        AppHost host = AppHost.start();
        DeviceSettingsActivity form = offline(host, 1);
        tapRow(host, form, "HEIZZEIT WOCHENTAGE", "Startzeit 1");
        pickTime(host, "09:30");
        // Start 09:30 lies after the old end 08:00, so the end moves to 09:30.
        assertEquals("09:30", shown(form, "HEIZZEIT WOCHENTAGE", "Endzeit 1"));
        tapRow(host, form, "HEIZZEIT WOCHENTAGE", "Endzeit 1");
        pickTime(host, "07:00");
        // An end of 07:00 before the 09:30 start is refused, and the end keeps 09:30.
        assertEquals(str(R.string.dialog_endzeit), message());
        assertEquals("09:30", shown(form, "HEIZZEIT WOCHENTAGE", "Endzeit 1"));
        tapRow(host, form, "TEMPERATUREN", "Komforttemperatur");
        pick(host, "21.5°C");
        name(host, form, "Herbst");
        menu(host, form, R.id.DeviceSettingsProfileSave);
        // 09:30 is stored as 930, and Friday's end matches Monday's because weekday rows set all
        // weekdays. Komfort is stored as 21.5 without the unit, and an untouched third slot is 0.
        assertEquals("930|930|930|21.5|0", Ui.dbValue("SELECT startzeit_mo1 || '|' || endzeit_mo1 || '|' || endzeit_fr1 || '|' || komforttemp || '|' || startzeit_sa3 FROM tempprofile WHERE titel = 'Herbst'"));

        tapRow(host, form, "TEMPERATUREN", "Komforttemperatur");
        // The picker reopens on the value the row now holds.
        assertEquals("21.5°C", wheelValue(host, R.id.number_picker));
        tapRow(host, form, "HEIZZEIT WOCHENENDE", "Endzeit 1");
        // The weekday edits leave the weekend's first end at 10:00.
        assertEquals("10:00", wheelValue(host, R.id.TimeNumber_picker1) + ":" + wheelValue(host, R.id.TimeNumber_picker2));
    }

    // Gap B1: a holiday pick whose time step is cancelled leaves the next weekly time to the week.
    @Test
    public void cancelledHolidayTimeLeavesTheNextWeeklyTimeToTheWeek() throws Exception {
        AppHost host = AppHost.start();
        DeviceSettingsActivity form = offline(host, 3);
        holiday(host, form, "URLAUB 1", "Beginn", 2027, 8, 1);
        // Back closes the time picker that follows the date, so the holiday keeps its default.
        host.back();
        tapRow(host, form, "HEIZZEIT WOCHENTAGE", "Startzeit 1");
        pickTime(host, "07:00");
        assertEquals("07:00", shown(form, "HEIZZEIT WOCHENTAGE", "Startzeit 1"));
        // The weekly pick went to the weekly row, and the holiday begin is unchanged.
        assertEquals("01.01.2000 00:00", shown(form, "URLAUB 1", "Beginn"));
    }

    // ---------------------------------------------------------------------------------------
    // What the user does, shared with DetailAndChooserTest.

    static final String[] TABLES = {"plug", "temp", "blue", "comet"};

    static android.app.Application app() {
        // The Robolectric application, used as the context for intents, resources and the
        // database.
        return RuntimeEnvironment.getApplication();
    }

    static String str(int id) {
        // Resolves a string resource so dialog messages can be compared in the app's language.
        return app().getString(id);
    }

    /** Main menu → product → a new room → its device list → "add device" → "Offline". */
    static DeviceSettingsActivity offline(AppHost host, int kind) {
        // The buttons run in the same order as TABLES, so kind 0 to 3 picks plug, temp, blue or
        // comet.
        int[] buttons = {R.id.MenuImageButton1, R.id.MenuImageButton2, R.id.MenuImageButton3, R.id.MenuImageButton4};
        Ui.tap(host.top(MenuActivity.class).findViewById(buttons[kind]));
        host.settle();
        RoomListActivity rooms = host.top(RoomListActivity.class);
        menu(host, rooms, R.id.RoomListAddRoom);
        // Names the new room "Bad" through the add-room dialog; the room at list row 0 is then
        // opened.
        type(host, "Bad");
        ((ListView) rooms.findViewById(R.id.RoomList)).performItemClick(null, 0, 0);
        host.settle();
        menu(host, host.top(ProfileListActivity.class), R.id.ProfileListAddDevice);
        // The offline button opens the form without a connection.
        host.top(BuildConnectionActivity.class).findViewById(R.id.OffLineModus).performClick();
        host.settle();
        return host.top(DeviceSettingsActivity.class);
    }

    /** A device row with its settings row, as the connection stores a new device; its _id. */
    static int deviceRow(int kind, String title) {
        // The helper opens its own database handle and closes it after both inserts.
        DatabaseHandler db = new DatabaseHandler(app());
        db.openDatabase();
        // fk_roomid is always "1"; only the title varies.
        db.insert(TABLES[kind], new String[] {"titel", "fk_roomid"}, new String[] {title, "1"});
        // The new row's _id is read back as the largest _id in the table.
        Cursor cursor = db.query("SELECT MAX(_id) FROM " + TABLES[kind]);
        cursor.moveToFirst();
        int id = cursor.getInt(0);
        cursor.close();
        // The settings row goes into "<table>einstellungen" under "fk_<table>id", e.g.
        // "plugeinstellungen" and "fk_plugid" for kind 0, matching the queries in the name test.
        db.insert(TABLES[kind] + "einstellungen", new String[] {"fk_" + TABLES[kind] + "id"}, new String[] {"" + id});
        db.close();
        return id;
    }

    /** The model the form itself builds from profile row 1 of the product: offline entry, named, "ready". */
    static Serializable formModel(AppHost host, int kind, String name) {
        // Built outside the host with Robolectric.buildActivity and setup(), so this form is never
        // on the host's stack.
        DeviceSettingsActivity form = Robolectric.buildActivity(DeviceSettingsActivity.class,
                new Intent(app(), DeviceSettingsActivity.class).putExtra("DeviceNumber", kind).putExtra("Change", 5)).setup().get();
        name(host, form, name);
        // Clicked directly, without settling, since the result intent is all that is read.
        shadowOf(form).clickMenuItem(R.id.DeviceSettingsReady);
        return model(form);
    }

    /** The form as the connection opens it for a device it has read and stored (Change 0). */
    static DeviceSettingsActivity deviceForm(AppHost host, int kind, int id, Serializable model) {
        // The request code is the kind; the form comes back with a result to the activity that was
        // on top.
        host.top().startActivityForResult(new Intent(app(), DeviceSettingsActivity.class).putExtra("DeviceID", id)
                .putExtra("DeviceNumber", kind).putExtra("Device", model).putExtra("Change", 0), kind);
        host.settle();
        return host.top(DeviceSettingsActivity.class);
    }

    static Serializable model(Activity finished) {
        // Only a finished form has a result intent, so call this after "ready".
        return shadowOf(finished).getResultIntent().getSerializableExtra("Device");
    }

    /**
     * Walks the adapter in order, remembering the last section title seen. Switch rows match by
     * title and entry rows by entry text, and the first match wins; a null section accepts any
     * section. It fails with an AssertionError naming the section and entry.
     */
    static int row(ListView list, String section, String entry) {
        String current = null;
        for (int i = 0; i < list.getAdapter().getCount(); i++) {
            ListItem item = (ListItem) list.getAdapter().getItem(i);
            if (item.isSection()) {
                current = ((ListSectionItem) item).getTitle();
            } else if ((section == null || section.equals(current))
                    && entry.equals(item.isSwitch() ? ((ListSwitchItem) item).getTitle() : ((ListEntryItem) item).getEntry())) {
                return i;
            }
        }
        throw new AssertionError("No row " + section + " / " + entry);
    }

    /** What the form's row shows: its detail text, or its switch state. */
    static String shown(Activity form, String section, String entry) {
        ListView list = form.findViewById(R.id.DeviceSettingsList);
        // Builds a fresh view for the row instead of reading the one on screen.
        View view = list.getAdapter().getView(row(list, section, entry), null, list);
        TextView detail = view.findViewById(R.id.EntryDetail);
        // A row with no detail text is a switch row, reported as "true" or "false".
        return detail != null ? detail.getText().toString() : "" + ((Switch) view.findViewById(R.id.Switch)).isChecked();
    }

    static void tapRow(AppHost host, Activity form, String section, String entry) {
        ListView list = form.findViewById(R.id.DeviceSettingsList);
        int i = row(list, section, entry);
        // The freshly built view is passed along with the row index as both position and id.
        list.performItemClick(list.getAdapter().getView(i, null, list), i, i);
        host.settle();
    }

    static void setSwitch(AppHost host, Activity form, String title, boolean on) {
        ListView list = form.findViewById(R.id.DeviceSettingsList);
        ((Switch) list.getAdapter().getView(row(list, null, title), null, list).findViewById(R.id.Switch)).setChecked(on);
        host.settle();
    }

    static NumberPicker wheel(AppHost host, int id) {
        // The top activity here is the picker opened by the last tap.
        return host.top().findViewById(id);
    }

    static String wheelValue(AppHost host, int id) {
        NumberPicker wheel = wheel(host, id);
        // The wheel's value is used as an index into its displayed values.
        return wheel.getDisplayedValues()[wheel.getValue()];
    }

    /** Turns the wheel to the value as a scroll does, telling its listener. */
    static void turn(NumberPicker wheel, String value) {
        int index = Arrays.asList(wheel.getDisplayedValues()).indexOf(value);
        assertTrue("offered: " + value, index >= 0);
        // setValueInternal with true tells the wheel's listener, which NumberPicker.setValue would
        // not; the index becomes the wheel's value.
        ReflectionHelpers.callInstanceMethod(wheel, "setValueInternal", ClassParameter.from(int.class, index), ClassParameter.from(boolean.class, true));
    }

    /** Turns the picker's wheel to the value and presses its button. */
    static void pick(AppHost host, String value) {
        PickerActivity picker = host.top(PickerActivity.class);
        turn(picker.findViewById(R.id.number_picker), value);
        picker.findViewById(R.id.number_picker_button).performClick();
        host.settle();
    }

    static void pickTime(AppHost host, String time) {
        TimePickerActivity picker = host.top(TimePickerActivity.class);
        // "HH:MM" is split into hours (characters 0–1) and minutes (from character 3).
        turn(picker.findViewById(R.id.TimeNumber_picker1), time.substring(0, 2));
        turn(picker.findViewById(R.id.TimeNumber_picker2), time.substring(3));
        picker.findViewById(R.id.number_picker_button).performClick();
        host.settle();
    }

    /** Taps a holiday's date row and sets the date in the date dialog; the time picker follows. */
    static void holiday(AppHost host, Activity form, String section, String entry, int year, int month, int day) {
        tapRow(host, form, section, entry);
        DatePickerDialog dialog = (DatePickerDialog) ShadowDialog.getLatestDialog();
        // DatePickerDialog counts months from 0, hence month - 1.
        dialog.updateDate(year, month - 1, day);
        dialog.getButton(DatePickerDialog.BUTTON_POSITIVE).performClick();
        host.settle();
    }

    static void name(AppHost host, Activity form, String name) {
        tapRow(host, form, "TITEL", "Name");
        type(host, name);
    }

    static void changePin(AppHost host, Activity form, String first, String second) {
        // The PIN row opens a text dialog; each type() fills one and presses OK.
        tapRow(host, form, "PIN ÄNDERN", "PIN ändern");
        type(host, first);
        if (second != null) {
            type(host, second);
        }
    }

    /** The message of the dialog on screen, which the user then closes. */
    static String message() {
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        // The dialog is dismissed so it no longer counts as showing when the next dialog is
        // checked; its message is still read afterwards from the shadow.
        assertTrue("a dialog on screen", dialog != null && dialog.isShowing());
        dialog.dismiss();
        return shadowOf(dialog).getMessage().toString();
    }

    /** Presses a button of the dialog on screen; its message. */
    static String press(AppHost host, int button) {
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        // Settling after the click lets a delete or cancel take effect before the caller checks
        // it.
        assertTrue("a dialog on screen", dialog.isShowing());
        dialog.getButton(button).performClick();
        host.settle();
        return shadowOf(dialog).getMessage().toString();
    }

    /** Types into the dialog's text field and presses OK. */
    static void type(AppHost host, String text) {
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        ((EditText) shadowOf(dialog).getView()).setText(text);
        dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        host.settle();
    }

    static void menu(AppHost host, Activity activity, int id) {
        // The shadow clicks the item as the options menu would.
        shadowOf(activity).clickMenuItem(id);
        host.settle();
    }
}
