package com.dorsalia.europrog.app;

import android.Manifest;
import android.app.Activity;
import android.app.AlertDialog;
import android.bluetooth.BluetoothDevice;
import android.content.ComponentName;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.ServiceConnection;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.os.IBinder;
import android.util.Log;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.TextView;

import java.io.IOException;
import java.util.ArrayList;
import java.util.concurrent.TimeUnit;

/**
 * Stellt eine Verbindung zu gefundenen Bluetooth LE Geräten
 * her und verwendet dazu den {@link com.dorsalia.europrog.app.BluetoothHandler}.
 *
 */
public class BuildConnectionActivity extends Activity {

    // UI-Elemente
    private Button verbinden; // Aktiviert einen Suchlauf nach Bluetoothgeräten
    private TextView ActivityTextView; // TextView für den "Wait"-Dialog
    private ProgressBar ActivityWheel; // ProgressBar für den "Wait"-Dialog
    private ListView LeDeviceListView; // Liste gefundener Bluetooth LE Geräte
    private ArrayAdapter<String> DeviceAdapter; // Adapter für die Liste
    private ArrayList<String> DeviceNames; // Namen der Geräte in der Liste
    private String activityText; // Text, der im "Wait"-Dialog angezeigt werden soll

    private String desiredBTIdentifier; // String mit MAC-Adresse des Geräts, das bei Änderung der Einstellungen verbunden werden soll


    /**
     * Values used: 0 nothing pending, 1 start the transfer, 5 close the activity.
     */
    private int readyForTransfer = 0;  // Gibt an, ob Verbindung und Einstellungen die Übertragung initiiert werden muss

    DatabaseHandler dbHandler;

    // Handler zum Herstellen einer Bluetooth LE Verbindung
    BluetoothHandler btHandler; // Service, mit dem die Kommunikation mit BT LE Geräten geregelt wird
    /**
     * Set by the service callbacks; cleanup and onDestroy unbind only while it is true.
     */
    boolean isBound = false;  // Gibt an, ob der Service bereits verbunden wurde

    // Übergebene Variablen
    private Integer DeviceID; // Numerische ID in der Datenbank, um das zu verbindene Gerät in der Datenbank finden zu können
    private Integer DeviceNumber; // Gibt an, welches Gerät verbunden werden soll (Produkt und Generation)
    private Integer Change; // Gibt an, ob die Gerätedateneinstellungen aufgerufen werden sollen
    private Integer RoomID; // Wird für Einstellung von Gerät gebraucht
    private Integer ToDetail;
    private static final int PERMISSION_REQUEST_COARSE_LOCATION = 1;

    // Konfiguriert die Start-Aktivität und übernimmt Werte aus dem Intent
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        this.setContentView(R.layout.activity_build_connection);

        // Action Bar wird in der Connection Activity nicht gebraucht
        try {
            // getActionBar may return null depending on the theme. The resulting exception is only
            // logged.
            getActionBar().hide();
        } catch (NullPointerException npe) {
            Log.d("NullPointerException", String.valueOf(npe.getMessage()));
        }

        super.onCreate(savedInstanceState);
        getWindow().getDecorView().setBackgroundColor(Color.WHITE);

        // Erstellt Liste für die Geräte die per Bluetooth LE gefunden wurden
        DeviceNames = new ArrayList<String>();
        LeDeviceListView = (ListView) findViewById(R.id.LeDeviceListView);
        DeviceAdapter = new ArrayAdapter<String>(getApplicationContext(), R.layout.list_item_device, R.id.EntryTitle, DeviceNames);
        LeDeviceListView.setAdapter(DeviceAdapter);
        LeDeviceListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, final View view, int position, long id) {
                BluetoothDevice device = btHandler.getDeviceFromList(position);
                btHandler.connectToDevice(device);
                // The list is hidden before the status text appears, so only the connect view
                // stays on screen.
                setListVisibility(View.INVISIBLE); // Deaktiviert die Geräteliste, um später das Verbinden-Fenster zeigen zu können
                updateActivityText(getString(R.string.status_verbinde));
                final View vw = view;
                // Fades the tapped row out over 2000 ms, then restores alpha to 1 so a reused row
                // view is not left invisible.
                vw.animate().setDuration(2000).alpha(0).withEndAction(new Runnable() {
                    public void run() {
                        vw.setAlpha(1);
                    }
                });
            }
        });

        ActivityTextView = (TextView) findViewById(R.id.ConnectionTextView);
        ActivityWheel = (ProgressBar) findViewById(R.id.ConnectionActivityView);

        // Definiert die Standard-Buttons
        final Button offlineMode = (Button) findViewById(R.id.OffLineModus);
        verbinden = (Button) findViewById(R.id.OnLineModus);
        final Button abbrechen = (Button) findViewById(R.id.Quit);

        Intent iin = getIntent();
        Bundle b = iin.getExtras();

        if (b != null) {
            // Bundle.getInt returns 0 for a missing key, so an absent extra reads as 0. Without
            // any extras these Integer fields stay null, and unboxing them below throws
            // NullPointerException.
            DeviceID = b.getInt("DeviceID");
            DeviceNumber = b.getInt("DeviceNumber");
            Change = b.getInt("Change");
            RoomID = b.getInt("RoomID");
            ToDetail = b.getInt("ToDetail");

            // Change 0 means a new device: DeviceID is cleared so initialize and the offline form
            // get null instead of a database id.
            if (Change == 0) DeviceID = null;
        }

        // Erstellt den Service
        Intent ServiceIntent = new Intent(this, BluetoothHandler.class);

        // Bindet den Service
        bindService(ServiceIntent, myConnection, Context.BIND_AUTO_CREATE);

        // Startet die Verbindung mit dem Bluetooth Geräte
        verbinden.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // btHandler is only set once the service is bound, so this click relies on
                // onServiceConnected having run.
                btHandler.initialize(BuildConnectionActivity.this,DeviceID, DeviceNumber, RoomID, Change);
                // Product 2 gets an extra hint dialog after initialize has already been called.
                if (DeviceNumber == 2) {
                    AlertDialog.Builder alert = new AlertDialog.Builder(BuildConnectionActivity.this);
                    alert.setTitle(getString(R.string.button_verbinden));
                    alert.setMessage(getString(R.string.dialog_progmaticBeforeTransfer));
                    alert.setPositiveButton(getString(R.string.string_ok), null);
                    alert.show();}
            }
        });

        // Erzeugt ein Gerätedaten- und Einstellungsformular, das vom Nutzer selbst ausgefüllt werden muss
        offlineMode.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(getApplicationContext(), DeviceSettingsActivity.class);
                intent.putExtra("DeviceID", DeviceID);
                intent.putExtra("DeviceNumber", DeviceNumber);
                intent.putExtra("Change", 5);
                // Change 5 marks the settings form as offline entry, without a connected device.
                startActivityForResult(intent, 5);
            }
        });

        // Bricht die Kommunikation mit dem Bluetooth Gerät ab und schließt die Activity
        abbrechen.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                cleanup();
                finish();
            }
        });

        // The offline mode is hidden when the activity was opened to go to the detail view.
        if(ToDetail==1){
            offlineMode.setVisibility(View.INVISIBLE);

        }
            // Initalisiert die Datenbank
        dbHandler = new DatabaseHandler(this);
        try {
            dbHandler.createDataBase();
        } catch (IOException ioe) {
            // Without the database the activity cannot work, so an Error stops it here.
            throw new Error("Unable to create database");
        }

        // Product 2 has no offline form, so offline mode is hidden for it as well.
        if (DeviceNumber == 2) {
            offlineMode.setVisibility(View.INVISIBLE);
        }

        // Ermittelt bei Geräteänderung die gespeicherte MAC-Adresse des Geräts
        if (Change == 1) {
            // Öffnet die Datenbank und durchsucht sie entsprechend dem aktuellen Gerät
            dbHandler.openDatabase();
            String sql = "";
            // DeviceNumber selects the table: 0 plug, 1 temp, 2 blue, 3 comet. Any other value
            // leaves sql empty.
            switch (DeviceNumber) {
                case 0: sql = "SELECT btidentifier FROM plug WHERE _id = " + DeviceID; break;
                case 1: sql = "SELECT btidentifier FROM temp WHERE _id = " + DeviceID; break;
                case 2: sql = "SELECT btidentifier FROM blue WHERE _id = " + DeviceID; break;
                case 3: sql = "SELECT btidentifier FROM comet WHERE _id = " + DeviceID; break;
                default: break;
            }
            Cursor cursor = dbHandler.query(sql);
            cursor.moveToFirst();
            // With several rows the last one wins. With no rows desiredBTIdentifier stays null and
            // no automatic connection is made.
            for (int i = 0; i < cursor.getCount(); i++) {
                // Wenn die MAC-Adresse eines Gerätes gefunden wurde, wird diese in einer String-Variable zwischengespeichert
                // Das Gerät wird beim Suchprozess mit der gespeicherten MAC-Adresse automatisch verbunden
                desiredBTIdentifier = cursor.getString(0);
                cursor.moveToNext();
            }
            cursor.close();
            dbHandler.close();
        }
    }

    // Wird beim Start und bei der Rückkehr zur Activity ausgeführt
    @Override
    protected void onStart() {
        super.onStart();
        // The transfer worker is started with a delay of one second, once: a later onStart (screen
        // off and on) sends nothing again.
        if (readyForTransfer == 1) {
            readyForTransfer = 0;
            btHandler.startTransferWorker(1, TimeUnit.SECONDS);
        }

        if (readyForTransfer == 5) {
            cleanup();
            finish();
        }

            // Erfordert seit Android 6 eine Dialogabfrage
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            // From Android 6 a BLE scan needs location permission. The explanation dialog is shown
            // first, and the system request follows only when it is dismissed.
            if (checkSelfPermission(Manifest.permission.ACCESS_COARSE_LOCATION) != PackageManager.PERMISSION_GRANTED) {
                AlertDialog.Builder builder = new AlertDialog.Builder(this);
                builder.setTitle(getString(R.string.dialog_locationaccess));
                builder.setMessage(getString(R.string.dialog_locationaccessText));
                builder.setPositiveButton(android.R.string.ok, null);
                builder.setOnDismissListener(new DialogInterface.OnDismissListener() {
                    @Override
                    public void onDismiss(DialogInterface dialog) {
                        // The result arrives in onRequestPermissionsResult under
                        // PERMISSION_REQUEST_COARSE_LOCATION.
                        requestPermissions(new String[]{Manifest.permission.ACCESS_COARSE_LOCATION}, PERMISSION_REQUEST_COARSE_LOCATION);
                    }
                });
                builder.show();
            }
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        switch(requestCode) {
            case PERMISSION_REQUEST_COARSE_LOCATION: {
                // grantResults is empty when the request is interrupted, so that case counts as
                // denied.
                if(grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                    Log.d("TAG", "coarse location permission granted");
                } else {
                    final AlertDialog.Builder builder = new AlertDialog.Builder(this);
                    builder.setTitle(getString(R.string.dialog_limitedFunctionality));
                    builder.setMessage(getString(R.string.dialog_limitedFunctionalityText));
                    builder.setPositiveButton(android.R.string.ok, null);
                    builder.show();
                }
                return;
            }
        }
    }

    // Räumt den Service auf und trennt die Bindung
    public void cleanup() {
        btHandler.cleanup();
        // Unbinding a connection that is not bound throws IllegalArgumentException. cleanup runs
        // again after the PIN window's cancel (Quit, or a new try), so it unbinds only once.
        if (isBound) unbindService(myConnection);
        isBound = false;
        // cleanup can be called from outside the UI thread, so view changes are posted to the UI
        // thread.
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                ActivityTextView.setVisibility(View.GONE);
                ActivityWheel.setVisibility(View.GONE);
                LeDeviceListView.setVisibility(View.GONE);
                verbinden.setVisibility(View.VISIBLE);
                DeviceNames.clear();
                DeviceAdapter.notifyDataSetChanged();
            }
        });
    }

    // Trennt die Bindung, wenn die Activity ohne den Abbrechen-Button endet
    @Override
    protected void onDestroy() {
        if (isBound) unbindService(myConnection);
        isBound = false;
        super.onDestroy();
    }

    /**
     * Ermittelt den Geräte-Nickname in der Form <strong>Nick am Bad</strong> aus der Datenbank.
     *
     * @param identifier MAC-Adresse eines Geräts, das zur Verbindung bereitsteht
     * @return Nickname des MAC zugeordneten Geräts aus der Datenbank
     */
    private String getDeviceNameWithIdentifier(String identifier) {
        String deviceTitle = "";
        String table = "";
        String newDeviceName = "";
        switch (DeviceNumber) {
            case 0: table = "plug"; newDeviceName = getString(R.string.device_newProgtimeBlue); break;
            case 1: table = "temp"; newDeviceName = getString(R.string.device_newStellaBlue); break;
            // Product 2 is always shown under its fixed name, without a database lookup.
            case 2: return getResources().getString(R.string.device_progmaticBlue);
            case 3: table = "comet"; newDeviceName = getString(R.string.device_newCometBlue); break;
            default: break;
        }
        dbHandler.openDatabase();
        String sql = "SELECT titel FROM " + table + " WHERE btidentifier = \"" + identifier + "\"";
        Cursor cursor = dbHandler.query(sql);
        cursor.moveToFirst();
        for (int i = 0; i < cursor.getCount(); i++) {
            deviceTitle = cursor.getString(0);
            cursor.moveToNext();
        }
        cursor.close();
        dbHandler.close();
        // An empty title and the literal text "(null)" both count as having no stored title.
        if (deviceTitle.equals("") || deviceTitle.equals("(null)")) { // Ohne gespeicherten Titel wird der Standardname des Geräts verwendet
            return newDeviceName;
        } else {
            return deviceTitle;
        }
    }

    // Aktiviert bzw. deaktiviert die "Verbinden"-Ansicht
    public void setListVisibility(int visibility) {
        if (visibility == View.VISIBLE) {
            DeviceAdapter.notifyDataSetChanged(); // Bei dem verwendeten Layout muss die Liste "aufgefrischt" werden, um angezeigt zu werden
        }
        LeDeviceListView.setVisibility(visibility);
    }

    // Aktiviert bzw. deaktiviert den "Verbinden"-Button
    public void setConnectButtonVisibility(boolean enabled) {
        if (enabled) {
            verbinden.setVisibility(View.VISIBLE);
        } else {
            verbinden.setVisibility(View.GONE);
        }
    }

    // Fügt ein Gerät zur Liste hinzu und versucht automatisch die Verbindung herzustellen, wenn die MAC-Adresse bereits für das aktuelle Produkt gespeichert ist
    public void addToDeviceList(BluetoothDevice device) {
        // With no stored address desiredBTIdentifier is null and equals returns false, so nothing
        // connects automatically. A matching device is still added to the list.
        if (device.getAddress().equals(desiredBTIdentifier)) {
            updateActivityText(getString(R.string.status_verbinde));
            btHandler.connectToDevice(device);
        }
        // The position in DeviceNames must match the handler's device list, because onItemClick
        // passes the clicked position to getDeviceFromList.
        DeviceNames.add(getDeviceNameWithIdentifier(device.getAddress()));
        runOnUiThread(new RefreshListView());
    }

    // Aktualisiert den Text in der View
    public void updateActivityText(String txt) {
        activityText = txt;
        // The runnable reads the field when it runs, so if several updates queue up, the last text
        // written is shown.
        runOnUiThread(setActivityText);
    }

    // Wird aufgerufen wenn die Intent-Parameter gefüllt werden sollen (Ziel: Gerät aus Plug-Klasse)
    public void plugDeviceConnected(ModelPlug device) {
        // ToDetail 0 opens the settings form with Change. Any other value opens the detail view,
        // which gets no Change.
        if (ToDetail == 0) {
            Intent intent = new Intent(getApplicationContext(), DeviceSettingsActivity.class);
            intent.putExtra("DeviceID", device.getId());
            intent.putExtra("DeviceNumber", DeviceNumber);
            intent.putExtra("Device", device);
            intent.putExtra("Change", Change);
            // The request code is DeviceNumber, so onActivityResult can pick the model type by it
            // (0 plug, 1 temp, 2 blue, 3 comet).
            startActivityForResult(intent, DeviceNumber);
        } else {
            Intent intent = new Intent(getApplicationContext(), DetailActivity.class);
            intent.putExtra("DeviceID", device.getId());
            intent.putExtra("DeviceNumber", DeviceNumber);
            intent.putExtra("Device", device);
            startActivityForResult(intent, DeviceNumber);
        }
    }

    // Wird aufgerufen wenn die Intent-Parameter gefüllt werden sollen (Ziel: Gerät aus Temp-Klasse)
    public void tempDeviceConnected(ModelTemp device) {
        if (ToDetail == 0) {
            Intent intent = new Intent(getApplicationContext(), DeviceSettingsActivity.class);
            intent.putExtra("DeviceID", device.getId());
            intent.putExtra("DeviceNumber", DeviceNumber);
            intent.putExtra("Device", device);
            intent.putExtra("Change", Change);
            startActivityForResult(intent, DeviceNumber);
        } else {
            Intent intent = new Intent(getApplicationContext(), DetailActivity.class);
            intent.putExtra("DeviceID", device.getId());
            intent.putExtra("DeviceNumber", DeviceNumber);
            intent.putExtra("Device", device);
            startActivityForResult(intent, DeviceNumber);
        }
    }

    // Wird aufgerufen wenn die Intent-Parameter gefüllt werden sollen (Ziel: Gerät aus Blue-Klasse)
    public void blueDeviceConnected(ModelBlue device) {
        // Product 2 goes to the profile chooser, whose result returns under "BlueProfiles".
        Intent intent = new Intent(getApplicationContext(), ChooseProfileActivity.class);
        startActivityForResult(intent, DeviceNumber);
    }

    // Wird aufgerufen wenn die Intent-Parameter gefüllt werden sollen (Ziel: Gerät aus Comet-Klasse)
    public void cometDeviceConnected(ModelComet device) {
        if (ToDetail == 0) {
            Intent intent = new Intent(getApplicationContext(), DeviceSettingsActivity.class);
            intent.putExtra("DeviceID", device.getId());
            intent.putExtra("DeviceNumber", DeviceNumber);
            intent.putExtra("Device", device);
            intent.putExtra("Change", Change);
            startActivityForResult(intent, DeviceNumber);
        } else {
            Intent intent = new Intent(getApplicationContext(), DetailActivity.class);
            intent.putExtra("DeviceID", device.getId());
            intent.putExtra("DeviceNumber", DeviceNumber);
            intent.putExtra("Device", device);
            startActivityForResult(intent, DeviceNumber);
        }
    }

    // Verarbeitet die Ergebnisse der gestarteten Activities und bereitet die Übertragung vor
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Request codes equal DeviceNumber. Codes outside 0..3, including 5 from the offline form,
        // match no branch and are ignored here.
        if (requestCode == 0) {
            if (resultCode == RESULT_OK) {
                // Extrahiert das Gerät aus dem Ergebnis

                ModelPlug ModelPlugDevice = (ModelPlug) data.getSerializableExtra("Device");
                // The deserialized model gets the application context before it is handed to the
                // service.
                ModelPlugDevice.setContext(getApplicationContext());
                // Übergibt die Variablen der Settings Activity an den Worker

                btHandler.setPlugDevice(ModelPlugDevice);
                // 1 tells onStart to start the transfer worker. 5 in the cancel branches makes
                // onStart clean up and close the activity.
                readyForTransfer = 1;
            }
            if (resultCode == RESULT_CANCELED) {
                readyForTransfer = 5;
            }
        }
        if (requestCode == 1) {
            if (resultCode == RESULT_OK) {
                ModelTemp tempDevice = (ModelTemp) data.getSerializableExtra("Device");
                tempDevice.setContext(getApplicationContext());
                btHandler.setTempDevice(tempDevice);
                readyForTransfer = 1;
            }
            if (resultCode == RESULT_CANCELED) {
                readyForTransfer = 5;
            }
        }
        if (requestCode == 2) {
            if (resultCode == RESULT_OK) {

                // The chooser returns one ModelBlue per channel. Each one gets the application
                // context before the list goes to the service.
                ArrayList<ModelBlue> channels = (ArrayList<ModelBlue>) data.getSerializableExtra("BlueProfiles");
                for(ModelBlue blueDevice : channels) {
                    blueDevice.setContext(getApplicationContext());
                }
                btHandler.setBlueProfiles(channels);
                readyForTransfer = 1;
            }
            if (resultCode == RESULT_CANCELED) {
                readyForTransfer = 5;
            }
        }
        if (requestCode == 3) {
            if (resultCode == RESULT_OK) {
                ModelComet CometDevice = (ModelComet) data.getSerializableExtra("Device");
                CometDevice.setContext(getApplicationContext());
                btHandler.setCometDevice(CometDevice);
                readyForTransfer = 1;
            }
            if (resultCode == RESULT_CANCELED) {
                readyForTransfer = 5;
            }
        }
    }

    // Verknüpft den Service mit der Activity
    private ServiceConnection myConnection = new ServiceConnection() {
        @Override
        public void onServiceConnected(ComponentName className, IBinder service) {
            BluetoothHandler.localBinder binder = (BluetoothHandler.localBinder) service;
            btHandler = binder.getService();
            isBound = true;
            // onServiceConnected is delivered on the main thread after onCreate has returned, so
            // desiredBTIdentifier has already been read from the database. A stored MAC address
            // starts the search without a tap.
            if (Change==1 && desiredBTIdentifier != null) {
                verbinden.performClick();
            }
        }

        @Override
        public void onServiceDisconnected(ComponentName arg0) {
            isBound = false;
        }
    };

    // Aktualisiert die Geräteliste
    private class RefreshListView implements Runnable {
        @Override
        public void run() {
            DeviceAdapter.notifyDataSetChanged();
        }
    }

    // Steuert die "Warten"-Sichtbarkeit
    private Runnable setActivityText = new Runnable() {
        @Override
        public void run() {
            // Showing text also shows the progress wheel. Only cleanup hides both again.
            ActivityWheel.setVisibility(View.VISIBLE);
            ActivityTextView.setVisibility(View.VISIBLE);
            ActivityTextView.setText(activityText);
        }
    };

}
