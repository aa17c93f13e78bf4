package com.dorsalia.europrog.app;

import android.app.AlertDialog;
import android.app.Service;
import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.bluetooth.BluetoothGatt;
import android.bluetooth.BluetoothGattCharacteristic;
import android.bluetooth.BluetoothManager;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.database.DatabaseUtils;
import android.os.Handler;
import android.os.IBinder;
import android.view.View;

import java.io.IOException;
import java.util.ArrayList;
import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.TimeUnit;

public class BluetoothHandler extends Service {


	//Tool Entities
	private BuildConnectionActivity parent;
	private BluetoothAdapter bluetoothAdapter;	
	private BluetoothGatt bluetoothGatt;
	DatabaseHandler dbHandler;

	//BLE Variablen
	private ArrayList<BluetoothGattCharacteristic> bleQueue;
	/**
	 * Parallel to bleQueue: the entry at each index says whether the characteristic at the same
	 * index is read or written.
	 */
	private ArrayList<String> bleQueueType;
	private ArrayList<BluetoothDevice> DeviceList;
	
	private BluetoothDevice connectedDevice;

	//Eigener Handler zum Beenden des Scans
	private Handler disableBluetoothHandler;

	//Geraete-Modelle
	private ModelPlug plugDevice;
	private ModelTemp tempDevice;
	private ModelBlue blueDevice;
	private ModelComet cometDevice;

	//Variable, ob die Uebertragung abgeschlossen ist
	private int doneTransfering = 0;
	/**
	 * checkBleQueue posts finishedTransfer again every second while the queue is empty and
	 * doneTransfering is 1, so this flag is what limits the dialog to one showing.
	 */
	private boolean readyAlertWasShown = false; //Ansonsten wird das OK-Feld 5mal angezeigt...

	//Variable fuer Datenuebergabe an die Activity
	private Integer DeviceID;
	private Integer DeviceNumber;
	private Integer RoomID;
	private Integer Change;

	public void initialize(BuildConnectionActivity parent, Integer DeviceID, Integer DeviceNumber, Integer RoomID, Integer Change) {
		//Context uebergeben
		this.parent = parent;
		//Variablen einspeisen
		this.DeviceID = DeviceID;
		this.DeviceNumber = DeviceNumber;
		this.RoomID = RoomID;
		this.Change = Change;
		//Bluetooth-Verwaltungen
		bleQueue = new ArrayList<BluetoothGattCharacteristic>();
		bleQueueType = new ArrayList<String>();
		DeviceList = new ArrayList<BluetoothDevice>();
		BluetoothManager bluetoothManager = (BluetoothManager)parent.getSystemService(Context.BLUETOOTH_SERVICE);
		bluetoothAdapter = bluetoothManager.getAdapter();
		dbHandler = new DatabaseHandler(parent);

		//Datenbank initialisieren
		try {
			dbHandler.createDataBase();
		}
		catch (IOException ioe) {
			// A database that cannot be created ends initialize with an Error before any Bluetooth
			// step.
			throw new Error("Unable to create database");
		}
		
		// The feature check uses this service's package manager, not the parent's.
		if (!getPackageManager().hasSystemFeature(PackageManager.FEATURE_BLUETOOTH_LE)) {
			//Nicht kompatibles Geraet bzw. keine LE-Unterstuetzung
			AlertDialog.Builder builder = new AlertDialog.Builder(parent);
			builder.setMessage(R.string.dialog_bleNotSupportet);
			builder.setTitle(R.string.string_hinweis);
			builder.setPositiveButton(getString(R.string.string_ok), null);
			builder.show();
		}
		else {
			if (bluetoothAdapter == null || !bluetoothAdapter.isEnabled()) {
				//Bluetooth noch nicht aktiviert => Nachfrage zur Aktivierung
				AlertDialog.Builder builder = new AlertDialog.Builder(parent);
				builder.setMessage(R.string.dialog_requestEnableBluetooth);
				builder.setTitle(R.string.string_hinweis);
				builder.setPositiveButton(getString(R.string.string_ok), new DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface dialog, int id) {
						bluetoothAdapter.enable();
					}
				});
				builder.setNegativeButton(getString(R.string.button_abbrechen), new DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface dialog, int id) {
						// Cancelling leaves the adapter null, so the delayed stop-scan runnable
						// and cleanup skip it.
						bluetoothAdapter = null;
					}
				});
				builder.show();
			}
			else {
				//Bluetooth ist schon aktiviert => Bluetooth Scann
				parent.updateActivityText(getString(R.string.status_scannt));
				scanForDevices(); //Devices in Reichweite finden	
			}
		}	
	}

	private final IBinder binder = new localBinder();
	
	@Override
	public IBinder onBind(Intent intent) {
		return binder;
	}
	
	private void scanForDevices() {
		//Sichtbarkeit der Geraete-Liste setzen, Verbinden-Button ausblenden
		if(Change == 1) {
			parent.setListVisibility(View.INVISIBLE);
		}
		else {
			parent.setListVisibility(View.VISIBLE);
		}
		parent.setConnectButtonVisibility(false);

		//Scan wird nach 3 Minuten beendet
		disableBluetoothHandler = new Handler();
		disableBluetoothHandler.postDelayed(new Runnable() {
			@Override 
			public void run() {
				if (bluetoothAdapter != null) {
					bluetoothAdapter.stopLeScan(scanCallback);
				}
			}
		}, 3*60*1000);

		//Erstelle eine leere Liste fuer gefundene Geraete, Start des Scannens
		DeviceList.clear();
		bluetoothAdapter.startLeScan(scanCallback);
	}
	
	public BluetoothDevice getDeviceFromList(int position) {
		return DeviceList.get(position);
	}

	public void startTransferWorker(int amount, TimeUnit timeUnit) {
		transferWorker.schedule(transferRunner, amount, timeUnit);
	}
	
	public void cleanup() {
		//Fuer alle Devices Listen loeschen
		bleQueue = new ArrayList<BluetoothGattCharacteristic>();
		bleQueueType = new ArrayList<String>();
		DeviceList = new ArrayList<BluetoothDevice>();
		
		//Bei allen Devices zu verbindenen Geraet discon- und disposen
		if (bluetoothGatt != null) {
			bluetoothGatt.disconnect();
			// Disconnect comes before close, and nulling the field stops the polling in
			// checkBleQueue.
			bluetoothGatt.close();
			bluetoothGatt = null;
		}
		connectedDevice = null;

		if (bluetoothAdapter != null) {
			bluetoothAdapter.stopLeScan(scanCallback);
		}
		// With the adapter nulled, the delayed stop-scan runnable from scanForDevices does nothing
		// when it fires.
		bluetoothAdapter = null;
		disableBluetoothHandler = null;
	}
	

	/**
	 * Only the head entry is issued. bleQueue and bleQueueType are read at index 0 as a pair, and
	 * a type other than "read" or "write" issues nothing.
	 */
	private void nextBleTask() {
		if (bleQueue.size() > 0) {
			BluetoothGattCharacteristic charcter = bleQueue.get(0);
			if (bleQueueType.get(0).equals("read")) {
				bluetoothGatt.readCharacteristic(charcter);
			}
			if (bleQueueType.get(0).equals("write")) {
				bluetoothGatt.writeCharacteristic(charcter);
			}
		}
		else {
			if (bluetoothGatt != null) {
				// An empty queue falls back to polling after 100 ms rather than issuing anything,
				// and the polling chain starts only while a GATT connection is held.
				bleWorker.schedule(checkBleQueue, 100, TimeUnit.MILLISECONDS);
			}
		}
	}

	/**
	 * DeviceNumber 0 to 3 selects the table plug, temp, blue or comet. For 1 the settings table is
	 * "tempeinstellungen" with the key column "fk_tempid".
	 */
	private void getDeviceIDwithIdentifier(String BTID) {
		String Product = "";
		switch(DeviceNumber) {
		case 0 : Product = "plug";
		break;
		case 1 : Product = "temp";
		break;
		case 2 : Product = "blue";
		break;
		case 3 : Product = "comet";
		break;
		}
		dbHandler.openDatabase();

		//Device an Hand der BT-IDentifier suchen
		String query = "SELECT _id FROM " + Product + " WHERE btidentifier = " + DatabaseUtils.sqlEscapeString(BTID);
		Cursor cursor = dbHandler.query(query);
		cursor.moveToFirst(); 
		// If several rows share the identifier, the last row read wins.
		for (int i = 0; i < cursor.getCount(); i++) {
			DeviceID = cursor.getInt(0);
			cursor.moveToNext();				
		}
		cursor.close();
		//Nicht gefunden? Dann wird das Ding in die DB eingetragen
		if (DeviceID == null) {
			switch(DeviceNumber) {
			case 0 : dbHandler.insert(Product, new String[] {"seriennummer", "version", "btidentifier", "fk_roomid"}, new String[] {plugDevice.getSeriennummer(), plugDevice.getVersion(), plugDevice.getBtidentifier(), plugDevice.getFk_roomid() + ""});
			break;
			case 1 : dbHandler.insert(Product, new String[] {"seriennummer", "btidentifier", "fk_roomid"}, new String[] {tempDevice.getSeriennummer(), tempDevice.getBtidentifier(), tempDevice.getFk_roomid() + ""});
			break;
			case 2 : dbHandler.insert(Product, new String[] {"seriennummer", "version", "btidentifier"}, new String[] {blueDevice.getSeriennummer(), blueDevice.getVersion(), blueDevice.getBtidentifier()});
			break;
			case 3 : dbHandler.insert(Product, new String[] {"version", "btidentifier", "fk_roomid"}, new String[] {cometDevice.getVersion(), cometDevice.getBtidentifier(), cometDevice.getFk_roomid() + ""});
			break;
			}

			//Neue ID des gerade hinzugefuegten Geraets
			query = "SELECT _id FROM " + Product + " WHERE btidentifier = " + DatabaseUtils.sqlEscapeString(BTID);
			cursor = dbHandler.query(query);
			cursor.moveToFirst(); 
			for (int i = 0; i < cursor.getCount(); i++) {
				DeviceID = cursor.getInt(0);
				cursor.moveToNext();
			}
			cursor.close();
		} 

		//Wenn es sich um kein Blue-Geraet handelt, dann wird geschaut, ob die Einstellung bereits in der Datenbank stehen
		if(DeviceNumber != 2) {
			//Geraet an der Hand seiner Device-ID identifizieren
			query = "SELECT _id FROM " + Product + "einstellungen WHERE fk_" + Product + "id = \"" + DeviceID + "\"";
			cursor = dbHandler.query(query);
			cursor.moveToFirst(); 
			Integer canUpdate = null;
			for (int i = 0; i < cursor.getCount(); i++) {
				canUpdate = cursor.getInt(0);
				cursor.moveToNext();
			}
			cursor.close();
			//Nicht gefunden? Dann in die DB eintragen
			if (canUpdate == null) {
				dbHandler.openDatabase();
				dbHandler.insert(Product + "einstellungen", new String[] {"fk_" + Product + "id"}, new String[] {DeviceID + ""});
				dbHandler.close();
			}
		}
		dbHandler.close();
		
		//Die DeviceID im jeweiligen Modell speichern
		switch(DeviceNumber) {
		case 0 : plugDevice.setId(DeviceID);
		break;
		case 1 : tempDevice.setId(DeviceID);
		break;
		case 2 : blueDevice.setId(DeviceID);
		break;
		case 3 : cometDevice.setId(DeviceID);
		break;
		}				
	}

	/**
	 * Single-thread executors run the BLE polling and the settings transfer one task at a time,
	 * each apart from the UI thread.
	 */
	private ScheduledExecutorService bleWorker = Executors.newSingleThreadScheduledExecutor();
	private ScheduledExecutorService transferWorker = Executors.newSingleThreadScheduledExecutor();

	public void connectToDevice(BluetoothDevice device) {
		connectedDevice = device;

		parent.runOnUiThread(new Runnable() {
			@Override
			public void run() {
				if (connectedDevice != null) {
					// connectedDevice is checked again because cleanup can null it before this
					// runnable reaches the UI thread.
					bluetoothGatt = connectedDevice.connectGatt(BluetoothHandler.this, false, gattCallback);
				}
			}
		});
	}

	private Runnable transferRunner = new Runnable() {
		@Override
		public void run() {
			transferSettingsToDevice();
		}
	};

	private Runnable checkBleQueue = new Runnable() {
		@Override
		public void run() {
			if (bleQueue.size() > 0) {
				nextBleTask();
			}
			else {
				if (bluetoothGatt != null) {
					// Polling repeats every second only while bluetoothGatt exists; cleanup sets
					// it to null, which ends the loop on its next run.
					bleWorker.schedule(this, 1, TimeUnit.SECONDS);
					//Warteschlange leer => pruefen, ob die Uebertragung schon fertig ist
					if (doneTransfering == 1) {
						parent.runOnUiThread(finishedTransfer);
					}
				}
			}
		}
	};

	//Es werden freiwillig alle Verbindungen zum Geraet getrennt
	private Runnable finishedTransfer = new Runnable() {
		@Override
		public void run() {
			// Several queued copies of this runnable can reach the UI thread; only the first one
			// that sees the flag still false builds a dialog.
			if (doneTransfering == 1 && !readyAlertWasShown) {
				readyAlertWasShown = true;
				if (bluetoothGatt != null) {
					AlertDialog.Builder alert = new AlertDialog.Builder(parent);
					alert.setTitle(getString(R.string.string_datenUebertragen));
					//Blue-spezifische Nachricht erzeugen
					if(DeviceNumber == 2) {
						alert.setMessage(getString(R.string.dialog_datenUebertragenProgmatic));
					}
					else {
						alert.setMessage(getString(R.string.dialog_datenUebertragen));
					}
					alert.setPositiveButton(getString(R.string.string_ok), new DialogInterface.OnClickListener() {
						@Override
						public void onClick(DialogInterface dialog, int which) {
							//Freiwillige Trennung der Geraetverbindung
							parent.cleanup();
							parent.finish();	
						}
					});    
					alert.show();
				}
				else {
					AlertDialog.Builder alert = new AlertDialog.Builder(parent);
					alert.setTitle(getString(R.string.string_achtung));
					alert.setMessage(getString(R.string.dialog_geraetGetrennt));
					alert.setPositiveButton(getString(R.string.string_ok), new DialogInterface.OnClickListener() {
						@Override
						public void onClick(DialogInterface dialog, int which) {
							//Freiwillige Trennung der Geraetverbindung
							parent.cleanup();
							parent.finish();	
						}
					});    
					alert.show();
				}
			}
		}
	};
}
