/*
 * Edits the settings of one of four device kinds, chosen by the DeviceNumber extra (0 to 3), in a
 * sectioned list backed by a model object for that kind. Most edits change the model and then call
 * a rebuild method, which takes fresh parallel label and detail lists from the model and
 * regenerates the list items so that each list position equals a label index. Values are chosen in
 * dialogs, PickerActivity or TimePickerActivity, and results return through onActivityResult keyed
 * by request code. Times and date-times are checked against their paired start or end before they
 * are stored. The menu writes to SQLite through DatabaseHandler and saves or loads named profiles,
 * and the bound BluetoothHandler is used to push plug flags.
 */
package com.dorsalia.europrog.app;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.DatePickerDialog;
import android.content.ComponentName;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.ServiceConnection;
import android.database.Cursor;
import android.graphics.Color;
import android.os.Bundle;
import android.os.IBinder;
import android.text.InputType;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.CompoundButton;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.ListView;

import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

/**
 * One instance edits one device. Its fields carry state between the callbacks, so onCreate must
 * assign the matching model before any listener, menu action or activity result can use it.
 */
public class DeviceSettingsActivity extends Activity {

    /**
     * onCreate assigns only the model that matches DeviceNumber, and the other three stay null.
     * Every later method reaches its model through a switch on the same DeviceNumber, so the two
     * must always agree.
     */
    private ModelPlug plugDevice;
    private ModelTemp tempDevice;
    private ModelComet cometDevice;
    private ModelBlue blueDevice;
    /**
     * Each rebuild method adds exactly one item per label index, so a click at position i refers
     * to index i of entries and details. onItemClickListener depends on this one-to-one mapping.
     */
    ListView listView;
    ListItemAdapter itemAdapter;
    ArrayList<ListItem> itemList;
    /**
     * These are parallel, index-aligned lists of labels and detail texts, and each rebuild
     * replaces them with the model's output. Labels also act as identifiers: switch tags are
     * compared with them, and time keys are built from them.
     */
    ArrayList<String> entries, details;
    /**
     * All three values are read from the launching intent's extras. DeviceNumber selects the
     * device branch in every method. Change selects where the model comes from. For plug, temp and
     * comet, 5 means profile row 1. The blue branch uses 0 and 1 instead. Change also gates the
     * device writes and the plug flag pushes.
     */
    private Integer DeviceID, DeviceNumber, Change;
    /**
     * The handler is opened just before each query or write and closed right after, so no method
     * holds it open across a dialog or another activity.
     */
    DatabaseHandler dbHandler;
    /**
     * This is set either from the BTHandler extra in the plug branch or by myConnection once the
     * service binds, whichever comes last. It is only used to call setPlugFlags.
     */
    BluetoothHandler btHandler;
    /**
     * The value becomes 1 after a successful device write or blue profile insert, and nothing in
     * the save methods sets it back. The Ready menu closes the screen only when it is 1 or when
     * Change is 5.
     */
    int didSave = 0;
    /**
     * Makes sure the explanation dialog for IndividuelleZeiten appears at most once per activity
     * instance, whichever device kind is being edited.
     */
    boolean komfortZeitenErklaert = false;
    /**
     * Holds 0 when idle and 1 between a date being set and the following time result. A request-30
     * result is read as the second half of a date-time when this is 1, and as a weekly time when
     * it is 0.
     */
    int datePickingInProgress = 0;
    /**
     * datePickerText normally holds the date-time being assembled: first "dd.MM.yyyy", then "
     * HH:mm" is appended. For urlaub temperature rows it holds the row key instead.
     * timePickerTitle and datePickerTitle are "section-entry" keys passed to the model's
     * WithIntent getters and setters.
     */
    String datePickerText,timePickerTitle,datePickerTitle;
    /**
     * onCreate presets this dialog to today. Each click on an urlaub date row replaces it with a
     * new dialog.
     */
    DatePickerDialog datePicker;
    /**
     * Refers to the input field of whichever PIN dialog was built last. The confirm step reassigns
     * it, so the confirm OK handler reads the second entry.
     */
    EditText pinInput;
    /**
     * Holds the profile row ids in the same cursor order as the picker labels, so the Position
     * returned by the picker indexes straight into it.
     */
    ArrayList<Integer> loadProfileIDs;
    /**
     * Tracks only whether the service is currently connected. btHandler itself is not cleared on
     * disconnect.
     */
    boolean isBound = false;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
	    super.onCreate(savedInstanceState);
	    // The layout must be set before findViewById can find the list further down.
	    setContentView(R.layout.activity_device_settings);
        getWindow().getDecorView().setBackgroundColor(Color.WHITE);
        
        // INITIALIZE DATABASE
        dbHandler = new DatabaseHandler(this);
        // The database is created before any query runs. An IOException is rethrown as an Error,
        // which nothing here catches, so the activity cannot start without a database.
        try {
            dbHandler.createDataBase();
        } catch (IOException e) {
            throw new Error("Unable to create database");
        }

        // Binding is asynchronous, so btHandler only changes once onServiceConnected runs. Until
        // then, the plug branch has whatever handler came in the extras.
        Intent ServiceIntent = new Intent(this,BluetoothHandler.class);
        bindService(ServiceIntent, myConnection, Context.BIND_AUTO_CREATE);

        listView = (ListView) findViewById(R.id.DeviceSettingsList);
        itemList = new ArrayList<ListItem>();
        entries = new ArrayList<String>();
        details = new ArrayList<String>();
        // The adapter keeps this same itemList object, and the rebuild methods clear and refill it
        // in place. That is why a notifyDataSetChanged call is enough to refresh the view.
        itemAdapter = new ListItemAdapter(getApplicationContext(), itemList);
        listView.setAdapter(itemAdapter);
        listView.setOnItemClickListener(onItemClickListener);

        // GET DEVICEID, WHICH DEVICE AND WHICH ACTION
        Intent intent = getIntent();
        Bundle bundle = intent.getExtras();
        // Without extras, no model is created and no rebuild runs, so the list stays empty.
        if (bundle != null) {
            DeviceID = bundle.getInt("DeviceID");
            DeviceNumber = bundle.getInt("DeviceNumber");
            Change = bundle.getInt("Change");

            switch (DeviceNumber) {
            case 0:
                setTitle(getResources().getString(R.string.device_progtimeBlue));
                // With Change 5, the model is built from profile row 1. Because plugDevice is
                // still null, the loader fills id and room with -1 and the identifier, serial and
                // version with the not-available string. The blank title then fails the
                // two-character check until a name is typed.
                if (Change == 5) {
                    plugDevice = loadPlugProfileFromDatabase(1);
                    plugDevice.setTitel("");
                } else {
                    // Otherwise the model comes serialized in the extras, and setContext gives the
                    // deserialized instance a context before it is used.
                    plugDevice = (ModelPlug) bundle.getSerializable("Device");
                    plugDevice.setContext(getApplicationContext());
                    // Either placeholder title, the not-available string or the new-device string,
                    // is replaced by an empty one. The title check on save then forces the user to
                    // enter a real name.
                    if (plugDevice.getTitel().equals(getString(R.string.string_notAvailable)) || 
                        plugDevice.getTitel().equals(getString(R.string.device_newProgtimeBlue))) {
                        plugDevice.setTitel("");
                    }
                    // Only the plug branch reads a handler from the extras, because only plug
                    // switches push flags to the device.
                    btHandler = (BluetoothHandler) bundle.getSerializable("BTHandler");
                }
                rebuildPlugList();
                break;
            case 1:
                setTitle(getResources().getString(R.string.device_stellaBlue));
                if (Change == 5) {
                    tempDevice = loadTempProfileFromDatabase(1);
                    tempDevice.setTitel("");
                } else {
                    // The temp branch has no handler extra, since no temp edit talks to the device
                    // from this screen.
                    tempDevice = (ModelTemp) bundle.getSerializable("Device");
                    tempDevice.setContext(getApplicationContext());
                    if (tempDevice.getTitel().equals(getString(R.string.string_notAvailable)) ||
                        tempDevice.getTitel().equals(getString(R.string.device_newStellaBlue))) {
                        tempDevice.setTitel("");
                    }
                }
                rebuildTempList();
                break;
            case 2:
                setTitle(getResources().getString(R.string.device_progmaticBlue));
                // The blue branch tests Change 0 and 1 with separate ifs. Change 0 starts from
                // profile row 1 with a blank title, and Change 1 loads the blueprofile row whose
                // _id is DeviceID.
                if (Change == 0) {
                    blueDevice = loadBlueProfileFromDatabase(1);
                    blueDevice.setTitel("");
                }
                if (Change == 1) {
                    blueDevice = loadBlueProfileFromDatabase(DeviceID);
                    // A loaded blue row with either placeholder title is shown with an empty
                    // title, which saveBlueToDatabase rejects until a name is entered.
                    if (blueDevice.getTitel().equals(getString(R.string.string_notAvailable)) ||
                        blueDevice.getTitel().equals(getString(R.string.device_newProgmaticBlue))) {
                        blueDevice.setTitel("");
                    }
                }
                rebuildBlueList();
                break;
            case 3:
                setTitle(getResources().getString(R.string.device_cometBlue));
                // Comet follows the plug pattern: Change 5 loads profile row 1, and any other
                // value takes the serialized model from the extras.
                if (Change == 5) {
                	cometDevice = loadCometProfileFromDatabase(1);
                	cometDevice.setTitel("");
                } else {
                	cometDevice = (ModelComet) bundle.getSerializable("Device");
                	cometDevice.setContext(getApplicationContext());
                	didSave = 0;
	                if (cometDevice.getTitel().equals(getString(R.string.string_notAvailable)) ||
	                    cometDevice.getTitel().equals(getString(R.string.device_newCometBlue))) {
	                    cometDevice.setTitel("");
	                }
                }
                rebuildCometList();
            break;
            default:
                break;
            }
        }

        // INITIALIZE DATE
        Calendar c = Calendar.getInstance();
        int mYear = c.get(Calendar.YEAR);
        int mMonth = c.get(Calendar.MONTH);
        int mDay = c.get(Calendar.DAY_OF_MONTH);
        // The dialog opens on today's date. onItemClick replaces it on each urlaub date click, so
        // this first instance mainly keeps datePicker non-null.
        datePicker = new DatePickerDialog(this, onDateSetListener, mYear, mMonth, mDay);
	}

	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		getMenuInflater().inflate(R.menu.device_settings, menu);
		return true;
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
	    // Handle item selection
	    switch (item.getItemId()) {
	        // Ready first attempts the write and then decides whether to close. If a save method
	        // rejected the title, it showed a dialog and left didSave alone, so the screen stays
	        // open with that dialog.
	        case R.id.DeviceSettingsReady:
	            // Save to Database
                switch (DeviceNumber) {
                // With Change 5, savePlugToDatabase writes nothing. The model is still returned in
                // the result, and the screen closes because of the Change test.
                case 0:
                    savePlugToDatabase();
                    Intent intentPlug = new Intent();
                    intentPlug.putExtra("Device", plugDevice);
                    setResult(RESULT_OK,intentPlug);
                    // setResult runs before this check either way, so a result intent is already
                    // attached whenever finish is reached.
                    if (didSave == 1 || Change == 5) {
                        finish();
                    }
                    break;
                case 1:
                    saveTempToDatabase();
                    Intent intentTemp = new Intent();
                    intentTemp.putExtra("Device", tempDevice);
                    setResult(RESULT_OK,intentTemp);
                    if (didSave == 1 || Change == 5) {
                        finish();
                    }
                    break;
                // The blue branch sets no result intent. Change 1 updates the existing blueprofile
                // row. Any other Change inserts a new profile row, which also sets didSave.
                case 2:
                    if (Change == 1) {
                        saveBlueToDatabase();
                    } else {
                        saveBlueProfileToDatabase();
                    }
                    if (didSave == 1 || Change == 5) {
                        finish();
                    }
                    break;
                case 3:
                    saveCometToDatabase();
                    Intent intentComet = new Intent();
                    intentComet.putExtra("Device", cometDevice);
                    setResult(RESULT_OK,intentComet);
                    if (didSave == 1 || Change == 5) {
                        finish();
                    }
                    break;
                default:
                    break;
                }
	            return true;
	        // Each branch inserts the current model as a new profile row in its own profile table,
	        // and the screen stays open.
	        case R.id.DeviceSettingsProfileSave:
                // SAVE PROFILE TO DATABASE
                switch (DeviceNumber) {
                case 0:
                    savePlugProfileToDatabase();
                    break;
                case 1:
                    saveTempProfileToDatabase();
                    break;
                case 2:
                    // saveBlueProfileToDatabase sets didSave to 1. Resetting it here keeps a
                    // profile save from counting as a device save when Ready is pressed later.
                    saveBlueProfileToDatabase();
                    didSave = 0;
                    break;
                case 3:
                    saveCometProfileToDatabase();
                    break;
                default:
                    break;
                }
                return true;
	        case R.id.DeviceSettingsProfileLoad:
	            // The chosen or deleted profile comes back through onActivityResult under request
	            // code 100 plus DeviceNumber.
	            showProfilePicker();
	            return true;
	        default:
	            return super.onOptionsItemSelected(item);
	    }
	}
	
	@Override
	public void onBackPressed() {
        // Leaving by Back asks for confirmation. Edits held only in the model are dropped, and the
        // caller receives RESULT_CANCELED.
        AlertDialog.Builder alert = new AlertDialog.Builder(this);
        alert.setTitle(getString(R.string.string_zurueck));
        alert.setMessage(getString(R.string.dialog_zurueck));
        alert.setPositiveButton(getString(R.string.string_ok), new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int whichButton) {
                setResult(RESULT_CANCELED);
                // This calls the superclass directly, because calling this class's onBackPressed
                // would show the dialog again instead of leaving.
                DeviceSettingsActivity.super.onBackPressed();
            }
        });
        alert.setNegativeButton(getString(R.string.button_abbrechen), new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int whichButton) {
                // DO NOTHING
            }
        });
        alert.show();
    }   
	
    /**
     * Validates the title, checks for duplicates, then writes the settings and the title. With
     * Change 5 it does nothing at all, and didSave keeps its previous value.
     */
    public void savePlugToDatabase() {
        if (Change != 5) {
            // Titles shorter than two characters are rejected. An empty title and a one-letter
            // title both lead to the enter-title dialog at the end.
            if (plugDevice.getTitel().length() >= 2) {
                dbHandler.openDatabase();
                // Collects the titles of every other plug. The device's own row is excluded, so
                // saving again under an unchanged name passes.
                String sql = "SELECT titel FROM plug WHERE _id != " + DeviceID;
                Cursor cursor = dbHandler.query(sql);
                cursor.moveToFirst();
                ArrayList<String> titleArray = new ArrayList<String>();
                // The loop is bounded by getCount rather than by the result of moveToNext. With
                // zero rows the body never runs and the list stays empty.
                for (int i = 0; i < cursor.getCount(); i++) {
                    titleArray.add(cursor.getString(0));
                    cursor.moveToNext();
                }
                // The cursor and the database are closed before the possible dialog, and opened
                // again for the write below.
                cursor.close();
                dbHandler.close();
                // contains uses String.equals, so the match is exact and case-sensitive: titles
                // differing only in letter case both pass.
                if (titleArray.contains(plugDevice.getTitel())) {
                    AlertDialog.Builder alert = new AlertDialog.Builder(this);
                    alert.setTitle(getString(R.string.setting_titel));
                    alert.setMessage(getString(R.string.dialog_titelBereitsVerwendet));
                    alert.setPositiveButton(getString(R.string.string_ok), new DialogInterface.OnClickListener() {
                        public void onClick(DialogInterface dialog, int whichButton) {
                            // DO NOTHING
                        }
                    });
                    alert.show();
                    // Returning here leaves didSave unchanged, so Ready does not close the screen.
                    return;
                }
                dbHandler.openDatabase();
                // Settings go to plugeinstellungen by the fk_plugid foreign key, and the title
                // goes to plug by _id. Both statements use DeviceID.
                dbHandler.update("plugeinstellungen", plugDevice.getColumns(false),
                                 plugDevice.getValues(false), "fk_plugid = " + DeviceID);
                dbHandler.update("plug", new String[] {"titel"},
                                 new String[] {plugDevice.getTitel()}, "_id = " + DeviceID);
                dbHandler.close();
                // Only a completed write reaches this point, so didSave means the database now
                // holds the edited model.
                didSave = 1;
            } else {
                AlertDialog.Builder alert = new AlertDialog.Builder(this);
                alert.setTitle(getString(R.string.setting_titel));
                alert.setMessage(getString(R.string.dialog_titelEingeben));
                alert.setPositiveButton(getString(R.string.string_ok), new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int whichButton) {
                        // DO NOTHING
                    }
                });
                alert.show();   
            }
        }
    }
    
    /**
     * Follows the same steps as the plug save, against the temp tables: title length, duplicates
     * among other temp rows, then settings and title.
     */
    public void saveTempToDatabase() {
        if (Change != 5) { 
            if (tempDevice.getTitel().length() >= 2) {
                dbHandler.openDatabase();
                // Only titles of other temp rows are read, so the device can keep its current
                // name.
                String sql = "SELECT titel FROM temp WHERE _id != " + DeviceID;
                Cursor cursor = dbHandler.query(sql);
                cursor.moveToFirst();
                ArrayList<String> titleArray = new ArrayList<String>();
                for (int i = 0; i < cursor.getCount(); i++) {
                    titleArray.add(cursor.getString(0));
                    cursor.moveToNext();
                }
                cursor.close();
                dbHandler.close();
                if (titleArray.contains(tempDevice.getTitel())) {
                    AlertDialog.Builder alert = new AlertDialog.Builder(this);
                    alert.setTitle(getString(R.string.setting_titel));
                    alert.setMessage(getString(R.string.dialog_titelBereitsVerwendet));
                    alert.setPositiveButton(getString(R.string.string_ok), new DialogInterface.OnClickListener() {
                        public void onClick(DialogInterface dialog, int whichButton) {
                            // DO NOTHING
                        }
                    });
                    alert.show();
                    return;
                }
                dbHandler.openDatabase();
                // tempeinstellungen is keyed by fk_tempid, while the title goes to temp by _id.
                // Both use DeviceID.
                dbHandler.update("tempeinstellungen", tempDevice.getColumns(false),
                                 tempDevice.getValues(false), "fk_tempid = " + DeviceID);
                dbHandler.update("temp", new String[] {"titel"},
                                 new String[] {tempDevice.getTitel()}, "_id = " + DeviceID);
                dbHandler.close();
                didSave = 1;
            } else {
                AlertDialog.Builder alert = new AlertDialog.Builder(this);
                alert.setTitle(getString(R.string.setting_titel));
                alert.setMessage(getString(R.string.dialog_titelEingeben));
                alert.setPositiveButton(getString(R.string.string_ok), new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int whichButton) {
                        // DO NOTHING
                    }
                });
                alert.show();
            }
        }
    }

    /**
     * Blue devices are stored directly as blueprofile rows, so one update writes settings and
     * title together. There is no Change test, and any non-empty title passes, even a single
     * character, unlike the two-character rule of the other kinds.
     */
    public void saveBlueToDatabase() {
        if (!blueDevice.getTitel().equals("")) {
            dbHandler.openDatabase();
            // Duplicates are checked across all blueprofile rows except the device's own, which
            // includes rows saved as profiles.
            String sql = "SELECT titel FROM blueprofile WHERE _id != " + DeviceID;
            Cursor cursor = dbHandler.query(sql);
            cursor.moveToFirst();
            ArrayList<String> titleArray = new ArrayList<String>();
            for (int i = 0; i < cursor.getCount(); i++) {
                titleArray.add(cursor.getString(0));
                cursor.moveToNext();
            }
            cursor.close();
            dbHandler.close();
            if (titleArray.contains(blueDevice.getTitel())) {
                AlertDialog.Builder alert = new AlertDialog.Builder(this);
                alert.setTitle(getString(R.string.setting_titel));
                alert.setMessage(getString(R.string.dialog_titelBereitsVerwendet));
                alert.setPositiveButton(getString(R.string.string_ok), new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int whichButton) {
                        // DO NOTHING
                    }
                });
                alert.show();
                return;
            }
            dbHandler.openDatabase();
            // getColumns and getValues take no argument on the blue model, and the row is matched
            // by _id rather than by a foreign key.
            dbHandler.update("blueprofile", blueDevice.getColumns(),
                             blueDevice.getValues(), "_id = " + DeviceID);
            dbHandler.close();
            didSave = 1;
        } else {
            AlertDialog.Builder alert = new AlertDialog.Builder(this);
            alert.setTitle(getString(R.string.setting_titel));
            alert.setMessage(getString(R.string.dialog_titelEingeben));
            alert.setPositiveButton(getString(R.string.string_ok), new DialogInterface.OnClickListener() {
                public void onClick(DialogInterface dialog, int whichButton) {
                    // DO NOTHING
                }
            });
            alert.show();
        }
    }

    /**
     * The comet save repeats the plug flow against cometeinstellungen and comet, keyed by
     * fk_cometid and _id respectively.
     */
    public void saveCometToDatabase() {
        if (Change != 5) {
            if (cometDevice.getTitel().length() >= 2) {
                dbHandler.openDatabase();
                // Other comet titles are collected so that a name already used by another comet is
                // refused.
                String sql = "SELECT titel FROM comet WHERE _id != " + DeviceID;
                Cursor cursor = dbHandler.query(sql);
                cursor.moveToFirst();
                ArrayList<String> titleArray = new ArrayList<String>();
                for (int i = 0; i < cursor.getCount(); i++) {
                    titleArray.add(cursor.getString(0));
                    cursor.moveToNext();
                }
                cursor.close();
                dbHandler.close();
                if (titleArray.contains(cometDevice.getTitel())) {
                    AlertDialog.Builder alert = new AlertDialog.Builder(this);
                    alert.setTitle(getString(R.string.setting_titel));
                    alert.setMessage(getString(R.string.dialog_titelBereitsVerwendet));
                    alert.setPositiveButton(getString(R.string.string_ok), new DialogInterface.OnClickListener() {
                        public void onClick(DialogInterface dialog, int whichButton) {
                            // DO NOTHING
                        }
                    });
                    alert.show();
                    return;
                }
                dbHandler.openDatabase();
                dbHandler.update("cometeinstellungen", cometDevice.getColumns(false),
                                 cometDevice.getValues(false), "fk_cometid = " + DeviceID);
                dbHandler.update("comet", new String[] {"titel"},
                                 new String[] {cometDevice.getTitel()}, "_id = " + DeviceID);
                dbHandler.close();
                didSave = 1;
            } else {
                AlertDialog.Builder alert = new AlertDialog.Builder(this);
                alert.setTitle(getString(R.string.setting_titel));
                alert.setMessage(getString(R.string.dialog_titelEingeben));
                alert.setPositiveButton(getString(R.string.string_ok), new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int whichButton) {
                        // DO NOTHING
                    }
                });
                alert.show();
            }
        }
    }

    /**
     * Regenerates the plug list from the model: a fixed head of 13 labels, followed by blocks of
     * time rows. Callers modify plugDevice first and then call this, so the display always comes
     * from the model rather than from the old item list.
     */
    public void rebuildPlugList() {
        entries.clear();
        details.clear();
        itemList.clear();
        // Runs before rebuildEntries, so the label and detail lists are built from the model as it
        // stands after this call.
        plugDevice.checkEingeschaltet();
        SimpleDateFormat formatter = new SimpleDateFormat("dd.MM.yyyy HH:mm", Locale.getDefault());
        // Datum is reset to the current time on every rebuild, so the date row always shows when
        // the list was last rebuilt.
        plugDevice.setDatum(formatter.format(new Date()));
        // Both lists are replaced rather than refilled. The clear calls above only empty the lists
        // that were held before.
        entries = plugDevice.rebuildEntries();
        details = plugDevice.rebuildDetails();
        // Indexes 0 to 12 map one-to-one to items. Indexes 1, 3 and 5 are arrow rows that
        // onItemClick handles. Indexes 7, 8, 10, 11 and 12 are switches, identified later by
        // comparing their tag with the label at the same index.
        itemList.add(new ListSectionItem(entries.get(0)));
        itemList.add(new ListEntryItem(entries.get(1), details.get(1), R.drawable.arrow_right, true, getApplicationContext()));
        itemList.add(new ListSectionItem(entries.get(2)));
        itemList.add(new ListEntryItem(entries.get(3), details.get(3), R.drawable.arrow_right, true, getApplicationContext()));
        itemList.add(new ListSectionItem(entries.get(4)));
        itemList.add(new ListEntryItem(entries.get(5), details.get(5), R.drawable.arrow_right, true, getApplicationContext()));
        itemList.add(new ListSectionItem(entries.get(6)));
        itemList.add(new ListSwitchItem(entries.get(7), details.get(7), onCheckedChangeListener));
        itemList.add(new ListSwitchItem(entries.get(8), details.get(8), onCheckedChangeListener));
        itemList.add(new ListSectionItem(entries.get(9)));
        itemList.add(new ListSwitchItem(entries.get(10), details.get(10), onCheckedChangeListener));
        itemList.add(new ListSwitchItem(entries.get(11), details.get(11), onCheckedChangeListener));
        itemList.add(new ListSwitchItem(entries.get(12), details.get(12), onCheckedChangeListener));
        int modTimes;
        // Every block after the head is one section header followed by modTimes minus 1 time rows:
        // 8 rows when getVierZeiten is true and 4 when it is false.
        if (plugDevice.getVierZeiten()) {
            modTimes = 9;
        } else {
            modTimes = 5;
        }
        // With modTimes 9, index 13 is a header, 14 to 21 are time rows, and 22 starts the next
        // block. With modTimes 5, the headers fall at 13, 18, 23 and so on.
        for (int count = 13; count < entries.size(); count++) {
            if ((count - 13) % modTimes == 0) {
                itemList.add(new ListSectionItem(entries.get(count)));
            } else {
                // Time rows use the two-argument ListEntryItem. onItemClick recognizes them only
                // by a position past the head.
                itemList.add(new ListEntryItem(entries.get(count), details.get(count)));
            }
        }
        itemAdapter.notifyDataSetChanged();
    }

    /**
     * The temp list has an 11-label head: title at 1, date at 3, arrow rows at 5 to 7, and
     * switches at 9 and 10. Time blocks follow from index 11, laid out the same way as for the
     * plug.
     */
    public void rebuildTempList() {
        entries.clear();
        details.clear();
        itemList.clear();
        SimpleDateFormat formatter = new SimpleDateFormat("dd.MM.yyyy HH:mm", Locale.getDefault());
        tempDevice.setDatum(formatter.format(new Date()));
        entries = tempDevice.rebuildEntries();
        details = tempDevice.rebuildDetails();
        itemList.add(new ListSectionItem(entries.get(0)));
        itemList.add(new ListEntryItem(entries.get(1), details.get(1), R.drawable.arrow_right, true, getApplicationContext()));
        itemList.add(new ListSectionItem(entries.get(2)));
        itemList.add(new ListEntryItem(entries.get(3), details.get(3), R.drawable.arrow_right, true, getApplicationContext()));
        itemList.add(new ListSectionItem(entries.get(4)));
        itemList.add(new ListEntryItem(entries.get(5), details.get(5), R.drawable.arrow_right, true, getApplicationContext()));
        itemList.add(new ListEntryItem(entries.get(6), details.get(6), R.drawable.arrow_right, true, getApplicationContext()));
        // Index 7 is built with false in the position where the rows above pass true, and
        // onItemClick handles no temp position 7.
        itemList.add(new ListEntryItem(entries.get(7), details.get(7), R.drawable.arrow_right, false, getApplicationContext()));
        itemList.add(new ListSectionItem(entries.get(8)));
        itemList.add(new ListSwitchItem(entries.get(9), details.get(9), onCheckedChangeListener));
        itemList.add(new ListSwitchItem(entries.get(10), details.get(10), onCheckedChangeListener));
        int modTimes;
        if (tempDevice.getVierZeiten()) {
            modTimes = 9;
        } else {
            modTimes = 5;
        }
        // With modTimes 5, the headers fall at 11, 16, 21 and so on, and every other index in that
        // range is a time row.
        for (int count = 11; count < entries.size(); count++) {
            if ((count - 11) % modTimes == 0) {
                itemList.add(new ListSectionItem(entries.get(count)));
            } else {
                itemList.add(new ListEntryItem(entries.get(count), details.get(count)));
            }
        }
        itemAdapter.notifyDataSetChanged();
    }
    
    /**
     * The blue list has a 10-label head, weekly time blocks from index 10, and a fixed tail of 24
     * labels laid out differently from the blocks.
     */
    private void rebuildBlueList() {
        entries.clear();
        details.clear();
        itemList.clear();
        SimpleDateFormat formatter = new SimpleDateFormat("dd.MM.yyyy HH:mm", Locale.getDefault());
        blueDevice.setDatum(formatter.format(new Date()));
        entries = blueDevice.rebuildEntries();
        details = blueDevice.rebuildDetails();
        itemList.add(new ListSectionItem(entries.get(0)));
        itemList.add(new ListEntryItem(entries.get(1), details.get(1), R.drawable.arrow_right, true, getApplicationContext()));
        itemList.add(new ListSectionItem(entries.get(2)));
        // Indexes 3, 4 and 5 open the Spar, Komfort and Offset temperature pickers in onItemClick,
        // under request codes 23, 24 and 25.
        itemList.add(new ListEntryItem(entries.get(3), details.get(3), R.drawable.arrow_right, true, getApplicationContext()));
        itemList.add(new ListEntryItem(entries.get(4), details.get(4), R.drawable.arrow_right, true, getApplicationContext()));
        itemList.add(new ListEntryItem(entries.get(5), details.get(5), R.drawable.arrow_right, true, getApplicationContext()));
        itemList.add(new ListSectionItem(entries.get(6)));
        itemList.add(new ListSwitchItem(entries.get(7), details.get(7), onCheckedChangeListener));
        itemList.add(new ListSwitchItem(entries.get(8), details.get(8), onCheckedChangeListener));
        itemList.add(new ListSwitchItem(entries.get(9), details.get(9), onCheckedChangeListener));
        int modTimes;
        if (blueDevice.getVierZeiten()) {
            modTimes = 9;
        } else {
            modTimes = 5;
        }
        int count;
        // The block loop stops 24 labels before the end. For N labels, it covers indexes 10 to N
        // minus 25, and count then holds the first tail index.
        for (count = 10; count < entries.size() - 24; count++) {
            if ((count - 10) % modTimes == 0) {
                itemList.add(new ListSectionItem(entries.get(count)));
            } else {
                itemList.add(new ListEntryItem(entries.get(count), details.get(count)));
            }
        }
        // The tail is read four labels per pass: a header, two rows built with false, and one row
        // built with true. 24 labels make six passes, matching the urlaub1 to urlaub6 triples the
        // blue loader reads. Since no pass checks the size, the tail length must be a multiple of
        // four.
        while (count < entries.size()) {
            itemList.add(new ListSectionItem(entries.get(count++)));
            itemList.add(new ListEntryItem(entries.get(count), details.get(count), R.drawable.arrow_right, false, getApplicationContext()));
            count++;
            itemList.add(new ListEntryItem(entries.get(count), details.get(count), R.drawable.arrow_right, false, getApplicationContext()));
            count++;
            itemList.add(new ListEntryItem(entries.get(count), details.get(count), R.drawable.arrow_right, true, getApplicationContext()));
            count++;
        }
        itemAdapter.notifyDataSetChanged();
    }
    
    /**
     * The comet list has a 15-label head, weekly blocks from index 15, and a tail of 32 labels in
     * groups of four.
     */
    public void rebuildCometList() {
        entries.clear();
        details.clear();
        itemList.clear();
        SimpleDateFormat formatter = new SimpleDateFormat("dd.MM.yyyy HH:mm", Locale.getDefault());
        cometDevice.setDatum(formatter.format(new Date()));
        entries = cometDevice.rebuildEntries();
        details = cometDevice.rebuildDetails();
        itemList.add(new ListSectionItem(entries.get(0)));
        itemList.add(new ListEntryItem(entries.get(1), details.get(1), R.drawable.arrow_right, true, getApplicationContext()));
        itemList.add(new ListSectionItem(entries.get(2)));
        itemList.add(new ListEntryItem(entries.get(3), details.get(3), R.drawable.arrow_right, true, getApplicationContext()));
        itemList.add(new ListSectionItem(entries.get(4)));
        itemList.add(new ListEntryItem(entries.get(5), details.get(5), R.drawable.arrow_right, true, getApplicationContext()));
        itemList.add(new ListSectionItem(entries.get(6)));
        // Indexes 7, 8 and 10 open the Spar, Komfort and Offset temperature pickers. Index 9 is
        // built with false and has no click handler.
        itemList.add(new ListEntryItem(entries.get(7), details.get(7), R.drawable.arrow_right, true, getApplicationContext()));
        itemList.add(new ListEntryItem(entries.get(8), details.get(8), R.drawable.arrow_right, true, getApplicationContext()));
        itemList.add(new ListEntryItem(entries.get(9), details.get(9), R.drawable.arrow_right, false, getApplicationContext()));
        itemList.add(new ListEntryItem(entries.get(10), details.get(10), R.drawable.arrow_right, true, getApplicationContext()));
        itemList.add(new ListSectionItem(entries.get(11)));
        itemList.add(new ListSwitchItem(entries.get(12), details.get(12), onCheckedChangeListener));
        itemList.add(new ListSwitchItem(entries.get(13), details.get(13), onCheckedChangeListener));
        itemList.add(new ListSwitchItem(entries.get(14), details.get(14), onCheckedChangeListener));
        int modTimes;
        if (cometDevice.getVierZeiten()) {
            modTimes = 9;
        } else {
            modTimes = 5;
        }
        int count;
        // The blocks span index 15 up to 33 labels before the end, leaving exactly 32 labels for
        // the loop below.
        for (count = 15; count < entries.size() - 32; count++) {
            if ((count - 15) % modTimes == 0) {
                itemList.add(new ListSectionItem(entries.get(count)));
            } else {
                itemList.add(new ListEntryItem(entries.get(count), details.get(count)));
            }
        }
        // 32 tail labels make eight groups of a header plus three rows, the same number as the
        // urlaub1 to urlaub8 triples the comet loader reads.
        while (count < entries.size()) {
            itemList.add(new ListSectionItem(entries.get(count++)));
            itemList.add(new ListEntryItem(entries.get(count), details.get(count), R.drawable.arrow_right, false, getApplicationContext()));
            count++;
            itemList.add(new ListEntryItem(entries.get(count), details.get(count), R.drawable.arrow_right, false, getApplicationContext()));
            count++;
            itemList.add(new ListEntryItem(entries.get(count), details.get(count), R.drawable.arrow_right, true, getApplicationContext()));
            count++;
        }
        itemAdapter.notifyDataSetChanged();
    }

    /**
     * Handles every switch in the list. It finds the switch by comparing its tag with the label at
     * a fixed head index, updates the model, and rebuilds.
     */
    public CompoundButton.OnCheckedChangeListener onCheckedChangeListener =
        new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton button, boolean b) {
                switch (DeviceNumber) { 
                case 0:
                    // The ifs are independent and run one after another against entries, which
                    // each rebuild replaces. The labels at the switch indexes must therefore
                    // differ, so that a single toggle matches only one branch.
                    if (button.getTag().equals(entries.get(7))) {
                        // Turning switch 7 on sets Modus to "1". Turning it off restores "11" or
                        // "10" according to getEingeschaltet, the same two values that switch 8
                        // writes.
                        if (b) {
                            plugDevice.setModus("1");
                        } else {
                            if (plugDevice.getEingeschaltet().equals("1")) {
                                plugDevice.setModus("11");
                            } else {
                                plugDevice.setModus("10");
                            }
                        }
                        rebuildPlugList();
                        // Flags are sent to the device only when the model did not come from
                        // profile row 1. With Change 5 the change stays in the model.
                        if (Change != 5) {
                        	btHandler.setPlugFlags(plugDevice);
                        }
                    }
                    if (button.getTag().equals(entries.get(8))) {
                        // Modus and Eingeschaltet are set together, so that a later toggle of
                        // switch 7 off falls back to the matching Modus value.
                        if (b) {
                            plugDevice.setModus("11");
                            plugDevice.setEingeschaltet("1");
                        } else {
                            plugDevice.setModus("10");
                            plugDevice.setEingeschaltet("0");
                        }
                        rebuildPlugList();
                        if (Change != 5) {
                            btHandler.setPlugFlags(plugDevice);
                        }
                    }
                    if (button.getTag().equals(entries.get(10))) {
                        // Rebuilding right after the toggle shows the time rows for the new
                        // IndividuelleZeiten setting before the explanation dialog appears.
                        plugDevice.setIndividuelleZeiten(b);
                        rebuildPlugList();
                        if (!komfortZeitenErklaert) {
                        	AlertDialog.Builder alert = new AlertDialog.Builder(DeviceSettingsActivity.this);
                            alert.setTitle(getString(R.string.setting_inividuelleZeitraeume));
                            alert.setMessage(getString(R.string.dialog_inividuelleZeitraeume));
                            alert.setPositiveButton(getString(R.string.string_ok), null);
                            alert.show();
                            komfortZeitenErklaert = true;
                        }
                    }
                    if (button.getTag().equals(entries.get(11))) {
                        // Toggling VierZeiten switches modTimes between 9 and 5 on the next
                        // rebuild, which changes how many time rows each block shows.
                        plugDevice.setVierZeiten(b);
                        rebuildPlugList();
                    }
                    if (button.getTag().equals(entries.get(12))) {
                        // Kindersicherung is stored as the string "1" or "0". The change only
                        // rebuilds the list and is not pushed to the device.
                        if (b) {
                            plugDevice.setKindersicherung("1");
                        } else {
                            plugDevice.setKindersicherung("0");
                        }
                        rebuildPlugList();
                    }
                    break;
                case 1:
                    // Temp has only two switches, at indexes 9 and 10, and none of its toggles
                    // touch the Bluetooth handler.
                    if (button.getTag().equals(entries.get(9))) {
                        tempDevice.setIndividuelleZeiten(b);
                        rebuildTempList();
                        if (!komfortZeitenErklaert) {
                        	AlertDialog.Builder alert = new AlertDialog.Builder(DeviceSettingsActivity.this);
                            alert.setTitle(getString(R.string.setting_inividuelleZeitraeume));
                            alert.setMessage(getString(R.string.dialog_inividuelleZeitraeume));
                            alert.setPositiveButton(getString(R.string.string_ok), null);
                            alert.show();
                            komfortZeitenErklaert = true;
                        }
                    }
                    if (button.getTag().equals(entries.get(10))) {
                        tempDevice.setVierZeiten(b);
                        rebuildTempList();
                    }
                    break;
                case 2:
                    // The blue switches sit at indexes 7, 8 and 9, with the same effects as the
                    // plug switches at 10, 11 and 12.
                    if (button.getTag().equals(entries.get(7))) {
                        blueDevice.setIndividuelleZeiten(b);
                        rebuildBlueList();
                        if (!komfortZeitenErklaert) {
                        	AlertDialog.Builder alert = new AlertDialog.Builder(DeviceSettingsActivity.this);
                            alert.setTitle(getString(R.string.setting_inividuelleZeitraeume));
                            alert.setMessage(getString(R.string.dialog_inividuelleZeitraeume));
                            alert.setPositiveButton(getString(R.string.string_ok), null);
                            alert.show();
                            komfortZeitenErklaert = true;
                        }
                    }
                    if (button.getTag().equals(entries.get(8))) {
                        blueDevice.setVierZeiten(b);
                        rebuildBlueList();
                    }
                    if (button.getTag().equals(entries.get(9))) {
                        if (b) {
                            blueDevice.setKindersicherung("1");
                        } else {
                            blueDevice.setKindersicherung("0");
                        }
                        rebuildBlueList();
                    }
                    break;
                case 3:
                    // The comet switches sit at indexes 12, 13 and 14, after the longer comet
                    // head.
                    if (button.getTag().equals(entries.get(12))) {
                    	cometDevice.setIndividuelleZeiten(b);
                    	rebuildCometList();
                        if (!komfortZeitenErklaert) {
                        	AlertDialog.Builder alert = new AlertDialog.Builder(DeviceSettingsActivity.this);
                            alert.setTitle(getString(R.string.setting_inividuelleZeitraeume));
                            alert.setMessage(getString(R.string.dialog_inividuelleZeitraeume));
                            alert.setPositiveButton(getString(R.string.string_ok), null);
                            alert.show();
                            komfortZeitenErklaert = true;
                        }
                    }
                    if (button.getTag().equals(entries.get(13))) {
                    	cometDevice.setVierZeiten(b);
                    	rebuildCometList();
                    }
                    if (button.getTag().equals(entries.get(14))) {
                        if (b) {
                        	cometDevice.setKindersicherung("1");
                        } else {
                        	cometDevice.setKindersicherung("0");
                        }
                        rebuildCometList();
                    }
                    break;
                default:
                    break;
                }
            }
        };

    /**
     * This is the first step of picking an urlaub date-time. It formats the chosen date into
     * datePickerText and then opens the time picker, whose result onActivityResult appends.
     */
    public DatePickerDialog.OnDateSetListener onDateSetListener =
        new DatePickerDialog.OnDateSetListener() {
            @Override
            public void onDateSet(DatePicker view, int year, int monthOfYear,
                    int dayOfMonth) {
                // The flag admits only the first onDateSet after the dialog was shown, so a second
                // call before the time result arrives starts no second picker.
                if (datePickingInProgress == 0) {
                    datePickingInProgress = 1;
                    // The day is zero-padded to two digits: a day of 5 becomes "05", and 12 stays
                    // "12".
                    if (dayOfMonth < 10) {
                        datePickerText = "0" + dayOfMonth;
                    } else {
                        datePickerText = "" + dayOfMonth;
                    }
                    // DatePicker months are zero-based, so month index 2 becomes 3, which is then
                    // written as ".03.".
                    monthOfYear = monthOfYear + 1;
                    if (monthOfYear < 10) {
                        datePickerText += ".0" + monthOfYear +"." + year;
                    } else {
                        datePickerText += "." + monthOfYear +"." + year;
                    }
                    // Request code 30 is shared with the weekly time rows. datePickingInProgress
                    // tells the two apart when the result comes back. Position1 and Position2,
                    // which elsewhere carry the hour and minute of the current value, are both 0
                    // here.
                    Intent intent = new Intent(getApplicationContext(), TimePickerActivity.class);
                    intent.putExtra("Position1",0);
                    intent.putExtra("Position2",0);
                    intent.putExtra("Minutengenau", true);
                    intent.putExtra("Stundengenau", true);
                    startActivityForResult(intent, 30);
                }
            }
	    };

    /**
     * Dispatches a row click by device kind and list position. Because rows map one-to-one to
     * label indexes, the position checks name fixed head rows, and anything past the head is
     * treated as a time or urlaub row.
     */
    public AdapterView.OnItemClickListener onItemClickListener =
        new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, final View view, int i, long l) {
                switch (DeviceNumber) {
                case 0:
                    // Position 1 is the title row, which is edited in a text dialog prefilled with
                    // the current title.
                    if (i == 1) {
                        AlertDialog.Builder alert = new AlertDialog.Builder(DeviceSettingsActivity.this);
                        alert.setTitle(getString(R.string.setting_titel));
                        alert.setMessage(getString(R.string.dialog_titelEingeben));
                        final EditText editText = new EditText(DeviceSettingsActivity.this);
                        editText.setText(plugDevice.getTitel());
                        editText.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_FLAG_CAP_WORDS);
                        alert.setView(editText);
                        // The new title goes into the model and is patched into details and into
                        // item 1 in place, without a rebuild, so no other row is regenerated.
                        alert.setPositiveButton(getString(R.string.string_ok), new DialogInterface.OnClickListener() {
                            public void onClick(DialogInterface dialog, int whichButton) {
                                plugDevice.setTitel(editText.getText().toString());
                                details.set(1, editText.getText().toString());
                                ListEntryItem ei = (ListEntryItem) itemList.get(1);
                                ei.setDetail(editText.getText().toString());
                                itemList.set(1, ei);
                            }
                        });
                        alert.setNegativeButton(getString(R.string.button_abbrechen), new DialogInterface.OnClickListener() {
                            public void onClick(DialogInterface dialog, int whichButton) {
                                //DO NOTHING
                            }
                        });
                        AlertDialog dialog = alert.create();
                        // The soft keyboard is requested when the dialog opens, so the user can
                        // type straight away.
                        dialog.getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_VISIBLE);
                        dialog.show();
                    }
                    // Position 3 sets Datum to the current time and refreshes that row only. The
                    // dialog that follows is informational, since neither of its buttons does
                    // anything.
                    if (i == 3) {
                        SimpleDateFormat formatter = new SimpleDateFormat("dd.MM.yyyy HH:mm", Locale.getDefault());
                        String datum = formatter.format(new Date());
                        plugDevice.setDatum(datum);
                        details.set(3,datum);
                        ListEntryItem ei = (ListEntryItem) itemList.get(3);
                        ei.setDetail(datum);
                        itemList.set(3,ei);
                        itemAdapter.notifyDataSetChanged();
                        AlertDialog.Builder alert = new AlertDialog.Builder(DeviceSettingsActivity.this);
                        alert.setTitle(getString(R.string.string_datum));
                        alert.setMessage(getString(R.string.dialog_datum));
                        alert.setPositiveButton(getString(R.string.string_ok), null);
                        alert.setNegativeButton(getString(R.string.button_abbrechen), null);
                        alert.show();
                    }
                    // Position 5 changes the PIN in two dialogs: first the new PIN, then a
                    // confirmation. Only the model is changed.
                    if (i == 5) {
                        AlertDialog.Builder alert = new AlertDialog.Builder(DeviceSettingsActivity.this);
                        alert.setTitle(getString(R.string.string_pinAendern));
                        alert.setMessage(getString(R.string.dialog_pinAendern));
                        pinInput = new EditText(DeviceSettingsActivity.this);
                        pinInput.setRawInputType(InputType.TYPE_CLASS_PHONE);
                        alert.setView(pinInput);
                        alert.setPositiveButton(getString(R.string.string_ok), new DialogInterface.OnClickListener() {
                            public void onClick(DialogInterface dialogInterface, int i) {
                                // firstPin is captured as final before pinInput is reassigned, so
                                // the nested confirm handler can compare against it.
                                final String firstPin = pinInput.getText().toString();
                                // Only the length is limited. Up to six characters pass, including
                                // zero, so an empty PIN confirmed as empty is accepted.
                                if (firstPin.length() > 6) {
                                    AlertDialog.Builder alert = new AlertDialog.Builder(DeviceSettingsActivity.this);
                                    alert.setTitle(getString(R.string.string_pinNichGeaendert));
                                    alert.setMessage(getString(R.string.dialog_pinMaxSechstellig));
                                    alert.setPositiveButton(getString(R.string.string_ok), null);
                                    AlertDialog dialog = alert.create();
                                    dialog.show();
                                } else {
                                    AlertDialog.Builder alert = new AlertDialog.Builder(DeviceSettingsActivity.this);
                                    alert.setTitle(getString(R.string.string_pinBestaetigen));
                                    alert.setMessage(getString(R.string.dialog_pinBestaetigen));
                                    // From here on, pinInput refers to the confirm field, which is
                                    // what the OK handler below reads.
                                    pinInput = new EditText(DeviceSettingsActivity.this);
                                    pinInput.setRawInputType(InputType.TYPE_CLASS_PHONE);
                                    alert.setView(pinInput);
                                    alert.setPositiveButton(getString(R.string.string_ok), new DialogInterface.OnClickListener() {
                                        public void onClick(DialogInterface dialogInterface, int i) {
                                            String secondPin = pinInput.getText().toString();
                                            // Only a PIN entered identically twice is set. A
                                            // mismatch or a cancel leaves the old PIN and shows
                                            // one of the two failure dialogs.
                                            if (secondPin.equals(firstPin)) {
                                                plugDevice.setPin(secondPin);
                                                AlertDialog.Builder alert = new AlertDialog.Builder(DeviceSettingsActivity.this);
                                                alert.setTitle(getString(R.string.string_pinGeaendert));
                                                alert.setMessage(getString(R.string.dialog_pinGeaendert));
                                                alert.setPositiveButton(getString(R.string.string_ok), null);
                                                alert.show();
                                            } else {
                                                // SHOW CHANGE FAILED
                                                AlertDialog.Builder alert = new AlertDialog.Builder(DeviceSettingsActivity.this);
                                                alert.setTitle(getString(R.string.string_pinNichGeaendert));
                                                alert.setMessage(getString(R.string.dialog_pinNichtGeandertWiederholung));
                                                alert.setPositiveButton(getString(R.string.string_ok), null);
                                                alert.show();
                                            }
                                        }
                                    });
                                    alert.setNegativeButton(getString(R.string.button_abbrechen), new DialogInterface.OnClickListener() {
                                        public void onClick(DialogInterface dialogInterface, int i) {
                                            // SHOW CHANGE FAILED
                                            AlertDialog.Builder alert = new AlertDialog.Builder(DeviceSettingsActivity.this);
                                            alert.setTitle(getString(R.string.string_pinNichGeaendert));
                                            alert.setMessage(getString(R.string.dialog_pinNichtGeandert));
                                            alert.setPositiveButton(getString(R.string.string_ok), null);
                                            alert.show();
                                        }
                                    });
                                    AlertDialog dialog = alert.create();
                                    dialog.getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_VISIBLE);
                                    dialog.show();
                                }
                            }
                        });
                        alert.setNegativeButton(getString(R.string.button_abbrechen), null);
                        AlertDialog dialog = alert.create();
                        dialog.getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_VISIBLE);
                        dialog.show();
                    }
                    // A row past the head is a time row. The loop walks upward to the nearest
                    // section header, and the key is the header title, a hyphen, and the row
                    // label: header "X" with row "Y" gives "X-Y".
                    if (i > 13) {
                    	ListItem pressedItem = itemList.get(i);
                    	int counter = 1;
                    	ListItem sectionItem = itemList.get(i-counter);
                    	while (!sectionItem.isSection()) {
                    		counter++;
                    		sectionItem = itemList.get(i-counter);
                    	}
                        ListEntryItem ei = (ListEntryItem) pressedItem;
                        ListSectionItem si = (ListSectionItem) sectionItem;
                        timePickerTitle = si.getTitle() + "-" + ei.getEntry();
                        Intent intent = new Intent(getApplicationContext(), TimePickerActivity.class);
                        // The stored "HH:mm" value is split at the colon into hour and minute:
                        // "07:45" gives Position1 7 and Position2 45. The plug passes Minutengenau
                        // true, and the other kinds pass false.
                        intent.putExtra("Position1", Integer.parseInt(plugDevice.getTimeWithIntent(timePickerTitle).split(":")[0]));
                        intent.putExtra("Position2", Integer.parseInt(plugDevice.getTimeWithIntent(timePickerTitle).split(":")[1]));
                        intent.putExtra("Minutengenau", true);
                        startActivityForResult(intent, 30);
                    }
                    break;
                // The temp kind has the title and date rows, two temperature rows at 5 and 6, and
                // time rows after index 11.
                case 1:
                    if (i == 1) {
                        AlertDialog.Builder alert = new AlertDialog.Builder(DeviceSettingsActivity.this);
                        alert.setTitle(getString(R.string.setting_titel));
                        alert.setMessage(getString(R.string.dialog_titelEingeben));
                        final EditText editText = new EditText(DeviceSettingsActivity.this);
                        editText.setText(tempDevice.getTitel());
                        editText.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_FLAG_CAP_WORDS);
                        alert.setView(editText);
                        alert.setPositiveButton(getString(R.string.string_ok), new DialogInterface.OnClickListener() {
                            public void onClick(DialogInterface dialog, int whichButton) {
                                tempDevice.setTitel(editText.getText().toString());
                                details.set(1,editText.getText().toString());
                                ListEntryItem ei = (ListEntryItem) itemList.get(1);
                                ei.setDetail(editText.getText().toString());
                                itemList.set(1,ei);
                            }
                        });
                        alert.setNegativeButton(getString(R.string.button_abbrechen), new DialogInterface.OnClickListener() {
                            public void onClick(DialogInterface dialog, int whichButton) {
                                //DO NOTHING
                            }
                        });
                        AlertDialog dialog = alert.create();
                        dialog.getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_VISIBLE);
                        dialog.show();
                    }
                    if (i == 3) {
                        SimpleDateFormat formatter = new SimpleDateFormat("dd.MM.yyyy HH:mm", Locale.getDefault());
                        String datum = formatter.format(new Date());
                        tempDevice.setDatum(datum);
                        details.set(3,datum);
                        ListEntryItem ei = (ListEntryItem) itemList.get(3);
                        ei.setDetail(datum);
                        itemList.set(3,ei);
                        itemAdapter.notifyDataSetChanged();
                        AlertDialog.Builder alert = new AlertDialog.Builder(DeviceSettingsActivity.this);
                        alert.setTitle(getString(R.string.string_datum));
                        alert.setMessage(getString(R.string.dialog_datum));
                        alert.setPositiveButton(getString(R.string.string_ok), null);
                        alert.setNegativeButton(getString(R.string.button_abbrechen), null);
                        alert.show();
                    }
                    // Builds 41 labels from 8.0 to 28.0 in steps of 0.5, since the bound 28.5
                    // itself is excluded. The preselected position is (value − 8) × 2, so 21.5
                    // maps to 27, the index of the label "21.5".
                    if (i == 5) {
                        Intent intent = new Intent(getApplicationContext(), PickerActivity.class);
                        ArrayList<String> strings = new ArrayList<String>();
                        for (double j = 8.0; j < 28.5; j = j + 0.5) {
                            strings.add(j+getString(R.string.string_gradCelsius));
                        }
                        intent.putExtra("Values", strings.toArray(new String[0]));
                        // The unit string is stripped before parsing, because the model stores
                        // temperatures as the number followed by that unit.
                        intent.putExtra("Position", (int)((Double.parseDouble(tempDevice.getSparTemperatur().replace(getString(R.string.string_gradCelsius),"")) - 8) * 2));
                        startActivityForResult(intent, 15);
                    }
                    if (i == 6) {
                        Intent intent = new Intent(getApplicationContext(), PickerActivity.class);
                        ArrayList<String> strings = new ArrayList<String>();
                        for (double j = 8.0; j < 28.5; j = j + 0.5) {
                            strings.add(j+getString(R.string.string_gradCelsius));
                        }
                        intent.putExtra("Values", strings.toArray(new String[0]));
                        intent.putExtra("Position", (int)((Double.parseDouble(tempDevice.getKomfortTemperatur().replace(getString(R.string.string_gradCelsius),"")) - 8) * 2));
                        startActivityForResult(intent, 16);
                    }
                    // The temp time rows start after header index 11. Request 30 comes back as a
                    // weekly time, because no date step set datePickingInProgress.
                    if (i > 11) {
                    	ListItem pressedItem = itemList.get(i);
                    	int counter = 1;
                    	ListItem sectionItem = itemList.get(i-counter);
                    	while (!(sectionItem.isSection())) {
                    		counter++;
                    		sectionItem = itemList.get(i-counter);
                    	}
                        ListEntryItem ei = (ListEntryItem) pressedItem;
                        ListSectionItem si = (ListSectionItem) sectionItem;
                        timePickerTitle = si.getTitle() + "-" + ei.getEntry();
                        Intent intent = new Intent(getApplicationContext(), TimePickerActivity.class);
                        intent.putExtra("Position1", Integer.parseInt(tempDevice.getTimeWithIntent(timePickerTitle).split(":")[0]));
                        intent.putExtra("Position2", Integer.parseInt(tempDevice.getTimeWithIntent(timePickerTitle).split(":")[1]));
                        intent.putExtra("Minutengenau", false);
                        startActivityForResult(intent, 30);
                    }
                    break;
                // The blue kind has no date or PIN rows. Positions 3 to 5 are temperatures, and
                // rows past index 10 are weekly times or urlaub rows.
                case 2:
                    if (i == 1) {
                        AlertDialog.Builder alert = new AlertDialog.Builder(DeviceSettingsActivity.this);
                        alert.setTitle(getString(R.string.setting_titel));
                        alert.setMessage(getString(R.string.dialog_titelEingeben));
                        final EditText editText = new EditText(DeviceSettingsActivity.this);
                        editText.setText(blueDevice.getTitel());
                        editText.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_FLAG_CAP_WORDS);
                        alert.setView(editText);
                        alert.setPositiveButton(getString(R.string.string_ok), new DialogInterface.OnClickListener() {
                            public void onClick(DialogInterface dialog, int whichButton) {
                                blueDevice.setTitel(editText.getText().toString());
                                details.set(1,editText.getText().toString());
                                ListEntryItem ei = (ListEntryItem) itemList.get(1);
                                ei.setDetail(editText.getText().toString());
                                itemList.set(1,ei);
                            }
                        });
                        alert.setNegativeButton(getString(R.string.button_abbrechen), new DialogInterface.OnClickListener() {
                            public void onClick(DialogInterface dialog, int whichButton) {
                                //DO NOTHING
                            }
                        });
                        AlertDialog dialog = alert.create();
                        dialog.getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_VISIBLE);
                        dialog.show();
                    }
                    if (i == 3) {
                        Intent intent = new Intent(getApplicationContext(), PickerActivity.class);
                        ArrayList<String> strings = new ArrayList<String>();
                        for (double j = 8.0; j < 28.5; j = j + 0.5) {
                            strings.add(j+getString(R.string.string_gradCelsius));
                        }
                        intent.putExtra("Values", strings.toArray(new String[0]));
                        intent.putExtra("Position", (int)((Double.parseDouble(blueDevice.getSparTemperatur().replace(getString(R.string.string_gradCelsius),"")) - 8) * 2));
                        startActivityForResult(intent, 23);
                    }
                    if (i == 4) {
                        Intent intent = new Intent(getApplicationContext(), PickerActivity.class);
                        ArrayList<String> strings = new ArrayList<String>();
                        for (double j = 8.0; j < 28.5; j = j + 0.5) {
                            strings.add(j+getString(R.string.string_gradCelsius));
                        }
                        intent.putExtra("Values", strings.toArray(new String[0]));
                        intent.putExtra("Position", (int)((Double.parseDouble(blueDevice.getKomfortTemperatur().replace(getString(R.string.string_gradCelsius),"")) - 8) * 2));
                        startActivityForResult(intent, 24);
                    }
                    // Offset labels run from -5.0 to 5.0 in 0.5 steps, 21 in all. The position is
                    // (value + 5) × 2, so -1.5 maps to 7.
                    if (i == 5) {
                        Intent intent = new Intent(getApplicationContext(), PickerActivity.class);
                        ArrayList<String> strings = new ArrayList<String>();
                        for (double j = -5.0; j < 5.5; j = j + 0.5) {
                            strings.add(j+getString(R.string.string_gradCelsius));
                        }
                        intent.putExtra("Values", strings.toArray(new String[0]));
                        intent.putExtra("Position", (int)((Double.parseDouble(blueDevice.getOffsetTemperatur().replace(getString(R.string.string_gradCelsius),"")) + 5) * 2));
                        startActivityForResult(intent, 25);
                    }
                    if (i > 10) {
                    	final Calendar c = Calendar.getInstance();
                    	int mDay = c.get(Calendar.DAY_OF_MONTH);
                    	int mMonth = c.get(Calendar.MONTH);
                    	int mYear = c.get(Calendar.YEAR);
                    	ListItem pressedItem = itemList.get(i);
                    	int counter = 1;
                    	ListItem sectionItem = itemList.get(i-counter);
                    	while (!(sectionItem.isSection())) {
                    		counter++;
                    		sectionItem = itemList.get(i-counter);
                    	}
                        ListEntryItem ei = (ListEntryItem) pressedItem;
                        ListSectionItem si = (ListSectionItem) sectionItem;
                        // A row belongs to an urlaub group when its header title contains the
                        // upper-cased setting_urlaub string.
                        if (si.getTitle().contains(getString(R.string.setting_urlaub).toUpperCase())) {
                            // A temperature row stores its key in datePickerText for request 26
                            // and opens the picker at position 0, not at the stored value.
                            if (ei.getEntry().contains(getString(R.string.setting_temperatur))) {
                                datePickerText = si.getTitle() + "-" + ei.getEntry();
                                Intent pickerIntent = new Intent(getApplicationContext(), PickerActivity.class);
                                ArrayList<String> strings = new ArrayList<String>();
                                for (double j = 8.0; j < 28.5; j = j + 0.5) {
                                    strings.add(j+getString(R.string.string_gradCelsius));
                                }
                                pickerIntent.putExtra("Values", strings.toArray(new String[0]));
                                pickerIntent.putExtra("Position",0);
                                startActivityForResult(pickerIntent, 26);
                            } else {
                                // A date row gets a new dialog preset to today, and the flag is
                                // reset to 0 so the coming onDateSet is accepted.
                                datePickerTitle = si.getTitle() + "-" + ei.getEntry();
                                datePicker = new DatePickerDialog(DeviceSettingsActivity.this, onDateSetListener, mYear, mMonth, mDay);
                                datePicker.setTitle(null);
                                datePickingInProgress = 0;
                                datePicker.show();
                            }
                        } else {
                            // Any other header is a weekly block, so the row goes through the same
                            // time picker flow as the plug, with Minutengenau false.
                            timePickerTitle = si.getTitle() + "-" + ei.getEntry();
                            Intent intent = new Intent(getApplicationContext(), TimePickerActivity.class);
                            intent.putExtra("Position1", Integer.parseInt(blueDevice.getTimeWithIntent(timePickerTitle).split(":")[0]));
                            intent.putExtra("Position2", Integer.parseInt(blueDevice.getTimeWithIntent(timePickerTitle).split(":")[1]));
                            intent.putExtra("Minutengenau", false);
                            startActivityForResult(intent, 30);
                        }
                    }
                    break;
                case 3:
                // The comet kind combines the title, date and PIN rows of the plug with the
                // temperature and urlaub rows of the blue kind, at its own positions.
                if (i == 1) {
                    AlertDialog.Builder alert = new AlertDialog.Builder(DeviceSettingsActivity.this);
                    alert.setTitle(getString(R.string.setting_titel));
                    alert.setMessage(getString(R.string.dialog_titelEingeben));
                    final EditText editText = new EditText(DeviceSettingsActivity.this);
                    editText.setText(cometDevice.getTitel());
                    editText.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_FLAG_CAP_WORDS);
                    alert.setView(editText);
                    alert.setPositiveButton(getString(R.string.string_ok), new DialogInterface.OnClickListener() {
                        public void onClick(DialogInterface dialog, int whichButton) {
                            cometDevice.setTitel(editText.getText().toString());
                            details.set(1,editText.getText().toString());
                            ListEntryItem ei = (ListEntryItem) itemList.get(1);
                            ei.setDetail(editText.getText().toString());
                            itemList.set(1,ei);
                        }
                    });
                    alert.setNegativeButton(getString(R.string.button_abbrechen), new DialogInterface.OnClickListener() {
                        public void onClick(DialogInterface dialog, int whichButton) {
                            //DO NOTHING
                        }
                    });
                    AlertDialog dialog = alert.create();
                    dialog.getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_VISIBLE);
                    dialog.show();
                }
                if (i == 3) {
                    SimpleDateFormat formatter = new SimpleDateFormat("dd.MM.yyyy HH:mm", Locale.getDefault());
                    String datum = formatter.format(new Date());
                    cometDevice.setDatum(datum);
                    details.set(3,datum);
                    ListEntryItem ei = (ListEntryItem) itemList.get(3);
                    ei.setDetail(datum);
                    itemList.set(3,ei);
                    itemAdapter.notifyDataSetChanged();
                    AlertDialog.Builder alert = new AlertDialog.Builder(DeviceSettingsActivity.this);
                    alert.setTitle(getString(R.string.string_datum));
                    alert.setMessage(getString(R.string.dialog_datum));
                    alert.setPositiveButton(getString(R.string.string_ok), null);
                    alert.setNegativeButton(getString(R.string.button_abbrechen), null);
                    alert.show();
                }
                if (i == 5) {
                    AlertDialog.Builder alert = new AlertDialog.Builder(DeviceSettingsActivity.this);
                    alert.setTitle(getString(R.string.string_pinAendern));
                    alert.setMessage(getString(R.string.dialog_pinAendern));
                    pinInput = new EditText(DeviceSettingsActivity.this);
                    pinInput.setRawInputType(InputType.TYPE_CLASS_PHONE);
                    alert.setView(pinInput);
                    alert.setPositiveButton(getString(R.string.string_ok), new DialogInterface.OnClickListener() {
                        public void onClick(DialogInterface dialogInterface, int i) {
                            final String firstPin = pinInput.getText().toString();
                            if (firstPin.length() > 6) {
                                AlertDialog.Builder alert = new AlertDialog.Builder(DeviceSettingsActivity.this);
                                alert.setTitle(getString(R.string.string_pinNichGeaendert));
                                alert.setMessage(getString(R.string.dialog_pinMaxSechstellig));
                                alert.setPositiveButton(getString(R.string.string_ok), null);
                                AlertDialog dialog = alert.create();
                                dialog.show();
                            } else {
                                AlertDialog.Builder alert = new AlertDialog.Builder(DeviceSettingsActivity.this);
                                alert.setTitle(getString(R.string.string_pinBestaetigen));
                                alert.setMessage(getString(R.string.dialog_pinBestaetigen));
                                pinInput = new EditText(DeviceSettingsActivity.this);
                                pinInput.setRawInputType(InputType.TYPE_CLASS_PHONE);
                                alert.setView(pinInput);
                                alert.setPositiveButton(getString(R.string.string_ok), new DialogInterface.OnClickListener() {
                                    public void onClick(DialogInterface dialogInterface, int i) {
                                        String secondPin = pinInput.getText().toString();
                                        if (secondPin.equals(firstPin)) {
                                            cometDevice.setPin(secondPin);
                                            AlertDialog.Builder alert = new AlertDialog.Builder(DeviceSettingsActivity.this);
                                            alert.setTitle(getString(R.string.string_pinGeaendert));
                                            alert.setMessage(getString(R.string.dialog_pinGeaendert));
                                            alert.setPositiveButton(getString(R.string.string_ok), null);
                                            alert.show();
                                        } else {
                                            // SHOW CHANGE FAILED
                                            AlertDialog.Builder alert = new AlertDialog.Builder(DeviceSettingsActivity.this);
                                            alert.setTitle(getString(R.string.string_pinNichGeaendert));
                                            alert.setMessage(getString(R.string.dialog_pinNichtGeandertWiederholung));
                                            alert.setPositiveButton(getString(R.string.string_ok), null);
                                            alert.show();
                                        }
                                    }
                                });
                                alert.setNegativeButton(getString(R.string.button_abbrechen), new DialogInterface.OnClickListener() {
                                    public void onClick(DialogInterface dialogInterface, int i) {
                                        // SHOW CHANGE FAILED
                                        AlertDialog.Builder alert = new AlertDialog.Builder(DeviceSettingsActivity.this);
                                        alert.setTitle(getString(R.string.string_pinNichGeaendert));
                                        alert.setMessage(getString(R.string.dialog_pinNichtGeandert));
                                        alert.setPositiveButton(getString(R.string.string_ok), null);
                                        alert.show();
                                    }
                                });
                                AlertDialog dialog = alert.create();
                                dialog.getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_VISIBLE);
                                dialog.show();
                            }
                        }
                    });
                    alert.setNegativeButton(getString(R.string.button_abbrechen), null);
                    AlertDialog dialog = alert.create();
                    dialog.getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_VISIBLE);
                    dialog.show();
                }
                // Positions 7 and 8 open the Spar and Komfort pickers under request codes 37 and
                // 38, with the same 8.0 to 28.0 label list.
                if (i == 7) {
                    Intent intent = new Intent(getApplicationContext(), PickerActivity.class);
                    ArrayList<String> strings = new ArrayList<String>();
                    for (double j = 8.0; j < 28.5; j = j + 0.5) {
                        strings.add(j+getString(R.string.string_gradCelsius));
                    }
                    intent.putExtra("Values", strings.toArray(new String[0]));
                    intent.putExtra("Position", (int)((Double.parseDouble(cometDevice.getSparTemperatur().replace(getString(R.string.string_gradCelsius),"")) - 8) * 2));
                    startActivityForResult(intent, 37);
                }
                if (i == 8) {
                    Intent intent = new Intent(getApplicationContext(), PickerActivity.class);
                    ArrayList<String> strings = new ArrayList<String>();
                    for (double j = 8.0; j < 28.5; j = j + 0.5) {
                        strings.add(j+getString(R.string.string_gradCelsius));
                    }
                    intent.putExtra("Values", strings.toArray(new String[0]));
                    intent.putExtra("Position", (int)((Double.parseDouble(cometDevice.getKomfortTemperatur().replace(getString(R.string.string_gradCelsius),"")) - 8) * 2));
                    startActivityForResult(intent, 38);
                }
                // Position 10 opens the offset picker under request 40, with the same −5.0 to 5.0
                // range and position arithmetic as the blue kind.
                if (i == 10) {
                    Intent intent = new Intent(getApplicationContext(), PickerActivity.class);
                    ArrayList<String> strings = new ArrayList<String>();
                    for (double j = -5.0; j < 5.5; j = j + 0.5) {
                        strings.add(j+getString(R.string.string_gradCelsius));
                    }
                    intent.putExtra("Values", strings.toArray(new String[0]));
                    intent.putExtra("Position", (int)((Double.parseDouble(cometDevice.getOffsetTemperatur().replace(getString(R.string.string_gradCelsius),"")) + 5) * 2));
                    startActivityForResult(intent, 40);
                }
                // Past header index 15, the comet rows split into urlaub rows (request 41 or the
                // date picker) and weekly time rows (request 30).
                if (i > 15) {
                    final Calendar c = Calendar.getInstance();
                    int mDay = c.get(Calendar.DAY_OF_MONTH);
                    int mMonth = c.get(Calendar.MONTH);
                    int mYear = c.get(Calendar.YEAR);
                    ListItem pressedItem = itemList.get(i);
                    int counter = 1;
                    ListItem sectionItem = itemList.get(i-counter);
                    while (!(sectionItem.isSection())) {
                        counter++;
                        sectionItem = itemList.get(i-counter);
                    }
                    ListEntryItem ei = (ListEntryItem) pressedItem;
                    ListSectionItem si = (ListSectionItem) sectionItem;
                    if (si.getTitle().contains(getString(R.string.setting_urlaub).toUpperCase())) {
                        if (ei.getEntry().contains(getString(R.string.setting_temperatur))) {
                            datePickerText = si.getTitle() + "-" + ei.getEntry();
                            Intent pickerIntent = new Intent(getApplicationContext(), PickerActivity.class);
                            ArrayList<String> strings = new ArrayList<String>();
                            for (double j = 8.0; j < 28.5; j = j + 0.5) {
                                strings.add(j+getString(R.string.string_gradCelsius));
                            }
                            pickerIntent.putExtra("Values", strings.toArray(new String[0]));
                            pickerIntent.putExtra("Position",0);
                            startActivityForResult(pickerIntent, 41);
                        } else {
                            datePickerTitle = si.getTitle() + "-" + ei.getEntry();
                            datePicker = new DatePickerDialog(DeviceSettingsActivity.this, onDateSetListener, mYear, mMonth, mDay);
                            datePicker.setTitle(null);
                            datePickingInProgress = 0;
                            datePicker.show();
                        }
                    } else {
                        timePickerTitle = si.getTitle() + "-" + ei.getEntry();
                        Intent intent = new Intent(getApplicationContext(), TimePickerActivity.class);
                        intent.putExtra("Position1", Integer.parseInt(cometDevice.getTimeWithIntent(timePickerTitle).split(":")[0]));
                        intent.putExtra("Position2", Integer.parseInt(cometDevice.getTimeWithIntent(timePickerTitle).split(":")[1]));
                        intent.putExtra("Minutengenau", false);
                        startActivityForResult(intent, 30);
                    }
                }
                break;
                default:
                    break;
                }
            }
        };

    private ServiceConnection myConnection = new ServiceConnection()  {
        @Override
        public void onServiceConnected(ComponentName className, IBinder service) {
            // Bound to BluetoothHandler, cast the IBinder and get the service instance
            BluetoothHandler.localBinder binder = (BluetoothHandler.localBinder) service;
            // The bound service instance replaces any handler taken from the plug extras, and it
            // is the one setPlugFlags uses from then on.
            btHandler =  binder.getService();
            isBound = true;
        }

        @Override
        public void onServiceDisconnected(ComponentName arg0) {
            // Only the flag changes on disconnect. btHandler keeps pointing at the last instance.
            isBound = false;
        }
    };

    // The binding made in onCreate ends with the activity
    @Override
    protected void onDestroy() {
        unbindService(myConnection);
        super.onDestroy();
    }
    
    /**
     * Each branch queries its profile table, skipping row 1, fills loadProfileIDs and the labels
     * in the same cursor order, and starts PickerActivity under 100 plus DeviceNumber with
     * ShowDelete set. For any other DeviceNumber, nothing starts.
     */
    private void showProfilePicker() {
        switch (DeviceNumber) {
        case 0:
            Intent intent = new Intent(getApplicationContext(), PickerActivity.class);
            ArrayList<String> strings = new ArrayList<String>();
            // A new id list is created on every call, so a picker reopened after a delete matches
            // the rows that remain.
            loadProfileIDs = new ArrayList<Integer>();
            dbHandler.openDatabase();
            String sql = "SELECT _id, titel FROM plugprofile WHERE _id != 1";
            Cursor cursor = dbHandler.query(sql);
            cursor.moveToFirst();
            for (int i = 0; i < cursor.getCount(); i++) {
                loadProfileIDs.add(cursor.getInt(0));
                strings.add(cursor.getString(1));
                cursor.moveToNext();
            }
            cursor.close();
            dbHandler.close();
            intent.putExtra("Values", strings.toArray(new String[0]));
            intent.putExtra("Position", 0);
            intent.putExtra("Title", getString(R.string.menu_profilLaden));
            intent.putExtra("ShowDelete", true);
            startActivityForResult(intent, 100);
            break;
        case 1:
            Intent tempIntent = new Intent(getApplicationContext(), PickerActivity.class);
            ArrayList<String> tempStrings = new ArrayList<String>();
            loadProfileIDs = new ArrayList<Integer>();
            dbHandler.openDatabase();
            String tempString = "SELECT _id, titel, spartemp, komforttemp FROM tempprofile WHERE _id != 1";
            Cursor tempCursor = dbHandler.query(tempString);
            tempCursor.moveToFirst();
            for (int i = 0; i < tempCursor.getCount(); i++) {
                loadProfileIDs.add(tempCursor.getInt(0));
                String tempEntry = tempCursor.getString(1);
                // A temp label reads title, " - ", spartemp with the unit, " | ", komforttemp with
                // the unit. For example, title A with 17.0 and 21.0 gives "A - 17.0… | 21.0…".
                tempEntry += " - " + tempCursor.getDouble(2) + getString(R.string.string_gradCelsius);
                tempEntry +=  " | " + tempCursor.getDouble(3) + getString(R.string.string_gradCelsius);
                tempStrings.add(tempEntry);
                tempCursor.moveToNext();
            }
            tempCursor.close();
            dbHandler.close();
            tempIntent.putExtra("Values", tempStrings.toArray(new String[0]));
            tempIntent.putExtra("Position", 0);
            tempIntent.putExtra("Title", getString(R.string.menu_profilLaden));
            tempIntent.putExtra("ShowDelete", true);
            startActivityForResult(tempIntent, 101);
            break;
        case 2:
            Intent blueIntent = new Intent(getApplicationContext(), PickerActivity.class);
            ArrayList<String> blueStrings = new ArrayList<String>();
            loadProfileIDs = new ArrayList<Integer>();
            dbHandler.openDatabase();
            String blueString = "SELECT _id, titel, spartemp, komforttemp, uebertragen FROM blueprofile WHERE _id != 1";
            Cursor blueCursor = dbHandler.query(blueString);
            blueCursor.moveToFirst();
            for (int i = 0; i < blueCursor.getCount(); i++) {
                loadProfileIDs.add(blueCursor.getInt(0));
                String blueEntry = blueCursor.getString(1);
                int ueber = blueCursor.getInt(4);
                // When uebertragen is above 0, a blue label also shows the string_profil text and
                // that number in parentheses after the title.
                if (ueber > 0) {
                    blueEntry += " (" + getString(R.string.string_profil) + " " + ueber + ")";
                }
                blueEntry += " - " + blueCursor.getDouble(2) + getString(R.string.string_gradCelsius);
                blueEntry += " | " + blueCursor.getDouble(3) + getString(R.string.string_gradCelsius);
                blueStrings.add(blueEntry);
                blueCursor.moveToNext();
            }
            blueCursor.close();
            dbHandler.close();
            blueIntent.putExtra("Values", blueStrings.toArray(new String[0]));
            blueIntent.putExtra("Position", 0);
            blueIntent.putExtra("Title", getString(R.string.menu_profilLaden));
            blueIntent.putExtra("ShowDelete", true);
            startActivityForResult(blueIntent, 102);
            break;
        case 3:
            Intent cometIntent = new Intent(getApplicationContext(), PickerActivity.class);
            ArrayList<String> cometStrings = new ArrayList<String>();
            loadProfileIDs = new ArrayList<Integer>();
            dbHandler.openDatabase();
            String cometString = "SELECT _id, titel, spartemp, komforttemp FROM cometprofile WHERE _id != 1";
            Cursor cometCursor = dbHandler.query(cometString);
            cometCursor.moveToFirst();
            for (int i = 0; i < cometCursor.getCount(); i++) {
            	loadProfileIDs.add(cometCursor.getInt(0));
            	String cometEntry = cometCursor.getString(1);
            	cometEntry += " - " + cometCursor.getDouble(2) + getString(R.string.string_gradCelsius);
            	cometEntry += " | " + cometCursor.getDouble(3) + getString(R.string.string_gradCelsius);
            	cometStrings.add(cometEntry);
            	cometCursor.moveToNext();
            }
            cometCursor.close();
            dbHandler.close();
            cometIntent.putExtra("Values", cometStrings.toArray(new String[0]));
            cometIntent.putExtra("Position", 0);
            cometIntent.putExtra("Title", getString(R.string.menu_profilLaden));
            cometIntent.putExtra("ShowDelete", true);
            startActivityForResult(cometIntent, 103);
            break;
        }
    }

    /**
     * Differs from the device save in three ways: duplicates are checked against every profile
     * except row 1, a new row is inserted instead of updated, and didSave is left unchanged.
     */
    private void savePlugProfileToDatabase() {
        if (plugDevice.getTitel().length() >= 2) {
            dbHandler.openDatabase();
            String sql = "SELECT titel FROM plugprofile WHERE _id != 1";
            Cursor cursor = dbHandler.query(sql);
            cursor.moveToFirst();
            ArrayList<String> titleArray = new ArrayList<String>();
            for (int i = 0; i < cursor.getCount(); i++) {
                titleArray.add(cursor.getString(0));
                cursor.moveToNext();
            }
            cursor.close();
            dbHandler.close();
            if (titleArray.contains(plugDevice.getTitel())) {
                AlertDialog.Builder alert = new AlertDialog.Builder(DeviceSettingsActivity.this);
                alert.setTitle(getString(R.string.setting_titel));
                alert.setMessage(getString(R.string.dialog_titelBereitsVerwendet));
                alert.setPositiveButton(getString(R.string.string_ok), new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int whichButton) {
                        // DO NOTHING
                    }
                });
                alert.show();
                return;
            }
            dbHandler.openDatabase();
            // The true argument selects the profile column and value sets, while the device tables
            // are written with false.
            dbHandler.insert("plugprofile",plugDevice.getColumns(true),plugDevice.getValues(true));
            dbHandler.close();
        } else {
            AlertDialog.Builder alert = new AlertDialog.Builder(DeviceSettingsActivity.this);
            alert.setTitle(getString(R.string.setting_titel));
            alert.setMessage(getString(R.string.dialog_titelEingeben));
            alert.setPositiveButton(getString(R.string.string_ok), new DialogInterface.OnClickListener() {
                public void onClick(DialogInterface dialog, int whichButton) {
                    // DO NOTHING
                }
            });
            alert.show();   
        }
    }
    
    /**
     * The temp profile is saved like the plug profile, against tempprofile.
     */
    private void saveTempProfileToDatabase() {
        if (tempDevice.getTitel().length() >= 2) {
            dbHandler.openDatabase();
            String sql = "SELECT titel FROM tempprofile WHERE _id != 1";
            Cursor cursor = dbHandler.query(sql);
            cursor.moveToFirst();
            ArrayList<String> titleArray = new ArrayList<String>();
            for (int i = 0; i < cursor.getCount(); i++) {
                titleArray.add(cursor.getString(0));
                cursor.moveToNext();
            }
            cursor.close();
            dbHandler.close();
            if (titleArray.contains(tempDevice.getTitel())) {
                AlertDialog.Builder alert = new AlertDialog.Builder(DeviceSettingsActivity.this);
                alert.setTitle(getString(R.string.setting_titel));
                alert.setMessage(getString(R.string.dialog_titelBereitsVerwendet));
                alert.setPositiveButton(getString(R.string.string_ok), new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int whichButton) {
                        // DO NOTHING
                    }
                });
                alert.show();
                return;
            }
            dbHandler.openDatabase();
            dbHandler.insert("tempprofile",tempDevice.getColumns(true),tempDevice.getValues(true));
            dbHandler.close();
        } else {
            AlertDialog.Builder alert = new AlertDialog.Builder(DeviceSettingsActivity.this);
            alert.setTitle(getString(R.string.setting_titel));
            alert.setMessage(getString(R.string.dialog_titelEingeben));
            alert.setPositiveButton(getString(R.string.string_ok), new DialogInterface.OnClickListener() {
                public void onClick(DialogInterface dialog, int whichButton) {
                    // DO NOTHING
                }
            });
            alert.show();   
        }
    }
    
    /**
     * A blue profile needs only a non-empty title. A successful insert sets didSave, which the
     * profile-save menu resets right after.
     */
    private void saveBlueProfileToDatabase() {
        if (!blueDevice.getTitel().equals("")) {
            dbHandler.openDatabase();
            String sql = "SELECT titel FROM blueprofile WHERE _id != 1";
            Cursor cursor = dbHandler.query(sql);
            cursor.moveToFirst();
            ArrayList<String> titleArray = new ArrayList<String>();
            for (int i = 0; i < cursor.getCount(); i++) {
                titleArray.add(cursor.getString(0));
                cursor.moveToNext();
            }
            cursor.close();
            dbHandler.close();
            if (titleArray.contains(blueDevice.getTitel())) {
                AlertDialog.Builder alert = new AlertDialog.Builder(DeviceSettingsActivity.this);
                alert.setTitle(getString(R.string.setting_titel));
                alert.setMessage(getString(R.string.dialog_titelBereitsVerwendet));
                alert.setPositiveButton(getString(R.string.string_ok), new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int whichButton) {
                        // DO NOTHING
                    }
                });
                alert.show();
                return;
            }
            dbHandler.openDatabase();
            dbHandler.insert("blueprofile",blueDevice.getColumns(),blueDevice.getValues());
            dbHandler.close();
            didSave = 1;
        } else {
            AlertDialog.Builder alert = new AlertDialog.Builder(DeviceSettingsActivity.this);
            alert.setTitle(getString(R.string.setting_titel));
            alert.setMessage(getString(R.string.dialog_titelEingeben));
            alert.setPositiveButton(getString(R.string.string_ok), new DialogInterface.OnClickListener() {
                public void onClick(DialogInterface dialog, int whichButton) {
                    // DO NOTHING
                }
            });
            alert.show();   
        }
    }
    
    /**
     * The comet profile follows the plug rules: a title of at least two characters that no other
     * profile except row 1 already uses.
     */
    private void saveCometProfileToDatabase() {
        if (cometDevice.getTitel().length() >= 2) {
            dbHandler.openDatabase();
            String sql = "SELECT titel FROM cometprofile WHERE _id != 1";
            Cursor cursor = dbHandler.query(sql);
            cursor.moveToFirst();
            ArrayList<String> titleArray = new ArrayList<String>();
            for (int i = 0; i < cursor.getCount(); i++) {
            	titleArray.add(cursor.getString(0));
            	cursor.moveToNext();
            }
            cursor.close();
            dbHandler.close();
            if (titleArray.contains(cometDevice.getTitel())) {
                AlertDialog.Builder alert = new AlertDialog.Builder(DeviceSettingsActivity.this);
                alert.setTitle(getString(R.string.setting_titel));
                alert.setMessage(getString(R.string.dialog_titelBereitsVerwendet));
                alert.setPositiveButton(getString(R.string.string_ok), new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int whichButton) {
                        // DO NOTHING
                    }
                });
                alert.show();
                return;
            }
            dbHandler.openDatabase();
            dbHandler.insert("cometprofile",cometDevice.getColumns(true),cometDevice.getValues(true));
            dbHandler.close();
        } else {
            AlertDialog.Builder alert = new AlertDialog.Builder(DeviceSettingsActivity.this);
            alert.setTitle(getString(R.string.setting_titel));
            alert.setMessage(getString(R.string.dialog_titelEingeben));
            alert.setPositiveButton(getString(R.string.string_ok), new DialogInterface.OnClickListener() {
                public void onClick(DialogInterface dialog, int whichButton) {
                    // DO NOTHING
                }
            });
            alert.show();   
        }
    }

    /**
     * Builds a plug model from one plugprofile row. Identity fields come from the current
     * plugDevice when there is one, so loading a profile keeps the device's id, identifier,
     * serial, room and version. Otherwise they get -1 or the not-available string.
     */
    private ModelPlug loadPlugProfileFromDatabase(int ID) {
        ModelPlug model = new ModelPlug(getApplicationContext());
        if (plugDevice != null) {
            model.setId(plugDevice.getId());
            model.setBtidentifier(plugDevice.getBtidentifier());
            model.setSeriennummer(plugDevice.getSeriennummer());
            model.setFk_roomid(plugDevice.getFk_roomid());
            model.setVersion(plugDevice.getVersion());
        } else {
            model.setId(-1);
            model.setBtidentifier(getString(R.string.string_notAvailable));
            model.setSeriennummer(getString(R.string.string_notAvailable));
            model.setFk_roomid(-1);
            model.setVersion(getString(R.string.string_notAvailable));
        }
        SimpleDateFormat formatter = new SimpleDateFormat("dd.MM.yyyy HH:mm", Locale.getDefault());
        model.setDatum(formatter.format(new Date()));
        dbHandler.openDatabase();
        // The select list must match the reads below one for one, because the values are fetched
        // by a running column index rather than by name.
        String sql = "SELECT titel, " +
                     "kindersicherung, " +
                     "status, " +
                     "startzeit_mo1, " +
                     "endzeit_mo1, " +
                     "startzeit_mo2, " +
                     "endzeit_mo2, " +
                     "startzeit_mo3, " +
                     "endzeit_mo3, " +
                     "startzeit_mo4, " +
                     "endzeit_mo4, " +
                     "startzeit_di1, " +
                     "endzeit_di1, " +
                     "startzeit_di2, " +
                     "endzeit_di2, " +
                     "startzeit_di3, " +
                     "endzeit_di3, " +
                     "startzeit_di4, " +
                     "endzeit_di4, " +
                     "startzeit_mi1, " +
                     "endzeit_mi1, " +
                     "startzeit_mi2, " +
                     "endzeit_mi2, " +
                     "startzeit_mi3, " +
                     "endzeit_mi3, " +
                     "startzeit_mi4, " +
                     "endzeit_mi4, " +
                     "startzeit_do1, " +
                     "endzeit_do1, " +
                     "startzeit_do2, " +
                     "endzeit_do2, " +
                     "startzeit_do3, " +
                     "endzeit_do3, " +
                     "startzeit_do4, " +
                     "endzeit_do4, " +
                     "startzeit_fr1, " +
                     "endzeit_fr1, " +
                     "startzeit_fr2, " +
                     "endzeit_fr2, " +
                     "startzeit_fr3, " +
                     "endzeit_fr3, " +
                     "startzeit_fr4, " +
                     "endzeit_fr4, " +
                     "startzeit_sa1, " +
                     "endzeit_sa1, " +
                     "startzeit_sa2, " +
                     "endzeit_sa2, " +
                     "startzeit_sa3, " +
                     "endzeit_sa3, " +
                     "startzeit_sa4, " +
                     "endzeit_sa4, " +
                     "startzeit_so1, " +
                     "endzeit_so1, " +
                     "startzeit_so2, " +
                     "endzeit_so2, " +
                     "startzeit_so3, " +
                     "endzeit_so3, " +
                     "startzeit_so4, " +
                     "endzeit_so4 " +
                     "FROM plugprofile " +
                     "WHERE _id = " + ID;
        Cursor cursor = dbHandler.query(sql);
        cursor.moveToFirst();
        // With no matching row the body never runs, and the schedule fields keep the new model's
        // defaults. If several rows matched, the last one would win.
        for (int i = 0; i < cursor.getCount(); i++) {
            int column = 0;
            model.setTitel(cursor.getString(column++));
            // The integer columns become strings, so 1 is stored as "1". The status column fills
            // Modus.
            model.setKindersicherung(""+cursor.getInt(column++));
            model.setModus(""+cursor.getInt(column++));
            // Every time column holds an integer such as 930, which getTimeStringFromInt turns
            // into "09:30".
            model.setMontag_start1(getTimeStringFromInt(cursor.getInt(column++)));
            model.setMontag_ende1(getTimeStringFromInt(cursor.getInt(column++)));
            model.setMontag_start2(getTimeStringFromInt(cursor.getInt(column++)));
            model.setMontag_ende2(getTimeStringFromInt(cursor.getInt(column++)));
            model.setMontag_start3(getTimeStringFromInt(cursor.getInt(column++)));
            model.setMontag_ende3(getTimeStringFromInt(cursor.getInt(column++)));
            model.setMontag_start4(getTimeStringFromInt(cursor.getInt(column++)));
            model.setMontag_ende4(getTimeStringFromInt(cursor.getInt(column++)));
            model.setDienstag_start1(getTimeStringFromInt(cursor.getInt(column++)));
            model.setDienstag_ende1(getTimeStringFromInt(cursor.getInt(column++)));
            model.setDienstag_start2(getTimeStringFromInt(cursor.getInt(column++)));
            model.setDienstag_ende2(getTimeStringFromInt(cursor.getInt(column++)));
            model.setDienstag_start3(getTimeStringFromInt(cursor.getInt(column++)));
            model.setDienstag_ende3(getTimeStringFromInt(cursor.getInt(column++)));
            model.setDienstag_start4(getTimeStringFromInt(cursor.getInt(column++)));
            model.setDienstag_ende4(getTimeStringFromInt(cursor.getInt(column++)));
            model.setMittwoch_start1(getTimeStringFromInt(cursor.getInt(column++)));
            model.setMittwoch_ende1(getTimeStringFromInt(cursor.getInt(column++)));
            model.setMittwoch_start2(getTimeStringFromInt(cursor.getInt(column++)));
            model.setMittwoch_ende2(getTimeStringFromInt(cursor.getInt(column++)));
            model.setMittwoch_start3(getTimeStringFromInt(cursor.getInt(column++)));
            model.setMittwoch_ende3(getTimeStringFromInt(cursor.getInt(column++)));
            model.setMittwoch_start4(getTimeStringFromInt(cursor.getInt(column++)));
            model.setMittwoch_ende4(getTimeStringFromInt(cursor.getInt(column++)));
            model.setDonnerstag_start1(getTimeStringFromInt(cursor.getInt(column++)));
            model.setDonnerstag_ende1(getTimeStringFromInt(cursor.getInt(column++)));
            model.setDonnerstag_start2(getTimeStringFromInt(cursor.getInt(column++)));
            model.setDonnerstag_ende2(getTimeStringFromInt(cursor.getInt(column++)));
            model.setDonnerstag_start3(getTimeStringFromInt(cursor.getInt(column++)));
            model.setDonnerstag_ende3(getTimeStringFromInt(cursor.getInt(column++)));
            model.setDonnerstag_start4(getTimeStringFromInt(cursor.getInt(column++)));
            model.setDonnerstag_ende4(getTimeStringFromInt(cursor.getInt(column++)));
            model.setFreitag_start1(getTimeStringFromInt(cursor.getInt(column++)));
            model.setFreitag_ende1(getTimeStringFromInt(cursor.getInt(column++)));
            model.setFreitag_start2(getTimeStringFromInt(cursor.getInt(column++)));
            model.setFreitag_ende2(getTimeStringFromInt(cursor.getInt(column++)));
            model.setFreitag_start3(getTimeStringFromInt(cursor.getInt(column++)));
            model.setFreitag_ende3(getTimeStringFromInt(cursor.getInt(column++)));
            model.setFreitag_start4(getTimeStringFromInt(cursor.getInt(column++)));
            model.setFreitag_ende4(getTimeStringFromInt(cursor.getInt(column++)));
            model.setSamstag_start1(getTimeStringFromInt(cursor.getInt(column++)));
            model.setSamstag_ende1(getTimeStringFromInt(cursor.getInt(column++)));
            model.setSamstag_start2(getTimeStringFromInt(cursor.getInt(column++)));
            model.setSamstag_ende2(getTimeStringFromInt(cursor.getInt(column++)));
            model.setSamstag_start3(getTimeStringFromInt(cursor.getInt(column++)));
            model.setSamstag_ende3(getTimeStringFromInt(cursor.getInt(column++)));
            model.setSamstag_start4(getTimeStringFromInt(cursor.getInt(column++)));
            model.setSamstag_ende4(getTimeStringFromInt(cursor.getInt(column++)));
            model.setSonntag_start1(getTimeStringFromInt(cursor.getInt(column++)));
            model.setSonntag_ende1(getTimeStringFromInt(cursor.getInt(column++)));
            model.setSonntag_start2(getTimeStringFromInt(cursor.getInt(column++)));
            model.setSonntag_ende2(getTimeStringFromInt(cursor.getInt(column++)));
            model.setSonntag_start3(getTimeStringFromInt(cursor.getInt(column++)));
            model.setSonntag_ende3(getTimeStringFromInt(cursor.getInt(column++)));
            model.setSonntag_start4(getTimeStringFromInt(cursor.getInt(column++)));
            // The final read leaves out the increment, because no column follows.
            model.setSonntag_ende4(getTimeStringFromInt(cursor.getInt(column)));
            cursor.moveToNext();
        }
        cursor.close();
        dbHandler.close();
        // These checks run after every time field is set, so they see the loaded schedule. The
        // plug also re-derives Eingeschaltet.
        model.checkForIndividuelleZeiten();
        model.checkForVierZeiten();
        model.checkEingeschaltet();
        return model;
    }

    /**
     * Loads a temp profile. In addition to the plug identity fields, it also carries over valve
     * state and current temperature from the current device, or -1 and the not-available string
     * without one.
     */
    private ModelTemp loadTempProfileFromDatabase(int ID) {
        ModelTemp model = new ModelTemp(getApplicationContext());
        if (tempDevice != null) {
            model.setId(tempDevice.getId());
            model.setBtidentifier(tempDevice.getBtidentifier());
            model.setSeriennummer(tempDevice.getSeriennummer());
            model.setFk_roomid(tempDevice.getFk_roomid());
            model.setVersion(tempDevice.getVersion());
            model.setValveState(tempDevice.getValveState());
            model.setAktuelleTemperatur(tempDevice.getAktuelleTemperatur());
        } else {
            model.setId(-1);
            model.setBtidentifier(getString(R.string.string_notAvailable));
            model.setSeriennummer(getString(R.string.string_notAvailable));
            model.setFk_roomid(-1);
            model.setVersion(getString(R.string.string_notAvailable));
            model.setValveState(-1);
            model.setAktuelleTemperatur(getString(R.string.string_notAvailable));
        }
        SimpleDateFormat formatter = new SimpleDateFormat("dd.MM.yyyy HH:mm", Locale.getDefault());
        model.setDatum(formatter.format(new Date()));
        dbHandler.openDatabase();
        String sql = "SELECT titel, " +
                     "spartemp, " +
                     "komforttemp, " +
                     "startzeit_mo1, " +
                     "endzeit_mo1, " +
                     "startzeit_mo2, " +
                     "endzeit_mo2, " +
                     "startzeit_mo3, " +
                     "endzeit_mo3, " +
                     "startzeit_mo4, " +
                     "endzeit_mo4, " +
                     "startzeit_di1, " +
                     "endzeit_di1, " +
                     "startzeit_di2, " +
                     "endzeit_di2, " +
                     "startzeit_di3, " +
                     "endzeit_di3, " +
                     "startzeit_di4, " +
                     "endzeit_di4, " +
                     "startzeit_mi1, " +
                     "endzeit_mi1, " +
                     "startzeit_mi2, " +
                     "endzeit_mi2, " +
                     "startzeit_mi3, " +
                     "endzeit_mi3, " +
                     "startzeit_mi4, " +
                     "endzeit_mi4, " +
                     "startzeit_do1, " +
                     "endzeit_do1, " +
                     "startzeit_do2, " +
                     "endzeit_do2, " +
                     "startzeit_do3, " +
                     "endzeit_do3, " +
                     "startzeit_do4, " +
                     "endzeit_do4, " +
                     "startzeit_fr1, " +
                     "endzeit_fr1, " +
                     "startzeit_fr2, " +
                     "endzeit_fr2, " +
                     "startzeit_fr3, " +
                     "endzeit_fr3, " +
                     "startzeit_fr4, " +
                     "endzeit_fr4, " +
                     "startzeit_sa1, " +
                     "endzeit_sa1, " +
                     "startzeit_sa2, " +
                     "endzeit_sa2, " +
                     "startzeit_sa3, " +
                     "endzeit_sa3, " +
                     "startzeit_sa4, " +
                     "endzeit_sa4, " +
                     "startzeit_so1, " +
                     "endzeit_so1, " +
                     "startzeit_so2, " +
                     "endzeit_so2, " +
                     "startzeit_so3, " +
                     "endzeit_so3, " +
                     "startzeit_so4, " +
                     "endzeit_so4 " +
                     "FROM tempprofile " +
                     "WHERE _id = " + ID;
        Cursor cursor = dbHandler.query(sql);
        cursor.moveToFirst();
        for (int i = 0; i < cursor.getCount(); i++) {
            int column = 0;
            model.setTitel(cursor.getString(column++));
            // Temperatures are stored as the double followed by the unit string, so 17.5 becomes
            // "17.5" plus the unit, the form the picker code strips and parses.
            model.setSparTemperatur(cursor.getDouble(column++) + getString(R.string.string_gradCelsius));
            model.setKomfortTemperatur(cursor.getDouble(column++) + getString(R.string.string_gradCelsius));
            model.setMontag_start1(getTimeStringFromInt(cursor.getInt(column++)));
            model.setMontag_ende1(getTimeStringFromInt(cursor.getInt(column++)));
            model.setMontag_start2(getTimeStringFromInt(cursor.getInt(column++)));
            model.setMontag_ende2(getTimeStringFromInt(cursor.getInt(column++)));
            model.setMontag_start3(getTimeStringFromInt(cursor.getInt(column++)));
            model.setMontag_ende3(getTimeStringFromInt(cursor.getInt(column++)));
            model.setMontag_start4(getTimeStringFromInt(cursor.getInt(column++)));
            model.setMontag_ende4(getTimeStringFromInt(cursor.getInt(column++)));
            model.setDienstag_start1(getTimeStringFromInt(cursor.getInt(column++)));
            model.setDienstag_ende1(getTimeStringFromInt(cursor.getInt(column++)));
            model.setDienstag_start2(getTimeStringFromInt(cursor.getInt(column++)));
            model.setDienstag_ende2(getTimeStringFromInt(cursor.getInt(column++)));
            model.setDienstag_start3(getTimeStringFromInt(cursor.getInt(column++)));
            model.setDienstag_ende3(getTimeStringFromInt(cursor.getInt(column++)));
            model.setDienstag_start4(getTimeStringFromInt(cursor.getInt(column++)));
            model.setDienstag_ende4(getTimeStringFromInt(cursor.getInt(column++)));
            model.setMittwoch_start1(getTimeStringFromInt(cursor.getInt(column++)));
            model.setMittwoch_ende1(getTimeStringFromInt(cursor.getInt(column++)));
            model.setMittwoch_start2(getTimeStringFromInt(cursor.getInt(column++)));
            model.setMittwoch_ende2(getTimeStringFromInt(cursor.getInt(column++)));
            model.setMittwoch_start3(getTimeStringFromInt(cursor.getInt(column++)));
            model.setMittwoch_ende3(getTimeStringFromInt(cursor.getInt(column++)));
            model.setMittwoch_start4(getTimeStringFromInt(cursor.getInt(column++)));
            model.setMittwoch_ende4(getTimeStringFromInt(cursor.getInt(column++)));
            model.setDonnerstag_start1(getTimeStringFromInt(cursor.getInt(column++)));
            model.setDonnerstag_ende1(getTimeStringFromInt(cursor.getInt(column++)));
            model.setDonnerstag_start2(getTimeStringFromInt(cursor.getInt(column++)));
            model.setDonnerstag_ende2(getTimeStringFromInt(cursor.getInt(column++)));
            model.setDonnerstag_start3(getTimeStringFromInt(cursor.getInt(column++)));
            model.setDonnerstag_ende3(getTimeStringFromInt(cursor.getInt(column++)));
            model.setDonnerstag_start4(getTimeStringFromInt(cursor.getInt(column++)));
            model.setDonnerstag_ende4(getTimeStringFromInt(cursor.getInt(column++)));
            model.setFreitag_start1(getTimeStringFromInt(cursor.getInt(column++)));
            model.setFreitag_ende1(getTimeStringFromInt(cursor.getInt(column++)));
            model.setFreitag_start2(getTimeStringFromInt(cursor.getInt(column++)));
            model.setFreitag_ende2(getTimeStringFromInt(cursor.getInt(column++)));
            model.setFreitag_start3(getTimeStringFromInt(cursor.getInt(column++)));
            model.setFreitag_ende3(getTimeStringFromInt(cursor.getInt(column++)));
            model.setFreitag_start4(getTimeStringFromInt(cursor.getInt(column++)));
            model.setFreitag_ende4(getTimeStringFromInt(cursor.getInt(column++)));
            model.setSamstag_start1(getTimeStringFromInt(cursor.getInt(column++)));
            model.setSamstag_ende1(getTimeStringFromInt(cursor.getInt(column++)));
            model.setSamstag_start2(getTimeStringFromInt(cursor.getInt(column++)));
            model.setSamstag_ende2(getTimeStringFromInt(cursor.getInt(column++)));
            model.setSamstag_start3(getTimeStringFromInt(cursor.getInt(column++)));
            model.setSamstag_ende3(getTimeStringFromInt(cursor.getInt(column++)));
            model.setSamstag_start4(getTimeStringFromInt(cursor.getInt(column++)));
            model.setSamstag_ende4(getTimeStringFromInt(cursor.getInt(column++)));
            model.setSonntag_start1(getTimeStringFromInt(cursor.getInt(column++)));
            model.setSonntag_ende1(getTimeStringFromInt(cursor.getInt(column++)));
            model.setSonntag_start2(getTimeStringFromInt(cursor.getInt(column++)));
            model.setSonntag_ende2(getTimeStringFromInt(cursor.getInt(column++)));
            model.setSonntag_start3(getTimeStringFromInt(cursor.getInt(column++)));
            model.setSonntag_ende3(getTimeStringFromInt(cursor.getInt(column++)));
            model.setSonntag_start4(getTimeStringFromInt(cursor.getInt(column++)));
            model.setSonntag_ende4(getTimeStringFromInt(cursor.getInt(column)));
            cursor.moveToNext();
        }
        cursor.close();
        dbHandler.close();
        model.checkForIndividuelleZeiten();
        model.checkForVierZeiten();
        return model;
    }
    
    /**
     * Loads a blue profile. After the weekly times come six urlaub triples: start and end read as
     * strings, and the temperature as a double with the unit.
     */
    private ModelBlue loadBlueProfileFromDatabase(int ID) {
        ModelBlue model = new ModelBlue(getApplicationContext());
        if (blueDevice != null) {
            model.setId(blueDevice.getId());
            model.setBtidentifier(blueDevice.getBtidentifier());
            model.setSeriennummer(blueDevice.getSeriennummer());
            model.setFk_roomid(blueDevice.getFk_roomid());
            model.setVersion(blueDevice.getVersion());
        } else {
            model.setId(-1);
            model.setBtidentifier(getString(R.string.string_notAvailable));
            model.setSeriennummer(getString(R.string.string_notAvailable));
            model.setFk_roomid(-1);
            model.setVersion(getString(R.string.string_notAvailable));
        }
        SimpleDateFormat formatter = new SimpleDateFormat("dd.MM.yyyy HH:mm", Locale.getDefault());
        model.setDatum(formatter.format(new Date()));
        dbHandler.openDatabase();
        String sql = "SELECT titel, " +
                     "spartemp, " +
                     "komforttemp, " +
                     "offset, " +
                     "kindersicherung, " +
                     "startzeit_mo1, " +
                     "endzeit_mo1, " +
                     "startzeit_mo2, " +
                     "endzeit_mo2, " +
                     "startzeit_mo3, " +
                     "endzeit_mo3, " +
                     "startzeit_mo4, " +
                     "endzeit_mo4, " +
                     "startzeit_di1, " +
                     "endzeit_di1, " +
                     "startzeit_di2, " +
                     "endzeit_di2, " +
                     "startzeit_di3, " +
                     "endzeit_di3, " +
                     "startzeit_di4, " +
                     "endzeit_di4, " +
                     "startzeit_mi1, " +
                     "endzeit_mi1, " +
                     "startzeit_mi2, " +
                     "endzeit_mi2, " +
                     "startzeit_mi3, " +
                     "endzeit_mi3, " +
                     "startzeit_mi4, " +
                     "endzeit_mi4, " +
                     "startzeit_do1, " +
                     "endzeit_do1, " +
                     "startzeit_do2, " +
                     "endzeit_do2, " +
                     "startzeit_do3, " +
                     "endzeit_do3, " +
                     "startzeit_do4, " +
                     "endzeit_do4, " +
                     "startzeit_fr1, " +
                     "endzeit_fr1, " +
                     "startzeit_fr2, " +
                     "endzeit_fr2, " +
                     "startzeit_fr3, " +
                     "endzeit_fr3, " +
                     "startzeit_fr4, " +
                     "endzeit_fr4, " +
                     "startzeit_sa1, " +
                     "endzeit_sa1, " +
                     "startzeit_sa2, " +
                     "endzeit_sa2, " +
                     "startzeit_sa3, " +
                     "endzeit_sa3, " +
                     "startzeit_sa4, " +
                     "endzeit_sa4, " +
                     "startzeit_so1, " +
                     "endzeit_so1, " +
                     "startzeit_so2, " +
                     "endzeit_so2, " +
                     "startzeit_so3, " +
                     "endzeit_so3, " +
                     "startzeit_so4, " +
                     "endzeit_so4, " +
                     "urlaub1_start, " +
                     "urlaub1_ende, " +
                     "urlaub1_temp, " +
                     "urlaub2_start, " +
                     "urlaub2_ende, " +
                     "urlaub2_temp, " +
                     "urlaub3_start, " +
                     "urlaub3_ende, " +
                     "urlaub3_temp, " +
                     "urlaub4_start, " +
                     "urlaub4_ende, " +
                     "urlaub4_temp, " +
                     "urlaub5_start, " +
                     "urlaub5_ende, " +
                     "urlaub5_temp, " +
                     "urlaub6_start, " +
                     "urlaub6_ende, " +
                     "urlaub6_temp " +
                     "FROM blueprofile " +
                     "WHERE _id = " + ID;
        Cursor cursor = dbHandler.query(sql);
        cursor.moveToFirst();
        for (int i = 0; i < cursor.getCount(); i++) {
            int column = 0;
            model.setTitel(cursor.getString(column++));
            model.setSparTemperatur(cursor.getDouble(column++) + getString(R.string.string_gradCelsius));
            model.setKomfortTemperatur(cursor.getDouble(column++) + getString(R.string.string_gradCelsius));
            model.setOffsetTemperatur(cursor.getDouble(column++) + getString(R.string.string_gradCelsius));
            model.setKindersicherung(""+cursor.getInt(column++));
            model.setMontag_start1(getTimeStringFromInt(cursor.getInt(column++)));
            model.setMontag_ende1(getTimeStringFromInt(cursor.getInt(column++)));
            model.setMontag_start2(getTimeStringFromInt(cursor.getInt(column++)));
            model.setMontag_ende2(getTimeStringFromInt(cursor.getInt(column++)));
            model.setMontag_start3(getTimeStringFromInt(cursor.getInt(column++)));
            model.setMontag_ende3(getTimeStringFromInt(cursor.getInt(column++)));
            model.setMontag_start4(getTimeStringFromInt(cursor.getInt(column++)));
            model.setMontag_ende4(getTimeStringFromInt(cursor.getInt(column++)));
            model.setDienstag_start1(getTimeStringFromInt(cursor.getInt(column++)));
            model.setDienstag_ende1(getTimeStringFromInt(cursor.getInt(column++)));
            model.setDienstag_start2(getTimeStringFromInt(cursor.getInt(column++)));
            model.setDienstag_ende2(getTimeStringFromInt(cursor.getInt(column++)));
            model.setDienstag_start3(getTimeStringFromInt(cursor.getInt(column++)));
            model.setDienstag_ende3(getTimeStringFromInt(cursor.getInt(column++)));
            model.setDienstag_start4(getTimeStringFromInt(cursor.getInt(column++)));
            model.setDienstag_ende4(getTimeStringFromInt(cursor.getInt(column++)));
            model.setMittwoch_start1(getTimeStringFromInt(cursor.getInt(column++)));
            model.setMittwoch_ende1(getTimeStringFromInt(cursor.getInt(column++)));
            model.setMittwoch_start2(getTimeStringFromInt(cursor.getInt(column++)));
            model.setMittwoch_ende2(getTimeStringFromInt(cursor.getInt(column++)));
            model.setMittwoch_start3(getTimeStringFromInt(cursor.getInt(column++)));
            model.setMittwoch_ende3(getTimeStringFromInt(cursor.getInt(column++)));
            model.setMittwoch_start4(getTimeStringFromInt(cursor.getInt(column++)));
            model.setMittwoch_ende4(getTimeStringFromInt(cursor.getInt(column++)));
            model.setDonnerstag_start1(getTimeStringFromInt(cursor.getInt(column++)));
            model.setDonnerstag_ende1(getTimeStringFromInt(cursor.getInt(column++)));
            model.setDonnerstag_start2(getTimeStringFromInt(cursor.getInt(column++)));
            model.setDonnerstag_ende2(getTimeStringFromInt(cursor.getInt(column++)));
            model.setDonnerstag_start3(getTimeStringFromInt(cursor.getInt(column++)));
            model.setDonnerstag_ende3(getTimeStringFromInt(cursor.getInt(column++)));
            model.setDonnerstag_start4(getTimeStringFromInt(cursor.getInt(column++)));
            model.setDonnerstag_ende4(getTimeStringFromInt(cursor.getInt(column++)));
            model.setFreitag_start1(getTimeStringFromInt(cursor.getInt(column++)));
            model.setFreitag_ende1(getTimeStringFromInt(cursor.getInt(column++)));
            model.setFreitag_start2(getTimeStringFromInt(cursor.getInt(column++)));
            model.setFreitag_ende2(getTimeStringFromInt(cursor.getInt(column++)));
            model.setFreitag_start3(getTimeStringFromInt(cursor.getInt(column++)));
            model.setFreitag_ende3(getTimeStringFromInt(cursor.getInt(column++)));
            model.setFreitag_start4(getTimeStringFromInt(cursor.getInt(column++)));
            model.setFreitag_ende4(getTimeStringFromInt(cursor.getInt(column++)));
            model.setSamstag_start1(getTimeStringFromInt(cursor.getInt(column++)));
            model.setSamstag_ende1(getTimeStringFromInt(cursor.getInt(column++)));
            model.setSamstag_start2(getTimeStringFromInt(cursor.getInt(column++)));
            model.setSamstag_ende2(getTimeStringFromInt(cursor.getInt(column++)));
            model.setSamstag_start3(getTimeStringFromInt(cursor.getInt(column++)));
            model.setSamstag_ende3(getTimeStringFromInt(cursor.getInt(column++)));
            model.setSamstag_start4(getTimeStringFromInt(cursor.getInt(column++)));
            model.setSamstag_ende4(getTimeStringFromInt(cursor.getInt(column++)));
            model.setSonntag_start1(getTimeStringFromInt(cursor.getInt(column++)));
            model.setSonntag_ende1(getTimeStringFromInt(cursor.getInt(column++)));
            model.setSonntag_start2(getTimeStringFromInt(cursor.getInt(column++)));
            model.setSonntag_ende2(getTimeStringFromInt(cursor.getInt(column++)));
            model.setSonntag_start3(getTimeStringFromInt(cursor.getInt(column++)));
            model.setSonntag_ende3(getTimeStringFromInt(cursor.getInt(column++)));
            model.setSonntag_start4(getTimeStringFromInt(cursor.getInt(column++)));
            model.setSonntag_ende4(getTimeStringFromInt(cursor.getInt(column++)));
            // The urlaub start and end columns are read as stored strings without conversion, and
            // the date-time checks later split them as "dd.MM.yyyy HH:mm".
            model.setUrlaub1_start(cursor.getString(column++));
            model.setUrlaub1_ende(cursor.getString(column++));
            model.setUrlaub1_temp(cursor.getDouble(column++) + getString(R.string.string_gradCelsius));
            model.setUrlaub2_start(cursor.getString(column++));
            model.setUrlaub2_ende(cursor.getString(column++));
            model.setUrlaub2_temp(cursor.getDouble(column++) + getString(R.string.string_gradCelsius));
            model.setUrlaub3_start(cursor.getString(column++));
            model.setUrlaub3_ende(cursor.getString(column++));
            model.setUrlaub3_temp(cursor.getDouble(column++) + getString(R.string.string_gradCelsius));
            model.setUrlaub4_start(cursor.getString(column++));
            model.setUrlaub4_ende(cursor.getString(column++));
            model.setUrlaub4_temp(cursor.getDouble(column++) + getString(R.string.string_gradCelsius));
            model.setUrlaub5_start(cursor.getString(column++));
            model.setUrlaub5_ende(cursor.getString(column++));
            model.setUrlaub5_temp(cursor.getDouble(column++) + getString(R.string.string_gradCelsius));
            model.setUrlaub6_start(cursor.getString(column++));
            model.setUrlaub6_ende(cursor.getString(column++));
            model.setUrlaub6_temp(cursor.getDouble(column) + getString(R.string.string_gradCelsius));
            cursor.moveToNext();
        }
        cursor.close();
        dbHandler.close();
        model.checkForIndividuelleZeiten();
        model.checkForVierZeiten();
        return model;
    }
    
    /**
     * Loads a comet profile with eight urlaub triples. Unlike the other loaders, it copies no
     * serial number from the current device.
     */
    private ModelComet loadCometProfileFromDatabase(int ID) {
    	ModelComet model = new ModelComet(getApplicationContext());
        if (cometDevice != null) {
            model.setId(cometDevice.getId());
            model.setBtidentifier(cometDevice.getBtidentifier());
            model.setFk_roomid(cometDevice.getFk_roomid());
            model.setVersion(cometDevice.getVersion());
            model.setAktuelleTemperatur(cometDevice.getAktuelleTemperatur());
        } else {
        	model.setId(-1);
        	model.setBtidentifier(getString(R.string.string_notAvailable));
        	model.setFk_roomid(-1);
        	model.setVersion(getString(R.string.string_notAvailable));
        	model.setAktuelleTemperatur(getString(R.string.string_notAvailable));
        }
        SimpleDateFormat formatter = new SimpleDateFormat("dd.MM.yyyy HH:mm", Locale.getDefault());
        model.setDatum(formatter.format(new Date()));
        dbHandler.openDatabase();
        String sql = "SELECT titel, " +
                "spartemp, " +
                "komforttemp, " +
                "offset, " +
                "kindersicherung, " +
                "startzeit_mo1, " +
                "endzeit_mo1, " +
                "startzeit_mo2, " +
                "endzeit_mo2, " +
                "startzeit_mo3, " +
                "endzeit_mo3, " +
                "startzeit_mo4, " +
                "endzeit_mo4, " +
                "startzeit_di1, " +
                "endzeit_di1, " +
                "startzeit_di2, " +
                "endzeit_di2, " +
                "startzeit_di3, " +
                "endzeit_di3, " +
                "startzeit_di4, " +
                "endzeit_di4, " +
                "startzeit_mi1, " +
                "endzeit_mi1, " +
                "startzeit_mi2, " +
                "endzeit_mi2, " +
                "startzeit_mi3, " +
                "endzeit_mi3, " +
                "startzeit_mi4, " +
                "endzeit_mi4, " +
                "startzeit_do1, " +
                "endzeit_do1, " +
                "startzeit_do2, " +
                "endzeit_do2, " +
                "startzeit_do3, " +
                "endzeit_do3, " +
                "startzeit_do4, " +
                "endzeit_do4, " +
                "startzeit_fr1, " +
                "endzeit_fr1, " +
                "startzeit_fr2, " +
                "endzeit_fr2, " +
                "startzeit_fr3, " +
                "endzeit_fr3, " +
                "startzeit_fr4, " +
                "endzeit_fr4, " +
                "startzeit_sa1, " +
                "endzeit_sa1, " +
                "startzeit_sa2, " +
                "endzeit_sa2, " +
                "startzeit_sa3, " +
                "endzeit_sa3, " +
                "startzeit_sa4, " +
                "endzeit_sa4, " +
                "startzeit_so1, " +
                "endzeit_so1, " +
                "startzeit_so2, " +
                "endzeit_so2, " +
                "startzeit_so3, " +
                "endzeit_so3, " +
                "startzeit_so4, " +
                "endzeit_so4, " +
                "urlaub1_start, " +
                "urlaub1_ende, " +
                "urlaub1_temp, " +
                "urlaub2_start, " +
                "urlaub2_ende, " +
                "urlaub2_temp, " +
                "urlaub3_start, " +
                "urlaub3_ende, " +
                "urlaub3_temp, " +
                "urlaub4_start, " +
                "urlaub4_ende, " +
                "urlaub4_temp, " +
                "urlaub5_start, " +
                "urlaub5_ende, " +
                "urlaub5_temp, " +
                "urlaub6_start, " +
                "urlaub6_ende, " +
                "urlaub6_temp, " +
                "urlaub7_start, " +
                "urlaub7_ende, " +
                "urlaub7_temp, " +
                "urlaub8_start, " +
                "urlaub8_ende, " +
                "urlaub8_temp " +
                "FROM cometprofile " +
                "WHERE _id = " + ID;
        Cursor cursor = dbHandler.query(sql);
        cursor.moveToFirst();
        for (int i = 0; i < cursor.getCount(); i++) {
            int column = 0;
            model.setTitel(cursor.getString(column++));
            model.setSparTemperatur(cursor.getDouble(column++) + getString(R.string.string_gradCelsius));
            model.setKomfortTemperatur(cursor.getDouble(column++) + getString(R.string.string_gradCelsius));
            model.setOffsetTemperatur(cursor.getDouble(column++) + getString(R.string.string_gradCelsius));
            model.setKindersicherung(""+cursor.getInt(column++));
            model.setMontag_start1(getTimeStringFromInt(cursor.getInt(column++)));
            model.setMontag_ende1(getTimeStringFromInt(cursor.getInt(column++)));
            model.setMontag_start2(getTimeStringFromInt(cursor.getInt(column++)));
            model.setMontag_ende2(getTimeStringFromInt(cursor.getInt(column++)));
            model.setMontag_start3(getTimeStringFromInt(cursor.getInt(column++)));
            model.setMontag_ende3(getTimeStringFromInt(cursor.getInt(column++)));
            model.setMontag_start4(getTimeStringFromInt(cursor.getInt(column++)));
            model.setMontag_ende4(getTimeStringFromInt(cursor.getInt(column++)));
            model.setDienstag_start1(getTimeStringFromInt(cursor.getInt(column++)));
            model.setDienstag_ende1(getTimeStringFromInt(cursor.getInt(column++)));
            model.setDienstag_start2(getTimeStringFromInt(cursor.getInt(column++)));
            model.setDienstag_ende2(getTimeStringFromInt(cursor.getInt(column++)));
            model.setDienstag_start3(getTimeStringFromInt(cursor.getInt(column++)));
            model.setDienstag_ende3(getTimeStringFromInt(cursor.getInt(column++)));
            model.setDienstag_start4(getTimeStringFromInt(cursor.getInt(column++)));
            model.setDienstag_ende4(getTimeStringFromInt(cursor.getInt(column++)));
            model.setMittwoch_start1(getTimeStringFromInt(cursor.getInt(column++)));
            model.setMittwoch_ende1(getTimeStringFromInt(cursor.getInt(column++)));
            model.setMittwoch_start2(getTimeStringFromInt(cursor.getInt(column++)));
            model.setMittwoch_ende2(getTimeStringFromInt(cursor.getInt(column++)));
            model.setMittwoch_start3(getTimeStringFromInt(cursor.getInt(column++)));
            model.setMittwoch_ende3(getTimeStringFromInt(cursor.getInt(column++)));
            model.setMittwoch_start4(getTimeStringFromInt(cursor.getInt(column++)));
            model.setMittwoch_ende4(getTimeStringFromInt(cursor.getInt(column++)));
            model.setDonnerstag_start1(getTimeStringFromInt(cursor.getInt(column++)));
            model.setDonnerstag_ende1(getTimeStringFromInt(cursor.getInt(column++)));
            model.setDonnerstag_start2(getTimeStringFromInt(cursor.getInt(column++)));
            model.setDonnerstag_ende2(getTimeStringFromInt(cursor.getInt(column++)));
            model.setDonnerstag_start3(getTimeStringFromInt(cursor.getInt(column++)));
            model.setDonnerstag_ende3(getTimeStringFromInt(cursor.getInt(column++)));
            model.setDonnerstag_start4(getTimeStringFromInt(cursor.getInt(column++)));
            model.setDonnerstag_ende4(getTimeStringFromInt(cursor.getInt(column++)));
            model.setFreitag_start1(getTimeStringFromInt(cursor.getInt(column++)));
            model.setFreitag_ende1(getTimeStringFromInt(cursor.getInt(column++)));
            model.setFreitag_start2(getTimeStringFromInt(cursor.getInt(column++)));
            model.setFreitag_ende2(getTimeStringFromInt(cursor.getInt(column++)));
            model.setFreitag_start3(getTimeStringFromInt(cursor.getInt(column++)));
            model.setFreitag_ende3(getTimeStringFromInt(cursor.getInt(column++)));
            model.setFreitag_start4(getTimeStringFromInt(cursor.getInt(column++)));
            model.setFreitag_ende4(getTimeStringFromInt(cursor.getInt(column++)));
            model.setSamstag_start1(getTimeStringFromInt(cursor.getInt(column++)));
            model.setSamstag_ende1(getTimeStringFromInt(cursor.getInt(column++)));
            model.setSamstag_start2(getTimeStringFromInt(cursor.getInt(column++)));
            model.setSamstag_ende2(getTimeStringFromInt(cursor.getInt(column++)));
            model.setSamstag_start3(getTimeStringFromInt(cursor.getInt(column++)));
            model.setSamstag_ende3(getTimeStringFromInt(cursor.getInt(column++)));
            model.setSamstag_start4(getTimeStringFromInt(cursor.getInt(column++)));
            model.setSamstag_ende4(getTimeStringFromInt(cursor.getInt(column++)));
            model.setSonntag_start1(getTimeStringFromInt(cursor.getInt(column++)));
            model.setSonntag_ende1(getTimeStringFromInt(cursor.getInt(column++)));
            model.setSonntag_start2(getTimeStringFromInt(cursor.getInt(column++)));
            model.setSonntag_ende2(getTimeStringFromInt(cursor.getInt(column++)));
            model.setSonntag_start3(getTimeStringFromInt(cursor.getInt(column++)));
            model.setSonntag_ende3(getTimeStringFromInt(cursor.getInt(column++)));
            model.setSonntag_start4(getTimeStringFromInt(cursor.getInt(column++)));
            model.setSonntag_ende4(getTimeStringFromInt(cursor.getInt(column++)));
            model.setUrlaub1_start(cursor.getString(column++));
            model.setUrlaub1_ende(cursor.getString(column++));
            model.setUrlaub1_temp(cursor.getDouble(column++) + getString(R.string.string_gradCelsius));
            model.setUrlaub2_start(cursor.getString(column++));
            model.setUrlaub2_ende(cursor.getString(column++));
            model.setUrlaub2_temp(cursor.getDouble(column++) + getString(R.string.string_gradCelsius));
            model.setUrlaub3_start(cursor.getString(column++));
            model.setUrlaub3_ende(cursor.getString(column++));
            model.setUrlaub3_temp(cursor.getDouble(column++) + getString(R.string.string_gradCelsius));
            model.setUrlaub4_start(cursor.getString(column++));
            model.setUrlaub4_ende(cursor.getString(column++));
            model.setUrlaub4_temp(cursor.getDouble(column++) + getString(R.string.string_gradCelsius));
            model.setUrlaub5_start(cursor.getString(column++));
            model.setUrlaub5_ende(cursor.getString(column++));
            model.setUrlaub5_temp(cursor.getDouble(column++) + getString(R.string.string_gradCelsius));
            model.setUrlaub6_start(cursor.getString(column++));
            model.setUrlaub6_ende(cursor.getString(column++));
            model.setUrlaub6_temp(cursor.getDouble(column++) + getString(R.string.string_gradCelsius));
            model.setUrlaub7_start(cursor.getString(column++));
            model.setUrlaub7_ende(cursor.getString(column++));
            model.setUrlaub7_temp(cursor.getDouble(column++) + getString(R.string.string_gradCelsius));
            model.setUrlaub8_start(cursor.getString(column++));
            model.setUrlaub8_ende(cursor.getString(column++));
            model.setUrlaub8_temp(cursor.getDouble(column) + getString(R.string.string_gradCelsius));
            cursor.moveToNext();
        }
        cursor.close();
        dbHandler.close();
        model.checkForIndividuelleZeiten();
        model.checkForVierZeiten();
        return model;
    }

    /**
     * Turns an HHmm integer into "HH:mm". For example, 930 becomes "930", is padded to "0930", and
     * comes out as "09:30". 128128 and 128 both give "00:00". If there are more than four digits,
     * only the first four are kept.
     */
    private String getTimeStringFromInt(int number) {
        String time = "" + ((number == 128128) || (number == 128) ? 0 : number);
        while (time.length() < 4) {
            time = "0" + time;
        }
        return time.substring(0,2) + ":" + time.substring(2,4);
    } 
    
	@Override
    protected void onActivityResult(final int requestCode, final int resultCode, final Intent data) {
	    // Requests 15 and 16 carry the temp Spar and Komfort labels. The rebuild then shows them
	    // and updates the preselected position for the next open.
	    if (requestCode == 15 && resultCode == RESULT_OK) {
	        final String result = data.getStringExtra("Value");
	        tempDevice.setSparTemperatur(result);
            rebuildTempList();
	    }
	    if (requestCode == 16 && resultCode == RESULT_OK) {
	        final String result = data.getStringExtra("Value");
	        tempDevice.setKomfortTemperatur(result);
	        rebuildTempList();
	    }
	    // Requests 23, 24 and 25 carry the blue Spar, Komfort and Offset values.
	    if (requestCode == 23 && resultCode == RESULT_OK) {
	        final String result = data.getStringExtra("Value");
	        blueDevice.setSparTemperatur(result);
	        rebuildBlueList();
	    }
	    if (requestCode == 24 && resultCode == RESULT_OK) {
	        final String result = data.getStringExtra("Value");
	        blueDevice.setKomfortTemperatur(result);
	        rebuildBlueList();
	    }
	    if (requestCode == 25 && resultCode == RESULT_OK) {
	        final String result = data.getStringExtra("Value");
	        blueDevice.setOffsetTemperatur(result);
	        rebuildBlueList();
	    }
	    // Request 26 takes its target key from datePickerText, which the urlaub temperature click
	    // filled.
	    if (requestCode == 26 && resultCode == RESULT_OK) {
	        final String result = data.getStringExtra("Value");
	        blueDevice.setTemperaturWithIntent(datePickerText, result);
	        rebuildBlueList();
	    }
	    // Requests 37, 38 and 40 carry the comet Spar, Komfort and Offset values, and 41 carries
	    // an urlaub temperature keyed by datePickerText.
	    if (requestCode == 37 && resultCode == RESULT_OK) {
	        final String result = data.getStringExtra("Value");
	        cometDevice.setSparTemperatur(result);
	        rebuildCometList();
	    }
	    if (requestCode == 38 && resultCode == RESULT_OK) {
	        final String result = data.getStringExtra("Value");
	        cometDevice.setKomfortTemperatur(result);
	        rebuildCometList();
	    }
	    if (requestCode == 40 && resultCode == RESULT_OK) {
	        final String result = data.getStringExtra("Value");
	        cometDevice.setOffsetTemperatur(result);
	        rebuildCometList();
	    }
	    if (requestCode == 41 && resultCode == RESULT_OK) {
	        final String result = data.getStringExtra("Value");
	        cometDevice.setTemperaturWithIntent(datePickerText, result);
	        rebuildCometList();
	    }
	    // A cancelled time step ends a pending vacation pick, so the next weekly time is not taken
	    // for it.
	    if (requestCode == 30 && resultCode != RESULT_OK) {
	        datePickingInProgress = 0;
	    }
	    // Request 30 completes either a date-time, when datePickingInProgress is 1, or a weekly
	    // time.
	    if (requestCode == 30 && resultCode == RESULT_OK) {
	        final String result = data.getStringExtra("Value");
	        if (datePickingInProgress == 1) {
	            String intent = datePickerTitle;
	            // Appends the picked time, so datePickerText becomes "dd.MM.yyyy HH:mm".
	            datePickerText += " " + result;
	            String intentBefore, intentAfter, timeDataBefore, timeDataAfter, timeDataNow;
	            // An end date-time is checked against its start, whose key is built by replacing
	            // the setting_endzeitpunkt text with setting_startzeitpunkt.
	            if (intent.endsWith(getString(R.string.setting_endzeitpunkt))) {
	                intentBefore = intent.replace(getString(R.string.setting_endzeitpunkt), getString(R.string.setting_startzeitpunkt));
	                // Only device numbers 2 and 3 have date-time getters here.
	                switch (DeviceNumber) {
	                case 2:
	                    timeDataBefore = blueDevice.getDateTimeWithIntent(intentBefore).replace(":", "");
	                    break;
                    case 3:
                        timeDataBefore = cometDevice.getDateTimeWithIntent(intentBefore).replace(":", "");
                        break;
	                default:
	                    timeDataBefore = "";
	                    break;
	                }
	                // Reorders "dd.MM.yyyy HHmm" into "yyyyMMddHHmm", so numeric order matches
	                // time order. It is parsed as a double because twelve digits exceed the int
	                // range.
	                timeDataBefore = timeDataBefore.split(" ")[0].split("\\.")[2] + timeDataBefore.split(" ")[0].split("\\.")[1] + timeDataBefore.split(" ")[0].split("\\.")[0] +  timeDataBefore.split(" ")[1]; 
	                timeDataNow = datePickerText.replace(":", ""); 
	                timeDataNow = timeDataNow.split(" ")[0].split("\\.")[2] + timeDataNow.split(" ")[0].split("\\.")[1] + timeDataNow.split(" ")[0].split("\\.")[0] +  timeDataNow.split(" ")[1];
	                // A start later than the new end triggers a warning and the end is not stored.
	                // An equal start and end are accepted.
	                if ((Double.parseDouble(timeDataBefore) > Double.parseDouble(timeDataNow))) {
	                    AlertDialog.Builder alert = new AlertDialog.Builder(DeviceSettingsActivity.this);
	                    alert.setTitle(getString(R.string.string_achtung));
	                    alert.setMessage(getString(R.string.dialog_endzeitpunkt));
	                    alert.setPositiveButton(getString(R.string.string_ok), null);
	                    alert.show();
	                } else {
	                    switch (DeviceNumber) {
	                    case 2:
	                        blueDevice.setDateTimeWithIntent(intent, datePickerText);
	                        rebuildBlueList();
	                        break;
                        case 3:
                            cometDevice.setDateTimeWithIntent(intent, datePickerText);
                            rebuildCometList();
                            break;
	                    default:
	                        break;
	                    }
	                }
	            } else {
	                // For a start date-time, if the stored end is earlier than the new start, both
	                // fields get the new value. The range then collapses to one moment instead of
	                // being inverted.
	                intentAfter = intent.replace(getString(R.string.setting_startzeitpunkt), getString(R.string.setting_endzeitpunkt));
	                switch (DeviceNumber) {
	                case 2:
	                    timeDataAfter = blueDevice.getDateTimeWithIntent(intentAfter).replace(":", ""); 
	                    break;
                    case 3:
                        timeDataAfter = cometDevice.getDateTimeWithIntent(intentAfter).replace(":", "");
                        break;
	                default:
	                    timeDataAfter = "";
	                    break;
	                }
	                timeDataAfter = timeDataAfter.split(" ")[0].split("\\.")[2] + timeDataAfter.split(" ")[0].split("\\.")[1] + timeDataAfter.split(" ")[0].split("\\.")[0] +  timeDataAfter.split(" ")[1];
	                timeDataNow = datePickerText.replace(":", ""); 
	                timeDataNow = timeDataNow.split(" ")[0].split("\\.")[2] + timeDataNow.split(" ")[0].split("\\.")[1] + timeDataNow.split(" ")[0].split("\\.")[0] +  timeDataNow.split(" ")[1];
	                if (Double.parseDouble(timeDataAfter) < Double.parseDouble(timeDataNow)) {
	                    switch (DeviceNumber) {
	                    case 2:
	                        blueDevice.setDateTimeWithIntent(intent, datePickerText);
	                        blueDevice.setDateTimeWithIntent(intentAfter, datePickerText);
	                        rebuildBlueList();
	                        break;
                        case 3:
                            cometDevice.setDateTimeWithIntent(intent, datePickerText);
                            cometDevice.setDateTimeWithIntent(intentAfter, datePickerText);
                            rebuildCometList();
                            break;
	                    default:
	                        break;
	                    }
	                } else {
	                    switch (DeviceNumber) {
	                    case 2:
	                        blueDevice.setDateTimeWithIntent(intent, datePickerText);
	                        rebuildBlueList();
	                        break;
                        case 3:
                            cometDevice.setDateTimeWithIntent(intent, datePickerText);
                            rebuildCometList();
                            break;
	                    default:
	                        break;
	                    }
	                }
	            }
	            // The reset runs on every path, including the warning path, so the next request-30
	            // result is read as a weekly time.
	            datePickingInProgress = 0;
	        } else {
	            String intent = timePickerTitle;
	            String intentBefore, intentAfter, timeDataBefore, timeDataAfter, timeDataNow;
	            switch (DeviceNumber) {
	            case 0:
	                // The text after the first hyphen is the row label. If it starts with the
	                // setting_endzeit string, the row is an end time.
	                if (intent.split("-")[1].startsWith(getString(R.string.setting_endzeit))) {
	                    intentBefore = intent.replace(getString(R.string.setting_endzeit), getString(R.string.setting_startzeit));
	                    timeDataBefore = plugDevice.getTimeWithIntent(intentBefore).replace(":", "");
	                    timeDataNow = result.replace(":", ""); 
	                    // Times are compared as HHmm integers. A start of 06:00 (600) against a
	                    // new end of 05:30 (530) gives a warning, and the end stays unchanged.
	                    if (Integer.parseInt(timeDataBefore) > Integer.parseInt(timeDataNow)) {
	                        AlertDialog.Builder alert = new AlertDialog.Builder(DeviceSettingsActivity.this);
	                        alert.setTitle(getString(R.string.string_achtung));
	                        alert.setMessage(getString(R.string.dialog_endzeit));
	                        alert.setPositiveButton(getString(R.string.string_ok), null);
	                        alert.show();
	                    } else {
	                        plugDevice.setTimeWithIntent(intent, result);
	                        rebuildPlugList();
	                    }
	                } else {
	                    intentAfter = intent.replace(getString(R.string.setting_startzeit), getString(R.string.setting_endzeit));
	                    timeDataAfter = plugDevice.getTimeWithIntent(intentAfter).replace(":", "");
	                    timeDataNow = result.replace(":", ""); 
	                    // If the stored end is 08:00 (800) and the new start is 09:15 (915), then
	                    // 800 < 915, so both start and end become 09:15.
	                    if (Integer.parseInt(timeDataAfter) < Integer.parseInt(timeDataNow)) {
	                        plugDevice.setTimeWithIntent(intent, result);
	                        plugDevice.setTimeWithIntent(intentAfter, result);
                            rebuildPlugList();
	                    } else {
	                        plugDevice.setTimeWithIntent(intent, result);
	                        rebuildPlugList();
	                    }
	                }
	                break;
	            case 1:
	                // Temp times follow the same start and end rules as the plug, against
	                // tempDevice.
	                if (intent.split("-")[1].startsWith(getString(R.string.setting_endzeit))) {
	                    intentBefore = intent.replace(getString(R.string.setting_endzeit), getString(R.string.setting_startzeit));
	                    timeDataBefore = tempDevice.getTimeWithIntent(intentBefore).replace(":", "");
	                    timeDataNow = result.replace(":", ""); 
	                    if (Integer.parseInt(timeDataBefore) > Integer.parseInt(timeDataNow)) {
	                        AlertDialog.Builder alert = new AlertDialog.Builder(DeviceSettingsActivity.this);
	                        alert.setTitle(getString(R.string.string_achtung));
	                        alert.setMessage(getString(R.string.dialog_endzeit));
	                        alert.setPositiveButton(getString(R.string.string_ok), null);
	                        alert.show();
	                    } else {
	                        tempDevice.setTimeWithIntent(intent, result);
	                        rebuildTempList();
	                    }
	                } else {
	                    intentAfter = intent.replace(getString(R.string.setting_startzeit), getString(R.string.setting_endzeit));
	                    timeDataAfter = tempDevice.getTimeWithIntent(intentAfter).replace(":", "");
	                    timeDataNow = result.replace(":", ""); 
	                    if (Integer.parseInt(timeDataAfter) < Integer.parseInt(timeDataNow)) {
	                        tempDevice.setTimeWithIntent(intent, result);
	                        tempDevice.setTimeWithIntent(intentAfter, result);
	                        rebuildTempList();
	                    } else {
	                        tempDevice.setTimeWithIntent(intent, result);
	                        rebuildTempList();
	                    }
	                }
	                break;
	            case 2:
	                // Blue weekly times follow the same rules, against blueDevice.
	                if (intent.split("-")[1].startsWith(getString(R.string.setting_endzeit))) {
	                    intentBefore = intent.replace(getString(R.string.setting_endzeit), getString(R.string.setting_startzeit));
	                    timeDataBefore = blueDevice.getTimeWithIntent(intentBefore).replace(":", "");
	                    timeDataNow = result.replace(":", ""); 
	                    if (Integer.parseInt(timeDataBefore) > Integer.parseInt(timeDataNow)) {
	                        AlertDialog.Builder alert = new AlertDialog.Builder(DeviceSettingsActivity.this);
	                        alert.setTitle(getString(R.string.string_achtung));
	                        alert.setMessage(getString(R.string.dialog_endzeit));
	                        alert.setPositiveButton(getString(R.string.string_ok), null);
	                        alert.show();
	                    } else {
	                        blueDevice.setTimeWithIntent(intent, result);
	                        rebuildBlueList();
	                    }
	                } else {
	                    intentAfter = intent.replace(getString(R.string.setting_startzeit), getString(R.string.setting_endzeit));
	                    timeDataAfter = blueDevice.getTimeWithIntent(intentAfter).replace(":", "");
	                    timeDataNow = result.replace(":", ""); 
	                    if (Integer.parseInt(timeDataAfter) < Integer.parseInt(timeDataNow)) {
	                        blueDevice.setTimeWithIntent(intent, result);
	                        blueDevice.setTimeWithIntent(intentAfter, result);
	                        rebuildBlueList();
	                    } else {
	                        blueDevice.setTimeWithIntent(intent, result);
	                        rebuildBlueList();
	                    }
	                }
	                break;
                case 3:
                    // Comet weekly times follow the same rules, against cometDevice.
                    if (intent.split("-")[1].startsWith(getString(R.string.setting_endzeit))) {
                        intentBefore = intent.replace(getString(R.string.setting_endzeit), getString(R.string.setting_startzeit));
                        timeDataBefore = cometDevice.getTimeWithIntent(intentBefore).replace(":", "");
                        timeDataNow = result.replace(":", "");
                        if (Integer.parseInt(timeDataBefore) > Integer.parseInt(timeDataNow)) {
                            AlertDialog.Builder alert = new AlertDialog.Builder(DeviceSettingsActivity.this);
                            alert.setTitle(getString(R.string.string_achtung));
                            alert.setMessage(getString(R.string.dialog_endzeit));
                            alert.setPositiveButton(getString(R.string.string_ok), null);
                            alert.show();
                        } else {
                            cometDevice.setTimeWithIntent(intent, result);
                            rebuildCometList();
                        }
                    } else {
                        intentAfter = intent.replace(getString(R.string.setting_startzeit), getString(R.string.setting_endzeit));
                        timeDataAfter = cometDevice.getTimeWithIntent(intentAfter).replace(":", "");
                        timeDataNow = result.replace(":", ""); 
                        if (Integer.parseInt(timeDataAfter) < Integer.parseInt(timeDataNow)) {
                            cometDevice.setTimeWithIntent(intent, result);
                            cometDevice.setTimeWithIntent(intentAfter, result);
                            rebuildCometList();
                        } else {
                            cometDevice.setTimeWithIntent(intent, result);
                            rebuildCometList();
                        }
                    }
                    break;
	            default:
	                break;
	            }
	        }
	    }
        // Loading a plug profile keeps the current title and PIN and replaces everything else from
        // the row at the chosen Position in loadProfileIDs. The id list is cleared afterwards.
        if (requestCode == 100) {
            if (resultCode == RESULT_OK) {
                int result = data.getIntExtra("Position", 0);
                String title = plugDevice.getTitel();
                String pin = plugDevice.getPin();
                plugDevice = loadPlugProfileFromDatabase(loadProfileIDs.get(result));
                plugDevice.setTitel(title);
                plugDevice.setPin(pin);
                loadProfileIDs.clear();
                rebuildPlugList();
            }
            // A cancel with Reason "reload" deletes the profile at that Position and reopens the
            // picker, which queries again and builds a new id list.
            if (resultCode == RESULT_CANCELED) {
                if (data != null) {
                    if (data.hasExtra("Reason")) {
                        if (data.getStringExtra("Reason").equals("reload")) {
                            int result = data.getIntExtra("Position", 0);
                            dbHandler.openDatabase();
                            dbHandler.delete("plugprofile", "_id = " + String.valueOf(loadProfileIDs.get(result)));
                            dbHandler.close();
                            showProfilePicker();
                        }
                    }
                }
            }
        }
        // Loading a temp profile keeps only the current title.
        if (requestCode == 101) {
            if (resultCode == RESULT_OK) {
                int result = data.getIntExtra("Position", 0);
                String title = tempDevice.getTitel();
                tempDevice = loadTempProfileFromDatabase(loadProfileIDs.get(result));
                tempDevice.setTitel(title);
                loadProfileIDs.clear();
                rebuildTempList();
            }
            if (resultCode == RESULT_CANCELED) {
                if (data != null) {
                    if (data.hasExtra("Reason")) {
                        if (data.getStringExtra("Reason").equals("reload")) {
                            int result = data.getIntExtra("Position", 0);
                            dbHandler.openDatabase();
                            dbHandler.delete("tempprofile", "_id = " + String.valueOf(loadProfileIDs.get(result)));
                            dbHandler.close();
                            showProfilePicker();
                        }
                    }
                }
            }
        }
        // Loading a blue profile keeps the current title, and a cancel with Reason "reload"
        // deletes from blueprofile.
        if (requestCode == 102) {
            if (resultCode == RESULT_OK) {
                int result = data.getIntExtra("Position", 0);
                String title = blueDevice.getTitel();
                blueDevice = loadBlueProfileFromDatabase(loadProfileIDs.get(result));
                blueDevice.setTitel(title);
                loadProfileIDs.clear();
                rebuildBlueList();
            }
            if (resultCode == RESULT_CANCELED) {
                if (data != null) {
                    if (data.hasExtra("Reason")) {
                        if (data.getStringExtra("Reason").equals("reload")) {
                            int result = data.getIntExtra("Position", 0);
                            dbHandler.openDatabase();
                            dbHandler.delete("blueprofile", "_id = " + String.valueOf(loadProfileIDs.get(result)));
                            dbHandler.close();
                            showProfilePicker();
                        }
                    }
                }
            }
        }
        // Loading a comet profile keeps the current title and PIN, like the plug branch.
        if (requestCode == 103) {
            if (resultCode == RESULT_OK) {
                int result = data.getIntExtra("Position", 0);
                String title = cometDevice.getTitel();
                String pin = cometDevice.getPin();
                cometDevice = loadCometProfileFromDatabase(loadProfileIDs.get(result));
                cometDevice.setTitel(title);
                cometDevice.setPin(pin);
                loadProfileIDs.clear();
                rebuildCometList();
            }
            if (resultCode == RESULT_CANCELED) {
                if (data != null) {
                    if (data.hasExtra("Reason")) {
                        if (data.getStringExtra("Reason").equals("reload")) {
                            int result = data.getIntExtra("Position", 0);
                            dbHandler.openDatabase();
                            dbHandler.delete("cometprofile", "_id = " + String.valueOf(loadProfileIDs.get(result)));
                            dbHandler.close();
                            showProfilePicker();
                        }
                    }
                }
            }
        }
    }
}
