package com.dorsalia.europrog.app;
import android.app.Service;
import android.bluetooth.BluetoothDevice;
import android.bluetooth.BluetoothGatt;
import android.bluetooth.BluetoothGattCallback;
import android.bluetooth.BluetoothGattCharacteristic;
import android.bluetooth.BluetoothGattService;
import android.bluetooth.BluetoothProfile;
import android.database.Cursor;
import android.util.Log;
import java.io.UnsupportedEncodingException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;
import java.util.UUID;

/**
 * Service that runs one GATT session for the device chosen by DeviceNumber: 0 plug, 1 thermostat
 * (temp), 2 Blue, 3 Comet. Reads and writes go through a FIFO queue, and their results are filled
 * into a fresh model for that device. The parent activity is told about progress and when the
 * model is complete.
 */
public class BluetoothHandler extends Service {
	private BuildConnectionActivity parent;

	private ModelPlug plugDevice;
	private ModelTemp tempDevice;
	private ModelBlue blueDevice;
	private ModelComet cometDevice;

	private BluetoothDevice connectedDevice;

	private Integer DeviceNumber;
	private Integer RoomID;

	/**
	 * bleQueue and bleQueueType are parallel lists whose index 0 is the operation in flight. Every
	 * completion pops index 0 from both and then calls nextBleTask, so the two lists must always
	 * change together.
	 */
	private ArrayList<BluetoothGattCharacteristic> bleQueue;
	private ArrayList<String> bleQueueType;
	
	boolean newDevice;
	boolean newPlug;

	DatabaseHandler dbHandler;

	private int doneTransfering = 0;

	/**
	 * This flag is true from the moment a PIN is set on the device until its check read succeeds.
	 * It decides whether a status 133 read opens a PIN window or tears the connection down.
	 */
	private boolean pinCheckInProgress = false;

	private BluetoothGattCallback gattCallback = new BluetoothGattCallback() {
		
		@Override
		public void onConnectionStateChange(BluetoothGatt gatt, int status, int newState) {
			Log.d("TAG", "Connection State Change: "+status+" -> "+newState);
			// On a successful connect, service discovery is started. onServicesDiscovered then
			// queues the reads for the device type.
			if (status == BluetoothGatt.GATT_SUCCESS && newState == BluetoothProfile.STATE_CONNECTED) {
				parent.updateActivityText(getString(R.string.status_leseDaten));
				nextBleTask();
				gatt.discoverServices();
			} else if (status == BluetoothGatt.GATT_SUCCESS && newState == BluetoothProfile.STATE_DISCONNECTED) {
				bleQueue.clear();
				bleQueueType.clear();
				gatt.disconnect();
				gatt.close();
				parent.updateActivityText(getString(R.string.status_neuerVersuch));
				connectToDevice(connectedDevice);
			} else if (status != BluetoothGatt.GATT_SUCCESS) {
				bleQueue.clear();
				bleQueueType.clear();
				gatt.disconnect();
				gatt.close();
				parent.updateActivityText(getString(R.string.status_neuerVersuch));
				connectToDevice(connectedDevice);
			}
		}

		@Override
		public void onServicesDiscovered(BluetoothGatt gatt, int status) {
			// Both flags are only ever set to true here. A service of the new layout selects the
			// 47e9/df67 characteristics, and the separate plug service selects the 47e9ef50 PIN
			// service.
			for (BluetoothGattService service : gatt.getServices()) {
				if (service.getUuid().equals(UUID.fromString("0000df67-0000-1000-8000-00805f9b34fb")) || service.getUuid().equals(UUID.fromString("47e9ee00-47e9-11e4-8939-164230d1df67"))) {
					newDevice = true;
				}
				if (service.getUuid().equals(UUID.fromString("47e9ef50-47e9-11e4-8939-164230d1df67"))) {
					newPlug = true;
				}
			}
			Log.d("TAG", "Services Discovered: "+status);
			// DeviceNumber must be set before discovery completes, because switching on a null
			// Integer throws on unboxing. Each case builds a new model with the room and Bluetooth
			// address and queues its first reads. The rest of each flow is driven from
			// onCharacteristicRead.
			switch(DeviceNumber) {
				case 0:					// Plug
					plugDevice = new ModelPlug(getApplicationContext());
					plugDevice.setFk_roomid(RoomID);
					plugDevice.setBtidentifier(connectedDevice.getAddress());
					readDataFromCharacteristic("0000180a-0000-1000-8000-00805f9b34fb", "00002a25-0000-1000-8000-00805f9b34fb");
					readDataFromCharacteristic("0000180a-0000-1000-8000-00805f9b34fb", "00002a28-0000-1000-8000-00805f9b34fb");
					break;
				case 1:					// Temp
					tempDevice = new ModelTemp(getApplicationContext());
					tempDevice.setFk_roomid(RoomID);
					tempDevice.setBtidentifier(connectedDevice.getAddress());
					// Both branches queue the same values in the same order and differ only in the
					// service layout. The state is read first so that a state needing the "1337"
					// write is caught before the schedule reads. Date is read before weekday
					// because the weekday is prefixed to the date.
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
					blueDevice = new ModelBlue(getApplicationContext());
					blueDevice.setFk_roomid(RoomID);
					blueDevice.setBtidentifier(connectedDevice.getAddress());
					// Both branches read serial number and version from the standard device
					// information service.
					if (newDevice) {
						readDataFromCharacteristic("0000180a-0000-1000-8000-00805f9b34fb", "00002a25-0000-1000-8000-00805f9b34fb");
						readDataFromCharacteristic("0000180a-0000-1000-8000-00805f9b34fb", "00002a28-0000-1000-8000-00805f9b34fb");
					} else {
						readDataFromCharacteristic("0000180a-0000-1000-8000-00805f9b34fb", "00002a25-0000-1000-8000-00805f9b34fb");
						readDataFromCharacteristic("0000180a-0000-1000-8000-00805f9b34fb", "00002a28-0000-1000-8000-00805f9b34fb");
					}
					break;
				case 3:					// Comet
					cometDevice = new ModelComet(getApplicationContext());
					cometDevice.setFk_roomid(RoomID);
					cometDevice.setBtidentifier(connectedDevice.getAddress());
					// The Comet starts with the version only. The PIN check and all settings
					// follow from the read handler.
					readDataFromCharacteristic("0000180a-0000-1000-8000-00805f9b34fb", "00002a28-0000-1000-8000-00805f9b34fb");
					break;
			}
		}

		@Override
		public void onCharacteristicRead(BluetoothGatt gatt, BluetoothGattCharacteristic characteristic, int status) {
			// Status 133: Lesefehler
			if (status == 133) {
				// Wenn PIN Überprüfung lief -> Pin-Fenster zeigen
				if (pinCheckInProgress) {
					// Only the plug (0) and the thermostat with PIN (3) have a PIN window. For any
					// other device number nothing is shown, but the failed read is still popped.
					switch(DeviceNumber) {
						case 0:
							showPlugPinWindow();
							break;
						case 3:
							showCometPinWindow();
							break;
					}
					// The failed PIN read is dropped and the queue continues, so the connection
					// stays open while the PIN window is shown.
					bleQueue.remove(0);
					bleQueueType.remove(0);
					nextBleTask();
				} else {
					// Sonst -> Erneuter Verbindungsversuch
					bleQueue.clear();
					bleQueueType.clear();
					gatt.disconnect();
					gatt.close();
					parent.updateActivityText(getString(R.string.status_neuerVersuch));
					connectToDevice(connectedDevice);
				}
			} else {
				switch(DeviceNumber) {
					case 0:
						// Eight zero bytes mean no serial number and are stored as "0000". Any
						// other value, including a shorter all-zero one, is decoded as UTF-8.
						if (characteristic.getUuid().equals(UUID.fromString("00002a25-0000-1000-8000-00805f9b34fb"))) {
							byte[] rawData = characteristic.getValue();
							if (Arrays.equals(rawData, new byte[] {0, 0, 0, 0, 0, 0, 0, 0})) {
								plugDevice.setSeriennummer("0000");
							} else {
								try {
									plugDevice.setSeriennummer(new String(characteristic.getValue(), "UTF-8"));
								} catch (UnsupportedEncodingException e) {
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
						// The PIN characteristic exists in the old and the new plug layout. A null
						// value means the PIN was not accepted, so the window is shown and the
						// flag stays set. Any other value means success: the PIN is stored, the
						// stored schedule is pushed to the plug, and the parent is told.
						if (characteristic.getUuid().equals(UUID.fromString("0000ef52-0000-1000-8000-00805f9b34fb")) || characteristic.getUuid().equals(UUID.fromString("47e9ef52-47e9-11e4-8939-164230d1df67"))) {
							byte[] rawData = characteristic.getValue();
							if (rawData == null) {
								// Wenn Pin nicht gelesen werden konnte -> Abfrage
								showPlugPinWindow();
							} else {
								pinCheckInProgress = false;
								// Pin speichern, Datum setzen
								dbHandler.openDatabase();
								// Saves the PIN just set on the plug, so the database holds the
								// one the plug accepted.
								dbHandler.update("plug", new String[] {"pin"}, new String[] {""+plugDevice.getPin()}, "_id = " + plugDevice.getId());
								dbHandler.close();
								// The date shown for the plug is the phone's current local time,
								// not a value read from the plug.
								SimpleDateFormat formatter = new SimpleDateFormat("dd.MM.yyyy HH:mm", Locale.getDefault());
								plugDevice.setDatum(formatter.format(new Date()));
								// Get titel
								dbHandler.openDatabase();
								String sql = "SELECT titel FROM plug WHERE _id = " + plugDevice.getId();
								Cursor cursor = dbHandler.query(sql);
								cursor.moveToFirst();
								// If several rows match, the last one wins. With no row the loop
								// does not run and the title keeps its previous value.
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
								cursor = dbHandler.query(sql);
								cursor.moveToFirst();
								// The k++ sequence must follow the SELECT column order exactly:
								// status and Kindersicherung, then for Monday through Sunday four
								// start/end pairs, 58 columns in all. Status is stored as the
								// mode.
								for (int i=0; i < cursor.getCount(); i++) {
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
								plugDevice.checkForVierZeiten();
								plugDevice.checkEingeschaltet();
								// Übertrage alle Änderungen
								doneTransfering = -1;
								transferSettingsToDevice();
								// Made it to the last step!
								parent.plugDeviceConnected(plugDevice);
							}
						}
						// Suche ID
						if (plugDevice.canGetID() && !plugDevice.hasItsID()) {
							getDeviceIDwithIdentifier(plugDevice.getBtidentifier());
							// BT Object ist befüllt, lese jetzt Pin
							parent.updateActivityText(getString(R.string.string_pruefePin));
							dbHandler.openDatabase();
							String sql = "SELECT pin FROM plug WHERE _id = " + plugDevice.getId();
							Cursor cursor = dbHandler.query(sql);
							cursor.moveToFirst();
							// With no matching row the PIN keeps whatever value the model already
							// had.
							for (int i=0; i < cursor.getCount(); i++) {
								plugDevice.setPin(cursor.getString(0));
								cursor.moveToNext();
							}
							cursor.close();
							dbHandler.close();
							// Pin setzen und zur Prüfung lesen
							pinCheckInProgress = true;
							setPlugPin(plugDevice.getPin());
							// The new layout takes precedence over the plug-only service, and the
							// old ef50 service is the fallback. The read result arrives at the PIN
							// block above.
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
						if (characteristic.getUuid().equals(UUID.fromString("00002a08-0000-1000-8000-00805f9b34fb"))) {		// Read Date and Time
							byte[] rawData = characteristic.getValue();
							// The decimal digits of high*256+low are parsed as hexadecimal. For
							// example, low byte 21 and high byte 0 give the string "21", which
							// becomes 33. The bytes are signed, so a byte above 0x7F enters the
							// sum as a negative number.
							int year = Integer.parseInt(""+(rawData[1]*256+rawData[0]),16);
							int month = Integer.parseInt(""+rawData[2]);
							int day = Integer.parseInt(""+rawData[3]);
							int hour = Integer.parseInt(""+rawData[4]);
							int minute = Integer.parseInt(""+rawData[5]);
							// Day and month are zero-padded to two digits and the year is written
							// as computed. Needs at least six bytes: year low, year high, month,
							// day, hour, minute.
							String output = month < 10 ? (day < 10 ? "0"+day : ""+day) + ".0"+month+"."+year : (day < 10 ? "0"+day : ""+day) + "."+month+"."+year;
							// Hour and minute are padded the same way, so hour 9 and minute 7
							// append " 09:07".
							output = hour < 10 ? output + (minute < 10 ? " 0"+hour+":0"+minute : " 0"+hour+":"+minute) : output + (minute < 10 ? " "+hour+":0"+minute : " "+hour+":"+minute);
							tempDevice.setDatum(output);
						}
						// The weekday is prefixed to the date already stored. This relies on the
						// queue reading 2a08 before 2a09, because a later date read would replace
						// the whole string. Values outside 1..7 leave the date unchanged.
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
						// Sixteen bytes are needed, as hour/minute pairs for start and end of four
						// slots. For example, bytes 6 and 30 give "06:30". The same layout applies
						// to the Tuesday through Sunday blocks below.
						if (characteristic.getUuid().equals(UUID.fromString("0000ff11-0000-1000-8000-00805f9b34fb")) || characteristic.getUuid().equals(UUID.fromString("47e9ff11-47e9-11e4-8939-164230d1df67"))) {		// Read Montag
							byte[] rawData = characteristic.getValue();
							ArrayList<String> splitData = new ArrayList<String>();
							for (int i = 0; i < rawData.length; i++) {
								int data = Integer.parseInt(""+rawData[i]);
								// 0x80 (read as -128) marks an unset value and is shown as "00".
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
						if (characteristic.getUuid().equals(UUID.fromString("0000ff12-0000-1000-8000-00805f9b34fb")) || characteristic.getUuid().equals(UUID.fromString("47e9ff12-47e9-11e4-8939-164230d1df67"))) {		// Read Dienstag
							byte[] rawData = characteristic.getValue();
							ArrayList<String> splitData = new ArrayList<String>();
							for (int i = 0; i < rawData.length; i++) {
								int data = Integer.parseInt(""+rawData[i]);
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
						if (characteristic.getUuid().equals(UUID.fromString("0000ff13-0000-1000-8000-00805f9b34fb")) || characteristic.getUuid().equals(UUID.fromString("47e9ff13-47e9-11e4-8939-164230d1df67"))) {		// Read Mittwoch
							byte[] rawData = characteristic.getValue();
							ArrayList<String> splitData = new ArrayList<String>();
							for (int i = 0; i < rawData.length; i++) {
								int data = Integer.parseInt(""+rawData[i]);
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
						if (characteristic.getUuid().equals(UUID.fromString("0000ff14-0000-1000-8000-00805f9b34fb")) || characteristic.getUuid().equals(UUID.fromString("47e9ff14-47e9-11e4-8939-164230d1df67"))) {		// Read Donnerstag
							byte[] rawData = characteristic.getValue();
							ArrayList<String> splitData = new ArrayList<String>();
							for (int i = 0; i < rawData.length; i++) {
								int data = Integer.parseInt(""+rawData[i]);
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
						if (characteristic.getUuid().equals(UUID.fromString("0000ff15-0000-1000-8000-00805f9b34fb")) || characteristic.getUuid().equals(UUID.fromString("47e9ff15-47e9-11e4-8939-164230d1df67"))) {		// Read Freitag
							byte[] rawData = characteristic.getValue();
							ArrayList<String> splitData = new ArrayList<String>();
							for (int i = 0; i < rawData.length; i++) {
								int data = Integer.parseInt(""+rawData[i]);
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
						if (characteristic.getUuid().equals(UUID.fromString("0000ff16-0000-1000-8000-00805f9b34fb")) || characteristic.getUuid().equals(UUID.fromString("47e9ff16-47e9-11e4-8939-164230d1df67"))) {		// Read Samstag
							byte[] rawData = characteristic.getValue();
							ArrayList<String> splitData = new ArrayList<String>();
							for (int i = 0; i < rawData.length; i++) {
								int data = Integer.parseInt(""+rawData[i]);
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
						if (characteristic.getUuid().equals(UUID.fromString("0000ff17-0000-1000-8000-00805f9b34fb")) || characteristic.getUuid().equals(UUID.fromString("47e9ff17-47e9-11e4-8939-164230d1df67"))) {		// Read Sonntag
							byte[] rawData = characteristic.getValue();
							ArrayList<String> splitData = new ArrayList<String>();
							for (int i = 0; i < rawData.length; i++) {
								int data = Integer.parseInt(""+rawData[i]);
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
						if (characteristic.getUuid().equals(UUID.fromString("0000ff18-0000-1000-8000-00805f9b34fb")) || characteristic.getUuid().equals(UUID.fromString("47e9ff18-47e9-11e4-8939-164230d1df67"))) {		// Read KomfortTemp
							byte[] rawData = characteristic.getValue();
							// Temperatures are in half degrees, so a byte of 43 shows as 21.5
							// followed by the unit string.
							int result = Integer.parseInt(""+rawData[0]);
							double temp = result / 2.0;
							tempDevice.setKomfortTemperatur(""+temp+getString(R.string.string_gradCelsius));
						}
						if (characteristic.getUuid().equals(UUID.fromString("0000ff19-0000-1000-8000-00805f9b34fb")) || characteristic.getUuid().equals(UUID.fromString("47e9ff19-47e9-11e4-8939-164230d1df67"))) {		// Read SparTemp
							byte[] rawData = characteristic.getValue();
							int result = Integer.parseInt(""+rawData[0]);
							double temp = result / 2.0;
							tempDevice.setSparTemperatur(""+temp+getString(R.string.string_gradCelsius));
						}
						if (characteristic.getUuid().equals(UUID.fromString("0000ff1a-0000-1000-8000-00805f9b34fb")) || characteristic.getUuid().equals(UUID.fromString("47e9ff1a-47e9-11e4-8939-164230d1df67"))) {		// Read State
							byte[] rawData = characteristic.getValue();
							// The state is a signed byte. State 5 is compared as read, while 254
							// and 253 are compared after masking to 0..255, so raw bytes 0xFE and
							// 0xFD (read as -2 and -3) match them. For these three states "1337"
							// is written to the neighbouring characteristic and a new state read
							// is queued behind everything already waiting, so the state is read
							// again only after the rest of the queued reads.
							int state = Integer.parseInt(""+rawData[0]);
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
						if (characteristic.getUuid().equals(UUID.fromString("0000ff1d-0000-1000-8000-00805f9b34fb")) || characteristic.getUuid().equals(UUID.fromString("47e9ff1d-47e9-11e4-8939-164230d1df67"))) {		// Read Temp
							byte[] rawData = characteristic.getValue();
							int result = Integer.parseInt(""+rawData[0]);
							double temp = result / 2.0;
							tempDevice.setAktuelleTemperatur(""+temp+getString(R.string.string_gradCelsius));
						}
						// Zero bytes are skipped wherever they occur, not only at the end. Each
						// remaining byte becomes one character, so only ASCII maps one-to-one.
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
							getDeviceIDwithIdentifier(tempDevice.getBtidentifier());
						}
						// Made it to the last step!
						if (!tempDevice.containsEmpty() && tempDevice.getValveState() != 5) {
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
						if (characteristic.getUuid().equals(UUID.fromString("00002a28-0000-1000-8000-00805f9b34fb"))) {
							try {
								cometDevice.setVersion(new String(characteristic.getValue(), "UTF-8"));
							} catch (UnsupportedEncodingException e) {
								Log.d("TAG", "UnsupportedEncodingException " + characteristic.getUuid());
							}
						}
						// The read answer of the PIN characteristic confirms the PIN. A null value
						// means it was rejected and the window is shown. Otherwise the first five
						// bytes carry the device clock.
						if (characteristic.getUuid().equals(UUID.fromString("47e9ee01-47e9-11e4-8939-164230d1df67"))) {
							byte[] rawData = characteristic.getValue();
							if (rawData == null) {
								// Wenn Pin nicht gelesen werden konnte -> Abfrage
								showCometPinWindow();
							} else {
								pinCheckInProgress = false;
								// Pin speichern
								dbHandler.openDatabase();
								dbHandler.update("comet", new String[] {"pin"}, new String[] {""+cometDevice.getPin()}, "_id = " + cometDevice.getId());
								dbHandler.close();
								// Datum vom Gerät
								int year = Integer.parseInt(""+rawData[4]);
								int month = Integer.parseInt(""+rawData[3]);
								int day = Integer.parseInt(""+rawData[2]);
								int hour = Integer.parseInt(""+rawData[1]);
								int minute = Integer.parseInt(""+rawData[0]);
								String output = month < 10 ? (day < 10 ? "0"+day : ""+day) + ".0"+month+"."+year : (day < 10 ? "0"+day : ""+day) + "."+month+"."+year;
								output = hour < 10 ? output + (minute < 10 ? " 0"+hour+":0"+minute : " 0"+hour+":"+minute) : output + (minute < 10 ? " "+hour+":0"+minute : " "+hour+":"+minute);
								cometDevice.setDatum(output);
								// Lese alle Einstellungen
								sleep(3000);
								parent.updateActivityText(getString(R.string.status_leseDaten));
								// Seventeen reads are queued: seven day schedules (ee10 to ee16),
								// eight holiday periods (ee20 to ee27), the child lock (ee2a) and
								// the temperatures (ee2b). They run only after a successful PIN
								// check.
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
						// Each byte counts 10-minute steps from midnight, and 0xFF (read as -1)
						// means an unused slot and becomes 0. For example, 39 gives 06:30. 144
						// reaches the next midnight and formats as "00:00", because only HH:mm is
						// shown. Needs at least eight bytes: start and end for four slots.
						if (characteristic.getUuid().equals(UUID.fromString("47e9ee10-47e9-11e4-8939-164230d1df67"))) {
							byte[] rawData = characteristic.getValue();
							ArrayList<Integer> splitData = new ArrayList<Integer>();
							for (int i = 0; i < rawData.length; i++) {
								int data = Integer.parseInt(""+rawData[i]);
								if (data == -1) {
									splitData.add(0);
								} else {
									splitData.add(data & 0xFF);
								}
							}
							SimpleDateFormat format = new SimpleDateFormat("HH:mm", Locale.getDefault());
							Calendar cal = Calendar.getInstance();
							// The calendar's hour, minute and second are reset before every slot
							// so that the steps never accumulate from the previous slot. Any day
							// rollover does not matter because only the time is formatted.
							cal.set(Calendar.HOUR_OF_DAY, 0);
							cal.set(Calendar.MINUTE, 0);
							cal.set(Calendar.SECOND, 0);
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
						// Same eight-byte, 10-minute-step layout as the Monday block. The blocks
						// up to ee16 cover Tuesday through Sunday in that order.
						if (characteristic.getUuid().equals(UUID.fromString("47e9ee11-47e9-11e4-8939-164230d1df67"))) {
							byte[] rawData = characteristic.getValue();
							ArrayList<Integer> splitData = new ArrayList<Integer>();
							for (int i = 0; i < rawData.length; i++) {
								int data = Integer.parseInt(""+rawData[i]);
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
						if (characteristic.getUuid().equals(UUID.fromString("47e9ee12-47e9-11e4-8939-164230d1df67"))) {
							byte[] rawData = characteristic.getValue();
							ArrayList<Integer> splitData = new ArrayList<Integer>();
							for (int i = 0; i < rawData.length; i++) {
								int data = Integer.parseInt(""+rawData[i]);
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
						if (characteristic.getUuid().equals(UUID.fromString("47e9ee13-47e9-11e4-8939-164230d1df67"))) {
							byte[] rawData = characteristic.getValue();
							ArrayList<Integer> splitData = new ArrayList<Integer>();
							for (int i = 0; i < rawData.length; i++) {
								int data = Integer.parseInt(""+rawData[i]);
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
						if (characteristic.getUuid().equals(UUID.fromString("47e9ee14-47e9-11e4-8939-164230d1df67"))) {
							byte[] rawData = characteristic.getValue();
							ArrayList<Integer> splitData = new ArrayList<Integer>();
							for (int i = 0; i < rawData.length; i++) {
								int data = Integer.parseInt(""+rawData[i]);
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
						if (characteristic.getUuid().equals(UUID.fromString("47e9ee15-47e9-11e4-8939-164230d1df67"))) {
							byte[] rawData = characteristic.getValue();
							ArrayList<Integer> splitData = new ArrayList<Integer>();
							for (int i = 0; i < rawData.length; i++) {
								int data = Integer.parseInt(""+rawData[i]);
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
						if (characteristic.getUuid().equals(UUID.fromString("47e9ee16-47e9-11e4-8939-164230d1df67"))) {
							byte[] rawData = characteristic.getValue();
							ArrayList<Integer> splitData = new ArrayList<Integer>();
							for (int i = 0; i < rawData.length; i++) {
								int data = Integer.parseInt(""+rawData[i]);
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
						// Nine bytes: [0] start hour, [1] start day, [2] start month, [3] start
						// year as two digits with "20" put in front, [4] end hour, [5..7] end day,
						// month and year, [8] temperature in half degrees. Any negative byte
						// becomes "00", and minutes are always ":00".
						if (characteristic.getUuid().equals(UUID.fromString("47e9ee20-47e9-11e4-8939-164230d1df67"))) {
							byte[] rawData = characteristic.getValue();
							ArrayList<String> splitData = new ArrayList<String>();
							for (int i = 0; i < rawData.length; i++) {
								int data = Integer.parseInt(""+rawData[i]);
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
							// A raw value of 15 (7.5 °C) is shown as 16 (8.0 °C). The same lift is
							// applied to the other holiday temperatures and to the economy and
							// comfort values from ee2b, but not to the current or offset
							// temperature.
							if (result == 15) {
								result = 16;
							}
							double temp = result / 2.0;
							cometDevice.setUrlaub1_temp(""+temp+getString(R.string.string_gradCelsius));
						}
						if (characteristic.getUuid().equals(UUID.fromString("47e9ee21-47e9-11e4-8939-164230d1df67"))) {
							byte[] rawData = characteristic.getValue();
							ArrayList<String> splitData = new ArrayList<String>();
							for (int i = 0; i < rawData.length; i++) {
								int data = Integer.parseInt(""+rawData[i]);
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
						if (characteristic.getUuid().equals(UUID.fromString("47e9ee22-47e9-11e4-8939-164230d1df67"))) {
							byte[] rawData = characteristic.getValue();
							ArrayList<String> splitData = new ArrayList<String>();
							for (int i = 0; i < rawData.length; i++) {
								int data = Integer.parseInt(""+rawData[i]);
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
						if (characteristic.getUuid().equals(UUID.fromString("47e9ee23-47e9-11e4-8939-164230d1df67"))) {
							byte[] rawData = characteristic.getValue();
							ArrayList<String> splitData = new ArrayList<String>();
							for (int i = 0; i < rawData.length; i++) {
								int data = Integer.parseInt(""+rawData[i]);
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
						if (characteristic.getUuid().equals(UUID.fromString("47e9ee24-47e9-11e4-8939-164230d1df67"))) {
							byte[] rawData = characteristic.getValue();
							ArrayList<String> splitData = new ArrayList<String>();
							for (int i = 0; i < rawData.length; i++) {
								int data = Integer.parseInt(""+rawData[i]);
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
						if (characteristic.getUuid().equals(UUID.fromString("47e9ee25-47e9-11e4-8939-164230d1df67"))) {
							byte[] rawData = characteristic.getValue();
							ArrayList<String> splitData = new ArrayList<String>();
							for (int i = 0; i < rawData.length; i++) {
								int data = Integer.parseInt(""+rawData[i]);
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
						if (characteristic.getUuid().equals(UUID.fromString("47e9ee26-47e9-11e4-8939-164230d1df67"))) {
							byte[] rawData = characteristic.getValue();
							ArrayList<String> splitData = new ArrayList<String>();
							for (int i = 0; i < rawData.length; i++) {
								int data = Integer.parseInt(""+rawData[i]);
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
						if (characteristic.getUuid().equals(UUID.fromString("47e9ee27-47e9-11e4-8939-164230d1df67"))) {
							byte[] rawData = characteristic.getValue();
							ArrayList<String> splitData = new ArrayList<String>();
							for (int i = 0; i < rawData.length; i++) {
								int data = Integer.parseInt(""+rawData[i]);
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
						if (characteristic.getUuid().equals(UUID.fromString("47e9ee2a-47e9-11e4-8939-164230d1df67"))) {
							byte[] rawData = characteristic.getValue();
							// Only bit 7 of the first byte counts. Any first byte from 0x80 to
							// 0xFF sets Kindersicherung to "1".
							int result = rawData[0] & 0x80;				// Nur das oberste Bit des ersten Bytes
							if (result == 128) {
								cometDevice.setKindersicherung("1");
							} else {
								cometDevice.setKindersicherung("0");
							}
						}
						// Byte 0 is the current temperature, byte 2 the economy temperature, byte
						// 3 the comfort temperature and byte 4 the offset, all in half degrees.
						// Byte 1 is not used, and at least five bytes are needed. The offset keeps
						// its sign, so a byte of -3 shows "-1.5".
						if (characteristic.getUuid().equals(UUID.fromString("47e9ee2b-47e9-11e4-8939-164230d1df67"))) {
							byte[] rawData = characteristic.getValue();
							ArrayList<String> splitData = new ArrayList<String>();
							for (int i = 0; i < rawData.length; i++) {
								int data = Integer.parseInt(""+rawData[i]);
								if (data == -128) {
									data = 0;
								}
								// Padding depends on the string length, so a negative single digit
								// such as "-5" is left as is. parseInt reads "05" and "-5" alike.
								if ((""+data).length() < 2) {
									splitData.add("0"+data);
								} else {
									splitData.add(""+data);
								}
							}
							int result = Integer.parseInt(splitData.get(0));
							double temp = result / 2.0;
							cometDevice.setAktuelleTemperatur(""+temp+getString(R.string.string_gradCelsius));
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
							result = Integer.parseInt(splitData.get(4));
							temp = result / 2.0;
							cometDevice.setOffsetTemperatur(""+temp+getString(R.string.string_gradCelsius));
						}
						// Suche ID
						if (cometDevice.canGetID() && !cometDevice.hasItsID()) {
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
							setCometPin(cometDevice.getPin());
							readDataFromCharacteristic("47e9ee00-47e9-11e4-8939-164230d1df67", "47e9ee01-47e9-11e4-8939-164230d1df67");
						}
						// Made it to the last step!
						if (!cometDevice.containsEmpty()) {
							parent.cometDeviceConnected(cometDevice);
						}
						break;
				}
				// The head is popped only after all parsing. Reads or writes queued by the
				// handlers above go behind the entries already waiting, so they run after the rest
				// of the current batch.
				bleQueue.remove(0);
				bleQueueType.remove(0);
				nextBleTask();
			}
		}

        @Override
        public void onCharacteristicWrite(BluetoothGatt gatt, BluetoothGattCharacteristic characteristic, int status) {
        	// Writes are popped whatever their status, and a failed write is not repeated.
        	bleQueue.remove(0);
        	bleQueueType.remove(0);
        	nextBleTask();
        }

        @Override
        public void onCharacteristicChanged(BluetoothGatt gatt, BluetoothGattCharacteristic characteristic) {
        	Log.d("TAG", "onCharacteristicChanged");
        }
	};

}
