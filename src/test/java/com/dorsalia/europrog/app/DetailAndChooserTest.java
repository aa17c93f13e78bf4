/*
 * Opens the detail view and the profile chooser directly, with the extras a connection would pass,
 * then works each screen's menu. The menu steps are edit through DeviceSettingsActivity and delete
 * with confirmation, and for the chooser, picking and sending profiles. storeWeek writes one fixed
 * week straight into a profile table. weekModel puts it into row 1 of the kind's profile table
 * before asking formModel for the model. Helpers such as deviceRow, menu, press, model and TABLES
 * come by static import from SettingsFormTest. bars reads the week back from what each day's
 * TimeLine draws, so the checks follow the screen rather than the stored columns.
 */
package com.dorsalia.europrog.app;

import static com.dorsalia.europrog.app.SettingsFormTest.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.widget.ListView;
import android.widget.TextView;

import com.dorsalia.europrog.host.AppHost;

import java.io.Serializable;
import java.util.ArrayList;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/**
 * The detail view (DetailActivity) of each kind and the Progmatic profile chooser
 * (ChooseProfileActivity). For kinds 0, 1 and 3, and for the chooser, only a connection opens
 * them; the test starts them with the extras the connection gives.
 */
@RunWith(RobolectricTestRunner.class)
public class DetailAndChooserTest {

    /** The week storeWeek stores, as the seven bars draw it (hours, Monday to Sunday). */
    private static final String WEEK = "1-10|2-11|3-12|4-13|5-14|6-15|7-16|";

    // Job 6, plug: name and week; "edit" opens the form with them and its result comes back
    // through the detail view; "delete" after confirmation removes the plug and its settings.
    @Test
    public void plugDetailShowsTheWeekEditsThroughTheFormAndDeletes() throws Exception {
        AppHost host = AppHost.start();
        int id = deviceRow(0, "Flur");
        DetailActivity detail = openDetail(host, 0, id, weekModel(host, 0, "Flur"));
        assertEquals("Flur", text(detail, R.id.DetailRoomname));
        // WEEK is read back from the drawn bars, so this checks that the stored week reached the
        // drawing, day by day.
        assertEquals(WEEK, bars(detail));

        menu(host, detail, R.id.DetailEdit);
        DeviceSettingsActivity form = host.top(DeviceSettingsActivity.class);
        assertEquals("Flur", shown(form, "TITEL", "Name"));
        // Wednesday is k = 2 in storeWeek, which wrote start 300, shown as 03:00, and end 1200.
        assertEquals("03:00", shown(form, "SCHALTZEIT MITTWOCH", "Startzeit 1"));
        tapRow(host, form, "SCHALTZEIT MITTWOCH", "Endzeit 1");
        pickTime(host, "12:30");
        menu(host, form, R.id.DeviceSettingsReady);
        host.top(MenuActivity.class);
        assertEquals(Activity.RESULT_OK, shadowOf(detail).getResultCode());
        // The form's result travels back through the detail view, which finishes with RESULT_OK
        // and holds the changed model.
        assertEquals("12:30", ((ModelPlug) model(detail)).getMittwoch_ende1());
        // The new end time 12:30 is stored as 1230, the same hhmm number form that storeWeek
        // writes.
        assertEquals("1230", Ui.dbValue("SELECT endzeit_mi1 FROM plugeinstellungen WHERE fk_plugid = " + id));

        // A new detail view is opened with the updated model to check delete, since the first one
        // has already gone back to the menu.
        delete(host, openDetail(host, 0, id, model(detail)), 0, id, R.string.dialog_loeschenProgtimeBlue);
    }

    // Job 6, thermostat: name, both temperatures and the week; edit; delete.
    @Test
    public void tempDetailShowsTemperaturesAndWeekEditsAndDeletes() throws Exception {
        AppHost host = AppHost.start();
        int id = deviceRow(1, "Kinderzimmer");
        DetailActivity detail = openDetail(host, 1, id, weekModel(host, 1, "Kinderzimmer"));
        assertEquals("Kinderzimmer", text(detail, R.id.DetailRoomname));
        // DetailDetail1 shows the spartemp 8.0 and DetailDetail2 the komforttemp 22.5 that
        // storeWeek wrote.
        assertEquals("8.0°C|22.5°C", text(detail, R.id.DetailDetail1) + "|" + text(detail, R.id.DetailDetail2));
        assertEquals(WEEK, bars(detail));

        menu(host, detail, R.id.DetailEdit);
        DeviceSettingsActivity form = host.top(DeviceSettingsActivity.class);
        assertEquals("22.5°C", shown(form, "TEMPERATUREN", "Komforttemperatur"));
        tapRow(host, form, "TEMPERATUREN", "Komforttemperatur");
        pick(host, "24.0°C");
        menu(host, form, R.id.DeviceSettingsReady);
        host.top(MenuActivity.class);
        assertEquals("24.0°C", ((ModelTemp) model(detail)).getKomfortTemperatur());
        // printf fixes the stored number to one decimal, so 24 is compared as "24.0" whatever form
        // the column returns.
        assertEquals("24.0", Ui.dbValue("SELECT printf('%.1f', komforttemp) FROM tempeinstellungen WHERE fk_tempid = " + id));

        delete(host, openDetail(host, 1, id, model(detail)), 1, id, R.string.dialog_loeschenStellaBlue);
    }

    // Job 6, comet: name, temperatures and week; edit; delete.
    @Test
    public void cometDetailShowsTemperaturesAndWeekEditsAndDeletes() throws Exception {
        AppHost host = AppHost.start();
        int id = deviceRow(3, "Wohnzimmer");
        DetailActivity detail = openDetail(host, 3, id, weekModel(host, 3, "Wohnzimmer"));
        assertEquals("Wohnzimmer", text(detail, R.id.DetailRoomname));
        assertEquals("8.0°C|22.5°C", text(detail, R.id.DetailDetail1) + "|" + text(detail, R.id.DetailDetail2));
        assertEquals(WEEK, bars(detail));

        menu(host, detail, R.id.DetailEdit);
        DeviceSettingsActivity form = host.top(DeviceSettingsActivity.class);
        // Sunday is k = 6, so storeWeek wrote 700, shown here as 07:00.
        assertEquals("07:00", shown(form, "HEIZZEIT SONNTAG", "Startzeit 1"));
        name(host, form, "Salon");
        menu(host, form, R.id.DeviceSettingsReady);
        host.top(MenuActivity.class);
        assertEquals("Salon", ((ModelComet) model(detail)).getTitel());
        assertEquals("Salon", Ui.dbValue("SELECT titel FROM comet WHERE _id = " + id));

        delete(host, openDetail(host, 3, id, model(detail)), 3, id, R.string.dialog_loeschenCometBlue);
    }

    // Job 6, Progmatic profile: from the profile list, its name, temperatures and week; delete
    // (cancel keeps it) takes it off the list. Its "edit" is job 5 (SettingsFormTest).
    @Test
    public void blueProfileDetailShowsTheStoredProfileAndDeletes() throws Exception {
        AppHost host = AppHost.start();
        // Inserted as a new row titled "Bad", next to row 1, which the profile list does not show.
        storeWeek("blueprofile", "Bad");
        Ui.tap(host.top(MenuActivity.class).findViewById(R.id.MenuImageButton3));
        host.settle();
        ProfileListActivity list = host.top(ProfileListActivity.class);
        ListView rows = list.findViewById(R.id.ProfileList);
        // Row 0 is the profile just stored, since row 1 of the table is not listed.
        rows.performItemClick(null, 0, 0);
        host.settle();
        DetailActivity detail = host.top(DetailActivity.class);
        assertEquals("Bad", text(detail, R.id.DetailRoomname));
        assertEquals("8.0°C|22.5°C", text(detail, R.id.DetailDetail1) + "|" + text(detail, R.id.DetailDetail2));
        assertEquals(WEEK, bars(detail));

        menu(host, detail, R.id.DetailDelete);
        // Cancel must leave the detail view on top and the profile stored.
        press(host, AlertDialog.BUTTON_NEGATIVE);
        assertSame(detail, host.top(DetailActivity.class));
        menu(host, detail, R.id.DetailDelete);
        assertEquals(str(R.string.dialog_loeschenProgmaticBlue), press(host, AlertDialog.BUTTON_POSITIVE));
        assertSame(list, host.top(ProfileListActivity.class));
        // After the delete only row 1 is left in the table, and the list falls back to its
        // empty-list label.
        assertEquals("1", Ui.dbValue("SELECT COUNT(*) FROM blueprofile"));
        assertEquals(str(R.string.label_keineProfile), rows.getAdapter().getItem(0));
    }

    // Job 7: at least one and at most ten profiles, "add profile", and "send" returns them in the
    // order picked under "BlueProfiles", that order stored in uebertragen.
    @Test
    public void chooserSendsThePickedProfilesInOrderAndStoresTheOrder() throws Exception {
        AppHost host = AppHost.start();
        // A to K gives eleven profiles, one more than the chooser may send.
        for (char title = 'A'; title <= 'K'; title++) {
            storeWeek("blueprofile", "" + title);
        }
        DatabaseHandler db = new DatabaseHandler(app());
        db.openDatabase();
        // K is marked as sent in third place, so the chooser lists it as "K (Profil 3)".
        db.update("blueprofile", new String[] {"uebertragen"}, new String[] {"3"}, "titel = 'K'");
        db.close();
        // Started for a result so that its result code and intent can be read after it finishes.
        host.top().startActivityForResult(new Intent(app(), ChooseProfileActivity.class), 2);
        host.settle();
        ChooseProfileActivity chooser = host.top(ChooseProfileActivity.class);
        assertEquals(str(R.string.dialog_progmaitcTransferProfiles), message());
        // Sending with nothing picked must show the minimum-profile message.
        menu(host, chooser, R.id.ChooseProfileTransfer);
        assertEquals(str(R.string.dialog_progmaticMinProfile), message());

        menu(host, chooser, R.id.ChooseProfileAdd);
        DeviceSettingsActivity form = host.top(DeviceSettingsActivity.class);
        name(host, form, "L");
        menu(host, form, R.id.DeviceSettingsReady);
        assertSame(chooser, host.top(ChooseProfileActivity.class));
        ListView list = chooser.findViewById(R.id.ChooseProfileList);
        // The eleven stored profiles plus L make twelve, and table row 1 is not among them, so A
        // is row 0, K row 10 and L row 11.
        assertEquals(12, list.getAdapter().getCount());
        assertEquals("K (Profil 3)", ((ListEntryItem) list.getAdapter().getItem(10)).getEntry());

        // Picks C, A, D, E, F, G, H, I, J and K, which is ten profiles, the most allowed.
        for (int position : new int[] {2, 0, 3, 4, 5, 6, 7, 8, 9, 10}) {
            list.performItemClick(null, position, position);
        }
        // An eleventh pick, L, is refused with the maximum message.
        list.performItemClick(null, 11, 11);
        assertEquals(str(R.string.dialog_progmaticMaxProfile), message());
        // Tapping D again unpicks it; B then takes the free place last, so the order becomes C A E
        // F G H I J K B.
        list.performItemClick(null, 3, 3);
        list.performItemClick(null, 1, 1);
        menu(host, chooser, R.id.ChooseProfileTransfer);
        host.top(MenuActivity.class);

        assertEquals(Activity.RESULT_OK, shadowOf(chooser).getResultCode());
        @SuppressWarnings("unchecked")
        ArrayList<ModelBlue> sent = (ArrayList<ModelBlue>) shadowOf(chooser).getResultIntent().getSerializableExtra("BlueProfiles");
        StringBuilder titles = new StringBuilder();
        for (ModelBlue profile : sent) {
            titles.append(profile.getTitel());
        }
        assertEquals("CAEFGHIJKB", titles.toString());
        // The first profile sent is C, with Wednesday 03:00 to 12:00 and spartemp 8.0, as
        // storeWeek wrote it.
        assertEquals("03:00|12:00|8.0°C", sent.get(0).getMittwoch_start1() + "|" + sent.get(0).getMittwoch_ende1() + "|" + sent.get(0).getSparTemperatur());
        // Each sent profile stores its place 1 to 10, the unpicked D and L hold 0, and K's earlier
        // 3 becomes 9. The query leaves out row 1 and orders the zeros last.
        assertEquals("C1 A2 E3 F4 G5 H6 I7 J8 K9 B10 D0 L0 ", Ui.dbValue("SELECT group_concat(titel || uebertragen || ' ', '') FROM (SELECT titel, uebertragen FROM blueprofile WHERE _id != 1 ORDER BY uebertragen = 0, uebertragen, titel)"));
    }

    // ---------------------------------------------------------------------------------------

    private static final String[] DAYS = {"mo", "di", "mi", "do", "fr", "sa", "so"};

    /**
     * Stores a week with one period a day, day k (Monday 0) from k+1 to k+10 o'clock, and the
     * temperatures 8.0 (the slider's start) and 22.5: into profile row 1 of the table (title null), or as a new row.
     */
    static void storeWeek(String table, String title) {
        ArrayList<String> columns = new ArrayList<>();
        ArrayList<String> values = new ArrayList<>();
        for (int k = 0; k < 7; k++) {
            for (int slot = 1; slot <= 4; slot++) {
                columns.add("startzeit_" + DAYS[k] + slot);
                // Day k, slot 1 starts at (k+1)*100 and ends at (k+10)*100, so Monday runs from
                // 100 to 1000. Slots 2 to 4 get 128128, and WEEK expects no bar from them.
                values.add(slot == 1 ? "" + (k + 1) * 100 : "128128");
                columns.add("endzeit_" + DAYS[k] + slot);
                values.add(slot == 1 ? "" + (k + 10) * 100 : "128128");
            }
        }
        // Plug tables get no temperature columns; every other table gets spartemp and komforttemp.
        if (!table.startsWith("plug")) {
            columns.add("spartemp");
            values.add("8.0");
            columns.add("komforttemp");
            values.add("22.5");
        }
        DatabaseHandler db = new DatabaseHandler(app());
        db.openDatabase();
        // With a null title the existing row 1 is overwritten; otherwise a new row is inserted
        // under the given title.
        if (title == null) {
            db.update(table, columns.toArray(new String[0]), values.toArray(new String[0]), "_id = 1");
        } else {
            columns.add("titel");
            values.add(title);
            db.insert(table, columns.toArray(new String[0]), values.toArray(new String[0]));
        }
        db.close();
    }

    /** The form's model of the stored week, under the name (what the connection hands over). */
    private static Serializable weekModel(AppHost host, int kind, String name) {
        // formModel is called only after the week is in row 1 of the kind's profile table.
        storeWeek(TABLES[kind] + "profile", null);
        return formModel(host, kind, name);
    }

    /** The detail view as the connection opens it for a device read from it. */
    private static DetailActivity openDetail(AppHost host, int kind, int id, Serializable model) {
        // The request code is the kind, and the three extras are the ones a connection passes:
        // DeviceID, DeviceNumber and Device.
        host.top().startActivityForResult(new Intent(app(), DetailActivity.class).putExtra("DeviceID", id)
                .putExtra("DeviceNumber", kind).putExtra("Device", model), kind);
        host.settle();
        return host.top(DetailActivity.class);
    }

    /** "Delete", confirmed: the device row and its settings row are gone. */
    private static void delete(AppHost host, DetailActivity detail, int kind, int id, int question) {
        menu(host, detail, R.id.DetailDelete);
        // press returns the dialog's message, which must be the delete question for this kind.
        assertEquals(str(question), press(host, AlertDialog.BUTTON_POSITIVE));
        host.top(MenuActivity.class);
        String table = TABLES[kind];
        // One query counts both the device row and its settings row, for example temp and
        // tempeinstellungen by fk_tempid for kind 1; "0|0" means both are gone.
        assertEquals("0|0", Ui.dbValue("SELECT (SELECT COUNT(*) FROM " + table + " WHERE _id = " + id + ") || '|' || COUNT(*) FROM "
                + table + "einstellungen WHERE fk_" + table + "id = " + id));
    }

    private static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    /** The hours each of the seven bars highlights, as it draws them. */
    private static String bars(Activity detail) {
        int[] ids = {R.id.tempdetail_view_monday, R.id.tempdetail_view_tuesday, R.id.tempdetail_view_wednesday,
            R.id.tempdetail_view_thursday, R.id.tempdetail_view_friday, R.id.tempdetail_view_saturday, R.id.tempdetail_view_sunday};
        StringBuilder out = new StringBuilder();
        for (int id : ids) {
            // Each day's bar is a TimeLine, drawn here onto a Canvas that only records the
            // rectangles passed to drawRect.
            TimeLine line = detail.findViewById(id);
            ArrayList<Rect> drawn = new ArrayList<>();
            line.onDraw(new Canvas() {
                @Override
                public void drawRect(Rect rect, Paint paint) {
                    // Copied, so that a Rect reused by the drawing code cannot change what was
                    // recorded.
                    drawn.add(new Rect(rect));
                }
            });
            String slots = "";
            // The first drawn rectangle is skipped and zero-width ones are ignored; each remaining
            // one becomes hours by scaling its edges to 24 over the view's width.
            for (Rect rect : drawn.subList(1, drawn.size())) {
                if (rect.width() > 0) {
                    // For example, with a width of 480, edges 60 and 240 give 24*60/480 = 3 and
                    // 24*240/480 = 12, written as "3-12".
                    slots += (slots.isEmpty() ? "" : " ") + Math.round(24f * rect.left / line.getWidth()) + "-" + Math.round(24f * rect.right / line.getWidth());
                }
            }
            // Every day ends with a |, even a day with no bar, so seven days always give seven
            // separators.
            out.append(slots).append('|');
        }
        return out.toString();
    }
}
