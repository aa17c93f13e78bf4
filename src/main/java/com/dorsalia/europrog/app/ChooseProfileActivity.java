/*
 * Lets the user pick up to ten saved profiles from the blueprofile table and hands them back to
 * the calling activity. Each start rebuilds the list from the database, which also clears any
 * selection. Taps toggle a check image on each row and keep selectedIDs in tap order. The transfer
 * menu item loads every selected row into a ModelBlue, writes each profile's position in that
 * order to the uebertragen column, and returns the profiles as the activity result. IDs, entries,
 * details and listItems are parallel lists indexed by list position, so they are cleared and
 * filled together.
 */
package com.dorsalia.europrog.app;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.Color;
import android.os.Bundle;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.ListView;

import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.Locale;

public class ChooseProfileActivity extends Activity {

    DatabaseHandler dbHandler;
    /**
     * Title and detail text for each row, at the same index as its _id in IDs.
     */
    ArrayList<String> entries, details;
    /**
     * IDs maps list position to the row's _id. selectedIDs holds chosen _ids in the order they
     * were tapped, and that order becomes the transfer numbering.
     */
    ArrayList<Integer> IDs, selectedIDs;
    /**
     * This is the same list object handed to the adapter, so edits show only after
     * notifyDataSetChanged.
     */
    ArrayList<ListItem> listItems;
    ListItemAdapter listAdapter;
    ListView listView;
    /**
     * Keeps the hint dialog to the first onStart of this activity instance.
     */
    boolean didShowMessage = false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_choose_profile);

        // Titel setzen
        setTitle(getResources().getString(R.string.device_progmaticBlue));

        // Hintergrund weiß färben
        final View decor = getWindow().getDecorView();
        decor.setBackgroundColor(Color.WHITE);

        // ArrayLists erzeugen
        this.entries = new ArrayList<String>();
        this.details = new ArrayList<String>();
        this.IDs = new ArrayList<Integer>();
        this.selectedIDs = new ArrayList<Integer>();
        this.listItems = new ArrayList<ListItem>();

        // Liste init
        this.listView = (ListView) findViewById(R.id.ChooseProfileList);
        // The adapter shares listItems, so getProfilesFromDatabase can clear and refill it in
        // place.
        this.listAdapter = new ListItemAdapter(this.getApplicationContext(), this.listItems);
        this.listView.setAdapter(listAdapter);

        // Select Listener setzen
        this.listView.setOnItemClickListener(this.profileSelected);

        // Datenbank Handler erzeugen
        this.dbHandler = new DatabaseHandler(this);

        // A failure here is rethrown as an unchecked Error that nothing catches. Every later query
        // depends on this database.
        try {
            this.dbHandler.createDataBase();
        } catch (IOException ioe) {
            throw new Error("Unable to create database");
        }
    }

    @Override
    protected void onStart() {
        // onStart also runs when the user returns from DeviceSettingsActivity, so reloading here
        // picks up newly created profiles. The reload also drops the current selection.
        super.onStart();

        // Liste mit Profilen initialisieren
        this.getProfilesFromDatabase();

        // The flag is set right after show, not when OK is pressed. The null listener just lets
        // the button dismiss the dialog.
        if(!this.didShowMessage) {
            AlertDialog.Builder messageDialog = new AlertDialog.Builder(this);
            messageDialog.setTitle(this.getString(R.string.string_hinweis));
            messageDialog.setMessage(this.getString(R.string.dialog_progmaitcTransferProfiles));

            // OK Button erzeugen
            messageDialog.setPositiveButton(this.getString(R.string.string_ok), null);

            // Alert-Dialog anzeigen
            messageDialog.show();

            this.didShowMessage = true;
        }
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Inflate the menu; this adds items to the action bar if it is present.
        getMenuInflater().inflate(R.menu.choose_profile, menu);
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Handle action bar item clicks here.
        int id = item.getItemId();
        // Transfer needs at least one selection; otherwise a warning is shown and the activity
        // stays open.
        if (id == R.id.ChooseProfileTransfer) {
            // Allenfalls ausgewählte Profile übertragen
            if(this.selectedIDs.size() > 0) {
                // Alle ausgewählten Profile von der Datenbank laden
                ArrayList<ModelBlue> blueDevices = new ArrayList<ModelBlue>();
                // Builds one profile per selected _id, in tap order. Fields the table doesn't
                // supply get placeholders: id and room 0, identifier, serial and version the
                // not-available string, and the date set to now as day.month.year hours:minutes.
                for(int i = 0; i < this.selectedIDs.size(); i++) {
                    ModelBlue profile = new ModelBlue(ChooseProfileActivity.this.getApplicationContext());
                    profile.setId(0);
                    profile.setBtidentifier(getString(R.string.string_notAvailable));
                    profile.setSeriennummer(getString(R.string.string_notAvailable));
                    profile.setFk_roomid(0);
                    profile.setVersion(getString(R.string.string_notAvailable));
                    SimpleDateFormat sdf = new SimpleDateFormat("dd.MM.yyyy HH:mm", Locale.getDefault());
                    Date currentDate = new Date();
                    profile.setDatum(sdf.format(currentDate));

                    // Alle Werte auslesen
                    this.dbHandler.openDatabase();
                    // The column order here must match the col++ reads below: 5 general columns, 7
                    // days × 4 start/end pairs (56 columns), and 6 holidays × 3 values (18
                    // columns), 79 in all. The _id comes from an Integer, so only digits enter the
                    // SQL.
                    String query = "SELECT titel, spartemp, komforttemp, offset, kindersicherung, startzeit_mo1, endzeit_mo1, startzeit_mo2, endzeit_mo2, startzeit_mo3, endzeit_mo3, startzeit_mo4, endzeit_mo4, startzeit_di1, endzeit_di1, startzeit_di2, endzeit_di2, startzeit_di3, endzeit_di3, startzeit_di4, endzeit_di4, startzeit_mi1, endzeit_mi1, startzeit_mi2, endzeit_mi2, startzeit_mi3, endzeit_mi3, startzeit_mi4, endzeit_mi4, startzeit_do1, endzeit_do1, startzeit_do2, endzeit_do2, startzeit_do3, endzeit_do3, startzeit_do4, endzeit_do4, startzeit_fr1, endzeit_fr1, startzeit_fr2, endzeit_fr2, startzeit_fr3, endzeit_fr3, startzeit_fr4, endzeit_fr4, startzeit_sa1, endzeit_sa1, startzeit_sa2, endzeit_sa2, startzeit_sa3, endzeit_sa3, startzeit_sa4, endzeit_sa4, startzeit_so1, endzeit_so1, startzeit_so2, endzeit_so2, startzeit_so3, endzeit_so3, startzeit_so4, endzeit_so4, urlaub1_start, urlaub1_ende, urlaub1_temp, urlaub2_start, urlaub2_ende, urlaub2_temp, urlaub3_start, urlaub3_ende, urlaub3_temp, urlaub4_start, urlaub4_ende, urlaub4_temp, urlaub5_start, urlaub5_ende, urlaub5_temp, urlaub6_start, urlaub6_ende, urlaub6_temp FROM blueprofile WHERE _id = " + String.valueOf(this.selectedIDs.get(i));
                    Cursor cursor = this.dbHandler.query(query);
                    // If no row matches, the loop body never runs and the profile keeps only the
                    // values set above. If several rows matched, later rows would overwrite
                    // earlier ones.
                    cursor.moveToFirst();
                    for (int cr = 0; cr < cursor.getCount(); cr++) {
                        // Werte in Profil schreiben
                        int col = 0;
                        profile.setTitel(cursor.getString(col++));
                        profile.setSparTemperatur(cursor.getDouble(col++) + ChooseProfileActivity.this.getString(R.string.string_gradCelsius));
                        profile.setKomfortTemperatur(cursor.getDouble(col++) + ChooseProfileActivity.this.getString(R.string.string_gradCelsius));
                        profile.setOffsetTemperatur(cursor.getDouble(col++) + ChooseProfileActivity.this.getString(R.string.string_gradCelsius));
                        profile.setKindersicherung(cursor.getString(col++));
                        // Times are stored as integers and formatted by getTimeStringFromInt, e.g.
                        // 630 becomes "06:30". The reads run Monday to Sunday, with four start/end
                        // pairs per day.
                        profile.setMontag_start1(getTimeStringFromInt(cursor.getInt(col++)));
                        profile.setMontag_ende1(getTimeStringFromInt(cursor.getInt(col++)));
                        profile.setMontag_start2(getTimeStringFromInt(cursor.getInt(col++)));
                        profile.setMontag_ende2(getTimeStringFromInt(cursor.getInt(col++)));
                        profile.setMontag_start3(getTimeStringFromInt(cursor.getInt(col++)));
                        profile.setMontag_ende3(getTimeStringFromInt(cursor.getInt(col++)));
                        profile.setMontag_start4(getTimeStringFromInt(cursor.getInt(col++)));
                        profile.setMontag_ende4(getTimeStringFromInt(cursor.getInt(col++)));
                        profile.setDienstag_start1(getTimeStringFromInt(cursor.getInt(col++)));
                        profile.setDienstag_ende1(getTimeStringFromInt(cursor.getInt(col++)));
                        profile.setDienstag_start2(getTimeStringFromInt(cursor.getInt(col++)));
                        profile.setDienstag_ende2(getTimeStringFromInt(cursor.getInt(col++)));
                        profile.setDienstag_start3(getTimeStringFromInt(cursor.getInt(col++)));
                        profile.setDienstag_ende3(getTimeStringFromInt(cursor.getInt(col++)));
                        profile.setDienstag_start4(getTimeStringFromInt(cursor.getInt(col++)));
                        profile.setDienstag_ende4(getTimeStringFromInt(cursor.getInt(col++)));
                        profile.setMittwoch_start1(getTimeStringFromInt(cursor.getInt(col++)));
                        profile.setMittwoch_ende1(getTimeStringFromInt(cursor.getInt(col++)));
                        profile.setMittwoch_start2(getTimeStringFromInt(cursor.getInt(col++)));
                        profile.setMittwoch_ende2(getTimeStringFromInt(cursor.getInt(col++)));
                        profile.setMittwoch_start3(getTimeStringFromInt(cursor.getInt(col++)));
                        profile.setMittwoch_ende3(getTimeStringFromInt(cursor.getInt(col++)));
                        profile.setMittwoch_start4(getTimeStringFromInt(cursor.getInt(col++)));
                        profile.setMittwoch_ende4(getTimeStringFromInt(cursor.getInt(col++)));
                        profile.setDonnerstag_start1(getTimeStringFromInt(cursor.getInt(col++)));
                        profile.setDonnerstag_ende1(getTimeStringFromInt(cursor.getInt(col++)));
                        profile.setDonnerstag_start2(getTimeStringFromInt(cursor.getInt(col++)));
                        profile.setDonnerstag_ende2(getTimeStringFromInt(cursor.getInt(col++)));
                        profile.setDonnerstag_start3(getTimeStringFromInt(cursor.getInt(col++)));
                        profile.setDonnerstag_ende3(getTimeStringFromInt(cursor.getInt(col++)));
                        profile.setDonnerstag_start4(getTimeStringFromInt(cursor.getInt(col++)));
                        profile.setDonnerstag_ende4(getTimeStringFromInt(cursor.getInt(col++)));
                        profile.setFreitag_start1(getTimeStringFromInt(cursor.getInt(col++)));
                        profile.setFreitag_ende1(getTimeStringFromInt(cursor.getInt(col++)));
                        profile.setFreitag_start2(getTimeStringFromInt(cursor.getInt(col++)));
                        profile.setFreitag_ende2(getTimeStringFromInt(cursor.getInt(col++)));
                        profile.setFreitag_start3(getTimeStringFromInt(cursor.getInt(col++)));
                        profile.setFreitag_ende3(getTimeStringFromInt(cursor.getInt(col++)));
                        profile.setFreitag_start4(getTimeStringFromInt(cursor.getInt(col++)));
                        profile.setFreitag_ende4(getTimeStringFromInt(cursor.getInt(col++)));
                        profile.setSamstag_start1(getTimeStringFromInt(cursor.getInt(col++)));
                        profile.setSamstag_ende1(getTimeStringFromInt(cursor.getInt(col++)));
                        profile.setSamstag_start2(getTimeStringFromInt(cursor.getInt(col++)));
                        profile.setSamstag_ende2(getTimeStringFromInt(cursor.getInt(col++)));
                        profile.setSamstag_start3(getTimeStringFromInt(cursor.getInt(col++)));
                        profile.setSamstag_ende3(getTimeStringFromInt(cursor.getInt(col++)));
                        profile.setSamstag_start4(getTimeStringFromInt(cursor.getInt(col++)));
                        profile.setSamstag_ende4(getTimeStringFromInt(cursor.getInt(col++)));
                        profile.setSonntag_start1(getTimeStringFromInt(cursor.getInt(col++)));
                        profile.setSonntag_ende1(getTimeStringFromInt(cursor.getInt(col++)));
                        profile.setSonntag_start2(getTimeStringFromInt(cursor.getInt(col++)));
                        profile.setSonntag_ende2(getTimeStringFromInt(cursor.getInt(col++)));
                        profile.setSonntag_start3(getTimeStringFromInt(cursor.getInt(col++)));
                        profile.setSonntag_ende3(getTimeStringFromInt(cursor.getInt(col++)));
                        profile.setSonntag_start4(getTimeStringFromInt(cursor.getInt(col++)));
                        profile.setSonntag_ende4(getTimeStringFromInt(cursor.getInt(col++)));
                        // Holiday start and end are copied as raw strings. Holiday temperatures
                        // get the same unit suffix as above.
                        profile.setUrlaub1_start(cursor.getString(col++));
                        profile.setUrlaub1_ende(cursor.getString(col++));
                        profile.setUrlaub1_temp(cursor.getDouble(col++) + ChooseProfileActivity.this.getString(R.string.string_gradCelsius));
                        profile.setUrlaub2_start(cursor.getString(col++));
                        profile.setUrlaub2_ende(cursor.getString(col++));
                        profile.setUrlaub2_temp(cursor.getDouble(col++) + ChooseProfileActivity.this.getString(R.string.string_gradCelsius));
                        profile.setUrlaub3_start(cursor.getString(col++));
                        profile.setUrlaub3_ende(cursor.getString(col++));
                        profile.setUrlaub3_temp(cursor.getDouble(col++) + ChooseProfileActivity.this.getString(R.string.string_gradCelsius));
                        profile.setUrlaub4_start(cursor.getString(col++));
                        profile.setUrlaub4_ende(cursor.getString(col++));
                        profile.setUrlaub4_temp(cursor.getDouble(col++) + ChooseProfileActivity.this.getString(R.string.string_gradCelsius));
                        profile.setUrlaub5_start(cursor.getString(col++));
                        profile.setUrlaub5_ende(cursor.getString(col++));
                        profile.setUrlaub5_temp(cursor.getDouble(col++) + ChooseProfileActivity.this.getString(R.string.string_gradCelsius));
                        profile.setUrlaub6_start(cursor.getString(col++));
                        profile.setUrlaub6_ende(cursor.getString(col++));
                        // This is the last column, index 78, so col is not advanced.
                        profile.setUrlaub6_temp(cursor.getDouble(col) + ChooseProfileActivity.this.getString(R.string.string_gradCelsius));
                        cursor.moveToNext();
                    }
                    // The database is opened and closed once per selected profile; the next
                    // iteration opens it again.
                    cursor.close();
                    this.dbHandler.close();
                    // These checks run only after every field is filled, so they see the complete
                    // profile.
                    profile.checkForIndividuelleZeiten();
                    profile.checkForVierZeiten();
                    blueDevices.add(profile);
                }
                if (blueDevices.size() > 0) {
                    // Nummern der zu übertragenden Profile speichern
                    this.dbHandler.openDatabase();
                    // All old transfer numbers are reset first, so only the current selection
                    // carries one. Selection order then gives 1..n, e.g. selectedIDs [7, 3] sets
                    // _id 7 to 1 and _id 3 to 2.
                    this.dbHandler.update("blueprofile", new String[]{"uebertragen"}, new String[]{"0"}, "uebertragen != 0");
                    for(int i = 1; i <= this.selectedIDs.size(); i++) {
                        this.dbHandler.update("blueprofile", new String[]{"uebertragen"}, new String[]{""+i}, "_id = " + String.valueOf(this.selectedIDs.get(i-1)));
                    }
                    this.dbHandler.close();
                }

                // Zurück zur Übersicht
                Intent intent = new Intent();
                // An ArrayList goes through the Serializable putExtra overload, so its elements
                // must serialize too. RESULT_OK followed by finish returns the profiles to the
                // caller.
                intent.putExtra("BlueProfiles", blueDevices);
                setResult(Activity.RESULT_OK, intent);
                finish();
            } else {
                // Nothing is selected: warn and stay on this screen. The empty listener only
                // closes the dialog.
                AlertDialog.Builder messageDialog = new AlertDialog.Builder(this);
                messageDialog.setTitle(this.getString(R.string.string_achtung));
                messageDialog.setMessage(this.getString(R.string.dialog_progmaticMinProfile));

                // OK Button mit Listener erzeugen
                messageDialog.setPositiveButton(this.getString(R.string.string_ok), new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {

                    }
                });

                // Alert-Dialog anzeigen
                messageDialog.show();
            }
        } else if (id == R.id.ChooseProfileAdd) {
            // Zu DeviceSettingsActivity wechseln um ein neues Profil zu erstellen
            Intent intent = new Intent(this.getApplicationContext(), DeviceSettingsActivity.class);
            // Opens the settings screen to create a new profile. It is not started for a result;
            // the new profile appears through the reload in onStart.
            intent.putExtra("Change", 0);
            intent.putExtra("DeviceNumber", 2);
            startActivity(intent);
        } else {
            // Other menu items go to the superclass. Only the two handled items reach the true
            // below.
            return super.onOptionsItemSelected(item);
        }

        return true;
    }

    /**
     * Replaces 128128 with 0, left-pads to four digits, then puts a colon after the first two. For
     * example, 930 becomes "0930" and then "09:30", and 128128 becomes "00:00". Only the first
     * four characters are used.
     */
    private String getTimeStringFromInt(int time) {
        if(time == 128128) {
            time = 0;
        }
        String timeString = "" + time;
        while(timeString.length() < 4) {
            timeString = "0" + timeString;
        }

        timeString = timeString.substring(0,2) + ":" + timeString.substring(2,4);

        return timeString;
    }

    /**
     * Erstellt die Liste mit den bereits verfügbaren Profilen
     */
    private void getProfilesFromDatabase() {
        // Liste zurücksetzen
        this.entries.clear();
        this.details.clear();
        this.IDs.clear();
        this.selectedIDs.clear();
        this.listItems.clear();

        // Aus Datenbank auslesen
        this.dbHandler.openDatabase();
        // Every profile except _id 1 is listed. Rows numbered by an earlier transfer show that
        // number.
        String query = "SELECT _id, titel, spartemp, komforttemp, uebertragen FROM blueprofile WHERE _id != 1";
        Cursor cursor = this.dbHandler.query(query);
        cursor.moveToFirst();
        // The loop runs getCount times, so an empty table leaves all lists empty.
        for (int cr = 0; cr < cursor.getCount(); cr++) {
            // Daten in Liste schreiben
            this.IDs.add(cursor.getInt(0));
            String entry = cursor.getString(1);
            // The detail reads two temperature columns as strings, each with the unit suffix,
            // joined by " | ".
            String detail = cursor.getString(2) + this.getString(R.string.string_gradCelsius) + " | ";
            detail = detail + cursor.getString(3) + this.getString(R.string.string_gradCelsius);
            int uebertragen = cursor.getInt(4);
            // A positive transfer number is shown after the title, e.g. 2 appends " (" + the
            // profile label + " 2)".
            if(uebertragen > 0) {
                entry = entry + " (" + this.getString(R.string.string_profil) + " " + String.valueOf(uebertragen) + ")";
            }
            this.entries.add(entry);
            this.details.add(detail);
            cursor.moveToNext();
        }
        cursor.close();

        // Datenbank schließen
        this.dbHandler.close();

        // Liste mit angezeigten ListItems erzeugen
        for(int i = 0; i < this.IDs.size(); i++) {
            // Every row starts with the checkbox image INVISIBLE, which the click handler reads as
            // not selected.
            this.listItems.add(new ListEntryItem(this.entries.get(i), this.details.get(i), android.R.drawable.checkbox_on_background, false, this.getApplicationContext()));
        }
        this.listAdapter.notifyDataSetChanged();
    }

    /**
     * Toggles a row's selection, using the check image's visibility as the only record of whether
     * the row is chosen.
     */
    public AdapterView.OnItemClickListener profileSelected = new AdapterView.OnItemClickListener() {

        @Override
        public void onItemClick(AdapterView<?> parent, View v, final int position, long id) {
            // Überprüfen ob Element bereits ausgewählt
            ListEntryItem entry = (ListEntryItem) ChooseProfileActivity.this.listItems.get(position);
            ImageView accessory = entry.getAccessory();
            if(accessory.getVisibility() == View.INVISIBLE) {
                // Element nicht ausgewählt -> auswählen sofern nicht bereits 10 Profile ausgewählt sind
                if(ChooseProfileActivity.this.selectedIDs.size() == 10) {
                    AlertDialog.Builder messageDialog = new AlertDialog.Builder(ChooseProfileActivity.this);
                    messageDialog.setTitle(ChooseProfileActivity.this.getString(R.string.string_achtung));
                    messageDialog.setMessage(ChooseProfileActivity.this.getString(R.string.dialog_progmaticMaxProfile));

                    // OK Button mit Listener erzeugen
                    messageDialog.setPositiveButton(ChooseProfileActivity.this.getString(R.string.string_ok), new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {

                        }
                    });

                    // Alert-Dialog anzeigen
                    messageDialog.show();
                } else {
                    // Accessory sichtbar schalten und Profilnummer hinzufügen
                    accessory.setVisibility(View.VISIBLE);
                    entry.setAccessory(accessory);
                    // Appending keeps selectedIDs in tap order, which later becomes the transfer
                    // numbering.
                    ChooseProfileActivity.this.selectedIDs.add(IDs.get(position));
                    ChooseProfileActivity.this.listItems.set(position, entry);
                    ChooseProfileActivity.this.listAdapter.notifyDataSetChanged();
                }
            } else {
                // Elemente ausgewählt -> Auswahl aufheben
                // Accessory unsichtbar schalten und Profilnummer löschen
                accessory.setVisibility(View.INVISIBLE);
                entry.setAccessory(accessory);
                // IDs.get returns an Integer, so remove(Object) deletes by value, not by index.
                // For example, deselecting _id 3 from [7, 3, 9] leaves [7, 9].
                ChooseProfileActivity.this.selectedIDs.remove(IDs.get(position));
                // The item is stored back and the adapter notified so the list redraws with the
                // new image state.
                ChooseProfileActivity.this.listItems.set(position, entry);
                ChooseProfileActivity.this.listAdapter.notifyDataSetChanged();
            }
        }
    };
}
