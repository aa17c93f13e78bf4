/*
 * Runs one programming session from scan to final write. initialize checks for LE support and an
 * enabled adapter, then starts a scan that stops after three minutes; the activity picks a found
 * device and calls connectToDevice, and gattCallback answers the connection by discovering
 * services and queuing the first reads. Only nextBleTask ever sends a read or write: it sends the
 * head of the paired bleQueue/bleQueueType lists, each completion callback pops that head and
 * calls it again, and an empty queue is polled every second on bleWorker. Read handlers decode
 * device bytes into the model and, once its database row is known by Bluetooth address, write a
 * stored PIN and check it with a further read. transferSettingsToDevice turns the model back into
 * hex-string writes, picking the UUID family by newDevice and newPlug, and doneTransfering
 * reaching 1 lets the poll show the completion dialog once.
 */
package com.dorsalia.europrog.app;

import android.app.AlertDialog;
import android.app.Service;
import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.bluetooth.BluetoothGatt;
import android.bluetooth.BluetoothGattCallback;
import android.bluetooth.BluetoothGattCharacteristic;
import android.bluetooth.BluetoothGattService;
import android.bluetooth.BluetoothManager;
import android.bluetooth.BluetoothProfile;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.database.DatabaseUtils;
import android.os.Binder;
import android.os.Handler;
import android.os.IBinder;
import android.text.InputType;
import android.util.Log;
import android.view.View;
import android.view.WindowManager;
import android.widget.EditText;
import java.io.IOException;
import java.io.UnsupportedEncodingException;
import java.nio.charset.Charset;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;
import java.util.UUID;
import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.TimeUnit;

/**
 * Service that runs one GATT session for the device chosen by DeviceNumber: 0 plug, 1 thermostat
 * (temp), 2 Blue, 3 Comet. Reads and writes go through a FIFO queue, and their results are filled
 * into a fresh model for that device. The parent activity is told about progress and when the
 * model is complete.
 *
 * Android Service that holds the GATT connection and the settings model of the device being
 * programmed, and turns those settings into characteristic writes.
 */
public class BluetoothHandler extends Service
{

	/**
	 * Single background thread that runs checkBleQueue. nextBleTask schedules it 100 ms after the
	 * queue runs dry, and it then reschedules itself every second while bluetoothGatt is set.
	 * Because one scheduler thread serves all these polls, they run one after another and never at
	 * the same time.
	 */
	private ScheduledExecutorService bleWorker = Executors.newSingleThreadScheduledExecutor();
	/**
	 * Separate single thread for transferRunner. A transfer started through startTransferWorker
	 * therefore runs its sleeps and its queueing off the caller's thread and apart from the
	 * polling on bleWorker.
	 */
	private ScheduledExecutorService transferWorker = Executors.newSingleThreadScheduledExecutor();

	//Tool Entities
	private BuildConnectionActivity parent;
	/**
	 * Set in initialize from the system BluetoothManager. It is set to null when the user declines
	 * the enable dialog and again in cleanup, and the scan-stop runnable and cleanup check it for
	 * null before stopping the scan.
	 */
	private BluetoothAdapter bluetoothAdapter;	
	/**
	 * GATT client returned by connectGatt in connectToDevice. Every queued characteristic is
	 * looked up through it, so services must have been discovered before anything is queued. The
	 * empty-queue paths of nextBleTask and checkBleQueue treat null as the end of the session and
	 * stop polling.
	 */
	private BluetoothGatt bluetoothGatt;
	/**
	 * Database helper created in initialize. The steps below open it, run their queries or updates
	 * and close it again, rather than keeping one connection open for the session.
	 */
	DatabaseHandler dbHandler;

	//Geraete-Modelle
	private ModelTemp tempDevice;
	/**
	 * Model filled by the comet reads or replaced through setCometDevice.
	 * transferSettingsToDevice, setCometPin and the PIN check all read it, so it must exist before
	 * any of them runs.
	 */
	private ModelComet cometDevice;
	/**
	 * Model created on discovery for DeviceNumber 0 or replaced through setPlugDevice. The plug
	 * transfer, setPlugPin and the plug PIN check all read it.
	 */
	private ModelPlug plugDevice;
	/**
	 * Assigned only by setBlueProfiles. The Blue transfer writes one full data set per entry, so
	 * the list must be set before that transfer starts.
	 */
	private ArrayList<ModelBlue> blueProfiles;
	/**
	 * Created fresh in onServicesDiscovered for DeviceNumber 2 and handed to the activity through
	 * blueDeviceConnected. The Blue transfer encodes blueProfiles, not this model.
	 */
	private ModelBlue blueDevice;

	//Variable, ob die Uebertragung abgeschlossen ist
	private int doneTransfering = 0;
	/**
	 * Makes finishedTransfer show its dialog only once. checkBleQueue posts finishedTransfer on
	 * every one-second tick while doneTransfering is 1, and this flag turns every post after the
	 * first into a no-op.
	 */
	private boolean readyAlertWasShown = false; //Ansonsten wird das OK-Feld 5mal angezeigt...
	/**
	 * True from the moment a stored PIN is written and its check read queued until that check read
	 * returns data. While it is true, a read failing with status 133 opens the PIN window instead
	 * of reconnecting.
	 */
	private boolean pinCheckInProgress = false;

	/**
	 * Device passed to connectToDevice. Every reconnect after a drop or a failed read reuses it,
	 * and cleanup sets it to null so that a pending or later reconnect does nothing.
	 */
	private BluetoothDevice connectedDevice;

	//BLE Variablen
	private ArrayList<BluetoothGattCharacteristic> bleQueue;
	/**
	 * Parallel to bleQueue: the entry at the same index is "read" or "write" and tells nextBleTask
	 * which GATT call to make. Both lists must always be added to and removed from together, or
	 * the types shift against their characteristics.
	 */
	private ArrayList<String> bleQueueType;

	/**
	 * Set when discovery lists either of the first two services checked in onServicesDiscovered.
	 * Wherever it is tested, it decides the UUID family for every later read and write and takes
	 * precedence over newPlug.
	 */
	boolean newDevice;
	/**
	 * Set when discovery lists the third service checked in onServicesDiscovered. It is consulted
	 * only when newDevice is false, to choose between the two older plug UUID families.
	 */
	boolean newPlug;

	//Variable fuer Datenuebergabe an die Activity
	private Integer DeviceID;
	/**
	 * Selects the device kind for scan filtering, the reads queued after discovery, the decoding
	 * branch, the database table and the transfer branch. Values 0 to 3 are handled; any other
	 * value falls through every switch and nothing happens.
	 */
	private Integer DeviceNumber;
	/**
	 * Room id copied into each new model's fk_roomid. Through the model it is also stored in the
	 * plug, temp and comet rows inserted for an unknown device; the Blue insert has no room
	 * column.
	 */
	private Integer RoomID;
	/**
	 * Read only in scanForDevices: 1 hides the device list, and any other value shows it.
	 */
	private Integer Change;

	/**
	 * The binder returned by onBind. Its getService hands back this instance, so a bound activity
	 * calls initialize and the other public methods directly.
	 */
	private final IBinder binder = new localBinder();

	/**
	 * Devices found by the scan, in the order they were found and without duplicates. The index
	 * the activity passes to getDeviceFromList is a position in this list.
	 */
	private ArrayList<BluetoothDevice> DeviceList;

	//Eigener Handler zum Beenden des Scans
	private Handler stopScanHandler;

	/**
	 * Local binder: it hands back the service object itself, which works only for clients in the
	 * same process.
	 */
	public class localBinder extends Binder
	{
		/**
		 * Package-private, so only classes in this package can reach the service through the
		 * binder.
		 */
		BluetoothHandler getService()
		{
			return BluetoothHandler.this;
		}
	}

	// Collects scanned devices whose name matches the selected device type
	private BluetoothAdapter.LeScanCallback scanCallback = new BluetoothAdapter.LeScanCallback()
	{
		// Called for every advertisement received during the scan, so the same device arrives many
		// times; the contains checks keep DeviceList and the activity's list free of repeats. A
		// device is accepted only if its advertised name, compared ignoring case, is the one
		// paired with the current DeviceNumber in the four tests below.
		public void onLeScan(BluetoothDevice device, int rssi, byte[] scanRecord)
		{
			String name;

			name = device.getName();
			String address=device.getAddress();
			Log.i("tag", "Name: "+name+rssi+" Address: "+address);

			// getName can return null for a device that advertises no name. Replacing null with
			// the text "null" keeps the equalsIgnoreCase calls below from throwing, and that text
			// matches none of the four names.
			if (name == null)
				name = "null";


			if (name.equalsIgnoreCase("Progtime Blue") &&DeviceNumber==0 && !DeviceList.contains(device))
				{
					DeviceList.add(device);
					parent.addToDeviceList(device);
				}


			if (name.equalsIgnoreCase("Stella Blue") && DeviceNumber==1 && !DeviceList.contains(device))
				{
					DeviceList.add(device);
					parent.addToDeviceList(device);
				}


			if (name.equalsIgnoreCase("Progmatic Blue") && DeviceNumber==2 && !DeviceList.contains(device))
				{
					DeviceList.add(device);
					parent.addToDeviceList(device);
				}


			if (name.equalsIgnoreCase("Comet Blue") &&DeviceNumber==3 && !DeviceList.contains(device))
				{
					DeviceList.add(device);
					parent.addToDeviceList(device);
				}

		}

	};

	/**
	 * GATT events for the session arrive here on a Bluetooth stack thread rather than the UI
	 * thread. Every read or write completion handled here ends by popping the queue head and
	 * calling nextBleTask, which is what keeps requests going one after another.
	 */
	private BluetoothGattCallback gattCallback = new BluetoothGattCallback() {
		
		// Three outcomes. A successful connect starts the queue poll through nextBleTask, while
		// the queue is still empty, and asks for service discovery. A clean disconnect and any
		// failing status both drop the queued work, close this GATT and connect again to
		// connectedDevice. A successful change to any other state does nothing. Each retry
		// connects again at once.
		@Override
		public void onConnectionStateChange(BluetoothGatt gatt, int status, int newState) {
			Log.d("TAG", "Connection State Change: "+status+" -> "+newState);
			if (status == BluetoothGatt.GATT_SUCCESS && newState == BluetoothProfile.STATE_CONNECTED) {
				parent.updateActivityText(getString(R.string.status_leseDaten));
				nextBleTask();
				gatt.discoverServices();
			} else if (status == BluetoothGatt.GATT_SUCCESS && newState == BluetoothProfile.STATE_DISCONNECTED) {
				// The queued characteristics came from the GATT being closed, so both lists are
				// emptied before reconnecting; onServicesDiscovered queues the whole read sequence
				// again on the new connection.
				bleQueue.clear();
				bleQueueType.clear();
				gatt.disconnect();
				gatt.close();
				parent.updateActivityText(getString(R.string.status_neuerVersuch));
				connectToDevice(connectedDevice);
			} else if (status != BluetoothGatt.GATT_SUCCESS) {
				// Same teardown as the clean disconnect above: a failed connect, or a drop with an
				// error status, also retries against the same device.
				bleQueue.clear();
				bleQueueType.clear();
				gatt.disconnect();
				gatt.close();
				parent.updateActivityText(getString(R.string.status_neuerVersuch));
				connectToDevice(connectedDevice);
			}
		}

		// Runs once per connection. It first records which UUID family the device exposes, then
		// builds a new model for DeviceNumber, fills in room and Bluetooth address, and queues the
		// first reads. The queue order fixes the decode order in onCharacteristicRead, so a read
		// whose handler builds on another read's result must be queued after it. The status
		// argument is only logged.
		@Override
		public void onServicesDiscovered(BluetoothGatt gatt, int status) {
			// Checks every discovered service: either of the first two UUIDs sets newDevice and
			// the third sets newPlug. A device can set both, and then newDevice wins wherever the
			// two are tested.
			for (BluetoothGattService service : gatt.getServices()) {
				if (service.getUuid().equals(UUID.fromString("0000df67-0000-1000-8000-00805f9b34fb")) || service.getUuid().equals(UUID.fromString("47e9ee00-47e9-11e4-8939-164230d1df67"))) {
					newDevice = true;
				}
				if (service.getUuid().equals(UUID.fromString("47e9ef50-47e9-11e4-8939-164230d1df67"))) {
					newPlug = true;
				}
			}
			Log.d("TAG", "Services Discovered: "+status);
			// A DeviceNumber outside 0 to 3 queues nothing, so no read follows and the session
			// only polls its empty queue.
			switch(DeviceNumber) {
				case 0:					// Plug
					// The plug reads only serial and version at first. Once the model reports
					// canGetID, the read handler looks up the device row and starts the PIN check,
					// and the stored settings are loaded from the database only after the check
					// read returns data.
					plugDevice = new ModelPlug(getApplicationContext());
					plugDevice.setFk_roomid(RoomID);
					plugDevice.setBtidentifier(connectedDevice.getAddress());
					readDataFromCharacteristic("0000180a-0000-1000-8000-00805f9b34fb", "00002a25-0000-1000-8000-00805f9b34fb");
					readDataFromCharacteristic("0000180a-0000-1000-8000-00805f9b34fb", "00002a28-0000-1000-8000-00805f9b34fb");
					break;
				case 1:					// Temp
					// A new ModelTemp for each connection, so values from an earlier connection
					// never carry over. The read handler fills it field by field and hands it over
					// once containsEmpty turns false.
					tempDevice = new ModelTemp(getApplicationContext());
					tempDevice.setFk_roomid(RoomID);
					tempDevice.setBtidentifier(connectedDevice.getAddress());
					// Both branches read the same items from different UUID families. Because the
					// state read is queued first, a state that needs the extra write gets that
					// write and a second state read queued behind all other reads. The date read
					// sits before the weekday read because the weekday handler prefixes its name
					// to the date already stored.
					if (newDevice) {
						// Status und Seriennummer
						readDataFromCharacteristic("0000df67-0000-1000-8000-00805f9b34fb", "47e9ff1a-47e9-11e4-8939-164230d1df67");
						readDataFromCharacteristic("0000180a-0000-1000-8000-00805f9b34fb", "00002a25-0000-1000-8000-00805f9b34fb");
						// Datum und Wochentag
						readDataFromCharacteristic("0000ff00-0000-1000-8000-00805f9b34fb", "00002a08-0000-1000-8000-00805f9b34fb");
						readDataFromCharacteristic("0000ff00-0000-1000-8000-00805f9b34fb", "00002a09-0000-1000-8000-00805f9b34fb");
						// Zeitbereiche und Temperaturen
						readDataFromCharacteristic("0000df67-0000-1000-8000-00805f9b34fb", "47e9ff11-47e9-11e4-8939-164230d1df67");
						readDataFromCharacteristic("0000df67-0000-1000-8000-00805f9b34fb", "47e9ff12-47e9-11e4-8939-164230d1df67");
						readDataFromCharacteristic("0000df67-0000-1000-8000-00805f9b34fb", "47e9ff13-47e9-11e4-8939-164230d1df67");
						readDataFromCharacteristic("0000df67-0000-1000-8000-00805f9b34fb", "47e9ff14-47e9-11e4-8939-164230d1df67");
						readDataFromCharacteristic("0000df67-0000-1000-8000-00805f9b34fb", "47e9ff15-47e9-11e4-8939-164230d1df67");
						readDataFromCharacteristic("0000df67-0000-1000-8000-00805f9b34fb", "47e9ff16-47e9-11e4-8939-164230d1df67");
						readDataFromCharacteristic("0000df67-0000-1000-8000-00805f9b34fb", "47e9ff17-47e9-11e4-8939-164230d1df67");
						readDataFromCharacteristic("0000df67-0000-1000-8000-00805f9b34fb", "47e9ff18-47e9-11e4-8939-164230d1df67");
						readDataFromCharacteristic("0000df67-0000-1000-8000-00805f9b34fb", "47e9ff19-47e9-11e4-8939-164230d1df67");
						// Temperatur read
						readDataFromCharacteristic("0000df67-0000-1000-8000-00805f9b34fb", "47e9ff1d-47e9-11e4-8939-164230d1df67");
						// Titel read
						readDataFromCharacteristic("0000df67-0000-1000-8000-00805f9b34fb", "47e9ff1f-47e9-11e4-8939-164230d1df67");
					} else {
						// Status und Seriennummer
						readDataFromCharacteristic("0000ff10-0000-1000-8000-00805f9b34fb", "0000ff1a-0000-1000-8000-00805f9b34fb");
						readDataFromCharacteristic("0000180a-0000-1000-8000-00805f9b34fb", "00002a25-0000-1000-8000-00805f9b34fb");
						// Datum und Wochentag
						readDataFromCharacteristic("0000ff00-0000-1000-8000-00805f9b34fb", "00002a08-0000-1000-8000-00805f9b34fb");
						readDataFromCharacteristic("0000ff00-0000-1000-8000-00805f9b34fb", "00002a09-0000-1000-8000-00805f9b34fb");
						// Zeitbereiche und Temperaturen
						readDataFromCharacteristic("0000ff10-0000-1000-8000-00805f9b34fb", "0000ff11-0000-1000-8000-00805f9b34fb");
						readDataFromCharacteristic("0000ff10-0000-1000-8000-00805f9b34fb", "0000ff12-0000-1000-8000-00805f9b34fb");
						readDataFromCharacteristic("0000ff10-0000-1000-8000-00805f9b34fb", "0000ff13-0000-1000-8000-00805f9b34fb");
						readDataFromCharacteristic("0000ff10-0000-1000-8000-00805f9b34fb", "0000ff14-0000-1000-8000-00805f9b34fb");
						readDataFromCharacteristic("0000ff10-0000-1000-8000-00805f9b34fb", "0000ff15-0000-1000-8000-00805f9b34fb");
						readDataFromCharacteristic("0000ff10-0000-1000-8000-00805f9b34fb", "0000ff16-0000-1000-8000-00805f9b34fb");
						readDataFromCharacteristic("0000ff10-0000-1000-8000-00805f9b34fb", "0000ff17-0000-1000-8000-00805f9b34fb");
						readDataFromCharacteristic("0000ff10-0000-1000-8000-00805f9b34fb", "0000ff18-0000-1000-8000-00805f9b34fb");
						readDataFromCharacteristic("0000ff10-0000-1000-8000-00805f9b34fb", "0000ff19-0000-1000-8000-00805f9b34fb");
						// Temperatur read
						readDataFromCharacteristic("0000ff10-0000-1000-8000-00805f9b34fb", "0000ff1d-0000-1000-8000-00805f9b34fb");
						// Titel read
						readDataFromCharacteristic("0000ff10-0000-1000-8000-00805f9b34fb", "0000ff1f-0000-1000-8000-00805f9b34fb");
					}
					break;
				case 2:					// Blue
					// Blue reads only serial and version. Once the model reports canGetID, the
					// handler links it to its database row and hands it straight to the activity,
					// with no PIN step.
					blueDevice = new ModelBlue(getApplicationContext());
					blueDevice.setFk_roomid(RoomID);
					blueDevice.setBtidentifier(connectedDevice.getAddress());
					if (newDevice) {
						readDataFromCharacteristic("0000180a-0000-1000-8000-00805f9b34fb", "00002a25-0000-1000-8000-00805f9b34fb");
						readDataFromCharacteristic("0000180a-0000-1000-8000-00805f9b34fb", "00002a28-0000-1000-8000-00805f9b34fb");
					} else {
						readDataFromCharacteristic("0000180a-0000-1000-8000-00805f9b34fb", "00002a25-0000-1000-8000-00805f9b34fb");
						readDataFromCharacteristic("0000180a-0000-1000-8000-00805f9b34fb", "00002a28-0000-1000-8000-00805f9b34fb");
					}
					break;
				case 3:					// Comet
					// Comet starts with just the version read. The PIN check and then the full
					// settings read follow from the read handler; the settings reads are queued
					// only after the check read returns data.
					cometDevice = new ModelComet(getApplicationContext());
					cometDevice.setFk_roomid(RoomID);
					cometDevice.setBtidentifier(connectedDevice.getAddress());
					readDataFromCharacteristic("0000180a-0000-1000-8000-00805f9b34fb", "00002a28-0000-1000-8000-00805f9b34fb");
					break;
			}
		}

		// Decodes one completed read and advances the queue. Handlers may queue further reads or
		// writes, and these go to the tail. A status of 133 never reaches the decoders: during a
		// PIN check it opens the PIN window and skips the item, and otherwise the session
		// reconnects. Any other status is decoded as a success.
		@Override
		public void onCharacteristicRead(BluetoothGatt gatt, BluetoothGattCharacteristic characteristic, int status) {
			// Status 133: Lesefehler
			if (status == 133) {
				// Wenn PIN Überprüfung lief -> Pin-Fenster zeigen
				if (pinCheckInProgress) {
					// Only plug and comet have a PIN window; for temp and Blue this switch does
					// nothing and the failed item is just dropped.
					switch(DeviceNumber) {
						case 0:
							showPlugPinWindow();
							break;
						case 3:
							showCometPinWindow();
							break;
					}
					// The failed check read is removed now, before the dialog's OK handler queues
					// a new one. The next queued item, if any, is therefore sent while the dialog
					// is still open.
					bleQueue.remove(0);
					bleQueueType.remove(0);
					nextBleTask();
				} else {
					// Sonst -> Erneuter Verbindungsversuch
					bleQueue.clear();
					// Everything queued is dropped before the reconnect; onServicesDiscovered on
					// the new connection queues the full read sequence again from the start.
					bleQueueType.clear();
					gatt.disconnect();
					gatt.close();
					parent.updateActivityText(getString(R.string.status_neuerVersuch));
					connectToDevice(connectedDevice);
				}
			} else {
				switch(DeviceNumber) {
					case 0:
						// Plug serial: exactly eight zero bytes are stored as "0000". Any other
						// value, including zero bytes of another length, is decoded as UTF-8 text.
						if (characteristic.getUuid().equals(UUID.fromString("00002a25-0000-1000-8000-00805f9b34fb"))) {
							byte[] rawData = characteristic.getValue();
							if (Arrays.equals(rawData, new byte[] {0, 0, 0, 0, 0, 0, 0, 0})) {
								plugDevice.setSeriennummer("0000");
							} else {
								try {
									plugDevice.setSeriennummer(new String(characteristic.getValue(), "UTF-8"));
								} catch (UnsupportedEncodingException e) {
									// UTF-8 is a charset every Java platform must support, so this
									// catch only satisfies the checked exception and logs.
									Log.d("TAG", "UnsupportedEncodingException " + characteristic.getUuid());
								}
							}
						}
						if (characteristic.getUuid().equals(UUID.fromString("00002a28-0000-1000-8000-00805f9b34fb"))) {
							try {
								plugDevice.setVersion(new String(characteristic.getValue(), "UTF-8"));
							} catch (UnsupportedEncodingException e) {
								Log.d("TAG", "UnsupportedEncodingException " + characteristic.getUuid());
							}
						}
						// PIN check result, under either of the two UUIDs the check read uses. A
						// null value is handled like a refused check and opens the PIN window; any
						// value at all counts as a passed check, and its contents are not decoded.
						if (characteristic.getUuid().equals(UUID.fromString("0000ef52-0000-1000-8000-00805f9b34fb")) || characteristic.getUuid().equals(UUID.fromString("47e9ef52-47e9-11e4-8939-164230d1df67"))) {
							byte[] rawData = characteristic.getValue();
							if (rawData == null) {
								// Wenn Pin nicht gelesen werden konnte -> Abfrage
								showPlugPinWindow();
							} else {
								// The check passed. The PIN just written becomes the stored PIN,
								// the date shown is the phone's current time, and the remaining
								// settings come from the database, not from the device.
								pinCheckInProgress = false;
								// Pin speichern, Datum setzen
								dbHandler.openDatabase();
								// The update is keyed on the model's id, which
								// getDeviceIDwithIdentifier set before the check started.
								dbHandler.update("plug", new String[] {"pin"}, new String[] {""+plugDevice.getPin()}, "_id = " + plugDevice.getId());
								dbHandler.close();
								// The plug read sequence has no date read, so the date field shows
								// the phone's time at the moment the check passed, as dd.MM.yyyy
								// HH:mm.
								SimpleDateFormat formatter = new SimpleDateFormat("dd.MM.yyyy HH:mm", Locale.getDefault());
								plugDevice.setDatum(formatter.format(new Date()));
								// Get titel
								dbHandler.openDatabase();
								// The title comes only from the database row. With several
								// matching rows the loop leaves the last one's value, and with
								// none the model keeps the title it had.
								String sql = "SELECT titel FROM plug WHERE _id = " + plugDevice.getId();
								Cursor cursor = dbHandler.query(sql);
								cursor.moveToFirst();
								for (int i=0; i < cursor.getCount(); i++) {
									plugDevice.setTitel(cursor.getString(0));
									cursor.moveToNext();
								}
								cursor.close();
								// Get alte Zeitbereiche
								sql = 	"SELECT " +
										"status, kindersicherung, " +
										"startzeit_mo1, endzeit_mo1, startzeit_mo2, endzeit_mo2, startzeit_mo3, endzeit_mo3, startzeit_mo4, endzeit_mo4, " +
										"startzeit_di1, endzeit_di1, startzeit_di2, endzeit_di2, startzeit_di3, endzeit_di3, startzeit_di4, endzeit_di4, " +
										"startzeit_mi1, endzeit_mi1, startzeit_mi2, endzeit_mi2, startzeit_mi3, endzeit_mi3, startzeit_mi4, endzeit_mi4, " +
										"startzeit_do1, endzeit_do1, startzeit_do2, endzeit_do2, startzeit_do3, endzeit_do3, startzeit_do4, endzeit_do4, " +
										"startzeit_fr1, endzeit_fr1, startzeit_fr2, endzeit_fr2, startzeit_fr3, endzeit_fr3, startzeit_fr4, endzeit_fr4, " +
										"startzeit_sa1, endzeit_sa1, startzeit_sa2, endzeit_sa2, startzeit_sa3, endzeit_sa3, startzeit_sa4, endzeit_sa4, " +
										"startzeit_so1, endzeit_so1, startzeit_so2, endzeit_so2, startzeit_so3, endzeit_so3, startzeit_so4, endzeit_so4 " +
										"FROM plugeinstellungen WHERE fk_plugid = " + plugDevice.getId();
								// The column order of this query is the order the loop below reads
								// with k++: status, child lock, then for each day from Monday to
								// Sunday the start and end of ranges one to four. A column added
								// or moved here must be matched there, or every later value shifts
								// by one.
								cursor = dbHandler.query(sql);
								cursor.moveToFirst();
								for (int i=0; i < cursor.getCount(); i++) {
									// k restarts at 0 for each row, and getTimeStringFromInt turns
									// each stored integer into HH:MM; for example, 730 becomes
									// 07:30.
									int k = 0;
                                    //  Modus ; Kindersicherung
									plugDevice.setModus(""+cursor.getInt(k++));
									plugDevice.setKindersicherung(""+cursor.getInt(k++));
									// Montag
									plugDevice.setMontag_start1(getTimeStringFromInt(cursor.getInt(k++)));
									plugDevice.setMontag_ende1(getTimeStringFromInt(cursor.getInt(k++)));
									plugDevice.setMontag_start2(getTimeStringFromInt(cursor.getInt(k++)));
									plugDevice.setMontag_ende2(getTimeStringFromInt(cursor.getInt(k++)));
									plugDevice.setMontag_start3(getTimeStringFromInt(cursor.getInt(k++)));
									plugDevice.setMontag_ende3(getTimeStringFromInt(cursor.getInt(k++)));
									plugDevice.setMontag_start4(getTimeStringFromInt(cursor.getInt(k++)));
									plugDevice.setMontag_ende4(getTimeStringFromInt(cursor.getInt(k++)));
									// Dienstag
									plugDevice.setDienstag_start1(getTimeStringFromInt(cursor.getInt(k++)));
									plugDevice.setDienstag_ende1(getTimeStringFromInt(cursor.getInt(k++)));
									plugDevice.setDienstag_start2(getTimeStringFromInt(cursor.getInt(k++)));
									plugDevice.setDienstag_ende2(getTimeStringFromInt(cursor.getInt(k++)));
									plugDevice.setDienstag_start3(getTimeStringFromInt(cursor.getInt(k++)));
									plugDevice.setDienstag_ende3(getTimeStringFromInt(cursor.getInt(k++)));
									plugDevice.setDienstag_start4(getTimeStringFromInt(cursor.getInt(k++)));
									plugDevice.setDienstag_ende4(getTimeStringFromInt(cursor.getInt(k++)));
									// Mittwoch
									plugDevice.setMittwoch_start1(getTimeStringFromInt(cursor.getInt(k++)));
									plugDevice.setMittwoch_ende1(getTimeStringFromInt(cursor.getInt(k++)));
									plugDevice.setMittwoch_start2(getTimeStringFromInt(cursor.getInt(k++)));
									plugDevice.setMittwoch_ende2(getTimeStringFromInt(cursor.getInt(k++)));
									plugDevice.setMittwoch_start3(getTimeStringFromInt(cursor.getInt(k++)));
									plugDevice.setMittwoch_ende3(getTimeStringFromInt(cursor.getInt(k++)));
									plugDevice.setMittwoch_start4(getTimeStringFromInt(cursor.getInt(k++)));
									plugDevice.setMittwoch_ende4(getTimeStringFromInt(cursor.getInt(k++)));
									// Donnerstag
									plugDevice.setDonnerstag_start1(getTimeStringFromInt(cursor.getInt(k++)));
									plugDevice.setDonnerstag_ende1(getTimeStringFromInt(cursor.getInt(k++)));
									plugDevice.setDonnerstag_start2(getTimeStringFromInt(cursor.getInt(k++)));
									plugDevice.setDonnerstag_ende2(getTimeStringFromInt(cursor.getInt(k++)));
									plugDevice.setDonnerstag_start3(getTimeStringFromInt(cursor.getInt(k++)));
									plugDevice.setDonnerstag_ende3(getTimeStringFromInt(cursor.getInt(k++)));
									plugDevice.setDonnerstag_start4(getTimeStringFromInt(cursor.getInt(k++)));
									plugDevice.setDonnerstag_ende4(getTimeStringFromInt(cursor.getInt(k++)));
									// Freitag
									plugDevice.setFreitag_start1(getTimeStringFromInt(cursor.getInt(k++)));
									plugDevice.setFreitag_ende1(getTimeStringFromInt(cursor.getInt(k++)));
									plugDevice.setFreitag_start2(getTimeStringFromInt(cursor.getInt(k++)));
									plugDevice.setFreitag_ende2(getTimeStringFromInt(cursor.getInt(k++)));
									plugDevice.setFreitag_start3(getTimeStringFromInt(cursor.getInt(k++)));
									plugDevice.setFreitag_ende3(getTimeStringFromInt(cursor.getInt(k++)));
									plugDevice.setFreitag_start4(getTimeStringFromInt(cursor.getInt(k++)));
									plugDevice.setFreitag_ende4(getTimeStringFromInt(cursor.getInt(k++)));
									// Samstag
									plugDevice.setSamstag_start1(getTimeStringFromInt(cursor.getInt(k++)));
									plugDevice.setSamstag_ende1(getTimeStringFromInt(cursor.getInt(k++)));
									plugDevice.setSamstag_start2(getTimeStringFromInt(cursor.getInt(k++)));
									plugDevice.setSamstag_ende2(getTimeStringFromInt(cursor.getInt(k++)));
									plugDevice.setSamstag_start3(getTimeStringFromInt(cursor.getInt(k++)));
									plugDevice.setSamstag_ende3(getTimeStringFromInt(cursor.getInt(k++)));
									plugDevice.setSamstag_start4(getTimeStringFromInt(cursor.getInt(k++)));
									plugDevice.setSamstag_ende4(getTimeStringFromInt(cursor.getInt(k++)));
									// Sonntag
									plugDevice.setSonntag_start1(getTimeStringFromInt(cursor.getInt(k++)));
									plugDevice.setSonntag_ende1(getTimeStringFromInt(cursor.getInt(k++)));
									plugDevice.setSonntag_start2(getTimeStringFromInt(cursor.getInt(k++)));
									plugDevice.setSonntag_ende2(getTimeStringFromInt(cursor.getInt(k++)));
									plugDevice.setSonntag_start3(getTimeStringFromInt(cursor.getInt(k++)));
									plugDevice.setSonntag_ende3(getTimeStringFromInt(cursor.getInt(k++)));
									plugDevice.setSonntag_start4(getTimeStringFromInt(cursor.getInt(k++)));
									plugDevice.setSonntag_ende4(getTimeStringFromInt(cursor.getInt(k++)));
									cursor.moveToNext();
								}
								cursor.close();
								dbHandler.close();
								// Bereite interne Werte für Übertragung vor
								plugDevice.checkForIndividuelleZeiten();
								// These three model methods run after every database value has
								// been set and before the transfer encodes the model, so they work
								// on the loaded settings.
								plugDevice.checkForVierZeiten();
								plugDevice.checkEingeschaltet();
								// Übertrage alle Änderungen
								doneTransfering = -1;
								// doneTransfering was set to -1 just above and the plug branch of
								// transferSettingsToDevice adds one, so this automatic transfer
								// leaves it at 0 and shows no completion dialog. A later transfer
								// through startTransferWorker raises it to 1, which shows the
								// dialog.
								transferSettingsToDevice();
								// Made it to the last step!
								parent.plugDeviceConnected(plugDevice);
							}
						}
						// Suche ID
						if (plugDevice.canGetID() && !plugDevice.hasItsID()) {
							// Runs when the model reports canGetID but not yet hasItsID.
							// getDeviceIDwithIdentifier finds or inserts the plug row by Bluetooth
							// address and gives the model the id that the PIN query below uses.
							getDeviceIDwithIdentifier(plugDevice.getBtidentifier());
							// BT Object ist befüllt, lese jetzt Pin
							parent.updateActivityText(getString(R.string.string_pruefePin));
							// The stored PIN is loaded into the model. If no row matches, the
							// model keeps whatever PIN it had, and setPlugPin replaces a null,
							// empty or "null" PIN with its default.
							dbHandler.openDatabase();
							String sql = "SELECT pin FROM plug WHERE _id = " + plugDevice.getId();
							Cursor cursor = dbHandler.query(sql);
							cursor.moveToFirst();
							for (int i=0; i < cursor.getCount(); i++) {
								plugDevice.setPin(cursor.getString(0));
								cursor.moveToNext();
							}
							cursor.close();
							dbHandler.close();
							// Pin setzen und zur Prüfung lesen
							pinCheckInProgress = true;
							// setPlugPin only queues the PIN write and its follow-up write, so the
							// check read queued next reaches the device after both. The flag set
							// just above makes a refused check open the PIN window.
							setPlugPin(plugDevice.getPin());
							// The check read targets the characteristic the PIN handler above
							// decodes, in the UUID family found at discovery.
							if (newDevice) {
								readDataFromCharacteristic("0000df67-0000-1000-8000-00805f9b34fb", "47e9ef52-47e9-11e4-8939-164230d1df67");
							} else {
								if (newPlug) {
									readDataFromCharacteristic("47e9ef50-47e9-11e4-8939-164230d1df67", "47e9ef52-47e9-11e4-8939-164230d1df67");
								} else {
									readDataFromCharacteristic("0000ef50-0000-1000-8000-00805f9b34fb", "0000ef52-0000-1000-8000-00805f9b34fb");
								}
							}
						}
						break;
					case 1:
						if (characteristic.getUuid().equals(UUID.fromString("00002a25-0000-1000-8000-00805f9b34fb"))) {
							byte[] rawData = characteristic.getValue();
							if (Arrays.equals(rawData, new byte[] {0, 0, 0, 0, 0, 0, 0, 0})) {
								tempDevice.setSeriennummer("0000");
							} else {
								try {
									tempDevice.setSeriennummer(new String(characteristic.getValue(), "UTF-8"));
								} catch (UnsupportedEncodingException e) {
									Log.d("TAG", "UnsupportedEncodingException " + characteristic.getUuid());
								}
							}
						}
						if (characteristic.getUuid().equals(UUID.fromString("00002a28-0000-1000-8000-00805f9b34fb"))) {
							try {
								tempDevice.setVersion(new String(characteristic.getValue(), "UTF-8"));
							} catch (UnsupportedEncodingException e) {
								Log.d("TAG", "UnsupportedEncodingException " + characteristic.getUuid());
							}
						}
						// Only the date and time are stored here; the weekday arrives by the next
						// queued read and is prefixed afterwards.
						if (characteristic.getUuid().equals(UUID.fromString("00002a08-0000-1000-8000-00805f9b34fb"))) {		// Read Date and Time
							byte[] rawData = characteristic.getValue();
							// The year is an unsigned 16-bit value, low byte first: E8 07 is 2024.
							int year = (rawData[1] & 0xFF) * 256 + (rawData[0] & 0xFF);
							// Bytes two to five are month, day, hour and minute, read as signed
							// Java bytes, which is exact for every value up to 127.
							int month = rawData[2];
							int day = rawData[3];
							int hour = rawData[4];
							int minute = rawData[5];
							// Builds the dd.MM.yyyy part: day and month each get a leading zero
							// below 10, so day 5 is written 05 and month 11 stays 11.
							String output = month < 10 ? (day < 10 ? "0"+day : ""+day) + ".0"+month+"."+year : (day < 10 ? "0"+day : ""+day) + "."+month+"."+year;
							// Appends a space and HH:mm with the same padding; for example, hour 9
							// and minute 7 give " 09:07", and hour 14 and minute 30 give " 14:30".
							output = hour < 10 ? output + (minute < 10 ? " 0"+hour+":0"+minute : " 0"+hour+":"+minute) : output + (minute < 10 ? " "+hour+":0"+minute : " "+hour+":"+minute);
							tempDevice.setDatum(output);
						}
						// Values 1 to 7 prefix the matching weekday name and a comma to the date
						// stored by the previous read; any other value leaves the date unchanged.
						// This works only because the date read is queued and decoded before this
						// one.
						if (characteristic.getUuid().equals(UUID.fromString("00002a09-0000-1000-8000-00805f9b34fb"))) {		// Read Weekday
							byte[] rawData = characteristic.getValue();
							int weekdayInt = rawData[0];
							String weekday;
							switch(weekdayInt) {
								case 1: weekday = getString(R.string.day_montag);
									tempDevice.setDatum(weekday + ", " + tempDevice.getDatum());
									break;
								case 2: weekday = getString(R.string.day_dienstag);
									tempDevice.setDatum(weekday + ", " + tempDevice.getDatum());
									break;
								case 3: weekday = getString(R.string.day_mittwoch);
									tempDevice.setDatum(weekday + ", " + tempDevice.getDatum());
									break;
								case 4: weekday = getString(R.string.day_donnerstag);
									tempDevice.setDatum(weekday + ", " + tempDevice.getDatum());
									break;
								case 5: weekday = getString(R.string.day_freitag);
									tempDevice.setDatum(weekday + ", " + tempDevice.getDatum());
									break;
								case 6: weekday = getString(R.string.day_samstag);
									tempDevice.setDatum(weekday + ", " + tempDevice.getDatum());
									break;
								case 7: weekday = getString(R.string.day_sonntag);
									tempDevice.setDatum(weekday + ", " + tempDevice.getDatum());
									break;
							}
						}
						// Monday schedule. Each byte becomes a two-digit decimal string, with the
						// byte -128 taken as 0, and consecutive pairs form HH:MM: bytes 6, 30, 22,
						// 0 give start 06:30 and end 22:00. The first sixteen bytes fill the four
						// ranges, and a shorter value makes the get calls throw.
						if (characteristic.getUuid().equals(UUID.fromString("0000ff11-0000-1000-8000-00805f9b34fb")) || characteristic.getUuid().equals(UUID.fromString("47e9ff11-47e9-11e4-8939-164230d1df67"))) {		// Read Montag
							byte[] rawData = characteristic.getValue();
							ArrayList<String> splitData = new ArrayList<String>();
							for (int i = 0; i < rawData.length; i++) {
								int data = rawData[i];
								if (data == -128) {
									data = 0;
								}
								if (data < 10) {
									splitData.add("0"+data);
								} else {
									splitData.add(""+data);
								}
							}
							tempDevice.setMontag_start1(splitData.get(0)+":"+splitData.get(1));
							tempDevice.setMontag_ende1(splitData.get(2)+":"+splitData.get(3));
							tempDevice.setMontag_start2(splitData.get(4)+":"+splitData.get(5));
							tempDevice.setMontag_ende2(splitData.get(6)+":"+splitData.get(7));
							tempDevice.setMontag_start3(splitData.get(8)+":"+splitData.get(9));
							tempDevice.setMontag_ende3(splitData.get(10)+":"+splitData.get(11));
							tempDevice.setMontag_start4(splitData.get(12)+":"+splitData.get(13));
							tempDevice.setMontag_ende4(splitData.get(14)+":"+splitData.get(15));
						}
						// Tuesday uses the same byte-pair decoding as Monday, from the second day
						// characteristic of either UUID family.
						if (characteristic.getUuid().equals(UUID.fromString("0000ff12-0000-1000-8000-00805f9b34fb")) || characteristic.getUuid().equals(UUID.fromString("47e9ff12-47e9-11e4-8939-164230d1df67"))) {		// Read Dienstag
							byte[] rawData = characteristic.getValue();
							ArrayList<String> splitData = new ArrayList<String>();
							for (int i = 0; i < rawData.length; i++) {
								int data = rawData[i];
								if (data == -128) {
									data = 0;
								}
								if (data < 10) {
									splitData.add("0"+data);
								} else {
									splitData.add(""+data);
								}
							}
							tempDevice.setDienstag_start1(splitData.get(0)+":"+splitData.get(1));
							tempDevice.setDienstag_ende1(splitData.get(2)+":"+splitData.get(3));
							tempDevice.setDienstag_start2(splitData.get(4)+":"+splitData.get(5));
							tempDevice.setDienstag_ende2(splitData.get(6)+":"+splitData.get(7));
							tempDevice.setDienstag_start3(splitData.get(8)+":"+splitData.get(9));
							tempDevice.setDienstag_ende3(splitData.get(10)+":"+splitData.get(11));
							tempDevice.setDienstag_start4(splitData.get(12)+":"+splitData.get(13));
							tempDevice.setDienstag_ende4(splitData.get(14)+":"+splitData.get(15));
						}
						// Wednesday, third day characteristic, same sixteen-byte layout of four
						// start and end pairs.
						if (characteristic.getUuid().equals(UUID.fromString("0000ff13-0000-1000-8000-00805f9b34fb")) || characteristic.getUuid().equals(UUID.fromString("47e9ff13-47e9-11e4-8939-164230d1df67"))) {		// Read Mittwoch
							byte[] rawData = characteristic.getValue();
							ArrayList<String> splitData = new ArrayList<String>();
							for (int i = 0; i < rawData.length; i++) {
								int data = rawData[i];
								if (data == -128) {
									data = 0;
								}
								if (data < 10) {
									splitData.add("0"+data);
								} else {
									splitData.add(""+data);
								}
							}
							tempDevice.setMittwoch_start1(splitData.get(0)+":"+splitData.get(1));
							tempDevice.setMittwoch_ende1(splitData.get(2)+":"+splitData.get(3));
							tempDevice.setMittwoch_start2(splitData.get(4)+":"+splitData.get(5));
							tempDevice.setMittwoch_ende2(splitData.get(6)+":"+splitData.get(7));
							tempDevice.setMittwoch_start3(splitData.get(8)+":"+splitData.get(9));
							tempDevice.setMittwoch_ende3(splitData.get(10)+":"+splitData.get(11));
							tempDevice.setMittwoch_start4(splitData.get(12)+":"+splitData.get(13));
							tempDevice.setMittwoch_ende4(splitData.get(14)+":"+splitData.get(15));
						}
						// Thursday, fourth day characteristic, decoded in the same way.
						if (characteristic.getUuid().equals(UUID.fromString("0000ff14-0000-1000-8000-00805f9b34fb")) || characteristic.getUuid().equals(UUID.fromString("47e9ff14-47e9-11e4-8939-164230d1df67"))) {		// Read Donnerstag
							byte[] rawData = characteristic.getValue();
							ArrayList<String> splitData = new ArrayList<String>();
							for (int i = 0; i < rawData.length; i++) {
								int data = rawData[i];
								if (data == -128) {
									data = 0;
								}
								if (data < 10) {
									splitData.add("0"+data);
								} else {
									splitData.add(""+data);
								}
							}
							tempDevice.setDonnerstag_start1(splitData.get(0)+":"+splitData.get(1));
							tempDevice.setDonnerstag_ende1(splitData.get(2)+":"+splitData.get(3));
							tempDevice.setDonnerstag_start2(splitData.get(4)+":"+splitData.get(5));
							tempDevice.setDonnerstag_ende2(splitData.get(6)+":"+splitData.get(7));
							tempDevice.setDonnerstag_start3(splitData.get(8)+":"+splitData.get(9));
							tempDevice.setDonnerstag_ende3(splitData.get(10)+":"+splitData.get(11));
							tempDevice.setDonnerstag_start4(splitData.get(12)+":"+splitData.get(13));
							tempDevice.setDonnerstag_ende4(splitData.get(14)+":"+splitData.get(15));
						}
						// Friday, fifth day characteristic, decoded in the same way.
						if (characteristic.getUuid().equals(UUID.fromString("0000ff15-0000-1000-8000-00805f9b34fb")) || characteristic.getUuid().equals(UUID.fromString("47e9ff15-47e9-11e4-8939-164230d1df67"))) {		// Read Freitag
							byte[] rawData = characteristic.getValue();
							ArrayList<String> splitData = new ArrayList<String>();
							for (int i = 0; i < rawData.length; i++) {
								int data = rawData[i];
								if (data == -128) {
									data = 0;
								}
								if (data < 10) {
									splitData.add("0"+data);
								} else {
									splitData.add(""+data);
								}
							}
							tempDevice.setFreitag_start1(splitData.get(0)+":"+splitData.get(1));
							tempDevice.setFreitag_ende1(splitData.get(2)+":"+splitData.get(3));
							tempDevice.setFreitag_start2(splitData.get(4)+":"+splitData.get(5));
							tempDevice.setFreitag_ende2(splitData.get(6)+":"+splitData.get(7));
							tempDevice.setFreitag_start3(splitData.get(8)+":"+splitData.get(9));
							tempDevice.setFreitag_ende3(splitData.get(10)+":"+splitData.get(11));
							tempDevice.setFreitag_start4(splitData.get(12)+":"+splitData.get(13));
							tempDevice.setFreitag_ende4(splitData.get(14)+":"+splitData.get(15));
						}
						// Saturday, sixth day characteristic, decoded in the same way.
						if (characteristic.getUuid().equals(UUID.fromString("0000ff16-0000-1000-8000-00805f9b34fb")) || characteristic.getUuid().equals(UUID.fromString("47e9ff16-47e9-11e4-8939-164230d1df67"))) {		// Read Samstag
							byte[] rawData = characteristic.getValue();
							ArrayList<String> splitData = new ArrayList<String>();
							for (int i = 0; i < rawData.length; i++) {
								int data = rawData[i];
								if (data == -128) {
									data = 0;
								}
								if (data < 10) {
									splitData.add("0"+data);
								} else {
									splitData.add(""+data);
								}
							}
							tempDevice.setSamstag_start1(splitData.get(0)+":"+splitData.get(1));
							tempDevice.setSamstag_ende1(splitData.get(2)+":"+splitData.get(3));
							tempDevice.setSamstag_start2(splitData.get(4)+":"+splitData.get(5));
							tempDevice.setSamstag_ende2(splitData.get(6)+":"+splitData.get(7));
							tempDevice.setSamstag_start3(splitData.get(8)+":"+splitData.get(9));
							tempDevice.setSamstag_ende3(splitData.get(10)+":"+splitData.get(11));
							tempDevice.setSamstag_start4(splitData.get(12)+":"+splitData.get(13));
							tempDevice.setSamstag_ende4(splitData.get(14)+":"+splitData.get(15));
						}
						// Sunday, seventh day characteristic; the write side sends these seven
						// blocks back to the same characteristics without reordering the bytes.
						if (characteristic.getUuid().equals(UUID.fromString("0000ff17-0000-1000-8000-00805f9b34fb")) || characteristic.getUuid().equals(UUID.fromString("47e9ff17-47e9-11e4-8939-164230d1df67"))) {		// Read Sonntag
							byte[] rawData = characteristic.getValue();
							ArrayList<String> splitData = new ArrayList<String>();
							for (int i = 0; i < rawData.length; i++) {
								int data = rawData[i];
								if (data == -128) {
									data = 0;
								}
								if (data < 10) {
									splitData.add("0"+data);
								} else {
									splitData.add(""+data);
								}
							}
							tempDevice.setSonntag_start1(splitData.get(0)+":"+splitData.get(1));
							tempDevice.setSonntag_ende1(splitData.get(2)+":"+splitData.get(3));
							tempDevice.setSonntag_start2(splitData.get(4)+":"+splitData.get(5));
							tempDevice.setSonntag_ende2(splitData.get(6)+":"+splitData.get(7));
							tempDevice.setSonntag_start3(splitData.get(8)+":"+splitData.get(9));
							tempDevice.setSonntag_ende3(splitData.get(10)+":"+splitData.get(11));
							tempDevice.setSonntag_start4(splitData.get(12)+":"+splitData.get(13));
							tempDevice.setSonntag_ende4(splitData.get(14)+":"+splitData.get(15));
						}
						// Comfort temperature is one signed byte in half degrees: 42 gives 21.0,
						// followed by the string_gradCelsius text from the resources.
						if (characteristic.getUuid().equals(UUID.fromString("0000ff18-0000-1000-8000-00805f9b34fb")) || characteristic.getUuid().equals(UUID.fromString("47e9ff18-47e9-11e4-8939-164230d1df67"))) {		// Read KomfortTemp
							byte[] rawData = characteristic.getValue();
							int result = rawData[0];
							double temp = result / 2.0;
							tempDevice.setKomfortTemperatur(""+temp+getString(R.string.string_gradCelsius));
						}
						// The saving temperature uses the same half-degree byte, so 35 gives 17.5.
						if (characteristic.getUuid().equals(UUID.fromString("0000ff19-0000-1000-8000-00805f9b34fb")) || characteristic.getUuid().equals(UUID.fromString("47e9ff19-47e9-11e4-8939-164230d1df67"))) {		// Read SparTemp
							byte[] rawData = characteristic.getValue();
							int result = rawData[0];
							double temp = result / 2.0;
							tempDevice.setSparTemperatur(""+temp+getString(R.string.string_gradCelsius));
						}
						// State byte. The raw signed value is stored first, so the completion
						// check below sees it too. For 5, or for 254 or 253 compared as unsigned,
						// a fixed value is written to the neighbouring characteristic and the
						// state is read again; both are queued at the tail.
						if (characteristic.getUuid().equals(UUID.fromString("0000ff1a-0000-1000-8000-00805f9b34fb")) || characteristic.getUuid().equals(UUID.fromString("47e9ff1a-47e9-11e4-8939-164230d1df67"))) {		// Read State
							byte[] rawData = characteristic.getValue();
							int state = rawData[0];
							tempDevice.setValveState(state);
							// Bei diesen Zuständen "1337" schreiben und Status erneut lesen
							if (state == 5 || (state & 0xFF) == 254 || (state & 0xFF) == 253) {
								if (newDevice) {
									writeDataToCharacteristic("1337", "0000df67-0000-1000-8000-00805f9b34fb", "47e9ff1b-47e9-11e4-8939-164230d1df67");
									readDataFromCharacteristic("0000df67-0000-1000-8000-00805f9b34fb", "47e9ff1a-47e9-11e4-8939-164230d1df67");
								} else {
									writeDataToCharacteristic("1337", "0000ff10-0000-1000-8000-00805f9b34fb", "0000ff1b-0000-1000-8000-00805f9b34fb");
									readDataFromCharacteristic("0000ff10-0000-1000-8000-00805f9b34fb", "0000ff1a-0000-1000-8000-00805f9b34fb");
								}
							}
						}
						// Current temperature, using the same half-degree byte as the comfort and
						// saving values.
						if (characteristic.getUuid().equals(UUID.fromString("0000ff1d-0000-1000-8000-00805f9b34fb")) || characteristic.getUuid().equals(UUID.fromString("47e9ff1d-47e9-11e4-8939-164230d1df67"))) {		// Read Temp
							byte[] rawData = characteristic.getValue();
							int result = rawData[0];
							double temp = result / 2.0;
							tempDevice.setAktuelleTemperatur(""+temp+getString(R.string.string_gradCelsius));
						}
						// Title: zero bytes are dropped wherever they occur, which removes the
						// padding of the fixed field, and each remaining byte becomes one char.
						if (characteristic.getUuid().equals(UUID.fromString("0000ff1f-0000-1000-8000-00805f9b34fb")) || characteristic.getUuid().equals(UUID.fromString("47e9ff1f-47e9-11e4-8939-164230d1df67"))) {		// Read Titel
							byte[] rawData = characteristic.getValue();
							ArrayList<String> splitData = new ArrayList<String>();
							for (int i = 0; i < rawData.length; i++) {
								if (rawData[i] != 0) {
									splitData.add(Character.toString((char)rawData[i]));
								}
							}
							String name = "";
							for (int i = 0; i < splitData.size(); i++) {
								name += splitData.get(i);
							}
							tempDevice.setTitel(name);
						}
						// Suche ID
						if (tempDevice.canGetID() && !tempDevice.hasItsID()) {
							// Once the model reports canGetID, the row is found or created by
							// Bluetooth address and the id is stored. Temp has no PIN step.
							getDeviceIDwithIdentifier(tempDevice.getBtidentifier());
						}
						// Made it to the last step! States 5, 254 and 253 wait for the state read
						// queued above, so the form opens once.
						if (!tempDevice.containsEmpty() && tempDevice.getValveState() != 5 && (tempDevice.getValveState() & 0xFF) != 254 && (tempDevice.getValveState() & 0xFF) != 253) {
							// This check runs after every decoded temp read, so each read that
							// completes while the model is full and the state is not one of the
							// three pending values calls the activity.
							parent.tempDeviceConnected(tempDevice);
						}
						break;
					case 2:
						if (characteristic.getUuid().equals(UUID.fromString("00002a25-0000-1000-8000-00805f9b34fb"))) {
							byte[] rawData = characteristic.getValue();
							if (Arrays.equals(rawData, new byte[] {0, 0, 0, 0, 0, 0, 0, 0})) {
								blueDevice.setSeriennummer("0000");
							} else {
								try {
									blueDevice.setSeriennummer(new String(characteristic.getValue(), "UTF-8"));
								} catch (UnsupportedEncodingException e) {
									Log.d("TAG", "UnsupportedEncodingException " + characteristic.getUuid());
								}
							}
						}
						if (characteristic.getUuid().equals(UUID.fromString("00002a28-0000-1000-8000-00805f9b34fb"))) {
							try {
								blueDevice.setVersion(new String(characteristic.getValue(), "UTF-8"));
							} catch (UnsupportedEncodingException e) {
								Log.d("TAG", "UnsupportedEncodingException " + characteristic.getUuid());
							}
						}
						// Suche ID
						if (blueDevice.canGetID() && !blueDevice.hasItsID()) {
							// Zuordnung
							getDeviceIDwithIdentifier(blueDevice.getBtidentifier());
							// Made it to the last step!
							parent.blueDeviceConnected(blueDevice);
						}
						break;
					case 3:
						// Comet version. The comet model has no serial read, and the row inserted
						// for a new comet stores only version, address and room.
						if (characteristic.getUuid().equals(UUID.fromString("00002a28-0000-1000-8000-00805f9b34fb"))) {
							try {
								cometDevice.setVersion(new String(characteristic.getValue(), "UTF-8"));
							} catch (UnsupportedEncodingException e) {
								Log.d("TAG", "UnsupportedEncodingException " + characteristic.getUuid());
							}
						}
						// PIN check result for comet: a null value opens the PIN window, and any
						// value means the check passed. Bytes 0 to 4 of that value are then taken
						// as minute, hour, day, month and year, in that order, as signed bytes.
						if (characteristic.getUuid().equals(UUID.fromString("47e9ee01-47e9-11e4-8939-164230d1df67"))) {
							byte[] rawData = characteristic.getValue();
							if (rawData == null) {
								// Wenn Pin nicht gelesen werden konnte -> Abfrage
								showCometPinWindow();
							} else {
								pinCheckInProgress = false;
								// Pin speichern
								dbHandler.openDatabase();
								// Saves the PIN that the device accepted on the comet row.
								dbHandler.update("comet", new String[] {"pin"}, new String[] {""+cometDevice.getPin()}, "_id = " + cometDevice.getId());
								dbHandler.close();
								// Datum vom Gerät
								int year = rawData[4];
								int month = rawData[3];
								int day = rawData[2];
								int hour = rawData[1];
								int minute = rawData[0];
								// Same dd.MM.yyyy HH:mm layout and padding as the temp date, but
								// the year is the single byte as read, with no two-byte assembly.
								String output = month < 10 ? (day < 10 ? "0"+day : ""+day) + ".0"+month+"."+year : (day < 10 ? "0"+day : ""+day) + "."+month+"."+year;
								output = hour < 10 ? output + (minute < 10 ? " 0"+hour+":0"+minute : " 0"+hour+":"+minute) : output + (minute < 10 ? " "+hour+":0"+minute : " "+hour+":"+minute);
								cometDevice.setDatum(output);
								// Lese alle Einstellungen
								sleep(3000);
								// The sleep just above blocks this callback for three seconds
								// before the settings reads are queued.
								parent.updateActivityText(getString(R.string.status_leseDaten));
								// Queues every settings read: the seven day schedules, the eight
								// Urlaub entries, child safety and the temperature block, each
								// decoded by a handler below.
								readDataFromCharacteristic("47e9ee00-47e9-11e4-8939-164230d1df67", "47e9ee10-47e9-11e4-8939-164230d1df67");
								readDataFromCharacteristic("47e9ee00-47e9-11e4-8939-164230d1df67", "47e9ee11-47e9-11e4-8939-164230d1df67");
								readDataFromCharacteristic("47e9ee00-47e9-11e4-8939-164230d1df67", "47e9ee12-47e9-11e4-8939-164230d1df67");
								readDataFromCharacteristic("47e9ee00-47e9-11e4-8939-164230d1df67", "47e9ee13-47e9-11e4-8939-164230d1df67");
								readDataFromCharacteristic("47e9ee00-47e9-11e4-8939-164230d1df67", "47e9ee14-47e9-11e4-8939-164230d1df67");
								readDataFromCharacteristic("47e9ee00-47e9-11e4-8939-164230d1df67", "47e9ee15-47e9-11e4-8939-164230d1df67");
								readDataFromCharacteristic("47e9ee00-47e9-11e4-8939-164230d1df67", "47e9ee16-47e9-11e4-8939-164230d1df67");
								readDataFromCharacteristic("47e9ee00-47e9-11e4-8939-164230d1df67", "47e9ee20-47e9-11e4-8939-164230d1df67");
								readDataFromCharacteristic("47e9ee00-47e9-11e4-8939-164230d1df67", "47e9ee21-47e9-11e4-8939-164230d1df67");
								readDataFromCharacteristic("47e9ee00-47e9-11e4-8939-164230d1df67", "47e9ee22-47e9-11e4-8939-164230d1df67");
								readDataFromCharacteristic("47e9ee00-47e9-11e4-8939-164230d1df67", "47e9ee23-47e9-11e4-8939-164230d1df67");
								readDataFromCharacteristic("47e9ee00-47e9-11e4-8939-164230d1df67", "47e9ee24-47e9-11e4-8939-164230d1df67");
								readDataFromCharacteristic("47e9ee00-47e9-11e4-8939-164230d1df67", "47e9ee25-47e9-11e4-8939-164230d1df67");
								readDataFromCharacteristic("47e9ee00-47e9-11e4-8939-164230d1df67", "47e9ee26-47e9-11e4-8939-164230d1df67");
								readDataFromCharacteristic("47e9ee00-47e9-11e4-8939-164230d1df67", "47e9ee27-47e9-11e4-8939-164230d1df67");
								readDataFromCharacteristic("47e9ee00-47e9-11e4-8939-164230d1df67", "47e9ee2a-47e9-11e4-8939-164230d1df67");
								readDataFromCharacteristic("47e9ee00-47e9-11e4-8939-164230d1df67", "47e9ee2b-47e9-11e4-8939-164230d1df67");
							}
						}
						// Monday schedule for comet. Each byte counts ten-minute steps from
						// midnight, with 0xFF (read as -1) taken as 0 and other bytes as unsigned.
						// A calendar set to 00:00 today is advanced by that many steps and
						// formatted as HH:mm, so 39 gives 06:30 and 144 wraps round to 00:00.
						if (characteristic.getUuid().equals(UUID.fromString("47e9ee10-47e9-11e4-8939-164230d1df67"))) {
							byte[] rawData = characteristic.getValue();
							ArrayList<Integer> splitData = new ArrayList<Integer>();
							for (int i = 0; i < rawData.length; i++) {
								int data = rawData[i];
								if (data == -1) {
									splitData.add(0);
								} else {
									splitData.add(data & 0xFF);
								}
							}
							SimpleDateFormat format = new SimpleDateFormat("HH:mm", Locale.getDefault());
							Calendar cal = Calendar.getInstance();
							cal.set(Calendar.HOUR_OF_DAY, 0);
							cal.set(Calendar.MINUTE, 0);
							cal.set(Calendar.SECOND, 0);
							// Adding ten minutes per step gives the time of day directly; any
							// change of date is invisible because only HH:mm is formatted.
							for (int i = 0; i < splitData.get(0); i++) {
								cal.add(Calendar.MINUTE, 10);
							}
							cometDevice.setMontag_start1(format.format(cal.getTime()));
							// --- //
							cal.set(Calendar.HOUR_OF_DAY, 0);
							cal.set(Calendar.MINUTE, 0);
							cal.set(Calendar.SECOND, 0);
							for (int i = 0; i < splitData.get(1); i++) {
								cal.add(Calendar.MINUTE, 10);
							}
							cometDevice.setMontag_ende1(format.format(cal.getTime()));
							// --- //
							cal.set(Calendar.HOUR_OF_DAY, 0);
							cal.set(Calendar.MINUTE, 0);
							cal.set(Calendar.SECOND, 0);
							for (int i = 0; i < splitData.get(2); i++) {
								cal.add(Calendar.MINUTE, 10);
							}
							cometDevice.setMontag_start2(format.format(cal.getTime()));
							// --- //
							cal.set(Calendar.HOUR_OF_DAY, 0);
							cal.set(Calendar.MINUTE, 0);
							cal.set(Calendar.SECOND, 0);
							for (int i = 0; i < splitData.get(3); i++) {
								cal.add(Calendar.MINUTE, 10);
							}
							cometDevice.setMontag_ende2(format.format(cal.getTime()));
							// --- //
							cal.set(Calendar.HOUR_OF_DAY, 0);
							cal.set(Calendar.MINUTE, 0);
							cal.set(Calendar.SECOND, 0);
							for (int i = 0; i < splitData.get(4); i++) {
								cal.add(Calendar.MINUTE, 10);
							}
							cometDevice.setMontag_start3(format.format(cal.getTime()));
							// --- //
							cal.set(Calendar.HOUR_OF_DAY, 0);
							cal.set(Calendar.MINUTE, 0);
							cal.set(Calendar.SECOND, 0);
							for (int i = 0; i < splitData.get(5); i++) {
								cal.add(Calendar.MINUTE, 10);
							}
							cometDevice.setMontag_ende3(format.format(cal.getTime()));
							// --- //
							cal.set(Calendar.HOUR_OF_DAY, 0);
							cal.set(Calendar.MINUTE, 0);
							cal.set(Calendar.SECOND, 0);
							for (int i = 0; i < splitData.get(6); i++) {
								cal.add(Calendar.MINUTE, 10);
							}
							cometDevice.setMontag_start4(format.format(cal.getTime()));
							// --- //
							cal.set(Calendar.HOUR_OF_DAY, 0);
							cal.set(Calendar.MINUTE, 0);
							cal.set(Calendar.SECOND, 0);
							for (int i = 0; i < splitData.get(7); i++) {
								cal.add(Calendar.MINUTE, 10);
							}
							cometDevice.setMontag_ende4(format.format(cal.getTime()));
						}
						// Tuesday: the same step decoding as Monday, for the second day
						// characteristic.
						if (characteristic.getUuid().equals(UUID.fromString("47e9ee11-47e9-11e4-8939-164230d1df67"))) {
							byte[] rawData = characteristic.getValue();
							ArrayList<Integer> splitData = new ArrayList<Integer>();
							for (int i = 0; i < rawData.length; i++) {
								int data = rawData[i];
								if (data == -1) {
									splitData.add(0);
								} else {
									splitData.add(data & 0xFF);
								}
							}
							SimpleDateFormat format = new SimpleDateFormat("HH:mm", Locale.getDefault());
							Calendar cal = Calendar.getInstance();
							cal.set(Calendar.HOUR_OF_DAY, 0);
							cal.set(Calendar.MINUTE, 0);
							cal.set(Calendar.SECOND, 0);
							for (int i = 0; i < splitData.get(0); i++) {
								cal.add(Calendar.MINUTE, 10);
							}
							cometDevice.setDienstag_start1(format.format(cal.getTime()));
							// --- //
							cal.set(Calendar.HOUR_OF_DAY, 0);
							cal.set(Calendar.MINUTE, 0);
							cal.set(Calendar.SECOND, 0);
							for (int i = 0; i < splitData.get(1); i++) {
								cal.add(Calendar.MINUTE, 10);
							}
							cometDevice.setDienstag_ende1(format.format(cal.getTime()));
							// --- //
							cal.set(Calendar.HOUR_OF_DAY, 0);
							cal.set(Calendar.MINUTE, 0);
							cal.set(Calendar.SECOND, 0);
							for (int i = 0; i < splitData.get(2); i++) {
								cal.add(Calendar.MINUTE, 10);
							}
							cometDevice.setDienstag_start2(format.format(cal.getTime()));
							// --- //
							cal.set(Calendar.HOUR_OF_DAY, 0);
							cal.set(Calendar.MINUTE, 0);
							cal.set(Calendar.SECOND, 0);
							for (int i = 0; i < splitData.get(3); i++) {
								cal.add(Calendar.MINUTE, 10);
							}
							cometDevice.setDienstag_ende2(format.format(cal.getTime()));
							// --- //
							cal.set(Calendar.HOUR_OF_DAY, 0);
							cal.set(Calendar.MINUTE, 0);
							cal.set(Calendar.SECOND, 0);
							for (int i = 0; i < splitData.get(4); i++) {
								cal.add(Calendar.MINUTE, 10);
							}
							cometDevice.setDienstag_start3(format.format(cal.getTime()));
							// --- //
							cal.set(Calendar.HOUR_OF_DAY, 0);
							cal.set(Calendar.MINUTE, 0);
							cal.set(Calendar.SECOND, 0);
							for (int i = 0; i < splitData.get(5); i++) {
								cal.add(Calendar.MINUTE, 10);
							}
							cometDevice.setDienstag_ende3(format.format(cal.getTime()));
							// --- //
							cal.set(Calendar.HOUR_OF_DAY, 0);
							cal.set(Calendar.MINUTE, 0);
							cal.set(Calendar.SECOND, 0);
							for (int i = 0; i < splitData.get(6); i++) {
								cal.add(Calendar.MINUTE, 10);
							}
							cometDevice.setDienstag_start4(format.format(cal.getTime()));
							// --- //
							cal.set(Calendar.HOUR_OF_DAY, 0);
							cal.set(Calendar.MINUTE, 0);
							cal.set(Calendar.SECOND, 0);
							for (int i = 0; i < splitData.get(7); i++) {
								cal.add(Calendar.MINUTE, 10);
							}
							cometDevice.setDienstag_ende4(format.format(cal.getTime()));
						}
						// Wednesday: the same step decoding, for the third day characteristic.
						if (characteristic.getUuid().equals(UUID.fromString("47e9ee12-47e9-11e4-8939-164230d1df67"))) {
							byte[] rawData = characteristic.getValue();
							ArrayList<Integer> splitData = new ArrayList<Integer>();
							for (int i = 0; i < rawData.length; i++) {
								int data = rawData[i];
								if (data == -1) {
									splitData.add(0);
								} else {
									splitData.add(data & 0xFF);
								}
							}
							SimpleDateFormat format = new SimpleDateFormat("HH:mm", Locale.getDefault());
							Calendar cal = Calendar.getInstance();
							cal.set(Calendar.HOUR_OF_DAY, 0);
							cal.set(Calendar.MINUTE, 0);
							cal.set(Calendar.SECOND, 0);
							for (int i = 0; i < splitData.get(0); i++) {
								cal.add(Calendar.MINUTE, 10);
							}
							cometDevice.setMittwoch_start1(format.format(cal.getTime()));
							// --- //
							cal.set(Calendar.HOUR_OF_DAY, 0);
							cal.set(Calendar.MINUTE, 0);
							cal.set(Calendar.SECOND, 0);
							for (int i = 0; i < splitData.get(1); i++) {
								cal.add(Calendar.MINUTE, 10);
							}
							cometDevice.setMittwoch_ende1(format.format(cal.getTime()));
							// --- //
							cal.set(Calendar.HOUR_OF_DAY, 0);
							cal.set(Calendar.MINUTE, 0);
							cal.set(Calendar.SECOND, 0);
							for (int i = 0; i < splitData.get(2); i++) {
								cal.add(Calendar.MINUTE, 10);
							}
							cometDevice.setMittwoch_start2(format.format(cal.getTime()));
							// --- //
							cal.set(Calendar.HOUR_OF_DAY, 0);
							cal.set(Calendar.MINUTE, 0);
							cal.set(Calendar.SECOND, 0);
							for (int i = 0; i < splitData.get(3); i++) {
								cal.add(Calendar.MINUTE, 10);
							}
							cometDevice.setMittwoch_ende2(format.format(cal.getTime()));
							// --- //
							cal.set(Calendar.HOUR_OF_DAY, 0);
							cal.set(Calendar.MINUTE, 0);
							cal.set(Calendar.SECOND, 0);
							for (int i = 0; i < splitData.get(4); i++) {
								cal.add(Calendar.MINUTE, 10);
							}
							cometDevice.setMittwoch_start3(format.format(cal.getTime()));
							// --- //
							cal.set(Calendar.HOUR_OF_DAY, 0);
							cal.set(Calendar.MINUTE, 0);
							cal.set(Calendar.SECOND, 0);
							for (int i = 0; i < splitData.get(5); i++) {
								cal.add(Calendar.MINUTE, 10);
							}
							cometDevice.setMittwoch_ende3(format.format(cal.getTime()));
							// --- //
							cal.set(Calendar.HOUR_OF_DAY, 0);
							cal.set(Calendar.MINUTE, 0);
							cal.set(Calendar.SECOND, 0);
							for (int i = 0; i < splitData.get(6); i++) {
								cal.add(Calendar.MINUTE, 10);
							}
							cometDevice.setMittwoch_start4(format.format(cal.getTime()));
							// --- //
							cal.set(Calendar.HOUR_OF_DAY, 0);
							cal.set(Calendar.MINUTE, 0);
							cal.set(Calendar.SECOND, 0);
							for (int i = 0; i < splitData.get(7); i++) {
								cal.add(Calendar.MINUTE, 10);
							}
							cometDevice.setMittwoch_ende4(format.format(cal.getTime()));
						}
						// Thursday: the same step decoding, for the fourth day characteristic.
						if (characteristic.getUuid().equals(UUID.fromString("47e9ee13-47e9-11e4-8939-164230d1df67"))) {
							byte[] rawData = characteristic.getValue();
							ArrayList<Integer> splitData = new ArrayList<Integer>();
							for (int i = 0; i < rawData.length; i++) {
								int data = rawData[i];
								if (data == -1) {
									splitData.add(0);
								} else {
									splitData.add(data & 0xFF);
								}
							}
							SimpleDateFormat format = new SimpleDateFormat("HH:mm", Locale.getDefault());
							Calendar cal = Calendar.getInstance();
							cal.set(Calendar.HOUR_OF_DAY, 0);
							cal.set(Calendar.MINUTE, 0);
							cal.set(Calendar.SECOND, 0);
							for (int i = 0; i < splitData.get(0); i++) {
								cal.add(Calendar.MINUTE, 10);
							}
							cometDevice.setDonnerstag_start1(format.format(cal.getTime()));
							// --- //
							cal.set(Calendar.HOUR_OF_DAY, 0);
							cal.set(Calendar.MINUTE, 0);
							cal.set(Calendar.SECOND, 0);
							for (int i = 0; i < splitData.get(1); i++) {
								cal.add(Calendar.MINUTE, 10);
							}
							cometDevice.setDonnerstag_ende1(format.format(cal.getTime()));
							// --- //
							cal.set(Calendar.HOUR_OF_DAY, 0);
							cal.set(Calendar.MINUTE, 0);
							cal.set(Calendar.SECOND, 0);
							for (int i = 0; i < splitData.get(2); i++) {
								cal.add(Calendar.MINUTE, 10);
							}
							cometDevice.setDonnerstag_start2(format.format(cal.getTime()));
							// --- //
							cal.set(Calendar.HOUR_OF_DAY, 0);
							cal.set(Calendar.MINUTE, 0);
							cal.set(Calendar.SECOND, 0);
							for (int i = 0; i < splitData.get(3); i++) {
								cal.add(Calendar.MINUTE, 10);
							}
							cometDevice.setDonnerstag_ende2(format.format(cal.getTime()));
							// --- //
							cal.set(Calendar.HOUR_OF_DAY, 0);
							cal.set(Calendar.MINUTE, 0);
							cal.set(Calendar.SECOND, 0);
							for (int i = 0; i < splitData.get(4); i++) {
								cal.add(Calendar.MINUTE, 10);
							}
							cometDevice.setDonnerstag_start3(format.format(cal.getTime()));
							// --- //
							cal.set(Calendar.HOUR_OF_DAY, 0);
							cal.set(Calendar.MINUTE, 0);
							cal.set(Calendar.SECOND, 0);
							for (int i = 0; i < splitData.get(5); i++) {
								cal.add(Calendar.MINUTE, 10);
							}
							cometDevice.setDonnerstag_ende3(format.format(cal.getTime()));
							// --- //
							cal.set(Calendar.HOUR_OF_DAY, 0);
							cal.set(Calendar.MINUTE, 0);
							cal.set(Calendar.SECOND, 0);
							for (int i = 0; i < splitData.get(6); i++) {
								cal.add(Calendar.MINUTE, 10);
							}
							cometDevice.setDonnerstag_start4(format.format(cal.getTime()));
							// --- //
							cal.set(Calendar.HOUR_OF_DAY, 0);
							cal.set(Calendar.MINUTE, 0);
							cal.set(Calendar.SECOND, 0);
							for (int i = 0; i < splitData.get(7); i++) {
								cal.add(Calendar.MINUTE, 10);
							}
							cometDevice.setDonnerstag_ende4(format.format(cal.getTime()));
						}
						// Friday: the same step decoding, for the fifth day characteristic.
						if (characteristic.getUuid().equals(UUID.fromString("47e9ee14-47e9-11e4-8939-164230d1df67"))) {
							byte[] rawData = characteristic.getValue();
							ArrayList<Integer> splitData = new ArrayList<Integer>();
							for (int i = 0; i < rawData.length; i++) {
								int data = rawData[i];
								if (data == -1) {
									splitData.add(0);
								} else {
									splitData.add(data & 0xFF);
								}
							}
							SimpleDateFormat format = new SimpleDateFormat("HH:mm", Locale.getDefault());
							Calendar cal = Calendar.getInstance();
							cal.set(Calendar.HOUR_OF_DAY, 0);
							cal.set(Calendar.MINUTE, 0);
							cal.set(Calendar.SECOND, 0);
							for (int i = 0; i < splitData.get(0); i++) {
								cal.add(Calendar.MINUTE, 10);
							}
							cometDevice.setFreitag_start1(format.format(cal.getTime()));
							// --- //
							cal.set(Calendar.HOUR_OF_DAY, 0);
							cal.set(Calendar.MINUTE, 0);
							cal.set(Calendar.SECOND, 0);
							for (int i = 0; i < splitData.get(1); i++) {
								cal.add(Calendar.MINUTE, 10);
							}
							cometDevice.setFreitag_ende1(format.format(cal.getTime()));
							// --- //
							cal.set(Calendar.HOUR_OF_DAY, 0);
							cal.set(Calendar.MINUTE, 0);
							cal.set(Calendar.SECOND, 0);
							for (int i = 0; i < splitData.get(2); i++) {
								cal.add(Calendar.MINUTE, 10);
							}
							cometDevice.setFreitag_start2(format.format(cal.getTime()));
							// --- //
							cal.set(Calendar.HOUR_OF_DAY, 0);
							cal.set(Calendar.MINUTE, 0);
							cal.set(Calendar.SECOND, 0);
							for (int i = 0; i < splitData.get(3); i++) {
								cal.add(Calendar.MINUTE, 10);
							}
							cometDevice.setFreitag_ende2(format.format(cal.getTime()));
							// --- //
							cal.set(Calendar.HOUR_OF_DAY, 0);
							cal.set(Calendar.MINUTE, 0);
							cal.set(Calendar.SECOND, 0);
							for (int i = 0; i < splitData.get(4); i++) {
								cal.add(Calendar.MINUTE, 10);
							}
							cometDevice.setFreitag_start3(format.format(cal.getTime()));
							// --- //
							cal.set(Calendar.HOUR_OF_DAY, 0);
							cal.set(Calendar.MINUTE, 0);
							cal.set(Calendar.SECOND, 0);
							for (int i = 0; i < splitData.get(5); i++) {
								cal.add(Calendar.MINUTE, 10);
							}
							cometDevice.setFreitag_ende3(format.format(cal.getTime()));
							// --- //
							cal.set(Calendar.HOUR_OF_DAY, 0);
							cal.set(Calendar.MINUTE, 0);
							cal.set(Calendar.SECOND, 0);
							for (int i = 0; i < splitData.get(6); i++) {
								cal.add(Calendar.MINUTE, 10);
							}
							cometDevice.setFreitag_start4(format.format(cal.getTime()));
							// --- //
							cal.set(Calendar.HOUR_OF_DAY, 0);
							cal.set(Calendar.MINUTE, 0);
							cal.set(Calendar.SECOND, 0);
							for (int i = 0; i < splitData.get(7); i++) {
								cal.add(Calendar.MINUTE, 10);
							}
							cometDevice.setFreitag_ende4(format.format(cal.getTime()));
						}
						// Saturday: the same step decoding, for the sixth day characteristic.
						if (characteristic.getUuid().equals(UUID.fromString("47e9ee15-47e9-11e4-8939-164230d1df67"))) {
							byte[] rawData = characteristic.getValue();
							ArrayList<Integer> splitData = new ArrayList<Integer>();
							for (int i = 0; i < rawData.length; i++) {
								int data = rawData[i];
								if (data == -1) {
									splitData.add(0);
								} else {
									splitData.add(data & 0xFF);
								}
							}
							SimpleDateFormat format = new SimpleDateFormat("HH:mm", Locale.getDefault());
							Calendar cal = Calendar.getInstance();
							cal.set(Calendar.HOUR_OF_DAY, 0);
							cal.set(Calendar.MINUTE, 0);
							cal.set(Calendar.SECOND, 0);
							for (int i = 0; i < splitData.get(0); i++) {
								cal.add(Calendar.MINUTE, 10);
							}
							cometDevice.setSamstag_start1(format.format(cal.getTime()));
							// --- //
							cal.set(Calendar.HOUR_OF_DAY, 0);
							cal.set(Calendar.MINUTE, 0);
							cal.set(Calendar.SECOND, 0);
							for (int i = 0; i < splitData.get(1); i++) {
								cal.add(Calendar.MINUTE, 10);
							}
							cometDevice.setSamstag_ende1(format.format(cal.getTime()));
							// --- //
							cal.set(Calendar.HOUR_OF_DAY, 0);
							cal.set(Calendar.MINUTE, 0);
							cal.set(Calendar.SECOND, 0);
							for (int i = 0; i < splitData.get(2); i++) {
								cal.add(Calendar.MINUTE, 10);
							}
							cometDevice.setSamstag_start2(format.format(cal.getTime()));
							// --- //
							cal.set(Calendar.HOUR_OF_DAY, 0);
							cal.set(Calendar.MINUTE, 0);
							cal.set(Calendar.SECOND, 0);
							for (int i = 0; i < splitData.get(3); i++) {
								cal.add(Calendar.MINUTE, 10);
							}
							cometDevice.setSamstag_ende2(format.format(cal.getTime()));
							// --- //
							cal.set(Calendar.HOUR_OF_DAY, 0);
							cal.set(Calendar.MINUTE, 0);
							cal.set(Calendar.SECOND, 0);
							for (int i = 0; i < splitData.get(4); i++) {
								cal.add(Calendar.MINUTE, 10);
							}
							cometDevice.setSamstag_start3(format.format(cal.getTime()));
							// --- //
							cal.set(Calendar.HOUR_OF_DAY, 0);
							cal.set(Calendar.MINUTE, 0);
							cal.set(Calendar.SECOND, 0);
							for (int i = 0; i < splitData.get(5); i++) {
								cal.add(Calendar.MINUTE, 10);
							}
							cometDevice.setSamstag_ende3(format.format(cal.getTime()));
							// --- //
							cal.set(Calendar.HOUR_OF_DAY, 0);
							cal.set(Calendar.MINUTE, 0);
							cal.set(Calendar.SECOND, 0);
							for (int i = 0; i < splitData.get(6); i++) {
								cal.add(Calendar.MINUTE, 10);
							}
							cometDevice.setSamstag_start4(format.format(cal.getTime()));
							// --- //
							cal.set(Calendar.HOUR_OF_DAY, 0);
							cal.set(Calendar.MINUTE, 0);
							cal.set(Calendar.SECOND, 0);
							for (int i = 0; i < splitData.get(7); i++) {
								cal.add(Calendar.MINUTE, 10);
							}
							cometDevice.setSamstag_ende4(format.format(cal.getTime()));
						}
						// Sunday: the same step decoding, for the seventh day characteristic; the
						// transfer turns these times back into step counts.
						if (characteristic.getUuid().equals(UUID.fromString("47e9ee16-47e9-11e4-8939-164230d1df67"))) {
							byte[] rawData = characteristic.getValue();
							ArrayList<Integer> splitData = new ArrayList<Integer>();
							for (int i = 0; i < rawData.length; i++) {
								int data = rawData[i];
								if (data == -1) {
									splitData.add(0);
								} else {
									splitData.add(data & 0xFF);
								}
							}
							SimpleDateFormat format = new SimpleDateFormat("HH:mm", Locale.getDefault());
							Calendar cal = Calendar.getInstance();
							cal.set(Calendar.HOUR_OF_DAY, 0);
							cal.set(Calendar.MINUTE, 0);
							cal.set(Calendar.SECOND, 0);
							for (int i = 0; i < splitData.get(0); i++) {
								cal.add(Calendar.MINUTE, 10);
							}
							cometDevice.setSonntag_start1(format.format(cal.getTime()));
							// --- //
							cal.set(Calendar.HOUR_OF_DAY, 0);
							cal.set(Calendar.MINUTE, 0);
							cal.set(Calendar.SECOND, 0);
							for (int i = 0; i < splitData.get(1); i++) {
								cal.add(Calendar.MINUTE, 10);
							}
							cometDevice.setSonntag_ende1(format.format(cal.getTime()));
							// --- //
							cal.set(Calendar.HOUR_OF_DAY, 0);
							cal.set(Calendar.MINUTE, 0);
							cal.set(Calendar.SECOND, 0);
							for (int i = 0; i < splitData.get(2); i++) {
								cal.add(Calendar.MINUTE, 10);
							}
							cometDevice.setSonntag_start2(format.format(cal.getTime()));
							// --- //
							cal.set(Calendar.HOUR_OF_DAY, 0);
							cal.set(Calendar.MINUTE, 0);
							cal.set(Calendar.SECOND, 0);
							for (int i = 0; i < splitData.get(3); i++) {
								cal.add(Calendar.MINUTE, 10);
							}
							cometDevice.setSonntag_ende2(format.format(cal.getTime()));
							// --- //
							cal.set(Calendar.HOUR_OF_DAY, 0);
							cal.set(Calendar.MINUTE, 0);
							cal.set(Calendar.SECOND, 0);
							for (int i = 0; i < splitData.get(4); i++) {
								cal.add(Calendar.MINUTE, 10);
							}
							cometDevice.setSonntag_start3(format.format(cal.getTime()));
							// --- //
							cal.set(Calendar.HOUR_OF_DAY, 0);
							cal.set(Calendar.MINUTE, 0);
							cal.set(Calendar.SECOND, 0);
							for (int i = 0; i < splitData.get(5); i++) {
								cal.add(Calendar.MINUTE, 10);
							}
							cometDevice.setSonntag_ende3(format.format(cal.getTime()));
							// --- //
							cal.set(Calendar.HOUR_OF_DAY, 0);
							cal.set(Calendar.MINUTE, 0);
							cal.set(Calendar.SECOND, 0);
							for (int i = 0; i < splitData.get(6); i++) {
								cal.add(Calendar.MINUTE, 10);
							}
							cometDevice.setSonntag_start4(format.format(cal.getTime()));
							// --- //
							cal.set(Calendar.HOUR_OF_DAY, 0);
							cal.set(Calendar.MINUTE, 0);
							cal.set(Calendar.SECOND, 0);
							for (int i = 0; i < splitData.get(7); i++) {
								cal.add(Calendar.MINUTE, 10);
							}
							cometDevice.setSonntag_ende4(format.format(cal.getTime()));
						}
						// Urlaub entry 1. Bytes 0 to 3 are the hour, day, month and two-digit year
						// of the start, bytes 4 to 7 the same for the end, and byte 8 the
						// temperature in half degrees. Every negative byte becomes 0 and each
						// value a two-digit string, so hour 8 is written 08 and the start text has
						// the form dd.MM.20yy HH:00.
						if (characteristic.getUuid().equals(UUID.fromString("47e9ee20-47e9-11e4-8939-164230d1df67"))) {
							byte[] rawData = characteristic.getValue();
							ArrayList<String> splitData = new ArrayList<String>();
							for (int i = 0; i < rawData.length; i++) {
								int data = rawData[i];
								if ((data == -128) || (data == -1) || (data < 0)) {
									data = 0;
								}
								if (data < 10) {
									splitData.add("0"+data);
								} else {
									splitData.add(""+data);
								}
							}
							// Begin
							cometDevice.setUrlaub1_start(splitData.get(1)+"."+splitData.get(2)+".20"+splitData.get(3)
									+" " + splitData.get(0) + ":00");
							// Ende
							cometDevice.setUrlaub1_ende(splitData.get(5)+"."+splitData.get(6)+".20"+splitData.get(7)
									+" " + splitData.get(4) + ":00");
							// Temp
							int result = Integer.parseInt(splitData.get(8));
							// A stored 15 is shown as 16 before halving, so it reads 8.0 rather
							// than 7.5. Every other value is only halved, so 40 gives 20.0.
							if (result == 15) {
								result = 16;
							}
							double temp = result / 2.0;
							cometDevice.setUrlaub1_temp(""+temp+getString(R.string.string_gradCelsius));
						}
						// Urlaub entry 2: the same nine-byte layout and the same 15-to-16 rule.
						if (characteristic.getUuid().equals(UUID.fromString("47e9ee21-47e9-11e4-8939-164230d1df67"))) {
							byte[] rawData = characteristic.getValue();
							ArrayList<String> splitData = new ArrayList<String>();
							for (int i = 0; i < rawData.length; i++) {
								int data = rawData[i];
								if ((data == -128) || (data == -1) || (data < 0)) {
									data = 0;
								}
								if (data < 10) {
									splitData.add("0"+data);
								} else {
									splitData.add(""+data);
								}
							}
							// Begin
							cometDevice.setUrlaub2_start(splitData.get(1)+"."+splitData.get(2)+".20"+splitData.get(3)
									+" " + splitData.get(0) + ":00");
							// Ende
							cometDevice.setUrlaub2_ende(splitData.get(5)+"."+splitData.get(6)+".20"+splitData.get(7)
									+" " + splitData.get(4) + ":00");
							// Temp
							int result = Integer.parseInt(splitData.get(8));
							if (result == 15) {
								result = 16;
							}
							double temp = result / 2.0;
							cometDevice.setUrlaub2_temp(""+temp+getString(R.string.string_gradCelsius));
						}
						// Urlaub entry 3: the same nine-byte layout.
						if (characteristic.getUuid().equals(UUID.fromString("47e9ee22-47e9-11e4-8939-164230d1df67"))) {
							byte[] rawData = characteristic.getValue();
							ArrayList<String> splitData = new ArrayList<String>();
							for (int i = 0; i < rawData.length; i++) {
								int data = rawData[i];
								if ((data == -128) || (data == -1) || (data < 0)) {
									data = 0;
								}
								if (data < 10) {
									splitData.add("0"+data);
								} else {
									splitData.add(""+data);
								}
							}
							// Begin
							cometDevice.setUrlaub3_start(splitData.get(1)+"."+splitData.get(2)+".20"+splitData.get(3)
									+" " + splitData.get(0) + ":00");
							// Ende
							cometDevice.setUrlaub3_ende(splitData.get(5)+"."+splitData.get(6)+".20"+splitData.get(7)
									+" " + splitData.get(4) + ":00");
							// Temp
							int result = Integer.parseInt(splitData.get(8));
							if (result == 15) {
								result = 16;
							}
							double temp = result / 2.0;
							cometDevice.setUrlaub3_temp(""+temp+getString(R.string.string_gradCelsius));
						}
						// Urlaub entry 4: the same nine-byte layout.
						if (characteristic.getUuid().equals(UUID.fromString("47e9ee23-47e9-11e4-8939-164230d1df67"))) {
							byte[] rawData = characteristic.getValue();
							ArrayList<String> splitData = new ArrayList<String>();
							for (int i = 0; i < rawData.length; i++) {
								int data = rawData[i];
								if ((data == -128) || (data == -1) || (data < 0)) {
									data = 0;
								}
								if (data < 10) {
									splitData.add("0"+data);
								} else {
									splitData.add(""+data);
								}
							}
							// Begin
							cometDevice.setUrlaub4_start(splitData.get(1)+"."+splitData.get(2)+".20"+splitData.get(3)
									+" " + splitData.get(0) + ":00");
							// Ende
							cometDevice.setUrlaub4_ende(splitData.get(5)+"."+splitData.get(6)+".20"+splitData.get(7)
									+" " + splitData.get(4) + ":00");
							// Temp
							int result = Integer.parseInt(splitData.get(8));
							if (result == 15) {
								result = 16;
							}
							double temp = result / 2.0;
							cometDevice.setUrlaub4_temp(""+temp+getString(R.string.string_gradCelsius));
						}
						// Urlaub entry 5: the same nine-byte layout.
						if (characteristic.getUuid().equals(UUID.fromString("47e9ee24-47e9-11e4-8939-164230d1df67"))) {
							byte[] rawData = characteristic.getValue();
							ArrayList<String> splitData = new ArrayList<String>();
							for (int i = 0; i < rawData.length; i++) {
								int data = rawData[i];
								if ((data == -128) || (data == -1) || (data < 0)) {
									data = 0;
								}
								if (data < 10) {
									splitData.add("0"+data);
								} else {
									splitData.add(""+data);
								}
							}
							// Begin
							cometDevice.setUrlaub5_start(splitData.get(1)+"."+splitData.get(2)+".20"+splitData.get(3)
									+" " + splitData.get(0) + ":00");
							// Ende
							cometDevice.setUrlaub5_ende(splitData.get(5)+"."+splitData.get(6)+".20"+splitData.get(7)
									+" " + splitData.get(4) + ":00");
							// Temp
							int result = Integer.parseInt(splitData.get(8));
							if (result == 15) {
								result = 16;
							}
							double temp = result / 2.0;
							cometDevice.setUrlaub5_temp(""+temp+getString(R.string.string_gradCelsius));
						}
						// Urlaub entry 6: the same nine-byte layout.
						if (characteristic.getUuid().equals(UUID.fromString("47e9ee25-47e9-11e4-8939-164230d1df67"))) {
							byte[] rawData = characteristic.getValue();
							ArrayList<String> splitData = new ArrayList<String>();
							for (int i = 0; i < rawData.length; i++) {
								int data = rawData[i];
								if ((data == -128) || (data == -1) || (data < 0)) {
									data = 0;
								}
								if (data < 10) {
									splitData.add("0"+data);
								} else {
									splitData.add(""+data);
								}
							}
							// Begin
							cometDevice.setUrlaub6_start(splitData.get(1)+"."+splitData.get(2)+".20"+splitData.get(3)
									+" " + splitData.get(0) + ":00");
							// Ende
							cometDevice.setUrlaub6_ende(splitData.get(5)+"."+splitData.get(6)+".20"+splitData.get(7)
									+" " + splitData.get(4) + ":00");
							// Temp
							int result = Integer.parseInt(splitData.get(8));
							if (result == 15) {
								result = 16;
							}
							double temp = result / 2.0;
							cometDevice.setUrlaub6_temp(""+temp+getString(R.string.string_gradCelsius));
						}
						// Urlaub entry 7; Blue profiles carry only six entries, while comet has
						// these last two as well.
						if (characteristic.getUuid().equals(UUID.fromString("47e9ee26-47e9-11e4-8939-164230d1df67"))) {
							byte[] rawData = characteristic.getValue();
							ArrayList<String> splitData = new ArrayList<String>();
							for (int i = 0; i < rawData.length; i++) {
								int data = rawData[i];
								if ((data == -128) || (data == -1) || (data < 0)) {
									data = 0;
								}
								if (data < 10) {
									splitData.add("0"+data);
								} else {
									splitData.add(""+data);
								}
							}
							// Begin
							cometDevice.setUrlaub7_start(splitData.get(1)+"."+splitData.get(2)+".20"+splitData.get(3)
									+" " + splitData.get(0) + ":00");
							// Ende
							cometDevice.setUrlaub7_ende(splitData.get(5)+"."+splitData.get(6)+".20"+splitData.get(7)
									+" " + splitData.get(4) + ":00");
							// Temp
							int result = Integer.parseInt(splitData.get(8));
							if (result == 15) {
								result = 16;
							}
							double temp = result / 2.0;
							cometDevice.setUrlaub7_temp(""+temp+getString(R.string.string_gradCelsius));
						}
						// Urlaub entry 8, the last of the eight the transfer writes back in the
						// same layout.
						if (characteristic.getUuid().equals(UUID.fromString("47e9ee27-47e9-11e4-8939-164230d1df67"))) {
							byte[] rawData = characteristic.getValue();
							ArrayList<String> splitData = new ArrayList<String>();
							for (int i = 0; i < rawData.length; i++) {
								int data = rawData[i];
								if ((data == -128) || (data == -1) || (data < 0)) {
									data = 0;
								}
								if (data < 10) {
									splitData.add("0"+data);
								} else {
									splitData.add(""+data);
								}
							}
							// Begin
							cometDevice.setUrlaub8_start(splitData.get(1)+"."+splitData.get(2)+".20"+splitData.get(3)
									+" " + splitData.get(0) + ":00");
							// Ende
							cometDevice.setUrlaub8_ende(splitData.get(5)+"."+splitData.get(6)+".20"+splitData.get(7)
									+" " + splitData.get(4) + ":00");
							// Temp
							int result = Integer.parseInt(splitData.get(8));
							if (result == 15) {
								result = 16;
							}
							double temp = result / 2.0;
							cometDevice.setUrlaub8_temp(""+temp+getString(R.string.string_gradCelsius));
						}
						// Child safety: only the top bit counts. The transfer writes 800000 or
						// 000000, whose first byte has that bit set or clear.
						if (characteristic.getUuid().equals(UUID.fromString("47e9ee2a-47e9-11e4-8939-164230d1df67"))) {
							byte[] rawData = characteristic.getValue();
							int result = rawData[0] & 0x80;				// Nur das oberste Bit des ersten Bytes
							if (result == 128) {
								cometDevice.setKindersicherung("1");
							} else {
								cometDevice.setKindersicherung("0");
							}
						}
						// Temperature block. Byte 0 is the current temperature, byte 2 Spar, byte
						// 3 Komfort and byte 4 the offset, all signed half degrees; byte 1 is not
						// used here, and -128 is taken as 0. The write side sends the same
						// positions with the fixed 8080 text in bytes 0, 1, 5 and 6.
						if (characteristic.getUuid().equals(UUID.fromString("47e9ee2b-47e9-11e4-8939-164230d1df67"))) {
							byte[] rawData = characteristic.getValue();
							ArrayList<String> splitData = new ArrayList<String>();
							for (int i = 0; i < rawData.length; i++) {
								int data = rawData[i];
								if (data == -128) {
									data = 0;
								}
								// Pads single characters only. A negative value such as -3 is
								// already two characters long and is parsed back unchanged.
								if ((""+data).length() < 2) {
									splitData.add("0"+data);
								} else {
									splitData.add(""+data);
								}
							}
							int result = Integer.parseInt(splitData.get(0));
							double temp = result / 2.0;
							cometDevice.setAktuelleTemperatur(""+temp+getString(R.string.string_gradCelsius));
							// Spar and Komfort follow the same 15-to-16 rule as the Urlaub
							// entries; the current temperature and the offset do not.
							result = Integer.parseInt(splitData.get(2));
							if (result == 15) {
								result = 16;
							}
							temp = result / 2.0;
							cometDevice.setSparTemperatur(""+temp+getString(R.string.string_gradCelsius));
							result = Integer.parseInt(splitData.get(3));
							if (result == 15) {
								result = 16;
							}
							temp = result / 2.0;
							cometDevice.setKomfortTemperatur(""+temp+getString(R.string.string_gradCelsius));
							// The offset keeps its sign: byte -3 gives -1.5.
							result = Integer.parseInt(splitData.get(4));
							temp = result / 2.0;
							cometDevice.setOffsetTemperatur(""+temp+getString(R.string.string_gradCelsius));
						}
						// Suche ID
						if (cometDevice.canGetID() && !cometDevice.hasItsID()) {
							// Runs only once the comet model reports canGetID without an id. The
							// row is found or created, then title and PIN are loaded from the
							// database and the PIN check starts.
							getDeviceIDwithIdentifier(cometDevice.getBtidentifier());
							// Lese Titel
							dbHandler.openDatabase();
							String sql = "SELECT titel FROM comet WHERE _id = " + cometDevice.getId();
							Cursor cursor = dbHandler.query(sql);
							cursor.moveToFirst();
							for (int i=0; i < cursor.getCount(); i++) {
								cometDevice.setTitel(cursor.getString(0));
								cursor.moveToNext();
							}
							cursor.close();
							dbHandler.close();
							// Title
							if ((cometDevice.getTitel() == null) ||
									(cometDevice.getTitel().equals(getString(R.string.string_notAvailable)))) {
								// A missing title, or one equal to the string_notAvailable text,
								// becomes a single space.
								cometDevice.setTitel(" ");
							}
							// BT Object ist befüllt, lese jetzt Pin
							parent.updateActivityText(getString(R.string.string_pruefePin));
							dbHandler.openDatabase();
							sql = "SELECT pin FROM comet WHERE _id = " + cometDevice.getId();
							cursor = dbHandler.query(sql);
							cursor.moveToFirst();
							for (int i=0; i < cursor.getCount(); i++) {
								cometDevice.setPin(cursor.getString(0));
								cursor.moveToNext();
							}
							cursor.close();
							dbHandler.close();
							// Pin setzen und zur Prüfung lesen
							pinCheckInProgress = true;
							// setCometPin queues the PIN write and the check read follows it. The
							// PIN handler above queues all settings reads when that check returns
							// data, so the settings are read only after the PIN is accepted.
							setCometPin(cometDevice.getPin());
							readDataFromCharacteristic("47e9ee00-47e9-11e4-8939-164230d1df67", "47e9ee01-47e9-11e4-8939-164230d1df67");
						}
						// Made it to the last step!
						if (!cometDevice.containsEmpty()) {
							// The model is complete only after the settings reads have filled it,
							// and this check runs after every decoded comet read.
							parent.cometDeviceConnected(cometDevice);
						}
						break;
				}
				// Removing the head here, after the decoders, keeps any entries they queued behind
				// it and drops the read that nextBleTask had sent.
				bleQueue.remove(0);
				bleQueueType.remove(0);
				nextBleTask();
			}
		}

        // Write completions are not decoded. The head is popped and the next request is sent, so
        // the writes reach the device one by one in queue order.
        @Override
        public void onCharacteristicWrite(BluetoothGatt gatt, BluetoothGattCharacteristic characteristic, int status) {
        	bleQueue.remove(0);
        	bleQueueType.remove(0);
        	nextBleTask();
        }

        // Notifications are only logged; no notification is enabled anywhere in this class.
        @Override
        public void onCharacteristicChanged(BluetoothGatt gatt, BluetoothGattCharacteristic characteristic) {
        	Log.d("TAG", "onCharacteristicChanged");
        }
	};

	/**
	 * Must run before any other method. It stores the session parameters, creates the queue lists
	 * and DeviceList, and prepares the database. Then, if the phone lacks LE support, only a
	 * notice is shown; if the adapter is missing or off, a dialog asks to enable it; only when
	 * Bluetooth is already on does the scan start. Enabling Bluetooth through the dialog does not
	 * start the scan here.
	 */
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
		// New lists for each initialize, so nothing queued in an earlier session survives.
		bleQueueType = new ArrayList<String>();
		DeviceList = new ArrayList<BluetoothDevice>();
		BluetoothManager bluetoothManager = (BluetoothManager)parent.getSystemService(Context.BLUETOOTH_SERVICE);
		bluetoothAdapter = bluetoothManager.getAdapter();
		// The helper is built on the activity passed in, not on the service's own context.
		dbHandler = new DatabaseHandler(parent);

		//Datenbank initialisieren
		try {
			// createDataBase runs on every initialize. An IOException is rethrown as an Error
			// rather than handled, so initialize does not continue without a database.
			dbHandler.createDataBase();
		}
		catch (IOException ioe) {
			throw new Error("Unable to create database");
		}
		
		// Without the LE feature only an OK notice is shown; no scan runs and the service stays
		// idle.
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
						// The OK button asks the adapter to turn on, and Cancel sets the adapter
						// to null, which the scan-stop runnable and cleanup check before using it.
						bluetoothAdapter.enable();
					}
				});
				builder.setNegativeButton(getString(R.string.button_abbrechen), new DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface dialog, int id) {
						bluetoothAdapter = null;
					}
				});
				builder.show();
			}
			else {
				//Bluetooth ist schon aktiviert => Bluetooth Scann
				parent.updateActivityText(getString(R.string.status_scannt));
				// The adapter is on at this point, so scanning can start right away.
				scanForDevices(); //Devices in Reichweite finden	
			}
		}	
	}

	/**
	 * Every bind receives the same local binder.
	 */
	@Override
	public IBinder onBind(Intent intent) {
		return binder;
	}
	
	/**
	 * Uses the older startLeScan and stopLeScan calls with scanCallback. A delayed runnable stops
	 * the scan after three minutes unless cleanup has already stopped it and cleared the adapter,
	 * in which case the runnable does nothing.
	 */
	private void scanForDevices() {
		//Sichtbarkeit der Geraete-Liste setzen, Verbinden-Button ausblenden
		if(Change == 1) {
			parent.setListVisibility(View.INVISIBLE);
		}
		else {
			parent.setListVisibility(View.VISIBLE);
		}
		// The connect button stays hidden while the scan runs; showing it again is left to the
		// activity.
		parent.setConnectButtonVisibility(false);

		//Scan wird nach 3 Minuten beendet
		stopScanHandler = new Handler();
		// new Handler() takes the looper of the thread running scanForDevices, so initialize must
		// be called on a thread that has one.
		stopScanHandler.postDelayed(new Runnable() {
			@Override 
			public void run() {
				if (bluetoothAdapter != null) {
					bluetoothAdapter.stopLeScan(scanCallback);
				}
			}
		}, 3*60*1000);

		//Erstelle eine leere Liste fuer gefundene Geraete, Start des Scannens
		DeviceList.clear();
		// DeviceList was cleared just above, so a rescan rebuilds the list in the order devices
		// are found.
		bluetoothAdapter.startLeScan(scanCallback);
	}
	
	/**
	 * Position in scan order; an index outside the list size makes get throw.
	 */
	public BluetoothDevice getDeviceFromList(int position) {
		return DeviceList.get(position);
	}

	/**
	 * Schedules a single run of transferSettingsToDevice after the given delay on transferWorker;
	 * each call schedules one more run.
	 */
	public void startTransferWorker(int amount, TimeUnit timeUnit) {
		transferWorker.schedule(transferRunner, amount, timeUnit);
	}
	
	/**
	 * Ends the session: fresh empty queues, the GATT disconnected, closed and set to null, the
	 * scan stopped, and the adapter and handler dropped. With bluetoothGatt null the queue poll
	 * stops at its next run, and with connectedDevice null a reconnect requested later does
	 * nothing.
	 */
	public void cleanup() {
		//Fuer alle Devices Listen loeschen
		bleQueue = new ArrayList<BluetoothGattCharacteristic>();
		bleQueueType = new ArrayList<String>();
		DeviceList = new ArrayList<BluetoothDevice>();
		
		//Bei allen Devices zu verbindenen Geraet discon- und disposen
		if (bluetoothGatt != null) {
			// Disconnect and close both run before the reference is dropped, so the connection and
			// the client are both released.
			bluetoothGatt.disconnect();
			bluetoothGatt.close();
			bluetoothGatt = null;
		}
		connectedDevice = null;

		if (bluetoothAdapter != null) {
			bluetoothAdapter.stopLeScan(scanCallback);
		}
		bluetoothAdapter = null;
		stopScanHandler = null;
	}
	

	/**
	 * Sends the head entry without removing it; the read or write callback removes it once the
	 * operation completes. An empty queue instead schedules checkBleQueue after 100 ms, but only
	 * while a GATT exists.
	 */
	private void nextBleTask() {
		if (bleQueue.size() > 0) {
			BluetoothGattCharacteristic characteristic = bleQueue.get(0);
			if (bleQueueType.get(0).equals("read")) {
				// readCharacteristic and writeCharacteristic only start the operation; the result
				// arrives in gattCallback, which then calls this method again.
				bluetoothGatt.readCharacteristic(characteristic);
			}
			if (bleQueueType.get(0).equals("write")) {
				bluetoothGatt.writeCharacteristic(characteristic);
			}
		}
		else {
			if (bluetoothGatt != null) {
				bleWorker.schedule(checkBleQueue, 100, TimeUnit.MILLISECONDS);
			}
		}
	}

	/**
	 * Links the current model to its database row by Bluetooth address. The table is named after
	 * the kind (plug, temp, blue or comet); the row is looked up or inserted; every kind but Blue
	 * also gets a row in the table with the einstellungen suffix; and the id ends up in DeviceID
	 * and the model. For comet the tables are comet and cometeinstellungen, with the key column
	 * fk_cometid.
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
		// The address is quoted through sqlEscapeString. With several matching rows, the last one
		// read wins.
		Cursor cursor = dbHandler.query(query);
		cursor.moveToFirst(); 
		for (int i = 0; i < cursor.getCount(); i++) {
			DeviceID = cursor.getInt(0);
			cursor.moveToNext();				
		}
		cursor.close();
		//Nicht gefunden? Dann wird das Ding in die DB eingetragen
		if (DeviceID == null) {
			// The insert runs only while DeviceID is null, so a DeviceID already set by initialize
			// or by an earlier lookup skips it.
			switch(DeviceNumber) {
			// The columns differ by kind: plug stores serial, version, address and room, temp has
			// no version, Blue has no room and comet has no serial.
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
			// Reads the new row back by the same address to learn the id the database assigned.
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
			// Looks for the settings row keyed by the device id, which is compared as a quoted
			// value.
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
				// Creates a settings row holding only the device key. The database is opened again
				// here although it is already open from above, and the final close follows further
				// down.
				dbHandler.openDatabase();
				dbHandler.insert(Product + "einstellungen", new String[] {"fk_" + Product + "id"}, new String[] {DeviceID + ""});
				dbHandler.close();
			}
		}
		dbHandler.close();
		
		//Die DeviceID im jeweiligen Modell speichern
		switch(DeviceNumber) {
		// Stores the id in the model of the current kind; the read handlers use it in their later
		// queries.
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
	 * Records the device and opens the GATT on the UI thread through the activity; autoConnect
	 * false asks for a direct connection. The null check inside the runnable reads connectedDevice
	 * when it runs, so cleanup, which sets it to null, cancels a connect still waiting.
	 */
	public void connectToDevice(BluetoothDevice device) {
		connectedDevice = device;

		parent.runOnUiThread(new Runnable() {
			@Override
			public void run() {
				if (connectedDevice != null) {
					bluetoothGatt = connectedDevice.connectGatt(BluetoothHandler.this, false, gattCallback);
				}
			}
		});
	}

	/**
	 * Wraps transferSettingsToDevice so that startTransferWorker can schedule it.
	 */
	private Runnable transferRunner = new Runnable() {
		@Override
		public void run() {
			transferSettingsToDevice();
		}
	};

	/**
	 * The poll behind the queue. If work has arrived, it sends again through nextBleTask and stops
	 * polling, since the callbacks take over. If the queue is still empty and a GATT exists, it
	 * reschedules itself in one second and, once doneTransfering is 1, posts finishedTransfer on
	 * every such tick.
	 */
	private Runnable checkBleQueue = new Runnable() {
		@Override
		public void run() {
			if (bleQueue.size() > 0) {
				nextBleTask();
			}
			else {
				if (bluetoothGatt != null) {
					bleWorker.schedule(this, 1, TimeUnit.SECONDS);
					//Warteschlange leer => pruefen, ob die Uebertragung schon fertig ist
					if (doneTransfering == 1) {
						// finishedTransfer builds dialogs, so it is posted to the activity's UI
						// thread.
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
			// Both flags are checked on the UI thread, because checkBleQueue keeps posting this
			// runnable for as long as doneTransfering stays 1.
			if (doneTransfering == 1 && !readyAlertWasShown) {
				readyAlertWasShown = true;
				// A GATT still present means the connection lasted through the transfer, so a
				// success dialog appears, with its own text for DeviceNumber 2. Otherwise a
				// warning about the lost device appears. Both OK buttons call the activity's
				// cleanup and close the activity.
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

    /**
     * Encodes the current model for DeviceNumber into hex strings and queues one write per
     * characteristic; nothing is sent here, and the queue drains afterwards through nextBleTask.
     * Each branch stamps the phone's current date and time, and every branch but plug sets
     * doneTransfering to 1 at the end, which the queue poll turns into the completion dialog once
     * the queue is empty.
     */
    private void transferSettingsToDevice() {
        switch (this.DeviceNumber) {
            case 0: {
                // PLUG

                parent.updateActivityText(getString(R.string.status_schreibeDaten));

                // Formatting as dd.MM.yyyy HH:mm and removing the separators leaves twelve digits,
                // ddMMyyyyHHmm. The year bytes are taken from positions 6 and 7, the last two
                // digits of the year.
                SimpleDateFormat formatter = new SimpleDateFormat("dd.MM.yyyy HH:mm", Locale.getDefault());
                String dateTimeData = formatter.format(new Date());
                dateTimeData = dateTimeData.replace(":", "");
                dateTimeData = dateTimeData.replace(".", "");
                dateTimeData = dateTimeData.replace(" ", "");

                // Each two-digit decimal becomes one hex byte, so minute 45 gives 2d and hour 14
                // gives 0e. The five bytes are then ordered minute, hour, day, month, year.
                String day = hexByteStringFromString(dateTimeData.substring(0, 2));
                String month = hexByteStringFromString(dateTimeData.substring(2, 4));
                String year = hexByteStringFromString(dateTimeData.substring(6, 8));
                String hour = hexByteStringFromString(dateTimeData.substring(8, 10));
                String minute = hexByteStringFromString(dateTimeData.substring(10, 12));
                dateTimeData = minute+hour+day+month+year;

                // Each HH:MM becomes two bytes, hour then minute, which LSBfirstWithHexString
                // swaps: 07:30 gives 071e and then 1e07. Eight times per day gives sixteen bytes,
                // the start and end of ranges one to four in turn.
                String montagData = LSBfirstWithHexString(hexByteStringFromString(plugDevice.getMontag_start1().replace(":", "")))
                        + LSBfirstWithHexString(hexByteStringFromString(plugDevice.getMontag_ende1().replace(":", "")))
                        + LSBfirstWithHexString(hexByteStringFromString(plugDevice.getMontag_start2().replace(":", "")))
                        + LSBfirstWithHexString(hexByteStringFromString(plugDevice.getMontag_ende2().replace(":", "")))
                        + LSBfirstWithHexString(hexByteStringFromString(plugDevice.getMontag_start3().replace(":", "")))
                        + LSBfirstWithHexString(hexByteStringFromString(plugDevice.getMontag_ende3().replace(":", "")))
                        + LSBfirstWithHexString(hexByteStringFromString(plugDevice.getMontag_start4().replace(":", "")))
                        + LSBfirstWithHexString(hexByteStringFromString(plugDevice.getMontag_ende4().replace(":", "")));
                String dienstagData = LSBfirstWithHexString(hexByteStringFromString(plugDevice.getDienstag_start1().replace(":", "")))
                        + LSBfirstWithHexString(hexByteStringFromString(plugDevice.getDienstag_ende1().replace(":", "")))
                        + LSBfirstWithHexString(hexByteStringFromString(plugDevice.getDienstag_start2().replace(":", "")))
                        + LSBfirstWithHexString(hexByteStringFromString(plugDevice.getDienstag_ende2().replace(":", "")))
                        + LSBfirstWithHexString(hexByteStringFromString(plugDevice.getDienstag_start3().replace(":", "")))
                        + LSBfirstWithHexString(hexByteStringFromString(plugDevice.getDienstag_ende3().replace(":", "")))
                        + LSBfirstWithHexString(hexByteStringFromString(plugDevice.getDienstag_start4().replace(":", "")))
                        + LSBfirstWithHexString(hexByteStringFromString(plugDevice.getDienstag_ende4().replace(":", "")));
                String mittwochData = LSBfirstWithHexString(hexByteStringFromString(plugDevice.getMittwoch_start1().replace(":", "")))
                        + LSBfirstWithHexString(hexByteStringFromString(plugDevice.getMittwoch_ende1().replace(":", "")))
                        + LSBfirstWithHexString(hexByteStringFromString(plugDevice.getMittwoch_start2().replace(":", "")))
                        + LSBfirstWithHexString(hexByteStringFromString(plugDevice.getMittwoch_ende2().replace(":", "")))
                        + LSBfirstWithHexString(hexByteStringFromString(plugDevice.getMittwoch_start3().replace(":", "")))
                        + LSBfirstWithHexString(hexByteStringFromString(plugDevice.getMittwoch_ende3().replace(":", "")))
                        + LSBfirstWithHexString(hexByteStringFromString(plugDevice.getMittwoch_start4().replace(":", "")))
                        + LSBfirstWithHexString(hexByteStringFromString(plugDevice.getMittwoch_ende4().replace(":", "")));
                String donnerstagData = LSBfirstWithHexString(hexByteStringFromString(plugDevice.getDonnerstag_start1().replace(":", "")))
                        + LSBfirstWithHexString(hexByteStringFromString(plugDevice.getDonnerstag_ende1().replace(":", "")))
                        + LSBfirstWithHexString(hexByteStringFromString(plugDevice.getDonnerstag_start2().replace(":", "")))
                        + LSBfirstWithHexString(hexByteStringFromString(plugDevice.getDonnerstag_ende2().replace(":", "")))
                        + LSBfirstWithHexString(hexByteStringFromString(plugDevice.getDonnerstag_start3().replace(":", "")))
                        + LSBfirstWithHexString(hexByteStringFromString(plugDevice.getDonnerstag_ende3().replace(":", "")))
                        + LSBfirstWithHexString(hexByteStringFromString(plugDevice.getDonnerstag_start4().replace(":", "")))
                        + LSBfirstWithHexString(hexByteStringFromString(plugDevice.getDonnerstag_ende4().replace(":", "")));
                String freitagData = LSBfirstWithHexString(hexByteStringFromString(plugDevice.getFreitag_start1().replace(":", "")))
                        + LSBfirstWithHexString(hexByteStringFromString(plugDevice.getFreitag_ende1().replace(":", "")))
                        + LSBfirstWithHexString(hexByteStringFromString(plugDevice.getFreitag_start2().replace(":", "")))
                        + LSBfirstWithHexString(hexByteStringFromString(plugDevice.getFreitag_ende2().replace(":", "")))
                        + LSBfirstWithHexString(hexByteStringFromString(plugDevice.getFreitag_start3().replace(":", "")))
                        + LSBfirstWithHexString(hexByteStringFromString(plugDevice.getFreitag_ende3().replace(":", "")))
                        + LSBfirstWithHexString(hexByteStringFromString(plugDevice.getFreitag_start4().replace(":", "")))
                        + LSBfirstWithHexString(hexByteStringFromString(plugDevice.getFreitag_ende4().replace(":", "")));
                String samstagData = LSBfirstWithHexString(hexByteStringFromString(plugDevice.getSamstag_start1().replace(":", "")))
                        + LSBfirstWithHexString(hexByteStringFromString(plugDevice.getSamstag_ende1().replace(":", "")))
                        + LSBfirstWithHexString(hexByteStringFromString(plugDevice.getSamstag_start2().replace(":", "")))
                        + LSBfirstWithHexString(hexByteStringFromString(plugDevice.getSamstag_ende2().replace(":", "")))
                        + LSBfirstWithHexString(hexByteStringFromString(plugDevice.getSamstag_start3().replace(":", "")))
                        + LSBfirstWithHexString(hexByteStringFromString(plugDevice.getSamstag_ende3().replace(":", "")))
                        + LSBfirstWithHexString(hexByteStringFromString(plugDevice.getSamstag_start4().replace(":", "")))
                        + LSBfirstWithHexString(hexByteStringFromString(plugDevice.getSamstag_ende4().replace(":", "")));
                String sonntagData = LSBfirstWithHexString(hexByteStringFromString(plugDevice.getSonntag_start1().replace(":", "")))
                        + LSBfirstWithHexString(hexByteStringFromString(plugDevice.getSonntag_ende1().replace(":", "")))
                        + LSBfirstWithHexString(hexByteStringFromString(plugDevice.getSonntag_start2().replace(":", "")))
                        + LSBfirstWithHexString(hexByteStringFromString(plugDevice.getSonntag_ende2().replace(":", "")))
                        + LSBfirstWithHexString(hexByteStringFromString(plugDevice.getSonntag_start3().replace(":", "")))
                        + LSBfirstWithHexString(hexByteStringFromString(plugDevice.getSonntag_ende3().replace(":", "")))
                        + LSBfirstWithHexString(hexByteStringFromString(plugDevice.getSonntag_start4().replace(":", "")))
                        + LSBfirstWithHexString(hexByteStringFromString(plugDevice.getSonntag_ende4().replace(":", "")));

                // Flag byte built as a sum. Mode "1" adds 2, and 16 more when switched on; mode
                // "10" adds 1; mode "11" adds 1 and 8; child safety adds 4. Mode "1", switched on,
                // with child safety gives 22. Modes match by exact text, so any other mode adds
                // nothing.
                int flagData = 0;
                if (plugDevice.getModus().equals("1")) {
                    flagData += 2;
                    if (plugDevice.getEingeschaltet().equals("1")) {
                        // Plug on
                        flagData += (1 << 4);
                    }
                }
                if (plugDevice.getModus().equals("10")) {
                    flagData += 1;
                }
                if (plugDevice.getModus().equals("11")) {
                    flagData += 1;
                    flagData += 8;
                }
                if (plugDevice.getKindersicherung().equals("1")) {
                    // child safety
                    flagData += (1 << 2);
                }

                // The PIN is saved on the plug row before setPlugPin queues it, so the database
                // holds the PIN that is about to be written.
                dbHandler.openDatabase();
                dbHandler.update("plug",
                        new String[]{"pin"},
                        new String[]{(plugDevice.getPin() + "")},
                        "_id = " + plugDevice.getId());
                dbHandler.close();

                // setPlugPin queues its PIN write and follow-up write ahead of all writes below,
                // after its own half-second pause.
                setPlugPin(plugDevice.getPin());

                // The three branches queue the same nine writes, date and time, the seven days and
                // the flags, under different UUID families: newDevice first, then newPlug, then
                // the remaining family.
                if(newDevice) {

                    writeDataToCharacteristic(dateTimeData,
                            "0000df67-0000-1000-8000-00805f9b34fb",
                            "47e9ef51-47e9-11e4-8939-164230d1df67");

                    writeDataToCharacteristic(montagData,
                            "0000df67-0000-1000-8000-00805f9b34fb",
                            "47e9ef52-47e9-11e4-8939-164230d1df67");
                    writeDataToCharacteristic(dienstagData,
                            "0000df67-0000-1000-8000-00805f9b34fb",
                            "47e9ef53-47e9-11e4-8939-164230d1df67");
                    writeDataToCharacteristic(mittwochData,
                            "0000df67-0000-1000-8000-00805f9b34fb",
                            "47e9ef54-47e9-11e4-8939-164230d1df67");
                    writeDataToCharacteristic(donnerstagData,
                            "0000df67-0000-1000-8000-00805f9b34fb",
                            "47e9ef55-47e9-11e4-8939-164230d1df67");
                    writeDataToCharacteristic(freitagData,
                            "0000df67-0000-1000-8000-00805f9b34fb",
                            "47e9ef56-47e9-11e4-8939-164230d1df67");
                    writeDataToCharacteristic(samstagData,
                            "0000df67-0000-1000-8000-00805f9b34fb",
                            "47e9ef57-47e9-11e4-8939-164230d1df67");
                    writeDataToCharacteristic(sonntagData,
                            "0000df67-0000-1000-8000-00805f9b34fb",
                            "47e9ef58-47e9-11e4-8939-164230d1df67");

                    // The flag sum is at most 22, so passing its decimal text through
                    // hexByteStringFromString yields exactly one byte: 22 gives 16 and 9 gives 09.
                    writeDataToCharacteristic(hexByteStringFromString(flagData + ""),
                            "0000df67-0000-1000-8000-00805f9b34fb",
                            "47e9ef59-47e9-11e4-8939-164230d1df67");

                } else if (newPlug) {
                    writeDataToCharacteristic(dateTimeData,
                            "47e9ef50-47e9-11e4-8939-164230d1df67",
                            "47e9ef51-47e9-11e4-8939-164230d1df67");

                    writeDataToCharacteristic(montagData,
                            "47e9ef50-47e9-11e4-8939-164230d1df67",
                            "47e9ef52-47e9-11e4-8939-164230d1df67");
                    writeDataToCharacteristic(dienstagData,
                            "47e9ef50-47e9-11e4-8939-164230d1df67",
                            "47e9ef53-47e9-11e4-8939-164230d1df67");
                    writeDataToCharacteristic(mittwochData,
                            "47e9ef50-47e9-11e4-8939-164230d1df67",
                            "47e9ef54-47e9-11e4-8939-164230d1df67");
                    writeDataToCharacteristic(donnerstagData,
                            "47e9ef50-47e9-11e4-8939-164230d1df67",
                            "47e9ef55-47e9-11e4-8939-164230d1df67");
                    writeDataToCharacteristic(freitagData,
                            "47e9ef50-47e9-11e4-8939-164230d1df67",
                            "47e9ef56-47e9-11e4-8939-164230d1df67");
                    writeDataToCharacteristic(samstagData,
                            "47e9ef50-47e9-11e4-8939-164230d1df67",
                            "47e9ef57-47e9-11e4-8939-164230d1df67");
                    writeDataToCharacteristic(sonntagData,
                            "47e9ef50-47e9-11e4-8939-164230d1df67",
                            "47e9ef58-47e9-11e4-8939-164230d1df67");

                    writeDataToCharacteristic(hexByteStringFromString(flagData + ""),
                            "47e9ef50-47e9-11e4-8939-164230d1df67",
                            "47e9ef59-47e9-11e4-8939-164230d1df67");

                } else {
                    writeDataToCharacteristic(dateTimeData,
                            "0000ef50-0000-1000-8000-00805f9b34fb",
                            "0000ef51-0000-1000-8000-00805f9b34fb");

                    writeDataToCharacteristic(montagData,
                            "0000ef50-0000-1000-8000-00805f9b34fb",
                            "0000ef52-0000-1000-8000-00805f9b34fb");
                    writeDataToCharacteristic(dienstagData,
                            "0000ef50-0000-1000-8000-00805f9b34fb",
                            "0000ef53-0000-1000-8000-00805f9b34fb");
                    writeDataToCharacteristic(mittwochData,
                            "0000ef50-0000-1000-8000-00805f9b34fb",
                            "0000ef54-0000-1000-8000-00805f9b34fb");
                    writeDataToCharacteristic(donnerstagData,
                            "0000ef50-0000-1000-8000-00805f9b34fb",
                            "0000ef55-0000-1000-8000-00805f9b34fb");
                    writeDataToCharacteristic(freitagData,
                            "0000ef50-0000-1000-8000-00805f9b34fb",
                            "0000ef56-0000-1000-8000-00805f9b34fb");
                    writeDataToCharacteristic(samstagData,
                            "0000ef50-0000-1000-8000-00805f9b34fb",
                            "0000ef57-0000-1000-8000-00805f9b34fb");
                    writeDataToCharacteristic(sonntagData,
                            "0000ef50-0000-1000-8000-00805f9b34fb",
                            "0000ef58-0000-1000-8000-00805f9b34fb");

                    writeDataToCharacteristic(hexByteStringFromString(flagData + ""),
                            "0000ef50-0000-1000-8000-00805f9b34fb",
                            "0000ef59-0000-1000-8000-00805f9b34fb");
                }
                // After a half-second pause, a final fixed value is queued to the same
                // characteristic that setPlugPin writes after the PIN, in the same UUID family.
                sleep(500);
                if(newDevice) {
                    writeDataToCharacteristic("1337",
                            "0000df67-0000-1000-8000-00805f9b34fb",
                            "47e9ef61-47e9-11e4-8939-164230d1df67");
                } else if (newPlug) {
                    writeDataToCharacteristic("1337",
                            "47e9ef50-47e9-11e4-8939-164230d1df67",
                            "47e9ef61-47e9-11e4-8939-164230d1df67");
                } else {
                    writeDataToCharacteristic("1337",
                            "0000ef50-0000-1000-8000-00805f9b34fb",
                            "0000ef61-0000-1000-8000-00805f9b34fb");
                }
                // Adds one instead of setting 1. Starting from the initial 0, as when a transfer
                // through startTransferWorker runs without the PIN-check path, this reaches 1 at
                // once.
                doneTransfering++;
                break;
            }
            // The temp transfer writes the date to the date characteristic it reads, the seven
            // days without byte swapping, Komfort and Spar, and the title as raw bytes. It has no
            // PIN step and sets doneTransfering to 1 directly.
            case 1: {
                // Temp

                parent.updateActivityText(getString(R.string.status_schreibeDaten));

                // Date and time are encoded exactly as in the plug branch: five bytes, minute,
                // hour, day, month, two-digit year.
                SimpleDateFormat formatter = new SimpleDateFormat("dd.MM.yyyy HH:mm", Locale.getDefault());
                String dateTimeData = formatter.format(new Date());
                dateTimeData = dateTimeData.replace(":", "");
                dateTimeData = dateTimeData.replace(".", "");
                dateTimeData = dateTimeData.replace(" ", "");

                String day = hexByteStringFromString(dateTimeData.substring(0, 2));
                String month = hexByteStringFromString(dateTimeData.substring(2, 4));
                String year = hexByteStringFromString(dateTimeData.substring(6, 8));
                String hour = hexByteStringFromString(dateTimeData.substring(8, 10));
                String minute = hexByteStringFromString(dateTimeData.substring(10, 12));

                dateTimeData = minute+hour+day+month+year;

                // Unlike plug and Blue there is no LSBfirstWithHexString here: 07:30 stays 071e,
                // hour byte first, the same pair order the temp read handler decodes.
                String montagData = hexByteStringFromString(tempDevice.getMontag_start1().replace(":", ""))
                        + hexByteStringFromString(tempDevice.getMontag_ende1().replace(":", ""))
                        + hexByteStringFromString(tempDevice.getMontag_start2().replace(":", ""))
                        + hexByteStringFromString(tempDevice.getMontag_ende2().replace(":", ""))
                        + hexByteStringFromString(tempDevice.getMontag_start3().replace(":", ""))
                        + hexByteStringFromString(tempDevice.getMontag_ende3().replace(":", ""))
                        + hexByteStringFromString(tempDevice.getMontag_start4().replace(":", ""))
                        + hexByteStringFromString(tempDevice.getMontag_ende4().replace(":", ""));

                String dienstagData = hexByteStringFromString(tempDevice.getDienstag_start1().replace(":", ""))
                        + hexByteStringFromString(tempDevice.getDienstag_ende1().replace(":", ""))
                        + hexByteStringFromString(tempDevice.getDienstag_start2().replace(":", ""))
                        + hexByteStringFromString(tempDevice.getDienstag_ende2().replace(":", ""))
                        + hexByteStringFromString(tempDevice.getDienstag_start3().replace(":", ""))
                        + hexByteStringFromString(tempDevice.getDienstag_ende3().replace(":", ""))
                        + hexByteStringFromString(tempDevice.getDienstag_start4().replace(":", ""))
                        + hexByteStringFromString(tempDevice.getDienstag_ende4().replace(":", ""));

                String mittwochData = hexByteStringFromString(tempDevice.getMittwoch_start1().replace(":", ""))
                        + hexByteStringFromString(tempDevice.getMittwoch_ende1().replace(":", ""))
                        + hexByteStringFromString(tempDevice.getMittwoch_start2().replace(":", ""))
                        + hexByteStringFromString(tempDevice.getMittwoch_ende2().replace(":", ""))
                        + hexByteStringFromString(tempDevice.getMittwoch_start3().replace(":", ""))
                        + hexByteStringFromString(tempDevice.getMittwoch_ende3().replace(":", ""))
                        + hexByteStringFromString(tempDevice.getMittwoch_start4().replace(":", ""))
                        + hexByteStringFromString(tempDevice.getMittwoch_ende4().replace(":", ""));

                String donnerstagData = hexByteStringFromString(tempDevice.getDonnerstag_start1().replace(":", ""))
                        + hexByteStringFromString(tempDevice.getDonnerstag_ende1().replace(":", ""))
                        + hexByteStringFromString(tempDevice.getDonnerstag_start2().replace(":", ""))
                        + hexByteStringFromString(tempDevice.getDonnerstag_ende2().replace(":", ""))
                        + hexByteStringFromString(tempDevice.getDonnerstag_start3().replace(":", ""))
                        + hexByteStringFromString(tempDevice.getDonnerstag_ende3().replace(":", ""))
                        + hexByteStringFromString(tempDevice.getDonnerstag_start4().replace(":", ""))
                        + hexByteStringFromString(tempDevice.getDonnerstag_ende4().replace(":", ""));

                String freitagData = hexByteStringFromString(tempDevice.getFreitag_start1().replace(":", ""))
                        + hexByteStringFromString(tempDevice.getFreitag_ende1().replace(":", ""))
                        + hexByteStringFromString(tempDevice.getFreitag_start2().replace(":", ""))
                        + hexByteStringFromString(tempDevice.getFreitag_ende2().replace(":", ""))
                        + hexByteStringFromString(tempDevice.getFreitag_start3().replace(":", ""))
                        + hexByteStringFromString(tempDevice.getFreitag_ende3().replace(":", ""))
                        + hexByteStringFromString(tempDevice.getFreitag_start4().replace(":", ""))
                        + hexByteStringFromString(tempDevice.getFreitag_ende4().replace(":", ""));

                String samstagData = hexByteStringFromString(tempDevice.getSamstag_start1().replace(":", ""))
                        + hexByteStringFromString(tempDevice.getSamstag_ende1().replace(":", ""))
                        + hexByteStringFromString(tempDevice.getSamstag_start2().replace(":", ""))
                        + hexByteStringFromString(tempDevice.getSamstag_ende2().replace(":", ""))
                        + hexByteStringFromString(tempDevice.getSamstag_start3().replace(":", ""))
                        + hexByteStringFromString(tempDevice.getSamstag_ende3().replace(":", ""))
                        + hexByteStringFromString(tempDevice.getSamstag_start4().replace(":", ""))
                        + hexByteStringFromString(tempDevice.getSamstag_ende4().replace(":", ""));

                String sonntagData = hexByteStringFromString(tempDevice.getSonntag_start1().replace(":", ""))
                        + hexByteStringFromString(tempDevice.getSonntag_ende1().replace(":", ""))
                        + hexByteStringFromString(tempDevice.getSonntag_start2().replace(":", ""))
                        + hexByteStringFromString(tempDevice.getSonntag_ende2().replace(":", ""))
                        + hexByteStringFromString(tempDevice.getSonntag_start3().replace(":", ""))
                        + hexByteStringFromString(tempDevice.getSonntag_ende3().replace(":", ""))
                        + hexByteStringFromString(tempDevice.getSonntag_start4().replace(":", ""))
                        + hexByteStringFromString(tempDevice.getSonntag_ende4().replace(":", ""));

                // The Spar text loses its spaces and the string_gradCelsius text, is doubled and
                // cut to an int, then goes through hexByteStringFromString: 17.5 gives 35 and then
                // 23.
                String sparData = tempDevice.getSparTemperatur().replace(" ", "");
                sparData = sparData.replace(getString(R.string.string_gradCelsius), "");
                sparData = hexByteStringFromString((int) (Double.parseDouble(sparData) * 2) + "");

                // Komfort is encoded the same way: 21.0 gives 42 and then 2a.
                String komfortData = tempDevice.getKomfortTemperatur().replace(" ", "");
                komfortData = komfortData.replace(getString(R.string.string_gradCelsius), "");
                komfortData = hexByteStringFromString((int) (Double.parseDouble(komfortData) * 2) + "");

                // The device name is a fixed 18-byte field. The title is encoded with the platform
                // default charset, which is UTF-8 on Android, so characters outside ASCII take two
                // or more bytes. A title needing more than 18 bytes is cut after the 18th.
                byte[] nameData = new byte[18];
                // t ends as the index of the last copied byte. For an empty title it stays 0 and
                // the fill loop starts at 1, which changes nothing because a new byte array is
                // already filled with zeros.
                int t = 0;
                byte[] temp = tempDevice.getTitel().getBytes(Charset.defaultCharset());
                for (int i = 0; i < temp.length && i < nameData.length; ++i) {
                    nameData[i] = temp[i];
                    t = i;
                }
                for (int i = t + 1; i < nameData.length; ++i) {
                    nameData[i] = 0;
                }

                if(newDevice) {
                    writeDataToCharacteristic(dateTimeData,
                            "0000ff00-0000-1000-8000-00805f9b34fb",
                            "00002a08-0000-1000-8000-00805f9b34fb");

                    // WOCHE
                    writeDataToCharacteristic(montagData,
                            "0000df67-0000-1000-8000-00805f9b34fb",
                            "47e9ff11-47e9-11e4-8939-164230d1df67");
                    writeDataToCharacteristic(dienstagData,
                            "0000df67-0000-1000-8000-00805f9b34fb",
                            "47e9ff12-47e9-11e4-8939-164230d1df67");
                    writeDataToCharacteristic(mittwochData,
                            "0000df67-0000-1000-8000-00805f9b34fb",
                            "47e9ff13-47e9-11e4-8939-164230d1df67");
                    writeDataToCharacteristic(donnerstagData,
                            "0000df67-0000-1000-8000-00805f9b34fb",
                            "47e9ff14-47e9-11e4-8939-164230d1df67");
                    writeDataToCharacteristic(freitagData,
                            "0000df67-0000-1000-8000-00805f9b34fb",
                            "47e9ff15-47e9-11e4-8939-164230d1df67");
                    writeDataToCharacteristic(samstagData,
                            "0000df67-0000-1000-8000-00805f9b34fb",
                            "47e9ff16-47e9-11e4-8939-164230d1df67");
                    writeDataToCharacteristic(sonntagData,
                            "0000df67-0000-1000-8000-00805f9b34fb",
                            "47e9ff17-47e9-11e4-8939-164230d1df67");

                    // KOMFORT/SPAR-TEMP
                    writeDataToCharacteristic(komfortData,
                            "0000df67-0000-1000-8000-00805f9b34fb",
                            "47e9ff18-47e9-11e4-8939-164230d1df67");
                    writeDataToCharacteristic(sparData,
                            "0000df67-0000-1000-8000-00805f9b34fb",
                            "47e9ff19-47e9-11e4-8939-164230d1df67");

                    // NAME
                    BluetoothGattCharacteristic characteristic = bluetoothGatt.getService(
                            UUID.fromString("0000df67-0000-1000-8000-00805f9b34fb")).getCharacteristic(
                            UUID.fromString("47e9ff1f-47e9-11e4-8939-164230d1df67"));
                    // The name is queued straight into the lists with its raw bytes, bypassing
                    // writeDataToCharacteristic, which expects hex text; the type entry must be
                    // added alongside.
                    characteristic.setValue(nameData);
                    bleQueue.add(characteristic);
                    bleQueueType.add("write");

                } else {
                    writeDataToCharacteristic(dateTimeData,
                            "0000ff00-0000-1000-8000-00805f9b34fb",
                            "00002a08-0000-1000-8000-00805f9b34fb");

                    // WOCHE
                    writeDataToCharacteristic(montagData,
                            "0000ff10-0000-1000-8000-00805f9b34fb",
                            "0000ff11-0000-1000-8000-00805f9b34fb");
                    writeDataToCharacteristic(dienstagData,
                            "0000ff10-0000-1000-8000-00805f9b34fb",
                            "0000ff12-0000-1000-8000-00805f9b34fb");
                    writeDataToCharacteristic(mittwochData,
                            "0000ff10-0000-1000-8000-00805f9b34fb",
                            "0000ff13-0000-1000-8000-00805f9b34fb");
                    writeDataToCharacteristic(donnerstagData,
                            "0000ff10-0000-1000-8000-00805f9b34fb",
                            "0000ff14-0000-1000-8000-00805f9b34fb");
                    writeDataToCharacteristic(freitagData,
                            "0000ff10-0000-1000-8000-00805f9b34fb",
                            "0000ff15-0000-1000-8000-00805f9b34fb");
                    writeDataToCharacteristic(samstagData,
                            "0000ff10-0000-1000-8000-00805f9b34fb",
                            "0000ff16-0000-1000-8000-00805f9b34fb");
                    writeDataToCharacteristic(sonntagData,
                            "0000ff10-0000-1000-8000-00805f9b34fb",
                            "0000ff17-0000-1000-8000-00805f9b34fb");

                    // KOMFORT/SPAR-TEMP
                    writeDataToCharacteristic(komfortData,
                            "0000ff10-0000-1000-8000-00805f9b34fb",
                            "0000ff18-0000-1000-8000-00805f9b34fb");
                    writeDataToCharacteristic(sparData,
                            "0000ff10-0000-1000-8000-00805f9b34fb",
                            "0000ff19-0000-1000-8000-00805f9b34fb");

                    // NAME
                    BluetoothGattCharacteristic characteristic = bluetoothGatt.getService(
                            UUID.fromString("0000ff10-0000-1000-8000-00805f9b34fb")).getCharacteristic(
                            UUID.fromString("0000ff1f-0000-1000-8000-00805f9b34fb"));
                    // Same direct queueing of the raw name bytes, for the older UUID family.
                    characteristic.setValue(nameData);
                    bleQueue.add(characteristic);
                    bleQueueType.add("write");
                }
                doneTransfering = 1;
                break;
            }
            // Writes the profile count, then for each profile its index followed by that profile's
            // full data set, and finally a fixed value. The one-second sleeps pause the queueing
            // between profiles, while earlier writes may already be sending.
            case 2: {
                // Blue

                // PROFILS
                parent.updateActivityText(getString(R.string.status_bereiteVor));
                // The count goes through hexByteStringFromString as decimal text, so up to 99
                // profiles fit in one byte: 3 gives 03 and 12 gives 0c.
                String profilesCountData = hexByteStringFromString(blueProfiles.size() + "");
                if(newDevice) {
                    writeDataToCharacteristic(profilesCountData,
                            "0000df67-0000-1000-8000-00805f9b34fb",
                            "47e9ef3e-47e9-11e4-8939-164230d1df67");
                } else {
                    writeDataToCharacteristic(profilesCountData,
                            "0000ef00-0000-1000-8000-00805f9b34fb",
                            "0000ef3e-0000-1000-8000-00805f9b34fb");
                }

                ModelBlue profile;
                for (int i = 0; i < blueProfiles.size(); i++) {
                    parent.updateActivityText(getString(R.string.status_schreibeProfil) + " " + (i + 1));
                    profile = blueProfiles.get(i);

                    // PROFIL-INDEX
                    String currentIndexData = hexByteStringFromString(i + "");
                    // The index write is queued before the profile's data writes, so the device
                    // receives the index first.
                    if(newDevice) {
                        writeDataToCharacteristic(currentIndexData,
                                "0000df67-0000-1000-8000-00805f9b34fb",
                                "47e9ef3f-47e9-11e4-8939-164230d1df67");
                    } else {
                        writeDataToCharacteristic(currentIndexData,
                                "0000ef00-0000-1000-8000-00805f9b34fb",
                                "0000ef3f-0000-1000-8000-00805f9b34fb");
                    }
                    // One-second pause after queueing the index, before this profile's data is
                    // encoded and queued.
                    sleep(1000);

                    String urlaub1 = "", urlaub2 = "", urlaub3 = "", urlaub4 = "", urlaub5 = "", urlaub6 = "";

                    // Date and time are taken afresh for each profile, so profiles queued across a
                    // minute boundary can carry different minutes.
                    SimpleDateFormat formatter = new SimpleDateFormat("dd.MM.yyyy HH:mm", Locale.getDefault());
                    String dateTimeData = formatter.format(new Date());
                    dateTimeData = dateTimeData.replace(":", "");
                    dateTimeData = dateTimeData.replace(".", "");
                    dateTimeData = dateTimeData.replace(" ", "");

                    String day = hexByteStringFromString(dateTimeData.substring(0, 2));
                    String month = hexByteStringFromString(dateTimeData.substring(2, 4));
                    String year = hexByteStringFromString(dateTimeData.substring(6, 8));
                    String hour = hexByteStringFromString(dateTimeData.substring(8, 10));
                    String minute = hexByteStringFromString(dateTimeData.substring(10, 12));
                    dateTimeData = minute+hour+day+month+year;

                    // TIME-DATA
                    String montagData = LSBfirstWithHexString(hexByteStringFromString(profile.getMontag_start1().replace(":", "")))
                            + LSBfirstWithHexString(hexByteStringFromString(profile.getMontag_ende1().replace(":", "")))
                            + LSBfirstWithHexString(hexByteStringFromString(profile.getMontag_start2().replace(":", "")))
                            + LSBfirstWithHexString(hexByteStringFromString(profile.getMontag_ende2().replace(":", "")))
                            + LSBfirstWithHexString(hexByteStringFromString(profile.getMontag_start3().replace(":", "")))
                            + LSBfirstWithHexString(hexByteStringFromString(profile.getMontag_ende3().replace(":", "")))
                            + LSBfirstWithHexString(hexByteStringFromString(profile.getMontag_start4().replace(":", "")))
                            + LSBfirstWithHexString(hexByteStringFromString(profile.getMontag_ende4().replace(":", "")));
                    // Like Monday just above, each Blue day block is byte-swapped as for the plug,
                    // minute byte before hour byte for every start and end.
                    String dienstagData = LSBfirstWithHexString(hexByteStringFromString(profile.getDienstag_start1().replace(":", "")))
                            + LSBfirstWithHexString(hexByteStringFromString(profile.getDienstag_ende1().replace(":", "")))
                            + LSBfirstWithHexString(hexByteStringFromString(profile.getDienstag_start2().replace(":", "")))
                            + LSBfirstWithHexString(hexByteStringFromString(profile.getDienstag_ende2().replace(":", "")))
                            + LSBfirstWithHexString(hexByteStringFromString(profile.getDienstag_start3().replace(":", "")))
                            + LSBfirstWithHexString(hexByteStringFromString(profile.getDienstag_ende3().replace(":", "")))
                            + LSBfirstWithHexString(hexByteStringFromString(profile.getDienstag_start4().replace(":", "")))
                            + LSBfirstWithHexString(hexByteStringFromString(profile.getDienstag_ende4().replace(":", "")));
                    String mittwochData = LSBfirstWithHexString(hexByteStringFromString(profile.getMittwoch_start1().replace(":", "")))
                            + LSBfirstWithHexString(hexByteStringFromString(profile.getMittwoch_ende1().replace(":", "")))
                            + LSBfirstWithHexString(hexByteStringFromString(profile.getMittwoch_start2().replace(":", "")))
                            + LSBfirstWithHexString(hexByteStringFromString(profile.getMittwoch_ende2().replace(":", "")))
                            + LSBfirstWithHexString(hexByteStringFromString(profile.getMittwoch_start3().replace(":", "")))
                            + LSBfirstWithHexString(hexByteStringFromString(profile.getMittwoch_ende3().replace(":", "")))
                            + LSBfirstWithHexString(hexByteStringFromString(profile.getMittwoch_start4().replace(":", "")))
                            + LSBfirstWithHexString(hexByteStringFromString(profile.getMittwoch_ende4().replace(":", "")));
                    String donnerstagData = LSBfirstWithHexString(hexByteStringFromString(profile.getDonnerstag_start1().replace(":", "")))
                            + LSBfirstWithHexString(hexByteStringFromString(profile.getDonnerstag_ende1().replace(":", "")))
                            + LSBfirstWithHexString(hexByteStringFromString(profile.getDonnerstag_start2().replace(":", "")))
                            + LSBfirstWithHexString(hexByteStringFromString(profile.getDonnerstag_ende2().replace(":", "")))
                            + LSBfirstWithHexString(hexByteStringFromString(profile.getDonnerstag_start3().replace(":", "")))
                            + LSBfirstWithHexString(hexByteStringFromString(profile.getDonnerstag_ende3().replace(":", "")))
                            + LSBfirstWithHexString(hexByteStringFromString(profile.getDonnerstag_start4().replace(":", "")))
                            + LSBfirstWithHexString(hexByteStringFromString(profile.getDonnerstag_ende4().replace(":", "")));
                    String freitagData = LSBfirstWithHexString(hexByteStringFromString(profile.getFreitag_start1().replace(":", "")))
                            + LSBfirstWithHexString(hexByteStringFromString(profile.getFreitag_ende1().replace(":", "")))
                            + LSBfirstWithHexString(hexByteStringFromString(profile.getFreitag_start2().replace(":", "")))
                            + LSBfirstWithHexString(hexByteStringFromString(profile.getFreitag_ende2().replace(":", "")))
                            + LSBfirstWithHexString(hexByteStringFromString(profile.getFreitag_start3().replace(":", "")))
                            + LSBfirstWithHexString(hexByteStringFromString(profile.getFreitag_ende3().replace(":", "")))
                            + LSBfirstWithHexString(hexByteStringFromString(profile.getFreitag_start4().replace(":", "")))
                            + LSBfirstWithHexString(hexByteStringFromString(profile.getFreitag_ende4().replace(":", "")));
                    String samstagData = LSBfirstWithHexString(hexByteStringFromString(profile.getSamstag_start1().replace(":", "")))
                            + LSBfirstWithHexString(hexByteStringFromString(profile.getSamstag_ende1().replace(":", "")))
                            + LSBfirstWithHexString(hexByteStringFromString(profile.getSamstag_start2().replace(":", "")))
                            + LSBfirstWithHexString(hexByteStringFromString(profile.getSamstag_ende2().replace(":", "")))
                            + LSBfirstWithHexString(hexByteStringFromString(profile.getSamstag_start3().replace(":", "")))
                            + LSBfirstWithHexString(hexByteStringFromString(profile.getSamstag_ende3().replace(":", "")))
                            + LSBfirstWithHexString(hexByteStringFromString(profile.getSamstag_start4().replace(":", "")))
                            + LSBfirstWithHexString(hexByteStringFromString(profile.getSamstag_ende4().replace(":", "")));
                    String sonntagData = LSBfirstWithHexString(hexByteStringFromString(profile.getSonntag_start1().replace(":", "")))
                            + LSBfirstWithHexString(hexByteStringFromString(profile.getSonntag_ende1().replace(":", "")))
                            + LSBfirstWithHexString(hexByteStringFromString(profile.getSonntag_start2().replace(":", "")))
                            + LSBfirstWithHexString(hexByteStringFromString(profile.getSonntag_ende2().replace(":", "")))
                            + LSBfirstWithHexString(hexByteStringFromString(profile.getSonntag_start3().replace(":", "")))
                            + LSBfirstWithHexString(hexByteStringFromString(profile.getSonntag_ende3().replace(":", "")))
                            + LSBfirstWithHexString(hexByteStringFromString(profile.getSonntag_start4().replace(":", "")))
                            + LSBfirstWithHexString(hexByteStringFromString(profile.getSonntag_ende4().replace(":", "")));

                    // VACATION-DATA
                    ArrayList<String> splitData = new ArrayList<>();
                    // Urlaub texts must have the form dd.MM.yyyy HH:mm: characters 11-12 are the
                    // hour, 0-1 the day, 3-4 the month and 8-9 the last two year digits. This
                    // gives eight bytes, hour, day, month, year for the start and then the end. A
                    // shorter text makes substring throw.
                    splitData.add(profile.getUrlaub1_start().substring(11, 13));
                    splitData.add(profile.getUrlaub1_start().substring(0, 2));
                    splitData.add(profile.getUrlaub1_start().substring(3, 5));
                    splitData.add(profile.getUrlaub1_start().substring(8, 10));
                    splitData.add(profile.getUrlaub1_ende().substring(11, 13));
                    splitData.add(profile.getUrlaub1_ende().substring(0, 2));
                    splitData.add(profile.getUrlaub1_ende().substring(3, 5));
                    splitData.add(profile.getUrlaub1_ende().substring(8, 10));
                    // Each two-digit decimal becomes one hex byte, so hour 08 gives 08 and month
                    // 12 gives 0c.
                    for (int j = 0; j < splitData.size(); j++) {
                        urlaub1 += hexByteStringFromString(splitData.get(j));
                    }
                    String urlaub1Temp = profile.getUrlaub1_temp().replace(" ", "");
                    urlaub1Temp = urlaub1Temp.replace(getString(R.string.string_gradCelsius), "");
                    // The ninth byte is the doubled temperature: 20.0 gives 40 and then 28. The
                    // comet read handler splits exactly this nine-byte layout.
                    urlaub1Temp = hexByteStringFromString(((int) (Double.parseDouble(urlaub1Temp) * 2)) + "");

                    urlaub1 += urlaub1Temp;
                    splitData.clear();

                    // Urlaub entries 2 to 6 repeat the same nine-byte encoding for the profile's
                    // other entries; Blue writes six entries, comet eight.
                    splitData.add(profile.getUrlaub2_start().substring(11, 13));
                    splitData.add(profile.getUrlaub2_start().substring(0, 2));
                    splitData.add(profile.getUrlaub2_start().substring(3, 5));
                    splitData.add(profile.getUrlaub2_start().substring(8, 10));
                    splitData.add(profile.getUrlaub2_ende().substring(11, 13));
                    splitData.add(profile.getUrlaub2_ende().substring(0, 2));
                    splitData.add(profile.getUrlaub2_ende().substring(3, 5));
                    splitData.add(profile.getUrlaub2_ende().substring(8, 10));
                    for (int j = 0; j < splitData.size(); j++) {
                        urlaub2 += hexByteStringFromString(splitData.get(j));
                    }
                    String urlaub2Temp = profile.getUrlaub2_temp().replace(" ", "");
                    urlaub2Temp = urlaub2Temp.replace(getString(R.string.string_gradCelsius), "");
                    urlaub2Temp = hexByteStringFromString(((int) (Double.parseDouble(urlaub2Temp) * 2)) + "");

                    urlaub2 += urlaub2Temp;
                    splitData.clear();

                    splitData.add(profile.getUrlaub3_start().substring(11, 13));
                    splitData.add(profile.getUrlaub3_start().substring(0, 2));
                    splitData.add(profile.getUrlaub3_start().substring(3, 5));
                    splitData.add(profile.getUrlaub3_start().substring(8, 10));
                    splitData.add(profile.getUrlaub3_ende().substring(11, 13));
                    splitData.add(profile.getUrlaub3_ende().substring(0, 2));
                    splitData.add(profile.getUrlaub3_ende().substring(3, 5));
                    splitData.add(profile.getUrlaub3_ende().substring(8, 10));
                    for (int j = 0; j < splitData.size(); j++) {
                        urlaub3 += hexByteStringFromString(splitData.get(j));
                    }
                    String urlaub3Temp = profile.getUrlaub3_temp().replace(" ", "");
                    urlaub3Temp = urlaub3Temp.replace(getString(R.string.string_gradCelsius), "");
                    urlaub3Temp = hexByteStringFromString(((int) (Double.parseDouble(urlaub3Temp) * 2)) + "");

                    urlaub3 += urlaub3Temp;
                    splitData.clear();

                    splitData.add(profile.getUrlaub4_start().substring(11, 13));
                    splitData.add(profile.getUrlaub4_start().substring(0, 2));
                    splitData.add(profile.getUrlaub4_start().substring(3, 5));
                    splitData.add(profile.getUrlaub4_start().substring(8, 10));
                    splitData.add(profile.getUrlaub4_ende().substring(11, 13));
                    splitData.add(profile.getUrlaub4_ende().substring(0, 2));
                    splitData.add(profile.getUrlaub4_ende().substring(3, 5));
                    splitData.add(profile.getUrlaub4_ende().substring(8, 10));
                    for (int j = 0; j < splitData.size(); j++) {
                        urlaub4 += hexByteStringFromString(splitData.get(j));
                    }
                    String urlaub4Temp = profile.getUrlaub4_temp().replace(" ", "");
                    urlaub4Temp = urlaub4Temp.replace(getString(R.string.string_gradCelsius), "");
                    urlaub4Temp = hexByteStringFromString(((int) (Double.parseDouble(urlaub4Temp) * 2)) + "");

                    urlaub4 += urlaub4Temp;
                    splitData.clear();

                    splitData.add(profile.getUrlaub5_start().substring(11, 13));
                    splitData.add(profile.getUrlaub5_start().substring(0, 2));
                    splitData.add(profile.getUrlaub5_start().substring(3, 5));
                    splitData.add(profile.getUrlaub5_start().substring(8, 10));
                    splitData.add(profile.getUrlaub5_ende().substring(11, 13));
                    splitData.add(profile.getUrlaub5_ende().substring(0, 2));
                    splitData.add(profile.getUrlaub5_ende().substring(3, 5));
                    splitData.add(profile.getUrlaub5_ende().substring(8, 10));
                    for (int j = 0; j < splitData.size(); j++) {
                        urlaub5 += hexByteStringFromString(splitData.get(j));
                    }
                    String urlaub5Temp = profile.getUrlaub5_temp().replace(" ", "");
                    urlaub5Temp = urlaub5Temp.replace(getString(R.string.string_gradCelsius), "");
                    urlaub5Temp = hexByteStringFromString(((int) (Double.parseDouble(urlaub5Temp) * 2)) + "");

                    urlaub5 += urlaub5Temp;
                    splitData.clear();

                    splitData.add(profile.getUrlaub6_start().substring(11, 13));
                    splitData.add(profile.getUrlaub6_start().substring(0, 2));
                    splitData.add(profile.getUrlaub6_start().substring(3, 5));
                    splitData.add(profile.getUrlaub6_start().substring(8, 10));
                    splitData.add(profile.getUrlaub6_ende().substring(11, 13));
                    splitData.add(profile.getUrlaub6_ende().substring(0, 2));
                    splitData.add(profile.getUrlaub6_ende().substring(3, 5));
                    splitData.add(profile.getUrlaub6_ende().substring(8, 10));
                    for (int j = 0; j < splitData.size(); j++) {
                        urlaub6 += hexByteStringFromString(splitData.get(j));
                    }
                    String urlaub6Temp = profile.getUrlaub6_temp().replace(" ", "");
                    urlaub6Temp = urlaub6Temp.replace(getString(R.string.string_gradCelsius), "");
                    urlaub6Temp = hexByteStringFromString(((int) (Double.parseDouble(urlaub6Temp) * 2)) + "");

                    urlaub6 += urlaub6Temp;
                    splitData.clear();

                    // KOMFORT/SPAR-TEMP
                    String sparData = profile.getSparTemperatur().replace(" ", "");
                    sparData = sparData.replace(getString(R.string.string_gradCelsius), "");
                    // Spar and Komfort use the same doubled-value byte as the temp transfer.
                    sparData = hexByteStringFromString(((int) (Double.parseDouble(sparData) * 2)) + "");
                    String komfortData = profile.getKomfortTemperatur().replace(" ", "");
                    komfortData = komfortData.replace(getString(R.string.string_gradCelsius), "");
                    komfortData = hexByteStringFromString(((int) (Double.parseDouble(komfortData) * 2)) + "");

                    // OFFSET
                    String offsetData = profile.getOffsetTemperatur().replace(" ", "");
                    // The offset is doubled and turned into hex text. A negative value gives eight
                    // hex digits of the two's complement, of which the next test keeps the last
                    // two, so -1.5 gives -3, then fffffffd, then fd. A positive 2.0 gives 4, which
                    // the padding turns into 04.
                    offsetData = Integer.toHexString((int) (Double.parseDouble(offsetData.replace(getString(R.string.string_gradCelsius), "")) * 2));
                    if (Double.parseDouble(profile.getOffsetTemperatur().replace(" ", "").replace(getString(R.string.string_gradCelsius), "")) < 0) {
                        offsetData = offsetData.substring(offsetData.length() - 2);
                    }
                    if (offsetData.length() % 2 != 0) {
                        offsetData = "0" + offsetData;
                    }

                    // KINDERSICHERUNG
                    String kinderData;
                    // Child safety is sent as one of two fixed bytes, 06 when set and 02 when not.
                    if (profile.getKindersicherung().equals("1")) {
                        kinderData = "06";
                    } else {
                        kinderData = "02";
                    }

                    // Both branches queue the same eighteen writes in the same order, date, seven
                    // days, six Urlaub entries, child safety, Spar, Komfort and offset, differing
                    // only in UUID family.
                    if(newDevice) {
                        // DATA
                        writeDataToCharacteristic(dateTimeData,
                                "0000df67-0000-1000-8000-00805f9b34fb",
                                "47e9ef01-47e9-11e4-8939-164230d1df67");

                        // WOCHE
                        writeDataToCharacteristic(montagData,
                                "0000df67-0000-1000-8000-00805f9b34fb",
                                "47e9ef02-47e9-11e4-8939-164230d1df67");
                        writeDataToCharacteristic(dienstagData,
                                "0000df67-0000-1000-8000-00805f9b34fb",
                                "47e9ef03-47e9-11e4-8939-164230d1df67");
                        writeDataToCharacteristic(mittwochData,
                                "0000df67-0000-1000-8000-00805f9b34fb",
                                "47e9ef04-47e9-11e4-8939-164230d1df67");
                        writeDataToCharacteristic(donnerstagData,
                                "0000df67-0000-1000-8000-00805f9b34fb",
                                "47e9ef05-47e9-11e4-8939-164230d1df67");
                        writeDataToCharacteristic(freitagData,
                                "0000df67-0000-1000-8000-00805f9b34fb",
                                "47e9ef06-47e9-11e4-8939-164230d1df67");
                        writeDataToCharacteristic(samstagData,
                                "0000df67-0000-1000-8000-00805f9b34fb",
                                "47e9ef07-47e9-11e4-8939-164230d1df67");
                        writeDataToCharacteristic(sonntagData,
                                "0000df67-0000-1000-8000-00805f9b34fb",
                                "47e9ef08-47e9-11e4-8939-164230d1df67");

                        // URLAUB
                        writeDataToCharacteristic(urlaub1,
                                "0000df67-0000-1000-8000-00805f9b34fb",
                                "47e9ef10-47e9-11e4-8939-164230d1df67");
                        writeDataToCharacteristic(urlaub2,
                                "0000df67-0000-1000-8000-00805f9b34fb",
                                "47e9ef11-47e9-11e4-8939-164230d1df67");
                        writeDataToCharacteristic(urlaub3,
                                "0000df67-0000-1000-8000-00805f9b34fb",
                                "47e9ef12-47e9-11e4-8939-164230d1df67");
                        writeDataToCharacteristic(urlaub4,
                                "0000df67-0000-1000-8000-00805f9b34fb",
                                "47e9ef13-47e9-11e4-8939-164230d1df67");
                        writeDataToCharacteristic(urlaub5,
                                "0000df67-0000-1000-8000-00805f9b34fb",
                                "47e9ef14-47e9-11e4-8939-164230d1df67");
                        writeDataToCharacteristic(urlaub6,
                                "0000df67-0000-1000-8000-00805f9b34fb",
                                "47e9ef15-47e9-11e4-8939-164230d1df67");

                        // KINDERSICHERUNG
                        writeDataToCharacteristic(kinderData,
                                "0000df67-0000-1000-8000-00805f9b34fb",
                                "47e9ef20-47e9-11e4-8939-164230d1df67");

                        // KOMFORT/SPAR-TEMP
                        writeDataToCharacteristic(sparData,
                                "0000df67-0000-1000-8000-00805f9b34fb",
                                "47e9ef30-47e9-11e4-8939-164230d1df67");
                        writeDataToCharacteristic(komfortData,
                                "0000df67-0000-1000-8000-00805f9b34fb",
                                "47e9ef31-47e9-11e4-8939-164230d1df67");

                        // OFFSET
                        writeDataToCharacteristic(offsetData,
                                "0000df67-0000-1000-8000-00805f9b34fb",
                                "47e9ef32-47e9-11e4-8939-164230d1df67");
                    } else {
                        writeDataToCharacteristic(dateTimeData,
                                "0000ef00-0000-1000-8000-00805f9b34fb",
                                "0000ef01-0000-1000-8000-00805f9b34fb");

                        // WOCHE
                        writeDataToCharacteristic(montagData,
                                "0000ef00-0000-1000-8000-00805f9b34fb",
                                "0000ef02-0000-1000-8000-00805f9b34fb");
                        writeDataToCharacteristic(dienstagData,
                                "0000ef00-0000-1000-8000-00805f9b34fb",
                                "0000ef03-0000-1000-8000-00805f9b34fb");
                        writeDataToCharacteristic(mittwochData,
                                "0000ef00-0000-1000-8000-00805f9b34fb",
                                "0000ef04-0000-1000-8000-00805f9b34fb");
                        writeDataToCharacteristic(donnerstagData,
                                "0000ef00-0000-1000-8000-00805f9b34fb",
                                "0000ef05-0000-1000-8000-00805f9b34fb");
                        writeDataToCharacteristic(freitagData,
                                "0000ef00-0000-1000-8000-00805f9b34fb",
                                "0000ef06-0000-1000-8000-00805f9b34fb");
                        writeDataToCharacteristic(samstagData,
                                "0000ef00-0000-1000-8000-00805f9b34fb",
                                "0000ef07-0000-1000-8000-00805f9b34fb");
                        writeDataToCharacteristic(sonntagData,
                                "0000ef00-0000-1000-8000-00805f9b34fb",
                                "0000ef08-0000-1000-8000-00805f9b34fb");

                        // URLAUB
                        writeDataToCharacteristic(urlaub1,
                                "0000ef00-0000-1000-8000-00805f9b34fb",
                                "0000ef10-0000-1000-8000-00805f9b34fb");
                        writeDataToCharacteristic(urlaub2,
                                "0000ef00-0000-1000-8000-00805f9b34fb",
                                "0000ef11-0000-1000-8000-00805f9b34fb");
                        writeDataToCharacteristic(urlaub3,
                                "0000ef00-0000-1000-8000-00805f9b34fb",
                                "0000ef12-0000-1000-8000-00805f9b34fb");
                        writeDataToCharacteristic(urlaub4,
                                "0000ef00-0000-1000-8000-00805f9b34fb",
                                "0000ef13-0000-1000-8000-00805f9b34fb");
                        writeDataToCharacteristic(urlaub5,
                                "0000ef00-0000-1000-8000-00805f9b34fb",
                                "0000ef14-0000-1000-8000-00805f9b34fb");
                        writeDataToCharacteristic(urlaub6,
                                "0000ef00-0000-1000-8000-00805f9b34fb",
                                "0000ef15-0000-1000-8000-00805f9b34fb");

                        // KINDERSICHERUNG
                        writeDataToCharacteristic(kinderData,
                                "0000ef00-0000-1000-8000-00805f9b34fb",
                                "0000ef20-0000-1000-8000-00805f9b34fb");

                        // KOMFORT/SPAR-TEMP
                        writeDataToCharacteristic(sparData,
                                "0000ef00-0000-1000-8000-00805f9b34fb",
                                "0000ef30-0000-1000-8000-00805f9b34fb");
                        writeDataToCharacteristic(komfortData,
                                "0000ef00-0000-1000-8000-00805f9b34fb",
                                "0000ef31-0000-1000-8000-00805f9b34fb");

                        // OFFSET
                        writeDataToCharacteristic(offsetData,
                                "0000ef00-0000-1000-8000-00805f9b34fb",
                                "0000ef32-0000-1000-8000-00805f9b34fb");
                    }
                    // Pauses a second after each profile's writes are queued, before the next
                    // index is written.
                    sleep(1000);
                }

                // The closing fixed value is queued once, after all profiles, to its own
                // characteristic in the selected family.
                if(newDevice) {
                    writeDataToCharacteristic("1337",
                            "0000df67-0000-1000-8000-00805f9b34fb",
                            "47e9ef41-47e9-11e4-8939-164230d1df67");
                } else {
                    writeDataToCharacteristic("1337",
                            "0000ef00-0000-1000-8000-00805f9b34fb",
                            "0000ef41-0000-1000-8000-00805f9b34fb");
                }
                doneTransfering = 1;
                break;
            }
            // Comet encodes each switching time as a count of ten-minute steps and also sends
            // eight Urlaub entries, a three-byte child safety value and a seven-byte temperature
            // block. It saves and queues the PIN first and then writes everything to the single
            // comet service.
            case 3: {
                // Comet

                parent.updateActivityText(getString(R.string.status_schreibeDaten));

                // One hex string per Urlaub entry, built up byte by byte further down.
                String urlaub1 = "", urlaub2 = "", urlaub3 = "", urlaub4 = "", urlaub5 = "", urlaub6 = "", urlaub7 = "", urlaub8 = "";

                // Date and time are encoded as in the other branches: minute, hour, day, month,
                // two-digit year.
                SimpleDateFormat formatter = new SimpleDateFormat("dd.MM.yyyy HH:mm", Locale.getDefault());
                String dateTimeData = formatter.format(new Date());
                dateTimeData = dateTimeData.replace(":", "");
                dateTimeData = dateTimeData.replace(".", "");
                dateTimeData = dateTimeData.replace(" ", "");

                String day = hexByteStringFromString(dateTimeData.substring(0, 2));
                String month = hexByteStringFromString(dateTimeData.substring(2, 4));
                String year = hexByteStringFromString(dateTimeData.substring(6, 8));
                String hour = hexByteStringFromString(dateTimeData.substring(8, 10));
                String minute = hexByteStringFromString(dateTimeData.substring(10, 12));
                dateTimeData = minute+hour+day+month+year;

                // Each switching time is sent as the number of 10-minute steps since midnight
                Calendar time = Calendar.getInstance();
                // Each step count is found by stepping a calendar back ten minutes at a time until
                // it reads 00:00: 06:30 takes 39 steps, written as hex 27. The loop ends only on
                // an exact 00:00, so it relies on minutes that are multiples of ten, which is what
                // the comet read side produces.
                SimpleDateFormat f = new SimpleDateFormat("HH:mm", Locale.getDefault());

                // Only hour and minute are set; seconds and date come from getInstance and do not
                // matter because only HH:mm is compared.
                time.set(Calendar.HOUR_OF_DAY, Integer.parseInt(cometDevice.getMontag_start1().split(":")[0]));
                time.set(Calendar.MINUTE, Integer.parseInt(cometDevice.getMontag_start1().split(":")[1]));
                int czaehler = 0;
                while(!f.format(time.getTime()).equals("00:00")) {
                    time.add(Calendar.MINUTE, -10);
                    ++czaehler;
                }
                String Montag_start1 = Integer.toHexString(czaehler);

                time.set(Calendar.HOUR_OF_DAY, Integer.parseInt(cometDevice.getMontag_ende1().split(":")[0]));
                time.set(Calendar.MINUTE, Integer.parseInt(cometDevice.getMontag_ende1().split(":")[1]));
                czaehler = 0;
                while(!f.format(time.getTime()).equals("00:00")) {
                    time.add(Calendar.MINUTE, -10);
                    ++czaehler;
                }
                String Montag_ende1 = Integer.toHexString(czaehler);

                time.set(Calendar.HOUR_OF_DAY, Integer.parseInt(cometDevice.getMontag_start2().split(":")[0]));
                time.set(Calendar.MINUTE, Integer.parseInt(cometDevice.getMontag_start2().split(":")[1]));
                czaehler = 0;
                while(!f.format(time.getTime()).equals("00:00")) {
                    time.add(Calendar.MINUTE, -10);
                    ++czaehler;
                }
                String Montag_start2 = Integer.toHexString(czaehler);

                time.set(Calendar.HOUR_OF_DAY, Integer.parseInt(cometDevice.getMontag_ende2().split(":")[0]));
                time.set(Calendar.MINUTE, Integer.parseInt(cometDevice.getMontag_ende2().split(":")[1]));
                czaehler = 0;
                while(!f.format(time.getTime()).equals("00:00")) {
                    time.add(Calendar.MINUTE, -10);
                    ++czaehler;
                }
                String Montag_ende2 = Integer.toHexString(czaehler);

                time.set(Calendar.HOUR_OF_DAY, Integer.parseInt(cometDevice.getMontag_start3().split(":")[0]));
                time.set(Calendar.MINUTE, Integer.parseInt(cometDevice.getMontag_start3().split(":")[1]));
                czaehler = 0;
                while(!f.format(time.getTime()).equals("00:00")) {
                    time.add(Calendar.MINUTE, -10);
                    ++czaehler;
                }
                String Montag_start3 = Integer.toHexString(czaehler);

                time.set(Calendar.HOUR_OF_DAY, Integer.parseInt(cometDevice.getMontag_ende3().split(":")[0]));
                time.set(Calendar.MINUTE, Integer.parseInt(cometDevice.getMontag_ende3().split(":")[1]));
                czaehler = 0;
                while(!f.format(time.getTime()).equals("00:00")) {
                    time.add(Calendar.MINUTE, -10);
                    ++czaehler;
                }
                String Montag_ende3 = Integer.toHexString(czaehler);

                time.set(Calendar.HOUR_OF_DAY, Integer.parseInt(cometDevice.getMontag_start4().split(":")[0]));
                time.set(Calendar.MINUTE, Integer.parseInt(cometDevice.getMontag_start4().split(":")[1]));
                czaehler = 0;
                while(!f.format(time.getTime()).equals("00:00")) {
                    time.add(Calendar.MINUTE, -10);
                    ++czaehler;
                }
                String Montag_start4 = Integer.toHexString(czaehler);

                time.set(Calendar.HOUR_OF_DAY, Integer.parseInt(cometDevice.getMontag_ende4().split(":")[0]));
                time.set(Calendar.MINUTE, Integer.parseInt(cometDevice.getMontag_ende4().split(":")[1]));
                czaehler = 0;
                while(!f.format(time.getTime()).equals("00:00")) {
                    time.add(Calendar.MINUTE, -10);
                    ++czaehler;
                }
                String Montag_ende4 = Integer.toHexString(czaehler);

                // Integer.toHexString gives a single digit below 16, so results of odd length get
                // a leading zero: 9 steps give 9 and then 09.
                if(Montag_start1.length() % 2 != 0) {
                    Montag_start1 = "0" + Montag_start1;
                }
                if(Montag_ende1.length() % 2 != 0) {
                    Montag_ende1 = "0" + Montag_ende1;
                }
                if(Montag_start2.length() % 2 != 0) {
                    Montag_start2 = "0" + Montag_start2;
                }
                if(Montag_ende2.length() % 2 != 0) {
                    Montag_ende2 = "0" + Montag_ende2;
                }
                if(Montag_start3.length() % 2 != 0) {
                    Montag_start3 = "0" + Montag_start3;
                }
                if(Montag_ende3.length() % 2 != 0) {
                    Montag_ende3 = "0" + Montag_ende3;
                }
                if(Montag_start4.length() % 2 != 0) {
                    Montag_start4 = "0" + Montag_start4;
                }
                if(Montag_ende4.length() % 2 != 0) {
                    Montag_ende4 = "0" + Montag_ende4;
                }

                // Eight one-byte counts, the start and end of ranges one to four, in the order the
                // read handler assigns them.
                String montagData = Montag_start1 + Montag_ende1 + Montag_start2 + Montag_ende2 + Montag_start3 + Montag_ende3 + Montag_start4 + Montag_ende4;

                // Tuesday to Sunday repeat the same counting, padding and joining for their own
                // model fields.
                time.set(Calendar.HOUR_OF_DAY, Integer.parseInt(cometDevice.getDienstag_start1().split(":")[0]));
                time.set(Calendar.MINUTE, Integer.parseInt(cometDevice.getDienstag_start1().split(":")[1]));
                czaehler = 0;
                while(!f.format(time.getTime()).equals("00:00")) {
                    time.add(Calendar.MINUTE, -10);
                    ++czaehler;
                }
                String Dienstag_start1 = Integer.toHexString(czaehler);

                time.set(Calendar.HOUR_OF_DAY, Integer.parseInt(cometDevice.getDienstag_ende1().split(":")[0]));
                time.set(Calendar.MINUTE, Integer.parseInt(cometDevice.getDienstag_ende1().split(":")[1]));
                czaehler = 0;
                while(!f.format(time.getTime()).equals("00:00")) {
                    time.add(Calendar.MINUTE, -10);
                    ++czaehler;
                }
                String Dienstag_ende1 = Integer.toHexString(czaehler);

                time.set(Calendar.HOUR_OF_DAY, Integer.parseInt(cometDevice.getDienstag_start2().split(":")[0]));
                time.set(Calendar.MINUTE, Integer.parseInt(cometDevice.getDienstag_start2().split(":")[1]));
                czaehler = 0;
                while(!f.format(time.getTime()).equals("00:00")) {
                    time.add(Calendar.MINUTE, -10);
                    ++czaehler;
                }
                String Dienstag_start2 = Integer.toHexString(czaehler);

                time.set(Calendar.HOUR_OF_DAY, Integer.parseInt(cometDevice.getDienstag_ende2().split(":")[0]));
                time.set(Calendar.MINUTE, Integer.parseInt(cometDevice.getDienstag_ende2().split(":")[1]));
                czaehler = 0;
                while(!f.format(time.getTime()).equals("00:00")) {
                    time.add(Calendar.MINUTE, -10);
                    ++czaehler;
                }
                String Dienstag_ende2 = Integer.toHexString(czaehler);

                time.set(Calendar.HOUR_OF_DAY, Integer.parseInt(cometDevice.getDienstag_start3().split(":")[0]));
                time.set(Calendar.MINUTE, Integer.parseInt(cometDevice.getDienstag_start3().split(":")[1]));
                czaehler = 0;
                while(!f.format(time.getTime()).equals("00:00")) {
                    time.add(Calendar.MINUTE, -10);
                    ++czaehler;
                }
                String Dienstag_start3 = Integer.toHexString(czaehler);

                time.set(Calendar.HOUR_OF_DAY, Integer.parseInt(cometDevice.getDienstag_ende3().split(":")[0]));
                time.set(Calendar.MINUTE, Integer.parseInt(cometDevice.getDienstag_ende3().split(":")[1]));
                czaehler = 0;
                while(!f.format(time.getTime()).equals("00:00")) {
                    time.add(Calendar.MINUTE, -10);
                    ++czaehler;
                }
                String Dienstag_ende3 = Integer.toHexString(czaehler);

                time.set(Calendar.HOUR_OF_DAY, Integer.parseInt(cometDevice.getDienstag_start4().split(":")[0]));
                time.set(Calendar.MINUTE, Integer.parseInt(cometDevice.getDienstag_start4().split(":")[1]));
                czaehler = 0;
                while(!f.format(time.getTime()).equals("00:00")) {
                    time.add(Calendar.MINUTE, -10);
                    ++czaehler;
                }
                String Dienstag_start4 = Integer.toHexString(czaehler);

                time.set(Calendar.HOUR_OF_DAY, Integer.parseInt(cometDevice.getDienstag_ende4().split(":")[0]));
                time.set(Calendar.MINUTE, Integer.parseInt(cometDevice.getDienstag_ende4().split(":")[1]));
                czaehler = 0;
                while(!f.format(time.getTime()).equals("00:00")) {
                    time.add(Calendar.MINUTE, -10);
                    ++czaehler;
                }
                String Dienstag_ende4 = Integer.toHexString(czaehler);

                if(Dienstag_start1.length() % 2 != 0) {
                    Dienstag_start1 = "0" + Dienstag_start1;
                }
                if(Dienstag_ende1.length() % 2 != 0) {
                    Dienstag_ende1 = "0" + Dienstag_ende1;
                }
                if(Dienstag_start2.length() % 2 != 0) {
                    Dienstag_start2 = "0" + Dienstag_start2;
                }
                if(Dienstag_ende2.length() % 2 != 0) {
                    Dienstag_ende2 = "0" + Dienstag_ende2;
                }
                if(Dienstag_start3.length() % 2 != 0) {
                    Dienstag_start3 = "0" + Dienstag_start3;
                }
                if(Dienstag_ende3.length() % 2 != 0) {
                    Dienstag_ende3 = "0" + Dienstag_ende3;
                }
                if(Dienstag_start4.length() % 2 != 0) {
                    Dienstag_start4 = "0" + Dienstag_start4;
                }
                if(Dienstag_ende4.length() % 2 != 0) {
                    Dienstag_ende4 = "0" + Dienstag_ende4;
                }

                String dienstagData = Dienstag_start1 + Dienstag_ende1 + Dienstag_start2 + Dienstag_ende2 + Dienstag_start3 + Dienstag_ende3 + Dienstag_start4 + Dienstag_ende4;

                time.set(Calendar.HOUR_OF_DAY, Integer.parseInt(cometDevice.getMittwoch_start1().split(":")[0]));
                time.set(Calendar.MINUTE, Integer.parseInt(cometDevice.getMittwoch_start1().split(":")[1]));
                czaehler = 0;
                while(!f.format(time.getTime()).equals("00:00")) {
                    time.add(Calendar.MINUTE, -10);
                    ++czaehler;
                }
                String Mittwoch_start1 = Integer.toHexString(czaehler);

                time.set(Calendar.HOUR_OF_DAY, Integer.parseInt(cometDevice.getMittwoch_ende1().split(":")[0]));
                time.set(Calendar.MINUTE, Integer.parseInt(cometDevice.getMittwoch_ende1().split(":")[1]));
                czaehler = 0;
                while(!f.format(time.getTime()).equals("00:00")) {
                    time.add(Calendar.MINUTE, -10);
                    ++czaehler;
                }
                String Mittwoch_ende1 = Integer.toHexString(czaehler);

                time.set(Calendar.HOUR_OF_DAY, Integer.parseInt(cometDevice.getMittwoch_start2().split(":")[0]));
                time.set(Calendar.MINUTE, Integer.parseInt(cometDevice.getMittwoch_start2().split(":")[1]));
                czaehler = 0;
                while(!f.format(time.getTime()).equals("00:00")) {
                    time.add(Calendar.MINUTE, -10);
                    ++czaehler;
                }
                String Mittwoch_start2 = Integer.toHexString(czaehler);

                time.set(Calendar.HOUR_OF_DAY, Integer.parseInt(cometDevice.getMittwoch_ende2().split(":")[0]));
                time.set(Calendar.MINUTE, Integer.parseInt(cometDevice.getMittwoch_ende2().split(":")[1]));
                czaehler = 0;
                while(!f.format(time.getTime()).equals("00:00")) {
                    time.add(Calendar.MINUTE, -10);
                    ++czaehler;
                }
                String Mittwoch_ende2 = Integer.toHexString(czaehler);

                time.set(Calendar.HOUR_OF_DAY, Integer.parseInt(cometDevice.getMittwoch_start3().split(":")[0]));
                time.set(Calendar.MINUTE, Integer.parseInt(cometDevice.getMittwoch_start3().split(":")[1]));
                czaehler = 0;
                while(!f.format(time.getTime()).equals("00:00")) {
                    time.add(Calendar.MINUTE, -10);
                    ++czaehler;
                }
                String Mittwoch_start3 = Integer.toHexString(czaehler);

                time.set(Calendar.HOUR_OF_DAY, Integer.parseInt(cometDevice.getMittwoch_ende3().split(":")[0]));
                time.set(Calendar.MINUTE, Integer.parseInt(cometDevice.getMittwoch_ende3().split(":")[1]));
                czaehler = 0;
                while(!f.format(time.getTime()).equals("00:00")) {
                    time.add(Calendar.MINUTE, -10);
                    ++czaehler;
                }
                String Mittwoch_ende3 = Integer.toHexString(czaehler);

                time.set(Calendar.HOUR_OF_DAY, Integer.parseInt(cometDevice.getMittwoch_start4().split(":")[0]));
                time.set(Calendar.MINUTE, Integer.parseInt(cometDevice.getMittwoch_start4().split(":")[1]));
                czaehler = 0;
                while(!f.format(time.getTime()).equals("00:00")) {
                    time.add(Calendar.MINUTE, -10);
                    ++czaehler;
                }
                String Mittwoch_start4 = Integer.toHexString(czaehler);

                time.set(Calendar.HOUR_OF_DAY, Integer.parseInt(cometDevice.getMittwoch_ende4().split(":")[0]));
                time.set(Calendar.MINUTE, Integer.parseInt(cometDevice.getMittwoch_ende4().split(":")[1]));
                czaehler = 0;
                while(!f.format(time.getTime()).equals("00:00")) {
                    time.add(Calendar.MINUTE, -10);
                    ++czaehler;
                }
                String Mittwoch_ende4 = Integer.toHexString(czaehler);

                if(Mittwoch_start1.length() % 2 != 0) {
                    Mittwoch_start1 = "0" + Mittwoch_start1;
                }
                if(Mittwoch_ende1.length() % 2 != 0) {
                    Mittwoch_ende1 = "0" + Mittwoch_ende1;
                }
                if(Mittwoch_start2.length() % 2 != 0) {
                    Mittwoch_start2 = "0" + Mittwoch_start2;
                }
                if(Mittwoch_ende2.length() % 2 != 0) {
                    Mittwoch_ende2 = "0" + Mittwoch_ende2;
                }
                if(Mittwoch_start3.length() % 2 != 0) {
                    Mittwoch_start3 = "0" + Mittwoch_start3;
                }
                if(Mittwoch_ende3.length() % 2 != 0) {
                    Mittwoch_ende3 = "0" + Mittwoch_ende3;
                }
                if(Mittwoch_start4.length() % 2 != 0) {
                    Mittwoch_start4 = "0" + Mittwoch_start4;
                }
                if(Mittwoch_ende4.length() % 2 != 0) {
                    Mittwoch_ende4 = "0" + Mittwoch_ende4;
                }

                String mittwochData = Mittwoch_start1 + Mittwoch_ende1 + Mittwoch_start2 + Mittwoch_ende2 + Mittwoch_start3 + Mittwoch_ende3 + Mittwoch_start4 + Mittwoch_ende4;

                time.set(Calendar.HOUR_OF_DAY, Integer.parseInt(cometDevice.getDonnerstag_start1().split(":")[0]));
                time.set(Calendar.MINUTE, Integer.parseInt(cometDevice.getDonnerstag_start1().split(":")[1]));
                czaehler = 0;
                while(!f.format(time.getTime()).equals("00:00")) {
                    time.add(Calendar.MINUTE, -10);
                    ++czaehler;
                }
                String Donnerstag_start1 = Integer.toHexString(czaehler);

                time.set(Calendar.HOUR_OF_DAY, Integer.parseInt(cometDevice.getDonnerstag_ende1().split(":")[0]));
                time.set(Calendar.MINUTE, Integer.parseInt(cometDevice.getDonnerstag_ende1().split(":")[1]));
                czaehler = 0;
                while(!f.format(time.getTime()).equals("00:00")) {
                    time.add(Calendar.MINUTE, -10);
                    ++czaehler;
                }
                String Donnerstag_ende1 = Integer.toHexString(czaehler);

                time.set(Calendar.HOUR_OF_DAY, Integer.parseInt(cometDevice.getDonnerstag_start2().split(":")[0]));
                time.set(Calendar.MINUTE, Integer.parseInt(cometDevice.getDonnerstag_start2().split(":")[1]));
                czaehler = 0;
                while(!f.format(time.getTime()).equals("00:00")) {
                    time.add(Calendar.MINUTE, -10);
                    ++czaehler;
                }
                String Donnerstag_start2 = Integer.toHexString(czaehler);

                time.set(Calendar.HOUR_OF_DAY, Integer.parseInt(cometDevice.getDonnerstag_ende2().split(":")[0]));
                time.set(Calendar.MINUTE, Integer.parseInt(cometDevice.getDonnerstag_ende2().split(":")[1]));
                czaehler = 0;
                while(!f.format(time.getTime()).equals("00:00")) {
                    time.add(Calendar.MINUTE, -10);
                    ++czaehler;
                }
                String Donnerstag_ende2 = Integer.toHexString(czaehler);

                time.set(Calendar.HOUR_OF_DAY, Integer.parseInt(cometDevice.getDonnerstag_start3().split(":")[0]));
                time.set(Calendar.MINUTE, Integer.parseInt(cometDevice.getDonnerstag_start3().split(":")[1]));
                czaehler = 0;
                while(!f.format(time.getTime()).equals("00:00")) {
                    time.add(Calendar.MINUTE, -10);
                    ++czaehler;
                }
                String Donnerstag_start3 = Integer.toHexString(czaehler);

                time.set(Calendar.HOUR_OF_DAY, Integer.parseInt(cometDevice.getDonnerstag_ende3().split(":")[0]));
                time.set(Calendar.MINUTE, Integer.parseInt(cometDevice.getDonnerstag_ende3().split(":")[1]));
                czaehler = 0;
                while(!f.format(time.getTime()).equals("00:00")) {
                    time.add(Calendar.MINUTE, -10);
                    ++czaehler;
                }
                String Donnerstag_ende3 = Integer.toHexString(czaehler);

                time.set(Calendar.HOUR_OF_DAY, Integer.parseInt(cometDevice.getDonnerstag_start4().split(":")[0]));
                time.set(Calendar.MINUTE, Integer.parseInt(cometDevice.getDonnerstag_start4().split(":")[1]));
                czaehler = 0;
                while(!f.format(time.getTime()).equals("00:00")) {
                    time.add(Calendar.MINUTE, -10);
                    ++czaehler;
                }
                String Donnerstag_start4 = Integer.toHexString(czaehler);

                time.set(Calendar.HOUR_OF_DAY, Integer.parseInt(cometDevice.getDonnerstag_ende4().split(":")[0]));
                time.set(Calendar.MINUTE, Integer.parseInt(cometDevice.getDonnerstag_ende4().split(":")[1]));
                czaehler = 0;
                while(!f.format(time.getTime()).equals("00:00")) {
                    time.add(Calendar.MINUTE, -10);
                    ++czaehler;
                }
                String Donnerstag_ende4 = Integer.toHexString(czaehler);

                if(Donnerstag_start1.length() % 2 != 0) {
                    Donnerstag_start1 = "0" + Donnerstag_start1;
                }
                if(Donnerstag_ende1.length() % 2 != 0) {
                    Donnerstag_ende1 = "0" + Donnerstag_ende1;
                }
                if(Donnerstag_start2.length() % 2 != 0) {
                    Donnerstag_start2 = "0" + Donnerstag_start2;
                }
                if(Donnerstag_ende2.length() % 2 != 0) {
                    Donnerstag_ende2 = "0" + Donnerstag_ende2;
                }
                if(Donnerstag_start3.length() % 2 != 0) {
                    Donnerstag_start3 = "0" + Donnerstag_start3;
                }
                if(Donnerstag_ende3.length() % 2 != 0) {
                    Donnerstag_ende3 = "0" + Donnerstag_ende3;
                }
                if(Donnerstag_start4.length() % 2 != 0) {
                    Donnerstag_start4 = "0" + Donnerstag_start4;
                }
                if(Donnerstag_ende4.length() % 2 != 0) {
                    Donnerstag_ende4 = "0" + Donnerstag_ende4;
                }

                String donnerstagData = Donnerstag_start1 + Donnerstag_ende1 + Donnerstag_start2 + Donnerstag_ende2 + Donnerstag_start3 + Donnerstag_ende3 + Donnerstag_start4 + Donnerstag_ende4;

                time.set(Calendar.HOUR_OF_DAY, Integer.parseInt(cometDevice.getFreitag_start1().split(":")[0]));
                time.set(Calendar.MINUTE, Integer.parseInt(cometDevice.getFreitag_start1().split(":")[1]));
                czaehler = 0;
                while(!f.format(time.getTime()).equals("00:00")) {
                    time.add(Calendar.MINUTE, -10);
                    ++czaehler;
                }
                String Freitag_start1 = Integer.toHexString(czaehler);

                time.set(Calendar.HOUR_OF_DAY, Integer.parseInt(cometDevice.getFreitag_ende1().split(":")[0]));
                time.set(Calendar.MINUTE, Integer.parseInt(cometDevice.getFreitag_ende1().split(":")[1]));
                czaehler = 0;
                while(!f.format(time.getTime()).equals("00:00")) {
                    time.add(Calendar.MINUTE, -10);
                    ++czaehler;
                }
                String Freitag_ende1 = Integer.toHexString(czaehler);

                time.set(Calendar.HOUR_OF_DAY, Integer.parseInt(cometDevice.getFreitag_start2().split(":")[0]));
                time.set(Calendar.MINUTE, Integer.parseInt(cometDevice.getFreitag_start2().split(":")[1]));
                czaehler = 0;
                while(!f.format(time.getTime()).equals("00:00")) {
                    time.add(Calendar.MINUTE, -10);
                    ++czaehler;
                }
                String Freitag_start2 = Integer.toHexString(czaehler);

                time.set(Calendar.HOUR_OF_DAY, Integer.parseInt(cometDevice.getFreitag_ende2().split(":")[0]));
                time.set(Calendar.MINUTE, Integer.parseInt(cometDevice.getFreitag_ende2().split(":")[1]));
                czaehler = 0;
                while(!f.format(time.getTime()).equals("00:00")) {
                    time.add(Calendar.MINUTE, -10);
                    ++czaehler;
                }
                String Freitag_ende2 = Integer.toHexString(czaehler);

                time.set(Calendar.HOUR_OF_DAY, Integer.parseInt(cometDevice.getFreitag_start3().split(":")[0]));
                time.set(Calendar.MINUTE, Integer.parseInt(cometDevice.getFreitag_start3().split(":")[1]));
                czaehler = 0;
                while(!f.format(time.getTime()).equals("00:00")) {
                    time.add(Calendar.MINUTE, -10);
                    ++czaehler;
                }
                String Freitag_start3 = Integer.toHexString(czaehler);

                time.set(Calendar.HOUR_OF_DAY, Integer.parseInt(cometDevice.getFreitag_ende3().split(":")[0]));
                time.set(Calendar.MINUTE, Integer.parseInt(cometDevice.getFreitag_ende3().split(":")[1]));
                czaehler = 0;
                while(!f.format(time.getTime()).equals("00:00")) {
                    time.add(Calendar.MINUTE, -10);
                    ++czaehler;
                }
                String Freitag_ende3 = Integer.toHexString(czaehler);

                time.set(Calendar.HOUR_OF_DAY, Integer.parseInt(cometDevice.getFreitag_start4().split(":")[0]));
                time.set(Calendar.MINUTE, Integer.parseInt(cometDevice.getFreitag_start4().split(":")[1]));
                czaehler = 0;
                while(!f.format(time.getTime()).equals("00:00")) {
                    time.add(Calendar.MINUTE, -10);
                    ++czaehler;
                }
                String Freitag_start4 = Integer.toHexString(czaehler);

                time.set(Calendar.HOUR_OF_DAY, Integer.parseInt(cometDevice.getFreitag_ende4().split(":")[0]));
                time.set(Calendar.MINUTE, Integer.parseInt(cometDevice.getFreitag_ende4().split(":")[1]));
                czaehler = 0;
                while(!f.format(time.getTime()).equals("00:00")) {
                    time.add(Calendar.MINUTE, -10);
                    ++czaehler;
                }
                String Freitag_ende4 = Integer.toHexString(czaehler);

                if(Freitag_start1.length() % 2 != 0) {
                    Freitag_start1 = "0" + Freitag_start1;
                }
                if(Freitag_ende1.length() % 2 != 0) {
                    Freitag_ende1 = "0" + Freitag_ende1;
                }
                if(Freitag_start2.length() % 2 != 0) {
                    Freitag_start2 = "0" + Freitag_start2;
                }
                if(Freitag_ende2.length() % 2 != 0) {
                    Freitag_ende2 = "0" + Freitag_ende2;
                }
                if(Freitag_start3.length() % 2 != 0) {
                    Freitag_start3 = "0" + Freitag_start3;
                }
                if(Freitag_ende3.length() % 2 != 0) {
                    Freitag_ende3 = "0" + Freitag_ende3;
                }
                if(Freitag_start4.length() % 2 != 0) {
                    Freitag_start4 = "0" + Freitag_start4;
                }
                if(Freitag_ende4.length() % 2 != 0) {
                    Freitag_ende4 = "0" + Freitag_ende4;
                }

                String freitagData = Freitag_start1 + Freitag_ende1 + Freitag_start2 + Freitag_ende2 + Freitag_start3 + Freitag_ende3 + Freitag_start4 + Freitag_ende4;

                time.set(Calendar.HOUR_OF_DAY, Integer.parseInt(cometDevice.getSamstag_start1().split(":")[0]));
                time.set(Calendar.MINUTE, Integer.parseInt(cometDevice.getSamstag_start1().split(":")[1]));
                czaehler = 0;
                while(!f.format(time.getTime()).equals("00:00")) {
                    time.add(Calendar.MINUTE, -10);
                    ++czaehler;
                }
                String Samstag_start1 = Integer.toHexString(czaehler);

                time.set(Calendar.HOUR_OF_DAY, Integer.parseInt(cometDevice.getSamstag_ende1().split(":")[0]));
                time.set(Calendar.MINUTE, Integer.parseInt(cometDevice.getSamstag_ende1().split(":")[1]));
                czaehler = 0;
                while(!f.format(time.getTime()).equals("00:00")) {
                    time.add(Calendar.MINUTE, -10);
                    ++czaehler;
                }
                String Samstag_ende1 = Integer.toHexString(czaehler);

                time.set(Calendar.HOUR_OF_DAY, Integer.parseInt(cometDevice.getSamstag_start2().split(":")[0]));
                time.set(Calendar.MINUTE, Integer.parseInt(cometDevice.getSamstag_start2().split(":")[1]));
                czaehler = 0;
                while(!f.format(time.getTime()).equals("00:00")) {
                    time.add(Calendar.MINUTE, -10);
                    ++czaehler;
                }
                String Samstag_start2 = Integer.toHexString(czaehler);

                time.set(Calendar.HOUR_OF_DAY, Integer.parseInt(cometDevice.getSamstag_ende2().split(":")[0]));
                time.set(Calendar.MINUTE, Integer.parseInt(cometDevice.getSamstag_ende2().split(":")[1]));
                czaehler = 0;
                while(!f.format(time.getTime()).equals("00:00")) {
                    time.add(Calendar.MINUTE, -10);
                    ++czaehler;
                }
                String Samstag_ende2 = Integer.toHexString(czaehler);

                time.set(Calendar.HOUR_OF_DAY, Integer.parseInt(cometDevice.getSamstag_start3().split(":")[0]));
                time.set(Calendar.MINUTE, Integer.parseInt(cometDevice.getSamstag_start3().split(":")[1]));
                czaehler = 0;
                while(!f.format(time.getTime()).equals("00:00")) {
                    time.add(Calendar.MINUTE, -10);
                    ++czaehler;
                }
                String Samstag_start3 = Integer.toHexString(czaehler);

                time.set(Calendar.HOUR_OF_DAY, Integer.parseInt(cometDevice.getSamstag_ende3().split(":")[0]));
                time.set(Calendar.MINUTE, Integer.parseInt(cometDevice.getSamstag_ende3().split(":")[1]));
                czaehler = 0;
                while(!f.format(time.getTime()).equals("00:00")) {
                    time.add(Calendar.MINUTE, -10);
                    ++czaehler;
                }
                String Samstag_ende3 = Integer.toHexString(czaehler);

                time.set(Calendar.HOUR_OF_DAY, Integer.parseInt(cometDevice.getSamstag_start4().split(":")[0]));
                time.set(Calendar.MINUTE, Integer.parseInt(cometDevice.getSamstag_start4().split(":")[1]));
                czaehler = 0;
                while(!f.format(time.getTime()).equals("00:00")) {
                    time.add(Calendar.MINUTE, -10);
                    ++czaehler;
                }
                String Samstag_start4 = Integer.toHexString(czaehler);

                time.set(Calendar.HOUR_OF_DAY, Integer.parseInt(cometDevice.getSamstag_ende4().split(":")[0]));
                time.set(Calendar.MINUTE, Integer.parseInt(cometDevice.getSamstag_ende4().split(":")[1]));
                czaehler = 0;
                while(!f.format(time.getTime()).equals("00:00")) {
                    time.add(Calendar.MINUTE, -10);
                    ++czaehler;
                }
                String Samstag_ende4 = Integer.toHexString(czaehler);

                if(Samstag_start1.length() % 2 != 0) {
                    Samstag_start1 = "0" + Samstag_start1;
                }
                if(Samstag_ende1.length() % 2 != 0) {
                    Samstag_ende1 = "0" + Samstag_ende1;
                }
                if(Samstag_start2.length() % 2 != 0) {
                    Samstag_start2 = "0" + Samstag_start2;
                }
                if(Samstag_ende2.length() % 2 != 0) {
                    Samstag_ende2 = "0" + Samstag_ende2;
                }
                if(Samstag_start3.length() % 2 != 0) {
                    Samstag_start3 = "0" + Samstag_start3;
                }
                if(Samstag_ende3.length() % 2 != 0) {
                    Samstag_ende3 = "0" + Samstag_ende3;
                }
                if(Samstag_start4.length() % 2 != 0) {
                    Samstag_start4 = "0" + Samstag_start4;
                }
                if(Samstag_ende4.length() % 2 != 0) {
                    Samstag_ende4 = "0" + Samstag_ende4;
                }

                String samstagData = Samstag_start1 + Samstag_ende1 + Samstag_start2 + Samstag_ende2 + Samstag_start3 + Samstag_ende3 + Samstag_start4 + Samstag_ende4;

                time.set(Calendar.HOUR_OF_DAY, Integer.parseInt(cometDevice.getSonntag_start1().split(":")[0]));
                time.set(Calendar.MINUTE, Integer.parseInt(cometDevice.getSonntag_start1().split(":")[1]));
                czaehler = 0;
                while(!f.format(time.getTime()).equals("00:00")) {
                    time.add(Calendar.MINUTE, -10);
                    ++czaehler;
                }
                String Sonntag_start1 = Integer.toHexString(czaehler);

                time.set(Calendar.HOUR_OF_DAY, Integer.parseInt(cometDevice.getSonntag_ende1().split(":")[0]));
                time.set(Calendar.MINUTE, Integer.parseInt(cometDevice.getSonntag_ende1().split(":")[1]));
                czaehler = 0;
                while(!f.format(time.getTime()).equals("00:00")) {
                    time.add(Calendar.MINUTE, -10);
                    ++czaehler;
                }
                String Sonntag_ende1 = Integer.toHexString(czaehler);

                time.set(Calendar.HOUR_OF_DAY, Integer.parseInt(cometDevice.getSonntag_start2().split(":")[0]));
                time.set(Calendar.MINUTE, Integer.parseInt(cometDevice.getSonntag_start2().split(":")[1]));
                czaehler = 0;
                while(!f.format(time.getTime()).equals("00:00")) {
                    time.add(Calendar.MINUTE, -10);
                    ++czaehler;
                }
                String Sonntag_start2 = Integer.toHexString(czaehler);

                time.set(Calendar.HOUR_OF_DAY, Integer.parseInt(cometDevice.getSonntag_ende2().split(":")[0]));
                time.set(Calendar.MINUTE, Integer.parseInt(cometDevice.getSonntag_ende2().split(":")[1]));
                czaehler = 0;
                while(!f.format(time.getTime()).equals("00:00")) {
                    time.add(Calendar.MINUTE, -10);
                    ++czaehler;
                }
                String Sonntag_ende2 = Integer.toHexString(czaehler);

                time.set(Calendar.HOUR_OF_DAY, Integer.parseInt(cometDevice.getSonntag_start3().split(":")[0]));
                time.set(Calendar.MINUTE, Integer.parseInt(cometDevice.getSonntag_start3().split(":")[1]));
                czaehler = 0;
                while(!f.format(time.getTime()).equals("00:00")) {
                    time.add(Calendar.MINUTE, -10);
                    ++czaehler;
                }
                String Sonntag_start3 = Integer.toHexString(czaehler);

                time.set(Calendar.HOUR_OF_DAY, Integer.parseInt(cometDevice.getSonntag_ende3().split(":")[0]));
                time.set(Calendar.MINUTE, Integer.parseInt(cometDevice.getSonntag_ende3().split(":")[1]));
                czaehler = 0;
                while(!f.format(time.getTime()).equals("00:00")) {
                    time.add(Calendar.MINUTE, -10);
                    ++czaehler;
                }
                String Sonntag_ende3 = Integer.toHexString(czaehler);

                time.set(Calendar.HOUR_OF_DAY, Integer.parseInt(cometDevice.getSonntag_start4().split(":")[0]));
                time.set(Calendar.MINUTE, Integer.parseInt(cometDevice.getSonntag_start4().split(":")[1]));
                czaehler = 0;
                while(!f.format(time.getTime()).equals("00:00")) {
                    time.add(Calendar.MINUTE, -10);
                    ++czaehler;
                }
                String Sonntag_start4 = Integer.toHexString(czaehler);

                time.set(Calendar.HOUR_OF_DAY, Integer.parseInt(cometDevice.getSonntag_ende4().split(":")[0]));
                time.set(Calendar.MINUTE, Integer.parseInt(cometDevice.getSonntag_ende4().split(":")[1]));
                czaehler = 0;
                while(!f.format(time.getTime()).equals("00:00")) {
                    time.add(Calendar.MINUTE, -10);
                    ++czaehler;
                }
                String Sonntag_ende4 = Integer.toHexString(czaehler);

                if(Sonntag_start1.length() % 2 != 0) {
                    Sonntag_start1 = "0" + Sonntag_start1;
                }
                if(Sonntag_ende1.length() % 2 != 0) {
                    Sonntag_ende1 = "0" + Sonntag_ende1;
                }
                if(Sonntag_start2.length() % 2 != 0) {
                    Sonntag_start2 = "0" + Sonntag_start2;
                }
                if(Sonntag_ende2.length() % 2 != 0) {
                    Sonntag_ende2 = "0" + Sonntag_ende2;
                }
                if(Sonntag_start3.length() % 2 != 0) {
                    Sonntag_start3 = "0" + Sonntag_start3;
                }
                if(Sonntag_ende3.length() % 2 != 0) {
                    Sonntag_ende3 = "0" + Sonntag_ende3;
                }
                if(Sonntag_start4.length() % 2 != 0) {
                    Sonntag_start4 = "0" + Sonntag_start4;
                }
                if(Sonntag_ende4.length() % 2 != 0) {
                    Sonntag_ende4 = "0" + Sonntag_ende4;
                }

                String sonntagData = Sonntag_start1 + Sonntag_ende1 + Sonntag_start2 + Sonntag_ende2 + Sonntag_start3 + Sonntag_ende3 + Sonntag_start4 + Sonntag_ende4;

                ArrayList<String> splitData = new ArrayList<>();
                // Same substring layout as the Blue Urlaub encoding, here for all eight comet
                // entries, matching the nine bytes the comet read handler splits.
                splitData.add(cometDevice.getUrlaub1_start().substring(11, 13));
                splitData.add(cometDevice.getUrlaub1_start().substring(0, 2));
                splitData.add(cometDevice.getUrlaub1_start().substring(3, 5));
                splitData.add(cometDevice.getUrlaub1_start().substring(8, 10));
                splitData.add(cometDevice.getUrlaub1_ende().substring(11, 13));
                splitData.add(cometDevice.getUrlaub1_ende().substring(0, 2));
                splitData.add(cometDevice.getUrlaub1_ende().substring(3, 5));
                splitData.add(cometDevice.getUrlaub1_ende().substring(8, 10));
                for (int j = 0; j < splitData.size(); j++) {
                    urlaub1 += hexByteStringFromString(splitData.get(j));
                }
                // Each entry's ninth byte is its doubled temperature, encoded through the same
                // decimal-pair conversion.
                String urlaub1Temp = cometDevice.getUrlaub1_temp().replace(" ", "");
                urlaub1Temp = urlaub1Temp.replace(getString(R.string.string_gradCelsius), "");
                urlaub1Temp = hexByteStringFromString(((int) (Double.parseDouble(urlaub1Temp) * 2)) + "");

                urlaub1 += urlaub1Temp;
                splitData.clear();

                splitData.add(cometDevice.getUrlaub2_start().substring(11, 13));
                splitData.add(cometDevice.getUrlaub2_start().substring(0, 2));
                splitData.add(cometDevice.getUrlaub2_start().substring(3, 5));
                splitData.add(cometDevice.getUrlaub2_start().substring(8, 10));
                splitData.add(cometDevice.getUrlaub2_ende().substring(11, 13));
                splitData.add(cometDevice.getUrlaub2_ende().substring(0, 2));
                splitData.add(cometDevice.getUrlaub2_ende().substring(3, 5));
                splitData.add(cometDevice.getUrlaub2_ende().substring(8, 10));
                for (int j = 0; j < splitData.size(); j++) {
                    urlaub2 += hexByteStringFromString(splitData.get(j));
                }
                String urlaub2Temp = cometDevice.getUrlaub2_temp().replace(" ", "");
                urlaub2Temp = urlaub2Temp.replace(getString(R.string.string_gradCelsius), "");
                urlaub2Temp = hexByteStringFromString(((int) (Double.parseDouble(urlaub2Temp) * 2)) + "");

                urlaub2 += urlaub2Temp;
                splitData.clear();

                splitData.add(cometDevice.getUrlaub3_start().substring(11, 13));
                splitData.add(cometDevice.getUrlaub3_start().substring(0, 2));
                splitData.add(cometDevice.getUrlaub3_start().substring(3, 5));
                splitData.add(cometDevice.getUrlaub3_start().substring(8, 10));
                splitData.add(cometDevice.getUrlaub3_ende().substring(11, 13));
                splitData.add(cometDevice.getUrlaub3_ende().substring(0, 2));
                splitData.add(cometDevice.getUrlaub3_ende().substring(3, 5));
                splitData.add(cometDevice.getUrlaub3_ende().substring(8, 10));
                for (int j = 0; j < splitData.size(); j++) {
                    urlaub3 += hexByteStringFromString(splitData.get(j));
                }
                String urlaub3Temp = cometDevice.getUrlaub3_temp().replace(" ", "");
                urlaub3Temp = urlaub3Temp.replace(getString(R.string.string_gradCelsius), "");
                urlaub3Temp = hexByteStringFromString(((int) (Double.parseDouble(urlaub3Temp) * 2)) + "");

                urlaub3 += urlaub3Temp;
                splitData.clear();

                splitData.add(cometDevice.getUrlaub4_start().substring(11, 13));
                splitData.add(cometDevice.getUrlaub4_start().substring(0, 2));
                splitData.add(cometDevice.getUrlaub4_start().substring(3, 5));
                splitData.add(cometDevice.getUrlaub4_start().substring(8, 10));
                splitData.add(cometDevice.getUrlaub4_ende().substring(11, 13));
                splitData.add(cometDevice.getUrlaub4_ende().substring(0, 2));
                splitData.add(cometDevice.getUrlaub4_ende().substring(3, 5));
                splitData.add(cometDevice.getUrlaub4_ende().substring(8, 10));
                for (int j = 0; j < splitData.size(); j++) {
                    urlaub4 += hexByteStringFromString(splitData.get(j));
                }
                String urlaub4Temp = cometDevice.getUrlaub4_temp().replace(" ", "");
                urlaub4Temp = urlaub4Temp.replace(getString(R.string.string_gradCelsius), "");
                urlaub4Temp = hexByteStringFromString(((int) (Double.parseDouble(urlaub4Temp) * 2)) + "");

                urlaub4 += urlaub4Temp;
                splitData.clear();

                splitData.add(cometDevice.getUrlaub5_start().substring(11, 13));
                splitData.add(cometDevice.getUrlaub5_start().substring(0, 2));
                splitData.add(cometDevice.getUrlaub5_start().substring(3, 5));
                splitData.add(cometDevice.getUrlaub5_start().substring(8, 10));
                splitData.add(cometDevice.getUrlaub5_ende().substring(11, 13));
                splitData.add(cometDevice.getUrlaub5_ende().substring(0, 2));
                splitData.add(cometDevice.getUrlaub5_ende().substring(3, 5));
                splitData.add(cometDevice.getUrlaub5_ende().substring(8, 10));
                for (int j = 0; j < splitData.size(); j++) {
                    urlaub5 += hexByteStringFromString(splitData.get(j));
                }
                String urlaub5Temp = cometDevice.getUrlaub5_temp().replace(" ", "");
                urlaub5Temp = urlaub5Temp.replace(getString(R.string.string_gradCelsius), "");
                urlaub5Temp = hexByteStringFromString(((int) (Double.parseDouble(urlaub5Temp) * 2)) + "");

                urlaub5 += urlaub5Temp;
                splitData.clear();

                splitData.add(cometDevice.getUrlaub6_start().substring(11, 13));
                splitData.add(cometDevice.getUrlaub6_start().substring(0, 2));
                splitData.add(cometDevice.getUrlaub6_start().substring(3, 5));
                splitData.add(cometDevice.getUrlaub6_start().substring(8, 10));
                splitData.add(cometDevice.getUrlaub6_ende().substring(11, 13));
                splitData.add(cometDevice.getUrlaub6_ende().substring(0, 2));
                splitData.add(cometDevice.getUrlaub6_ende().substring(3, 5));
                splitData.add(cometDevice.getUrlaub6_ende().substring(8, 10));
                for (int j = 0; j < splitData.size(); j++) {
                    urlaub6 += hexByteStringFromString(splitData.get(j));
                }
                String urlaub6Temp = cometDevice.getUrlaub6_temp().replace(" ", "");
                urlaub6Temp = urlaub6Temp.replace(getString(R.string.string_gradCelsius), "");
                urlaub6Temp = hexByteStringFromString(((int) (Double.parseDouble(urlaub6Temp) * 2)) + "");

                urlaub6 += urlaub6Temp;
                splitData.clear();

                splitData.add(cometDevice.getUrlaub7_start().substring(11, 13));
                splitData.add(cometDevice.getUrlaub7_start().substring(0, 2));
                splitData.add(cometDevice.getUrlaub7_start().substring(3, 5));
                splitData.add(cometDevice.getUrlaub7_start().substring(8, 10));
                splitData.add(cometDevice.getUrlaub7_ende().substring(11, 13));
                splitData.add(cometDevice.getUrlaub7_ende().substring(0, 2));
                splitData.add(cometDevice.getUrlaub7_ende().substring(3, 5));
                splitData.add(cometDevice.getUrlaub7_ende().substring(8, 10));
                for (int j = 0; j < splitData.size(); j++) {
                    urlaub7 += hexByteStringFromString(splitData.get(j));
                }
                String urlaub7Temp = cometDevice.getUrlaub7_temp().replace(" ", "");
                urlaub7Temp = urlaub7Temp.replace(getString(R.string.string_gradCelsius), "");
                urlaub7Temp = hexByteStringFromString(((int) (Double.parseDouble(urlaub7Temp) * 2)) + "");

                urlaub7 += urlaub7Temp;
                splitData.clear();

                splitData.add(cometDevice.getUrlaub8_start().substring(11, 13));
                splitData.add(cometDevice.getUrlaub8_start().substring(0, 2));
                splitData.add(cometDevice.getUrlaub8_start().substring(3, 5));
                splitData.add(cometDevice.getUrlaub8_start().substring(8, 10));
                splitData.add(cometDevice.getUrlaub8_ende().substring(11, 13));
                splitData.add(cometDevice.getUrlaub8_ende().substring(0, 2));
                splitData.add(cometDevice.getUrlaub8_ende().substring(3, 5));
                splitData.add(cometDevice.getUrlaub8_ende().substring(8, 10));
                for (int j = 0; j < splitData.size(); j++) {
                    urlaub8 += hexByteStringFromString(splitData.get(j));
                }
                String urlaub8Temp = cometDevice.getUrlaub8_temp().replace(" ", "");
                urlaub8Temp = urlaub8Temp.replace(getString(R.string.string_gradCelsius), "");
                urlaub8Temp = hexByteStringFromString(((int) (Double.parseDouble(urlaub8Temp) * 2)) + "");

                urlaub8 += urlaub8Temp;
                splitData.clear();

                // Child-Safety
                String kinderData;
                // Three bytes whose first byte carries the top bit when child safety is set; that
                // is the bit the read handler tests.
                if (cometDevice.getKindersicherung().equals("1")) {
                    kinderData = "800000";
                } else {
                    kinderData = "000000";
                }

                // Temperature block: two fixed 80 bytes, Spar, Komfort, the offset byte and two
                // more fixed 80 bytes. Spar, Komfort and offset land in the byte positions the
                // read handler uses for them.
                String temperaturData = "8080";
                String temp = cometDevice.getSparTemperatur().replace(" ", "");
                temp = temp.replace(getString(R.string.string_gradCelsius), "");
                temp = hexByteStringFromString(((int) (Double.parseDouble(temp) * 2)) + "");
                temperaturData += (temp);
                temp = cometDevice.getKomfortTemperatur().replace(" ", "");
                temp = temp.replace(getString(R.string.string_gradCelsius), "");
                temp = hexByteStringFromString(((int) (Double.parseDouble(temp) * 2)) + "");
                temperaturData += (temp);

                // The offset is encoded as in the Blue transfer: doubled, written as hex, cut to
                // the last two digits when negative, and padded to even length.
                temp = Integer.toHexString((int) (Double.parseDouble(cometDevice.getOffsetTemperatur().replace(" ", "").replace(getString(R.string.string_gradCelsius), "")) * 2));
                if (Double.parseDouble(cometDevice.getOffsetTemperatur().replace(" ", "").replace(getString(R.string.string_gradCelsius), "")) < 0) {
                    temp = temp.substring(temp.length() - 2);
                }
                if (temp.length() % 2 != 0) {
                    temp = "0" + temp;
                }
                temperaturData += (temp);

                temperaturData += ("8080");

                // Pin speichern
                dbHandler.openDatabase();
                // The PIN is saved to the comet row, and then setCometPin queues it as the first
                // write of this transfer.
                dbHandler.update("comet",
                        new String[]{"pin"},
                        new String[]{(cometDevice.getPin() + "")},
                        "_id = " + cometDevice.getId());
                dbHandler.close();

                setCometPin(cometDevice.getPin());

                // Date and time go to the same characteristic the PIN check reads. The seven days,
                // eight Urlaub entries, child safety and the temperature block follow in a fixed
                // order.
                writeDataToCharacteristic(dateTimeData,
                        "47e9ee00-47e9-11e4-8939-164230d1df67",
                        "47e9ee01-47e9-11e4-8939-164230d1df67");

                writeDataToCharacteristic(montagData,
                        "47e9ee00-47e9-11e4-8939-164230d1df67",
                        "47e9ee10-47e9-11e4-8939-164230d1df67");
                writeDataToCharacteristic(dienstagData,
                        "47e9ee00-47e9-11e4-8939-164230d1df67",
                        "47e9ee11-47e9-11e4-8939-164230d1df67");
                writeDataToCharacteristic(mittwochData,
                        "47e9ee00-47e9-11e4-8939-164230d1df67",
                        "47e9ee12-47e9-11e4-8939-164230d1df67");
                writeDataToCharacteristic(donnerstagData,
                        "47e9ee00-47e9-11e4-8939-164230d1df67",
                        "47e9ee13-47e9-11e4-8939-164230d1df67");
                writeDataToCharacteristic(freitagData,
                        "47e9ee00-47e9-11e4-8939-164230d1df67",
                        "47e9ee14-47e9-11e4-8939-164230d1df67");
                writeDataToCharacteristic(samstagData,
                        "47e9ee00-47e9-11e4-8939-164230d1df67",
                        "47e9ee15-47e9-11e4-8939-164230d1df67");
                writeDataToCharacteristic(sonntagData,
                        "47e9ee00-47e9-11e4-8939-164230d1df67",
                        "47e9ee16-47e9-11e4-8939-164230d1df67");

                writeDataToCharacteristic(urlaub1,
                        "47e9ee00-47e9-11e4-8939-164230d1df67",
                        "47e9ee20-47e9-11e4-8939-164230d1df67");
                writeDataToCharacteristic(urlaub2,
                        "47e9ee00-47e9-11e4-8939-164230d1df67",
                        "47e9ee21-47e9-11e4-8939-164230d1df67");
                writeDataToCharacteristic(urlaub3,
                        "47e9ee00-47e9-11e4-8939-164230d1df67",
                        "47e9ee22-47e9-11e4-8939-164230d1df67");
                writeDataToCharacteristic(urlaub4,
                        "47e9ee00-47e9-11e4-8939-164230d1df67",
                        "47e9ee23-47e9-11e4-8939-164230d1df67");
                writeDataToCharacteristic(urlaub5,
                        "47e9ee00-47e9-11e4-8939-164230d1df67",
                        "47e9ee24-47e9-11e4-8939-164230d1df67");
                writeDataToCharacteristic(urlaub6,
                        "47e9ee00-47e9-11e4-8939-164230d1df67",
                        "47e9ee25-47e9-11e4-8939-164230d1df67");
                writeDataToCharacteristic(urlaub7,
                        "47e9ee00-47e9-11e4-8939-164230d1df67",
                        "47e9ee26-47e9-11e4-8939-164230d1df67");
                writeDataToCharacteristic(urlaub8,
                        "47e9ee00-47e9-11e4-8939-164230d1df67",
                        "47e9ee27-47e9-11e4-8939-164230d1df67");

                writeDataToCharacteristic(kinderData,
                        "47e9ee00-47e9-11e4-8939-164230d1df67",
                        "47e9ee2a-47e9-11e4-8939-164230d1df67");

                writeDataToCharacteristic(temperaturData,
                        "47e9ee00-47e9-11e4-8939-164230d1df67",
                        "47e9ee2b-47e9-11e4-8939-164230d1df67");
                
                // The queue order is PIN, date, days, Urlaub, child safety, temperatures.
                // doneTransfering 1 lets the poll announce completion once all of them have
                // drained.
                doneTransfering = 1;
                break;
            }
            default:
                break;
        }
    }

    /**
     * Asks for a new PIN on the UI thread. OK writes it through setPlugPin and queues another
     * check read in the current UUID family, so the check handler decides again; Cancel ends the
     * session through the activity's cleanup.
     */
    private void showPlugPinWindow() {
        parent.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                AlertDialog.Builder alert = new AlertDialog.Builder(parent);
                alert.setTitle(getString(R.string.string_pin));
                alert.setMessage(getString(R.string.dialog_neuePin));
                final EditText pinInput = new EditText(parent);
                // A phone-style keypad for entry. setPlugPin writes nothing for text that is not a
                // decimal int.
                pinInput.setRawInputType(InputType.TYPE_CLASS_PHONE);
                alert.setView(pinInput);
                alert.setPositiveButton(getString(R.string.string_ok), new DialogInterface.OnClickListener() {
                    public void onClick(final DialogInterface dialog, int whichButton) {
                        setPlugPin(pinInput.getText().toString());
                        if (newDevice) {
                            readDataFromCharacteristic("0000df67-0000-1000-8000-00805f9b34fb", "47e9ef52-47e9-11e4-8939-164230d1df67");
                        } else if (newPlug) {
                            readDataFromCharacteristic("47e9ef50-47e9-11e4-8939-164230d1df67", "47e9ef52-47e9-11e4-8939-164230d1df67");
                        } else {
                            readDataFromCharacteristic("0000ef50-0000-1000-8000-00805f9b34fb", "0000ef52-0000-1000-8000-00805f9b34fb");

                        }
                    }
                });
                alert.setNegativeButton(getString(R.string.button_abbrechen), new DialogInterface.OnClickListener() {
                    public void onClick(final DialogInterface dialog, int whichButton) {
                        parent.cleanup();
                    }

                });
                AlertDialog dialog = alert.create();
                // The dialog's window exists once create has run, so the keyboard mode is set
                // between create and show, and the keyboard opens together with the dialog.
                dialog.getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_VISIBLE);
                dialog.show();
            }
        });
    }

    /**
     * Stores the PIN on the plug model and queues two writes in the current UUID family: the PIN
     * bytes, then a fixed follow-up value. A null, empty or "null" PIN is first replaced by the
     * fixed default.
     */
    private void setPlugPin(String pin) {
        if (pin == null || pin.equals("") || pin.equals("null")) {
            pin = "000000";
        }
        plugDevice.setPin(pin);
        // The PIN is a decimal that fits an int: 123456 becomes "1e240", is padded to "0001e240"
        // and is reversed to "40e20100". Other input is no PIN of the plug, so nothing is written
        // and the check read that follows is refused, which shows the window again.
        String pinData;
        try {
            pinData = Integer.toHexString(Integer.parseInt(pin));
        } catch (NumberFormatException e) {
            return;
        }
        while (pinData.length() < 8) {
            pinData = "0" + pinData;
        }
        pinData = LSBfirstWithHexString(pinData);
        // The half-second pause comes before the queueing, so it delays only when these writes
        // join the queue. Called from the dialog's OK button, it blocks the UI thread for that
        // time.
        sleep(500);
        // The PIN write is queued first and the fixed value after it, and the choice of UUID
        // family follows the same newDevice-then-newPlug order used elsewhere.
        if (newDevice) {
            writeDataToCharacteristic(pinData, "0000df67-0000-1000-8000-00805f9b34fb", "47e9ef62-47e9-11e4-8939-164230d1df67");
            writeDataToCharacteristic("1337", "0000df67-0000-1000-8000-00805f9b34fb", "47e9ef61-47e9-11e4-8939-164230d1df67");
        } else if (newPlug) {
            writeDataToCharacteristic(pinData, "47e9ef50-47e9-11e4-8939-164230d1df67", "47e9ef62-47e9-11e4-8939-164230d1df67");
            writeDataToCharacteristic("1337", "47e9ef50-47e9-11e4-8939-164230d1df67", "47e9ef61-47e9-11e4-8939-164230d1df67");
        } else {
            writeDataToCharacteristic(pinData, "0000ef50-0000-1000-8000-00805f9b34fb", "0000ef62-0000-1000-8000-00805f9b34fb");
            writeDataToCharacteristic("1337", "0000ef50-0000-1000-8000-00805f9b34fb", "0000ef61-0000-1000-8000-00805f9b34fb");
        }
    }

    /**
     * Same dialog as for the plug. OK queues the comet PIN write and a new check read, so the
     * comet check handler runs again.
     */
    private void showCometPinWindow() {
        parent.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                AlertDialog.Builder alert = new AlertDialog.Builder(parent);
                alert.setTitle(getString(R.string.string_pin));
                alert.setMessage(getString(R.string.dialog_neuePin));
                final EditText pinInput = new EditText(parent);
                pinInput.setRawInputType(InputType.TYPE_CLASS_PHONE);
                alert.setView(pinInput);
                alert.setPositiveButton(getString(R.string.string_ok), new DialogInterface.OnClickListener() {
                    public void onClick(final DialogInterface dialog, int whichButton) {
                        setCometPin(pinInput.getText().toString());
                        readDataFromCharacteristic("47e9ee00-47e9-11e4-8939-164230d1df67", "47e9ee01-47e9-11e4-8939-164230d1df67");
                    }
                });
                alert.setNegativeButton(getString(R.string.button_abbrechen), new DialogInterface.OnClickListener() {
                    public void onClick(final DialogInterface dialog, int whichButton) {
                        parent.cleanup();
                    }

                });
                AlertDialog dialog = alert.create();
                dialog.getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_VISIBLE);
                dialog.show();
            }
        });
    }

    /**
     * Stores the PIN on the comet model and queues a single PIN write to the comet service,
     * without the pause or the follow-up write that setPlugPin adds.
     */
    private void setCometPin(String pin) {
        if (pin == null || pin.equals("") || pin.equals("null")) {
            pin = "000000";
        }
        cometDevice.setPin(pin);
        // As for the plug: input that is no decimal int writes nothing, and the refused check
        // read shows the window again.
        String pinData;
        try {
            pinData = Integer.toHexString(Integer.parseInt(pin));
        } catch (NumberFormatException e) {
            return;
        }
        while (pinData.length() < 8) {
            pinData = "0" + pinData;
        }
        pinData = LSBfirstWithHexString(pinData);
        writeDataToCharacteristic(pinData, "47e9ee00-47e9-11e4-8939-164230d1df67", "47e9ee30-47e9-11e4-8939-164230d1df67");
    }

    /**
     * Changes only the plug flags, using the same sum as the plug transfer but from the model
     * passed in, not plugDevice. Mode "11" without child safety gives 1 + 8 = 9, sent as 09. The
     * flags are queued first, then, after half a second, the fixed follow-up value.
     */
    public void setPlugFlags(ModelPlug model) {
        int flagData = 0;
        if (model.getModus().equals("1")) {
            flagData += 2;
            if (model.getEingeschaltet().equals("1")) {
                flagData += 16;
            }
        }
        if (model.getModus().equals("10")) {
            flagData++;
        }
        if (model.getModus().equals("11")) {
            flagData++;
            flagData += 8;
        }
        if (model.getKindersicherung().equals("1")) {
            flagData += 4;
        }

        if (newDevice == true) {
            writeDataToCharacteristic(hexByteStringFromString("" + flagData), "0000df67-0000-1000-8000-00805f9b34fb", "47e9ef59-47e9-11e4-8939-164230d1df67");
        } else if (newPlug == true) {
            writeDataToCharacteristic(hexByteStringFromString("" + flagData), "47e9ef50-47e9-11e4-8939-164230d1df67", "47e9ef59-47e9-11e4-8939-164230d1df67");
        } else {
            writeDataToCharacteristic(hexByteStringFromString("" + flagData), "0000ef50-0000-1000-8000-00805f9b34fb", "0000ef59-0000-1000-8000-00805f9b34fb");
        }
        sleep(500);
        if (newDevice == true) {
            writeDataToCharacteristic("1337", "0000df67-0000-1000-8000-00805f9b34fb", "47e9ef61-47e9-11e4-8939-164230d1df67");
        } else if (newPlug == true) {
            writeDataToCharacteristic("1337", "47e9ef50-47e9-11e4-8939-164230d1df67", "47e9ef61-47e9-11e4-8939-164230d1df67");
        } else {
            writeDataToCharacteristic("1337", "0000ef50-0000-1000-8000-00805f9b34fb", "0000ef61-0000-1000-8000-00805f9b34fb");
        }
    }

    /**
     * Writes only Komfort and Spar from the model passed in, each doubled into one byte, in the
     * UUID family found at discovery: Komfort 21.0 gives 42 and then 2a. It leaves doneTransfering
     * unchanged, so no completion dialog follows.
     */
    public void setStellaTemp(ModelTemp model) {
        String sparData = model.getSparTemperatur();
        sparData = sparData.replace(" ", "");
        sparData = sparData.replace(getString(R.string.string_gradCelsius), "");
        sparData = hexByteStringFromString("" + (int) (Double.parseDouble(sparData) * 2));

        String komfortData = model.getKomfortTemperatur();
        komfortData = komfortData.replace(" ", "");
        komfortData = komfortData.replace(getString(R.string.string_gradCelsius), "");
        komfortData = hexByteStringFromString("" + (int) (Double.parseDouble(komfortData) * 2));

        if (newDevice == true) {
            writeDataToCharacteristic(komfortData, "0000df67-0000-1000-8000-00805f9b34fb", "47e9ff18-47e9-11e4-8939-164230d1df67");
            writeDataToCharacteristic(sparData, "0000df67-0000-1000-8000-00805f9b34fb", "47e9ff19-47e9-11e4-8939-164230d1df67");
        } else {
            writeDataToCharacteristic(komfortData, "0000ff10-0000-1000-8000-00805f9b34fb", "0000ff18-0000-1000-8000-00805f9b34fb");
            writeDataToCharacteristic(sparData, "0000ff10-0000-1000-8000-00805f9b34fb", "0000ff19-0000-1000-8000-00805f9b34fb");
        }
    }

    /**
     * Writes only the seven-byte temperature block from the model passed in, in the layout the
     * comet transfer uses. Like setStellaTemp, it leaves doneTransfering unchanged.
     */
    public void setCometTemp(ModelComet model) {
        String temperaturData = "8080";

        String temp = model.getSparTemperatur();
        temp = temp.replace(" ", "");
        temp = temp.replace(getString(R.string.string_gradCelsius), "");
        // Spar goes in byte 2 and Komfort in byte 3, after the two fixed 80 bytes.
        temperaturData += hexByteStringFromString("" + (int) (Double.parseDouble(temp) * 2));

        temp = model.getKomfortTemperatur();
        temp = temp.replace(" ", "");
        temp = temp.replace(getString(R.string.string_gradCelsius), "");
        temperaturData += hexByteStringFromString("" + (int) (Double.parseDouble(temp) * 2));

        temp = Integer.toHexString((int) (Double.parseDouble(model.getOffsetTemperatur().replace(" ", "").replace(getString(R.string.string_gradCelsius), "")) * 2));
        // negative offsets: keep only the low byte of the two's complement hex value
        if (((Double.parseDouble(model.getOffsetTemperatur().replace(" ", "").replace(getString(R.string.string_gradCelsius), ""))) < 0)) {
            temp = temp.substring(temp.length() - 2);
        }
        // Odd-length hex gets a leading zero, so an offset of 3.5, doubled to 7, is sent as 07.
        if ((temp.length() % 2) != 0) {
            temp = "0" + temp;
        }
        temperaturData += temp;

        temperaturData += "8080";

        // A single write carries the whole block to the characteristic the read handler decodes as
        // temperatures.
        writeDataToCharacteristic(temperaturData, "47e9ee00-47e9-11e4-8939-164230d1df67", "47e9ee2b-47e9-11e4-8939-164230d1df67");
    }

    /**
     * Blocks the calling thread, which can be a GATT callback, the transfer worker, or the UI
     * thread through a dialog button. An interrupt ends the pause early and is only printed.
     */
    private void sleep(int millis){
        try {
            Thread.sleep(millis);
        } catch (InterruptedException e) {
            e.printStackTrace();
        }
    }

    /**
     * Converts the hex text to bytes, stores them on the characteristic object and queues it with
     * the type "write"; the bytes go out when nextBleTask reaches the entry. getService returns
     * null for a service the GATT does not list, so the UUID family must match the discovered
     * services.
     */
    private void writeDataToCharacteristic(final String data, final String sUUID, final String cUUID) {
        byte[] hexData = hexStringToByteArray(data);
        final BluetoothGattCharacteristic newCharacteristic = bluetoothGatt.getService(UUID.fromString(sUUID)).getCharacteristic(UUID.fromString(cUUID));
        newCharacteristic.setValue(hexData);
        bleQueue.add(newCharacteristic);
        bleQueueType.add("write");
    }

    /**
     * Queues a read without sending it; the result arrives in onCharacteristicRead once
     * nextBleTask reaches the entry. The same service lookup rule applies as for writes.
     */
    private void readDataFromCharacteristic(final String sUUID, final String cUUID) {
        final BluetoothGattCharacteristic newCharacteristic = bluetoothGatt.getService(UUID.fromString(sUUID)).getCharacteristic(UUID.fromString(cUUID));
        bleQueue.add(newCharacteristic);
        bleQueueType.add("read");
    }

    /**
     * Left-pads the hex text to even length and turns each pair into one byte: 1e07 gives the
     * bytes 0x1e and 0x07, and abc is read as 0abc, giving 0x0a and 0xbc. Characters that are not
     * hex digits are not rejected, because Character.digit returns -1 for them.
     */
    public static byte[] hexStringToByteArray(String s) {
        while ((s.length() % 2) != 0) {
            s = "0" + s;
        }
        int len = s.length();
        byte[] data = new byte[len / 2];
        for (int i = 0; i < len; i += 2) {
            data[i / 2] = (byte) ((Character.digit(s.charAt(i), 16) << 4) + Character.digit(s.charAt(i+1), 16));
        }
        return data;
    }

    /**
     * Reads the text as pairs of decimal digits and writes each pair as one two-digit hex byte:
     * 0730 gives 07 and 1e, so 071e. Text of odd length gets a leading zero first, so 730 gives
     * the same result. Each pair is at most 99, so every output pair stays two characters, and a
     * pair that is not a number makes parseInt throw.
     */
    public String hexByteStringFromString(String string){
        while ((string.length()%2) != 0){
            string = "0" + string;
        }
        String[] array = new String[string.length() / 2];
        for (int i = 0; i < array.length; i++){
            array[i] = string.substring(2*i, 2*i+2);
        }

        String result = "";
        for (String digitPair : array) {
            int data = Integer.parseInt(digitPair);

            if (data < 16) {
                result += "0" + Integer.toHexString(data);
            } else {
                result += Integer.toHexString(data);
            }
        }
        return result;
    }

    /**
     * Reverses the order of two-character bytes: 1e07 gives 071e and aabbcc gives ccbbaa. A
     * trailing odd character is dropped because the array holds length / 2 pairs.
     */
    public String LSBfirstWithHexString(String string){
        int i;
        String[] splitData = new String[string.length()/2];
        for (i = 0; i < splitData.length; i++){
            splitData[i] = string.substring(i*2,i*2+2);
        }
        string = "";
        for (i = splitData.length-1; i >= 0; i--){
            string += splitData[i];
        }
        return string;
    }

    /**
     * Turns an HHMM integer from the plug settings table into HH:MM: 730 becomes 0730 and then
     * 07:30. The values 128 and 128128 are mapped to 00:00 first, and a number with more than four
     * digits keeps only its first four.
     */
    private String getTimeStringFromInt(int number) {
        String time = "" + number;
        if (time.equals("128128") || time.equals("128")) {
            time = "0";
        }
        while (time.length() < 4) {
            time = "0" + time;
        }
        time = time.substring(0, 2) + ":" + time.substring(2,4);
        return time;
    }

    /**
     * Replaces the plug model; the next transfer, setPlugPin and the plug PIN check all read
     * whatever is set here.
     */
    public void setPlugDevice(ModelPlug device) {
        plugDevice = device;
    }

    /**
     * Replaces the temp model that the next temp transfer encodes.
     */
    public void setTempDevice(ModelTemp device) {
        tempDevice = device;
    }

    /**
     * The only assignment of blueProfiles. The list is used as given, one write set per entry in
     * list order.
     */
    public void setBlueProfiles(ArrayList<ModelBlue> profiles) {
        blueProfiles = profiles;
    }

    /**
     * Replaces the comet model that the next comet transfer and setCometPin read.
     */
    public void setCometDevice(ModelComet device) {
        cometDevice = device;
    }
}
