/*
 * Lists the room titles stored for one device type, chosen by the integer "DeviceNumber" extra,
 * and lets the user add rooms or open a room's profile list. The device number picks the table
 * (plugroom, temproom or cometroom) for every query and insert, and also picks the title and the
 * manual PDF. entries and details are parallel lists: list position i shows entries.get(i) and
 * maps to row id details.get(i), with -1 marking the placeholder row shown when no rooms exist.
 * Rooms are reloaded in onStart and after each insert. Each database access is bracketed by
 * openDatabase and close.
 */
package com.dorsalia.europrog.app;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.res.AssetManager;
import android.database.Cursor;
import android.graphics.Color;
import android.net.Uri;
import android.os.Bundle;
import android.text.InputType;
import android.util.Log;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ListView;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.ArrayList;

public class RoomListActivity extends Activity {

    /**
     * Shared by all queries and inserts; no connection is kept open between calls because every
     * use closes it again.
     */
    DatabaseHandler dbHandler;

    ListView listView;
    ArrayAdapter<String> arrayAdapter;
    /**
     * Backing list of arrayAdapter, so it is cleared and refilled in place instead of being
     * replaced.
     */
    ArrayList<String> entries;
    /**
     * Row ids aligned by index with entries; -1 stands for the placeholder entry that has no
     * database row.
     */
    ArrayList<Integer> details;
    /**
     * Text field of the most recently built add-room dialog; addRoom reads from it, so every
     * dialog assigns it before it is shown.
     */
    EditText addRoomInput;

    /**
     * Device numbers 0, 1 and 3 select a room table; 2 is handled only by openPDF.
     */
    Integer DeviceNumber;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_room_list);
        getWindow().getDecorView().setBackgroundColor(Color.WHITE);

        entries = new ArrayList<>();
        details = new ArrayList<>();

        listView = (ListView) findViewById(R.id.RoomList);
        // The adapter renders each title into the EntryTitle view of list_item_room and reads
        // entries directly.
        arrayAdapter = new ArrayAdapter<>(getApplicationContext(), R.layout.list_item_room, R.id.EntryTitle, entries);
        listView.setAdapter(arrayAdapter);
        listView.setOnItemClickListener(clickListener);

        // Handyanleitung öffnen
        Button anleitung = (Button) findViewById(R.id.RoomAnleitung);
        anleitung.setOnClickListener(new android.view.View.OnClickListener() {

            public void onClick(View v) {
                openPDF();
            }
        });

        // Impressum öffnen
        Button impressum = (Button) findViewById(R.id.RoomImpressum);
        impressum.setOnClickListener(new android.view.View.OnClickListener() {

            public void onClick(View v) {
                Intent i = new Intent(Intent.ACTION_VIEW);
                i.setData(Uri.parse(getString(R.string.label_impressumLink)));
                startActivity(i);
            }
        });

        Intent intent = getIntent();
        Bundle bundle = intent.getExtras();

        if(bundle != null)
        {
            // Bundle.getInt returns 0 for a missing key, so a bundle without this extra selects
            // device 0.
            DeviceNumber = bundle.getInt("DeviceNumber");
        }

        dbHandler = new DatabaseHandler(this);
        try {
            // The IOException is rethrown as an Error, so onCreate does not go on to use a
            // database that could not be created.
            dbHandler.createDataBase();
        } catch (IOException e) {
            throw new Error("Unable to create database");
        }

        // Only the three device numbers that have a room table set a title; any other value keeps
        // the default title.
        switch (DeviceNumber) {
            case 0: // progTIME
                setTitle(getResources().getString(R.string.device_progtimeBlue));
                break;
            case 1: // stella
                setTitle(getResources().getString(R.string.device_stellaBlue));
                break;
            case 3: // comet
                setTitle(getResources().getString(R.string.device_cometBlue));
                break;
        }
    }

    @Override
    protected void onStart() {
        super.onStart();
        // Reloading on every start, not only in onCreate, refreshes the list each time the
        // activity becomes visible again.
        getRoomsFromDatabase();
    }

    private void getRoomsFromDatabase() {
        // Both lists are cleared together so their indices stay aligned.
        entries.clear();
        details.clear();

        dbHandler.openDatabase();

        String sql = "";
        switch (DeviceNumber) {
            case 0: // progTIME
                sql = "SELECT titel, _id FROM plugroom ORDER BY titel ASC";
                break;
            case 1: // stella
                sql = "SELECT titel, _id FROM temproom ORDER BY titel ASC";
                break;
            case 3: // comet
                sql = "SELECT titel, _id FROM cometroom ORDER BY titel ASC";
                break;
        }

        // Rows come back sorted by title, so list position i is the i-th title alphabetically and
        // details receives that row's _id at the same index.
        Cursor cursor = dbHandler.query(sql);
        cursor.moveToFirst();
        String data;
        int ident;

        // The loop runs getCount times, moving one row per pass; with zero rows the body never
        // runs.
        for (int i = 0; i < cursor.getCount(); i++) {
            data = cursor.getString(0);
            entries.add(data);
            ident = cursor.getInt(1);
            details.add(ident);
            cursor.moveToNext();
        }

        cursor.close();

        dbHandler.close();

        // Wenn keine Räume gespeichert wurden, nur Fake-Eintrag für "keine Einträge" erstellen
        if (entries.size() == 0) {
            // For example, an empty table gives entries = [no-rooms label] and details = [-1],
            // which the click listener turns into the add-room dialog.
            entries.add(getString(R.string.label_keineRaeume));
            details.add(-1);
        }

        arrayAdapter.notifyDataSetChanged();
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Inflate the menu; this adds items to the action bar if it is present.
        getMenuInflater().inflate(R.menu.room_list, menu);
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        boolean result = false;

        // Only the add-room item is handled here; every other item is passed to the base class.
        if (item.getItemId() == R.id.RoomListAddRoom) {

            AlertDialog.Builder alert = new AlertDialog.Builder(this);
            alert.setTitle(R.string.menu_raumHinzufuegen);
            alert.setMessage(R.string.dialog_titelFuerNeuenRaum);
            // A fresh EditText replaces addRoomInput, which addRoom reads when OK is pressed.
            addRoomInput = new EditText(this);
            addRoomInput.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_FLAG_CAP_SENTENCES);
            alert.setView(addRoomInput);

            // OK goes to the shared addRoom listener; Cancel's empty listener only lets the dialog
            // close.
            alert.setPositiveButton(getString(R.string.string_ok), addRoom);
            alert.setNegativeButton(getString(R.string.button_abbrechen), new DialogInterface.OnClickListener() {
                public void onClick(DialogInterface dialog, int whichButton) {
                }
            });
            AlertDialog dialog = alert.create();
            // Asks for the soft keyboard to be shown together with the dialog.
            dialog.getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_VISIBLE);
            dialog.show();

            // Falls Eintrag gewählt wird muss das Event hier ebenfalls "konsumiert" werden
            result = true;

        } else {
            result = super.onOptionsItemSelected(item);
        }

        return result;
    }

    /**
     * A click on a real room opens ProfileListActivity with the device number and that room's _id;
     * a click on the placeholder opens the same add-room dialog as the menu item.
     */
    private AdapterView.OnItemClickListener clickListener = new AdapterView.OnItemClickListener() {
        public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

            // Wählt man einen Eintrag, der einen korrespondierenden DB-Eintrag hat, soll die Detailansicht geöffnet werden
            if (details.get(position) != -1) {
                Intent intent = new Intent(getApplicationContext(), ProfileListActivity.class);
                intent.putExtra("DeviceNumber", DeviceNumber);
                // details.get(position) is the _id from the same query row as the clicked title.
                intent.putExtra("RoomNumber", details.get(position));
                startActivity(intent);
            } else {
                AlertDialog.Builder alert = new AlertDialog.Builder(RoomListActivity.this);
                alert.setTitle(R.string.menu_raumHinzufuegen);
                alert.setMessage(R.string.dialog_titelFuerNeuenRaum);
                addRoomInput = new EditText(RoomListActivity.this);
                addRoomInput.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_FLAG_CAP_SENTENCES);
                alert.setView(addRoomInput);

                alert.setPositiveButton(getString(R.string.string_ok), addRoom);
                alert.setNegativeButton(getString(R.string.button_abbrechen), new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int whichButton) {
                    }
                });
                AlertDialog dialog = alert.create();
                dialog.getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_VISIBLE);
                dialog.show();
            }
        }
    };

    /**
     * Checks the typed title against all titles of the current device's table with an exact,
     * case-sensitive match. A duplicate reopens the dialog with a different message. Otherwise the
     * title is inserted and the list is reloaded.
     */
    private DialogInterface.OnClickListener addRoom = new DialogInterface.OnClickListener() {
        public void onClick(DialogInterface dialog, int whichButton) {

            // Prüfen, ob der Name bereits vergeben ist
            String titleString = addRoomInput.getText().toString();
            String sql = "";
            ArrayList<String> titelArray = new ArrayList<>();

            dbHandler.openDatabase();

            switch (DeviceNumber) {
                case 0: // progTIME
                    sql = "SELECT titel FROM plugroom";
                    break;
                case 1: // stella
                    sql = "SELECT titel FROM temproom";
                    break;
                case 3: // comet
                    sql = "SELECT titel FROM cometroom";
                    break;
            }

            Cursor cursor = dbHandler.query(sql);
            cursor.moveToFirst();
            String data;

            for (int i = 0; i < cursor.getCount(); i++) {
                data = cursor.getString(0);
                titelArray.add(data);
                cursor.moveToNext();
            }

            cursor.close();

            // The database is closed before either branch runs, so the insert branch opens it
            // again.
            dbHandler.close();

            // Wenn Name bereits vorhanden, nochmal abfragen
            if (titelArray.contains(titleString)) {
                // The retry dialog uses addRoom as its OK listener again, so the check repeats
                // until a free title is entered or the user cancels.
                AlertDialog.Builder alert = new AlertDialog.Builder(RoomListActivity.this);
                alert.setTitle(R.string.menu_raumHinzufuegen);
                alert.setMessage(R.string.dialog_titelBereitsVerwendet);
                addRoomInput = new EditText(RoomListActivity.this);
                addRoomInput.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_FLAG_CAP_SENTENCES);
                alert.setView(addRoomInput);

                alert.setPositiveButton(getString(R.string.string_ok), addRoom);
                alert.setNegativeButton(getString(R.string.button_abbrechen), new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int whichButton) {
                    }
                });
                AlertDialog aDialog = alert.create();
                aDialog.getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_VISIBLE);
                aDialog.show();
            } else {
                dbHandler.openDatabase();

                String table = "";
                switch (DeviceNumber) {
                    case 0: // progTIME
                        table = "plugroom";
                        break;
                    case 1: // stella
                        table = "temproom";
                        break;
                    case 3: // comet
                        table = "cometroom";
                        break;
                }

                // Only the titel column is supplied.
                dbHandler.insert(table, new String[] {"titel"}, new String[] {titleString});

                dbHandler.close();

                // Reloading puts the new room in its sorted position and drops the placeholder row
                // if it was shown.
                getRoomsFromDatabase();
            }
        }
    };

    // Hilfsmethoden für PDF: Anleitung aus den Assets kopieren und anzeigen
    private void openPDF() {
        // The asset is copied on every call, and the copy replaces any earlier file of the same
        // name.
        AssetManager assetManager = getAssets();
        InputStream in = null;
        OutputStream out = null;
        String fileName = "";

        // Unlike the table switches, this one also maps device number 2.
        switch (DeviceNumber) {
            case 0: // progTIME
                fileName = "PROGTIME_Blue-BAL-de-A4.pdf";
                break;
            case 1: // stella
                fileName = "Stella-Blue-BAL-de-A4.pdf";
                break;
            case 2: // Progmatic
                fileName = "PROGMATIC_Blue-BAL-de-A4.pdf";
                break;
            case 3: // comet
                fileName = "Comet-Blue-BAL-de-A4.pdf";
                break;
        }

        // openFileOutput writes into getFilesDir(), so the copy ends up at this path; only its
        // name is passed on.
        File file = new File(getFilesDir(), fileName);

        try {
            in = assetManager.open(fileName);
            out = RoomListActivity.this.openFileOutput(file.getName(), Context.MODE_PRIVATE);

            copyFile(in, out);
            in.close();
            // Flushing before close makes sure buffered bytes reach the file before the viewer
            // reads it.
            out.flush();
            out.close();
        } catch (Exception e) {
            // On failure only a log entry is written, and no viewer is started on a missing or
            // partial file.
            Log.e("tag", String.valueOf(e.getMessage()));
            return;
        }

        Intent intent = new Intent(Intent.ACTION_VIEW);
        // The copy written above stays private: the viewer reads it through ManualProvider, with
        // the read permission that this intent grants.
        intent.setDataAndType(Uri.parse("content://" + ManualProvider.AUTHORITY + "/" + fileName),"application/pdf");
        intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
        startActivity(intent);
    }

    /**
     * Copies in 1024-byte chunks until read returns -1. Only the count actually read is written,
     * so a 300-byte last chunk writes 300 bytes, not 1024. Neither stream is closed here; the
     * caller closes both.
     */
    private void copyFile(InputStream in, OutputStream out) throws IOException {
        byte[] buffer = new byte[1024];
        int read;
        while((read = in.read(buffer)) != -1){
            out.write(buffer, 0, read);
        }
    }
}
