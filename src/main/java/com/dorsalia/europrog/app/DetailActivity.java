/*
 * Shows and edits one saved device of four kinds, chosen by the DeviceNumber extra: 0 is a plug
 * with two switches, 1 and 3 are heating controllers with two temperature sliders, and 2 is a
 * profile that gets no listeners here. onCreate takes the model and a BluetoothHandler from the
 * intent extras, binds to the BluetoothHandler service for every kind but 2, sets the layout for
 * the kind and fills its labels. onStart then reads from the SQLite tables through DatabaseHandler
 * whatever the intent did not carry, and draws each weekday's four time slots into seven TimeLine
 * views. User changes go into the model, then to the Bluetooth handler and, for the plug, straight
 * back to the database. Edits made in DeviceSettingsActivity return through onActivityResult and
 * are passed to this screen's caller as its own result. Most methods branch on the same
 * DeviceNumber value, so a new kind has to be added to each of those switches.
 */
package com.dorsalia.europrog.app;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.ComponentName;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.ServiceConnection;
import android.database.Cursor;
import android.graphics.Color;
import android.os.Bundle;
import android.os.IBinder;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.Switch;
import android.widget.TextView;

import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.Locale;

/**
 * Only the model field that matches DeviceNumber is ever assigned; the other three stay null for
 * the activity's whole life. Any code path reached for one kind may therefore touch only its own
 * model, and onActivityResult relies on the request code to know which one is live.
 */
public class DetailActivity extends Activity {

	/**
	 * Title view at the top of each layout, filled from the model's getTitel; for kind 2 it is
	 * filled in updateTimeLines rather than in onCreate, because no model exists for that kind
	 * until onStart.
	 */
	TextView Roomname;

	/**
	 * Model for kind 1. It arrives serialized in the "Device" extra; only when that extra is
	 * absent is it built in getDeviceFromDatabase from the temp and tempeinstellungen tables.
	 */
	ModelTemp tempDevice;
	/**
	 * Entry1 and Entry2 are row labels. Detail1 and Detail2 hold the temperature texts that the
	 * slider listeners both write and read back, so their text carries the chosen value from
	 * dragging to saving.
	 */
	TextView Entry1, Entry2, Detail1, Detail2, TimeText;
	/**
	 * Slider1 sets the Spar temperature and Slider2 the Komfort temperature. Both are looked up
	 * only in the slider layout used for kinds 1 and 3, so they stay null for kinds 0 and 2.
	 */
	SeekBar Slider1, Slider2;
	ImageView TimeImage;

	/**
	 * Model for kind 2. No "Device" extra is read for this kind, so getDeviceFromDatabase rebuilds
	 * it from the blueprofile table on every onStart.
	 */
	ModelBlue blueDevice;

	/**
	 * Model for kind 3. It is filled like tempDevice, but from the comet and cometeinstellungen
	 * tables, and it is sent to the handler through setCometTemp.
	 */
	ModelComet cometDevice;

	/**
	 * Model for kind 0. Its modus and eingeschaltet strings drive the two switches, and
	 * updatePlugSwitches writes every switch change back to the plug tables.
	 */
	ModelPlug plugDevice;
	RelativeLayout MainView;
	/**
	 * Switch1 mirrors modus == "1" and Switch2 mirrors eingeschaltet == "1". Both are looked up
	 * only in the plug layout.
	 */
	Switch Switch1, Switch2;

	/**
	 * First taken from the "BTHandler" extra for kinds 0, 1 and 3, then replaced by the bound
	 * service instance once onServiceConnected runs. Kind 2 never assigns it.
	 */
	BluetoothHandler btHandler;
	/**
	 * Each use opens the database, runs its statements and closes it again, so no connection stays
	 * open between calls or across lifecycle steps.
	 */
	DatabaseHandler dbHandler;

	/**
	 * Read from the extras in onCreate. DeviceID is the row id in every WHERE clause. RoomID is
	 * copied into freshly built models and passed on to the settings screen. The extras are a
	 * precondition: these Integers are unboxed in every switch, starting with the bind check.
	 */
	Integer DeviceNumber, RoomID, DeviceID;
	ArrayList<View> views;

	/**
	 * True only between onServiceConnected and onServiceDisconnected; the plug switch listeners
	 * check it before sending flags to the service.
	 */
	boolean isBound = false;
	/**
	 * Set while updatePlugSwitches calls setChecked. The listeners those calls fire return at once
	 * instead of changing the model again and calling updatePlugSwitches recursively.
	 */
	boolean updateSwitches = false;
	/**
	 * Temperature table for both sliders, filled in onCreate: index n holds 8.0 + n × 0.5, so it
	 * covers 8.0 to 28.0 in 41 entries, and index 27 is 21.5.
	 */
	Double[] tempArray;
	/**
	 * One TimeLine per weekday. Each gets four slots through setTime, with slot index 0 to 3 and
	 * whole start and end hours.
	 */
	private TimeLine monday;
	private TimeLine tuesday;
	private TimeLine wednesday;
	private TimeLine thursday;
	private TimeLine friday;
	private TimeLine saturday;
	private TimeLine sunday;

	/**
	 * Builds the screen in two passes over DeviceNumber. The first reads the model, sets the
	 * layout and wires listeners; the second, after all views are looked up, fills labels and
	 * starting values. The split is needed because findViewById finds nothing before
	 * setContentView, and the slider positions set in the second pass fire onProgressChanged,
	 * which writes into Detail1 and Detail2 and needs them assigned.
	 */
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Intent and Bundle from the calling activity
		Intent intent = getIntent();
		// Bundle.getInt returns 0 for a missing key, so extras without "DeviceNumber" open the
		// plug screen as kind 0. With no extras at all, the three Integers stay null.
		Bundle bundle = intent.getExtras();
		if (bundle != null) {
			DeviceNumber = bundle.getInt("DeviceNumber");
			RoomID = bundle.getInt("RoomID");
			DeviceID = bundle.getInt("DeviceID");
		}
		// Bind to BluetoothService, when not a 'ProgmaticBlue' profile
		if (DeviceNumber != 2) {
			// BIND_AUTO_CREATE starts the service if it is not already running. The connection
			// arrives later through myConnection, so until then the listeners use the handler
			// taken from the extras.
			Intent ServiceIntent = new Intent(this, BluetoothHandler.class);
			bindService(ServiceIntent, myConnection, BIND_AUTO_CREATE);
		}
		// Build Array of Temperatures from 8°C to 28°C
		tempArray = new Double[41];
		// Running value increased in 0.5 steps. Because 0.5 is exact in binary floating point, the
		// 41 entries come out as exactly 8.0, 8.5 … 28.0, with no rounding drift.
		double temp = 8.0;
		for (int i = 0; i < tempArray.length; i++) {
			tempArray[i] = temp;
			temp = temp + 0.5;
		}
		// Switch cases according to objectType of child
		switch (DeviceNumber) {
		// 0 == Object type 'Plug'
		case 0:
			// Deserialize transmitted object
			if (bundle != null) {
				// Expects a serialized ModelPlug under "Device"; a different model type there
				// makes the cast throw ClassCastException. The deserialized copy then gets the
				// application context through setContext, as every model does in this class.
				plugDevice = (ModelPlug) bundle
						.getSerializable("Device");
				plugDevice.setContext(getApplicationContext());
				btHandler = (BluetoothHandler) bundle
						.getSerializable("BTHandler");
			}
			// The layout must be set before the findViewById calls just below, or the switches
			// come back null and the listener setup throws.
			setContentView(R.layout.activity_detail_plug);
			this.getWindow().getDecorView()
					.setBackgroundColor(Color.WHITE);
			// Builds two switches on plug
			Switch1 = (Switch) findViewById(R.id.DetailSwitch1);
			Switch2 = (Switch) findViewById(R.id.DetailSwitch2);
			Switch1.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
				@Override
				public void onCheckedChanged(CompoundButton buttonView,
						boolean isChecked) {
					// Skips the whole handler while updatePlugSwitches is setting the switches
					// itself, so a programmatic change is not taken as user input.
					if (updateSwitches == false) {
						// Checking Switch1 puts the plug into modus "1". Unchecking keeps the
						// current eingeschaltet value in the modus: a plug whose eingeschaltet is
						// "1" goes to "11", any other to "10".
						if (isChecked) {
							plugDevice.setModus("1");
						} else {
							if (plugDevice.getEingeschaltet().equals("1"))
								plugDevice.setModus("11");
							else
								plugDevice.setModus("10");
						}
						// Without a bound service the flags are not sent, and the change only
						// reaches the database through updatePlugSwitches on the next line.
						if (isBound)
							btHandler.setPlugFlags(plugDevice);
						// Re-syncs both switches from the model and saves. For example, checking
						// Switch2 sets modus "11", and the re-sync then unchecks Switch1 because
						// modus is no longer "1".
						updatePlugSwitches();
					}
				}
			});
			// Switch2 sets modus and eingeschaltet together, on to "11" and "1", off to "10" and
			// "0". Either choice therefore also clears modus "1" and Switch1.
			Switch2.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
				@Override
				public void onCheckedChanged(CompoundButton buttonView,
						boolean isChecked) {
					if (updateSwitches == false) {
						if (isChecked) {
							plugDevice.setModus("11");
							plugDevice.setEingeschaltet("1");
						} else {
							plugDevice.setModus("10");
							plugDevice.setEingeschaltet("0");
						}
						if (isBound)
							btHandler.setPlugFlags(plugDevice);
						updatePlugSwitches();
					}
				}
			});

			break;
		// 1 == Object type 'Temperature-Control'
		case 1:
			if (bundle != null) {
				// Same deserialization as for the plug, with ModelTemp expected under "Device".
				tempDevice = (ModelTemp) bundle.getSerializable("Device");
				tempDevice.setContext(getApplicationContext());
				btHandler = (BluetoothHandler) bundle.getSerializable("BTHandler");
			}
			setContentView(R.layout.activity_detail_slider);
			this.getWindow().getDecorView()
					.setBackgroundColor(Color.WHITE);
			Slider1 = (SeekBar) findViewById(R.id.DetailSlider1);
			Slider2 = (SeekBar) findViewById(R.id.DetailSlider2);

			// The value is taken only on release. onProgressChanged rewrites Detail1 on every
			// step, and onStopTrackingTouch copies that text into the model's Spar temperature and
			// sends it through setStellaTemp, so dragging alone sends nothing to the device.
			Slider1.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
				@Override
				public void onStopTrackingTouch(SeekBar seekBar) {
					tempDevice.setSparTemperatur(Detail1
							.getText().toString());
					btHandler.setStellaTemp(tempDevice);
				}

				@Override
				public void onStartTrackingTouch(SeekBar seekBar) {
				}

				@Override
				public void onProgressChanged(SeekBar seekBar, int progress,
						boolean fromUser) {
					// Maps progress onto the 41-entry table as index = (int)(progress / 100.0 ×
					// 40). Progress 68 gives 27.2, truncated to 27, which is 21.5; progress 100
					// gives index 40, which is 28.0. Progress must stay within 0 to 100 to keep
					// the index inside the array.
					double temp = tempArray[(int) (progress / 100.0 * (tempArray.length - 1))];
					// "" + temp uses Double.toString, so values read like "21.5" or "8.0",
					// followed by the unit string, the same shape that getDeviceFromDatabase
					// builds from the tables.
					Detail1.setText("" + temp
							+ DetailActivity.this.getString(R.string.string_gradCelsius));
				}
			});

			// Same mapping as Slider1, but the released value becomes the Komfort temperature,
			// read from Detail2.
			Slider2.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
				@Override
				public void onStopTrackingTouch(SeekBar seekBar) {
					tempDevice.setKomfortTemperatur(Detail2
							.getText().toString());
					btHandler.setStellaTemp(tempDevice);
				}

				@Override
				public void onStartTrackingTouch(SeekBar seekBar) {
				}

				@Override
				public void onProgressChanged(SeekBar seekBar, int progress,
						boolean fromUser) {
					double temp = tempArray[(int) (progress / 100.0 * (tempArray.length - 1))];
					Detail2.setText("" + temp
							+ DetailActivity.this.getString(R.string.string_gradCelsius));
				}
			});
			break;
		// 2 == Object type 'ProgmaticBlue' profile
		case 2:
			// Kind 2 gets the plain layout and no listeners. Its title and temperatures are filled
			// in updateTimeLines after onStart has read the profile.
			setContentView(R.layout.activity_detail);
			break;
		// 3 == Object type 'Cometblue'
		case 3:
			// Same deserialization, with ModelComet expected under "Device".
			if (bundle != null) {
				cometDevice = (ModelComet) bundle
						.getSerializable("Device");
				cometDevice.setContext(getApplicationContext());
				btHandler = (BluetoothHandler) bundle.getSerializable("BTHandler");
			}
			setContentView(R.layout.activity_detail_slider);
			this.getWindow().getDecorView()
					.setBackgroundColor(Color.WHITE);
			Slider1 = (SeekBar) findViewById(R.id.DetailSlider1);
			Slider2 = (SeekBar) findViewById(R.id.DetailSlider2);

			// Same release-only pattern as kind 1, but writes into cometDevice and sends through
			// setCometTemp.
			Slider1.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
				@Override
				public void onStopTrackingTouch(SeekBar seekBar) {
					cometDevice.setSparTemperatur(Detail1
							.getText().toString());
					btHandler.setCometTemp(cometDevice);
				}

				@Override
				public void onStartTrackingTouch(SeekBar seekBar) {
				}

				@Override
				public void onProgressChanged(SeekBar seekBar, int progress,
						boolean fromUser) {
					double temp = tempArray[(int) (progress / 100.0 * (tempArray.length - 1))];
					Detail1.setText("" + temp
							+ DetailActivity.this.getString(R.string.string_gradCelsius));
				}
			});

			// Komfort counterpart of the Slider1 listener above; it reads Detail2 on release.
			Slider2.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
				@Override
				public void onStopTrackingTouch(SeekBar seekBar) {
					cometDevice.setKomfortTemperatur(Detail2
							.getText().toString());
					btHandler.setCometTemp(cometDevice);
				}

				@Override
				public void onStartTrackingTouch(SeekBar seekBar) {
				}

				@Override
				public void onProgressChanged(SeekBar seekBar, int progress,
						boolean fromUser) {
					double temp = tempArray[(int) (progress / 100.0 * (tempArray.length - 1))];
					Detail2.setText("" + temp + DetailActivity.this.getString(R.string.string_gradCelsius));
				}
			});
			break;
		default:
			break;
		}

		// Build in- & output variables
		views = new ArrayList<View>();
		// These lookups have to follow the first switch, because each view can be found only after
		// its layout is set. They also have to precede the second switch, whose setProgress calls
		// make the slider listeners write into Detail1 and Detail2.
		MainView = (RelativeLayout) findViewById(R.id.DetailRelativeLayout);
		Roomname = (TextView) findViewById(R.id.DetailRoomname);
		Entry1 = (TextView) findViewById(R.id.DetailEntry1);
		Entry2 = (TextView) findViewById(R.id.DetailEntry2);
		Detail1 = (TextView) findViewById(R.id.DetailDetail1);
		Detail2 = (TextView) findViewById(R.id.DetailDetail2);

		TimeText = (TextView) findViewById(R.id.DetailTimeText);
		TimeImage = (ImageView) findViewById(R.id.DetailTimeImage);

		// The seven day views are only looked up here. They are drawn in onStart, through
		// getDeviceFromDatabase and then updateTimeLines, after onCreate has returned.
		monday = (TimeLine) findViewById(R.id.tempdetail_view_monday);
		tuesday = (TimeLine) findViewById(R.id.tempdetail_view_tuesday);
		wednesday = (TimeLine) findViewById(R.id.tempdetail_view_wednesday);
		thursday = (TimeLine) findViewById(R.id.tempdetail_view_thursday);
		friday = (TimeLine) findViewById(R.id.tempdetail_view_friday);
		saturday = (TimeLine) findViewById(R.id.tempdetail_view_saturday);
		sunday = (TimeLine) findViewById(R.id.tempdetail_view_sunday);

		// createDataBase runs each time this screen is created. An IOException from it is rethrown
		// as an unchecked Error, so onCreate stops there instead of going on without tables.
		dbHandler = new DatabaseHandler(this);
		try {
			dbHandler.createDataBase();
		} catch (IOException ioe) {
			throw new Error("Unable to create database");
		}
		// Change view according to objectType
		switch (DeviceNumber) {
		// From here on, each branch fills its labels and starting values from the model set in the
		// first switch.
		case 0:
			setTitle(getResources().getString(R.string.device_progtimeBlue));
			Entry1.setText(getString(R.string.label_modus));
			Entry2.setText(getString(R.string.label_status));
			TimeText.setText(getString(R.string.label_zeitschaltung));
			// The plug screen hides the time image; the other kinds leave it as the layout has it.
			TimeImage.setVisibility(View.GONE);

			Roomname.setText(plugDevice.getTitel());
			// Besides setting the switches, this writes the plug's current settings and title to
			// the database, so opening the plug screen saves its model once.
			updatePlugSwitches();
			break;
		case 1:
			setTitle(getResources().getString(R.string.device_stellaBlue));
			Entry1.setText(getString(R.string.label_absenken));
			Entry2.setText(getString(R.string.label_heizen));
			TimeText.setText(getString(R.string.label_temperaturprofil));

			Roomname.setText(tempDevice.getTitel());
			// The slider listeners write these texts only when the progress changes, and 8.0 is
			// progress 0, the slider's start; so the stored texts are shown first.
			Detail1.setText(tempDevice.getSparTemperatur());
			Detail2.setText(tempDevice.getKomfortTemperatur());
			// Inverse of the listener mapping: progress = (int)((t − 8.0) × 5.0 + 0.5), where the
			// + 0.5 rounds to the nearest step. A text starting with 21.5 gives 13.5 × 5 = 67.5,
			// plus 0.5 is 68, which the listener maps back to index 27, 21.5. The number is the
			// part before the first "°".
			Slider1.setProgress((int) (((Double.parseDouble(tempDevice
					.getSparTemperatur().split("°")[0]) - 8.0) * 5.0) + 0.5));
			Slider2.setProgress((int) (((Double.parseDouble(tempDevice
					.getKomfortTemperatur().split("°")[0]) - 8.0) * 5.0) + 0.5));
			break;
		// Kind 2 sets only labels here; its values come later from updateTimeLines.
		case 2:
			setTitle(getResources().getString(R.string.device_progmaticBlue));
			Entry1.setText(getString(R.string.label_absenken));
			Entry2.setText(getString(R.string.label_heizen));
			TimeText.setText(getString(R.string.label_temperaturprofil));
			break;
		case 3:
			setTitle(getResources().getString(R.string.device_cometBlue));
			Entry1.setText(getString(R.string.label_absenken));
			Entry2.setText(getString(R.string.label_heizen));
			TimeText.setText(getString(R.string.label_temperaturprofil));

			Roomname.setText(cometDevice.getTitel());
			// Same starting values as kind 1, taken from cometDevice.
			Detail1.setText(cometDevice.getSparTemperatur());
			Detail2.setText(cometDevice.getKomfortTemperatur());
			Slider1.setProgress((int) (((Double.parseDouble(cometDevice
					.getSparTemperatur().split("°")[0]) - 8.0) * 5.0) + 0.5));
			Slider2.setProgress((int) (((Double.parseDouble(cometDevice
					.getKomfortTemperatur().split("°")[0]) - 8.0) * 5.0) + 0.5));
			break;
		default:
			break;
		}
	}

	// Update GUI-Elements and Database
	public void updatePlugSwitches() {
		// The flag brackets every setChecked call below and is cleared before the database write.
		// Each call also runs only when the switch differs from the model, so an unchanged switch
		// fires no listener at all.
		updateSwitches = true;
		// Lets the model recompute its state through checkEingeschaltet before getModus and
		// getEingeschaltet are read for the switches.
		plugDevice.checkEingeschaltet();
		// Switch1 follows modus alone: checked for "1", unchecked for any other value, such as
		// "10" or "11".
		if (plugDevice.getModus().equals("1")) {
			if (Switch1.isChecked() == false) {
				Switch1.setChecked(true);
			}
		}
		if (!plugDevice.getModus().equals("1")) {
			if (Switch1.isChecked() == true) {
				Switch1.setChecked(false);
			}
		}
		// Switch2 follows eingeschaltet: checked for "1", unchecked otherwise.
		if (plugDevice.getEingeschaltet().equals("1")) {
			if (Switch2.isChecked() == false) {
				Switch2.setChecked(true);
			}
		}
		if (!plugDevice.getEingeschaltet().equals("1")) {
			if (Switch2.isChecked() == true) {
				Switch2.setChecked(false);
			}
		}
		updateSwitches = false;
		// The write runs after every switch change and once from onCreate. getColumns(false) and
		// getValues(false) give the settings written to the plugeinstellungen row keyed by
		// fk_plugid; the title goes to the plug row keyed by _id.
		dbHandler.openDatabase();
		dbHandler.update("plugeinstellungen", plugDevice.getColumns(false),
				plugDevice.getValues(false), "fk_plugid = " + DeviceID);
		dbHandler.update("plug", new String[] { "titel" },
				new String[] { plugDevice.getTitel() }, "_id = " + DeviceID);
		dbHandler.close();
	}

	@Override
	protected void onStart() {
		super.onStart();
		// Runs after onCreate and again each time the screen becomes visible, for example after
		// returning from the profile editor, which is opened without a result. Kind 2 therefore
		// sees its edits here.
		getDeviceFromDatabase();
	}

	@Override
	public void onBackPressed() {
		// The result intent carries the model under "Device" even with RESULT_CANCELED, so the
		// caller can still pick up switch and slider changes. Kind 2 sets no result at all.
		switch (DeviceNumber) {
		case 0:
			Intent intent = new Intent();
			intent.putExtra("Device", plugDevice);
			setResult(RESULT_CANCELED, intent);
			break;
		case 1:
			Intent intent1 = new Intent();
			intent1.putExtra("Device", tempDevice);
			setResult(RESULT_CANCELED, intent1);
			break;
		case 3:
			Intent intent2 = new Intent();
			intent2.putExtra("Device", cometDevice);
			setResult(RESULT_CANCELED, intent2);
			break;
		}
		// super.onBackPressed finishes the activity, so the result has to be set before this call.
		super.onBackPressed();
	}

	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		// Inflate the menu; this adds items to the action bar if it is present.
		getMenuInflater().inflate(R.menu.detail, menu);
		return true;
	}

	/**
	 * Handles the edit and delete items from the detail menu; any other item goes to the
	 * superclass.
	 */
	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		int id = item.getItemId();
		if (id == R.id.DetailEdit) {
			// The profile editor is started without a result. Its changes reach this screen when
			// onStart rereads the blueprofile row.
			if (DeviceNumber == 2) {
				Intent intent = new Intent(getApplicationContext(),
						DeviceSettingsActivity.class);
				intent.putExtra("DeviceNumber", DeviceNumber);
				intent.putExtra("DeviceID", DeviceID);
				intent.putExtra("Change", 1);
				startActivity(intent);
			} else {
				Intent intent = new Intent(getApplicationContext(),
						DeviceSettingsActivity.class);
				intent.putExtra("DeviceNumber", DeviceNumber);
				intent.putExtra("RoomID", RoomID);
				intent.putExtra("DeviceID", DeviceID);
				intent.putExtra("Change", 1);
				switch (DeviceNumber) {
				case 0:
					intent.putExtra("Device", plugDevice);
					break;
				case 1:
					intent.putExtra("Device", tempDevice);
					break;
				case 3:
					intent.putExtra("Device", cometDevice);
					break;
				}
				// The request code is the kind itself, 0, 1 or 3, and onActivityResult uses it to
				// know which model type the returned "Device" holds.
				startActivityForResult(intent, DeviceNumber);
			}
		} else if (id == R.id.DetailDelete) {
			// Nothing is deleted until OK is pressed. Each OK handler removes the settings row by
			// its foreign key, then the device row by _id, then finishes without setting a result.
			// The profile has only its own row.
			AlertDialog.Builder alert = new AlertDialog.Builder(this);
			alert.setTitle(getString(R.string.dialog_sindSieSicher));
			switch (DeviceNumber) {
			case 0:
				alert.setMessage(getString(R.string.dialog_loeschenProgtimeBlue));
				alert.setPositiveButton(getString(R.string.string_ok),
						new DialogInterface.OnClickListener() {
							@Override
							public void onClick(DialogInterface dialogInterface,
									int i) {
								dbHandler.openDatabase();
								dbHandler.delete("plugeinstellungen",
										"fk_plugid = " + DeviceID);
								dbHandler.delete("plug", "_id = " + DeviceID);
								dbHandler.close();
								finish();
							}
						});
				break;
			case 1:
				alert.setMessage(getString(R.string.dialog_loeschenStellaBlue));
				alert.setPositiveButton(getString(R.string.string_ok),
						new DialogInterface.OnClickListener() {
							@Override
							public void onClick(DialogInterface dialogInterface,
									int i) {
								dbHandler.openDatabase();
								dbHandler.delete("tempeinstellungen",
										"fk_tempid = " + DeviceID);
								dbHandler.delete("temp", "_id = " + DeviceID);
								dbHandler.close();
								finish();
							}
						});
				break;
			case 2:
				alert.setMessage(getString(R.string.dialog_loeschenProgmaticBlue));
				alert.setPositiveButton(getString(R.string.string_ok),
						new DialogInterface.OnClickListener() {
							@Override
							public void onClick(DialogInterface dialogInterface,
									int i) {
								dbHandler.openDatabase();
								dbHandler.delete("blueprofile", "_id = "
										+ DeviceID);
								dbHandler.close();
								finish();
							}
						});
				break;
			case 3:
				alert.setMessage(getString(R.string.dialog_loeschenCometBlue));
				alert.setPositiveButton(getString(R.string.string_ok),
						new DialogInterface.OnClickListener() {
							@Override
							public void onClick(DialogInterface dialogInterface,
									int i) {
								dbHandler.openDatabase();
								dbHandler.delete("cometeinstellungen",
										"fk_cometid = " + DeviceID);
								dbHandler.delete("comet", "_id = " + DeviceID);
								dbHandler.close();
								finish();
							}
						});
				break;
			}
			// The cancel button only closes the dialog and changes nothing.
			alert.setNegativeButton(getString(R.string.button_abbrechen),
					new DialogInterface.OnClickListener() {
						@Override
						public void onClick(DialogInterface dialogInterface,
								int i) {
						}
					});
			alert.show();
		} else
			return super.onOptionsItemSelected(item);
		// Both edit and delete report the item as handled, whatever the dialog later does.
		return true;
	}

	/**
	 * Completes the model for the current kind from the database, then redraws the time lines. For
	 * kinds 0, 1 and 3 the tables are read only when no model came with the extras, so a model
	 * from the caller wins over stored data; kind 2 is read every time. Each row is read by a
	 * running column index, so the setter order must match the SELECT list exactly.
	 */
	private void getDeviceFromDatabase() {
		// DatabaseVariables
		Cursor cursor;
		// SQL-String
		String sql;

		// count is the running column index and is reset to 0 for each row; i only counts rows.
		int i, count;
		switch (DeviceNumber) {
		// 0 == Object type 'Plug'
		case 0:
			// Fields that no column below covers get the not-available text or the room id, and
			// the date is set to the current time, formatted as day.month.year hours:minutes.
			if (plugDevice == null) {
				plugDevice = new ModelPlug(getApplicationContext());
				plugDevice.setId(DeviceID);
				plugDevice.setBtidentifier(getString(R.string.string_notAvailable));
				plugDevice.setSeriennummer(getString(R.string.string_notAvailable));
				plugDevice.setFk_roomid(RoomID);
				plugDevice.setVersion(getString(R.string.string_notAvailable));
				plugDevice.setPin("000000");
				SimpleDateFormat formatter = new SimpleDateFormat(
						"dd.MM.yyyy HH:mm", Locale.getDefault());
				plugDevice.setDatum(formatter.format(new Date()));

				dbHandler.openDatabase();
				// Titel von Device
				sql = "SELECT titel FROM plug WHERE _id = " + DeviceID;
				// With several matching rows the loop keeps the last title; with none, the title
				// stays unset.
				cursor = dbHandler.query(sql);
				cursor.moveToFirst();
				for (i = 0; i < cursor.getCount(); i++) {
					plugDevice.setTitel(cursor.getString(0));
					cursor.moveToNext();
				}
				cursor.close();
				// Status und alle Zeiteinstellungen der Device
				sql = "SELECT status, kindersicherung, startzeit_mo1, endzeit_mo1, startzeit_mo2, endzeit_mo2, startzeit_mo3, endzeit_mo3, startzeit_mo4, endzeit_mo4, startzeit_di1, endzeit_di1, startzeit_di2, endzeit_di2, startzeit_di3, endzeit_di3, startzeit_di4, endzeit_di4, startzeit_mi1, endzeit_mi1, startzeit_mi2, endzeit_mi2, startzeit_mi3, endzeit_mi3, startzeit_mi4, endzeit_mi4, startzeit_do1, endzeit_do1, startzeit_do2, endzeit_do2, startzeit_do3, endzeit_do3, startzeit_do4, endzeit_do4, startzeit_fr1, endzeit_fr1, startzeit_fr2, endzeit_fr2, startzeit_fr3, endzeit_fr3, startzeit_fr4, endzeit_fr4, startzeit_sa1, endzeit_sa1, startzeit_sa2, endzeit_sa2, startzeit_sa3, endzeit_sa3, startzeit_sa4, endzeit_sa4, startzeit_so1, endzeit_so1, startzeit_so2, endzeit_so2, startzeit_so3, endzeit_so3, startzeit_so4, endzeit_so4 FROM plugeinstellungen WHERE fk_plugid = "
						+ DeviceID;
				// 58 columns: status into modus, kindersicherung, then 56 times as start and end
				// pairs, four slots a day from Monday to Sunday.
				cursor = dbHandler.query(sql);
				cursor.moveToFirst();
				for (i = 0; i < cursor.getCount(); i++) {
					count = 0;
					// Integer columns become strings. A status of 1 gives "1", the modus value
					// that checks Switch1.
					plugDevice.setModus("" + cursor.getInt(count++));
					plugDevice.setKindersicherung(""
							+ cursor.getInt(count++));
					// Each time column holds an integer such as 730, which getTimeStringFromInt
					// turns into "07:30".
					plugDevice
							.setMontag_start1(getTimeStringFromInt(cursor
									.getInt(count++)));
					plugDevice
							.setMontag_ende1(getTimeStringFromInt(cursor
									.getInt(count++)));
					plugDevice
							.setMontag_start2(getTimeStringFromInt(cursor
									.getInt(count++)));
					plugDevice
							.setMontag_ende2(getTimeStringFromInt(cursor
									.getInt(count++)));
					plugDevice
							.setMontag_start3(getTimeStringFromInt(cursor
									.getInt(count++)));
					plugDevice
							.setMontag_ende3(getTimeStringFromInt(cursor
									.getInt(count++)));
					plugDevice
							.setMontag_start4(getTimeStringFromInt(cursor
									.getInt(count++)));
					plugDevice
							.setMontag_ende4(getTimeStringFromInt(cursor
									.getInt(count++)));
					plugDevice
							.setDienstag_start1(getTimeStringFromInt(cursor
									.getInt(count++)));
					plugDevice
							.setDienstag_ende1(getTimeStringFromInt(cursor
									.getInt(count++)));
					plugDevice
							.setDienstag_start2(getTimeStringFromInt(cursor
									.getInt(count++)));
					plugDevice
							.setDienstag_ende2(getTimeStringFromInt(cursor
									.getInt(count++)));
					plugDevice
							.setDienstag_start3(getTimeStringFromInt(cursor
									.getInt(count++)));
					plugDevice
							.setDienstag_ende3(getTimeStringFromInt(cursor
									.getInt(count++)));
					plugDevice
							.setDienstag_start4(getTimeStringFromInt(cursor
									.getInt(count++)));
					plugDevice
							.setDienstag_ende4(getTimeStringFromInt(cursor
									.getInt(count++)));
					plugDevice
							.setMittwoch_start1(getTimeStringFromInt(cursor
									.getInt(count++)));
					plugDevice
							.setMittwoch_ende1(getTimeStringFromInt(cursor
									.getInt(count++)));
					plugDevice
							.setMittwoch_start2(getTimeStringFromInt(cursor
									.getInt(count++)));
					plugDevice
							.setMittwoch_ende2(getTimeStringFromInt(cursor
									.getInt(count++)));
					plugDevice
							.setMittwoch_start3(getTimeStringFromInt(cursor
									.getInt(count++)));
					plugDevice
							.setMittwoch_ende3(getTimeStringFromInt(cursor
									.getInt(count++)));
					plugDevice
							.setMittwoch_start4(getTimeStringFromInt(cursor
									.getInt(count++)));
					plugDevice
							.setMittwoch_ende4(getTimeStringFromInt(cursor
									.getInt(count++)));
					plugDevice
							.setDonnerstag_start1(getTimeStringFromInt(cursor
									.getInt(count++)));
					plugDevice
							.setDonnerstag_ende1(getTimeStringFromInt(cursor
									.getInt(count++)));
					plugDevice
							.setDonnerstag_start2(getTimeStringFromInt(cursor
									.getInt(count++)));
					plugDevice
							.setDonnerstag_ende2(getTimeStringFromInt(cursor
									.getInt(count++)));
					plugDevice
							.setDonnerstag_start3(getTimeStringFromInt(cursor
									.getInt(count++)));
					plugDevice
							.setDonnerstag_ende3(getTimeStringFromInt(cursor
									.getInt(count++)));
					plugDevice
							.setDonnerstag_start4(getTimeStringFromInt(cursor
									.getInt(count++)));
					plugDevice
							.setDonnerstag_ende4(getTimeStringFromInt(cursor
									.getInt(count++)));
					plugDevice
							.setFreitag_start1(getTimeStringFromInt(cursor
									.getInt(count++)));
					plugDevice
							.setFreitag_ende1(getTimeStringFromInt(cursor
									.getInt(count++)));
					plugDevice
							.setFreitag_start2(getTimeStringFromInt(cursor
									.getInt(count++)));
					plugDevice
							.setFreitag_ende2(getTimeStringFromInt(cursor
									.getInt(count++)));
					plugDevice
							.setFreitag_start3(getTimeStringFromInt(cursor
									.getInt(count++)));
					plugDevice
							.setFreitag_ende3(getTimeStringFromInt(cursor
									.getInt(count++)));
					plugDevice
							.setFreitag_start4(getTimeStringFromInt(cursor
									.getInt(count++)));
					plugDevice
							.setFreitag_ende4(getTimeStringFromInt(cursor
									.getInt(count++)));
					plugDevice
							.setSamstag_start1(getTimeStringFromInt(cursor
									.getInt(count++)));
					plugDevice
							.setSamstag_ende1(getTimeStringFromInt(cursor
									.getInt(count++)));
					plugDevice
							.setSamstag_start2(getTimeStringFromInt(cursor
									.getInt(count++)));
					plugDevice
							.setSamstag_ende2(getTimeStringFromInt(cursor
									.getInt(count++)));
					plugDevice
							.setSamstag_start3(getTimeStringFromInt(cursor
									.getInt(count++)));
					plugDevice
							.setSamstag_ende3(getTimeStringFromInt(cursor
									.getInt(count++)));
					plugDevice
							.setSamstag_start4(getTimeStringFromInt(cursor
									.getInt(count++)));
					plugDevice
							.setSamstag_ende4(getTimeStringFromInt(cursor
									.getInt(count++)));
					plugDevice
							.setSonntag_start1(getTimeStringFromInt(cursor
									.getInt(count++)));
					plugDevice
							.setSonntag_ende1(getTimeStringFromInt(cursor
									.getInt(count++)));
					plugDevice
							.setSonntag_start2(getTimeStringFromInt(cursor
									.getInt(count++)));
					plugDevice
							.setSonntag_ende2(getTimeStringFromInt(cursor
									.getInt(count++)));
					plugDevice
							.setSonntag_start3(getTimeStringFromInt(cursor
									.getInt(count++)));
					plugDevice
							.setSonntag_ende3(getTimeStringFromInt(cursor
									.getInt(count++)));
					plugDevice
							.setSonntag_start4(getTimeStringFromInt(cursor
									.getInt(count++)));
					// The last of the 58 columns, index 57. A column added to the SELECT needs its
					// setter at the matching position.
					plugDevice
							.setSonntag_ende4(getTimeStringFromInt(cursor
									.getInt(count++)));
					cursor.moveToNext();
				}
				cursor.close();
				dbHandler.close();
			}
			// These three calls run on both paths, whether the model came from the extras or from
			// the tables.
			plugDevice.checkForIndividuelleZeiten();
			plugDevice.checkForVierZeiten();
			plugDevice.checkEingeschaltet();
			break;
		// 1 == Object type 'Temperature-Control'
		case 1:
			// Same defaults as the plug, plus a valve state of -1 and a not-available current
			// temperature.
			if (tempDevice == null) {
				tempDevice = new ModelTemp(getApplicationContext());
				tempDevice.setId(DeviceID);
				tempDevice.setBtidentifier(getString(R.string.string_notAvailable));
				tempDevice.setSeriennummer(getString(R.string.string_notAvailable));
				tempDevice.setFk_roomid(RoomID);
				tempDevice.setVersion(getString(R.string.string_notAvailable));
				tempDevice.setValveState(-1);
				tempDevice.setAktuelleTemperatur(getString(R.string.string_notAvailable));
				SimpleDateFormat formatter = new SimpleDateFormat(
						"dd.MM.yyyy HH:mm", Locale.getDefault());
				tempDevice.setDatum(formatter.format(new Date()));

				dbHandler.openDatabase();
				// Titel von Device
				sql = "SELECT titel FROM temp WHERE _id = " + DeviceID;
				cursor = dbHandler.query(sql);
				cursor.moveToFirst();
				for (i = 0; i < cursor.getCount(); i++) {
					tempDevice.setTitel(cursor.getString(0));
					cursor.moveToNext();
				}
				cursor.close();
				// alle Waerme- und Zeiteinstellungen der Devices
				sql = "SELECT spartemp, komforttemp, startzeit_mo1, endzeit_mo1, startzeit_mo2, endzeit_mo2, startzeit_mo3, endzeit_mo3, startzeit_mo4, endzeit_mo4, startzeit_di1, endzeit_di1, startzeit_di2, endzeit_di2, startzeit_di3, endzeit_di3, startzeit_di4, endzeit_di4, startzeit_mi1, endzeit_mi1, startzeit_mi2, endzeit_mi2, startzeit_mi3, endzeit_mi3, startzeit_mi4, endzeit_mi4, startzeit_do1, endzeit_do1, startzeit_do2, endzeit_do2, startzeit_do3, endzeit_do3, startzeit_do4, endzeit_do4, startzeit_fr1, endzeit_fr1, startzeit_fr2, endzeit_fr2, startzeit_fr3, endzeit_fr3, startzeit_fr4, endzeit_fr4, startzeit_sa1, endzeit_sa1, startzeit_sa2, endzeit_sa2, startzeit_sa3, endzeit_sa3, startzeit_sa4, endzeit_sa4, startzeit_so1, endzeit_so1, startzeit_so2, endzeit_so2, startzeit_so3, endzeit_so3, startzeit_so4, endzeit_so4 FROM tempeinstellungen WHERE fk_tempid = "
						+ DeviceID;
				// 58 columns, with the same slot layout as the plug but with the two temperatures
				// in place of status and kindersicherung, keyed by fk_tempid.
				cursor = dbHandler.query(sql);
				cursor.moveToFirst();
				for (i = 0; i < cursor.getCount(); i++) {
					count = 0;
					// The stored double is joined with the unit string, the same shape the slider
					// listeners write into Detail1 and the one onCreate parses at the "°".
					tempDevice
							.setSparTemperatur(cursor.getDouble(count++)
									+ getString(R.string.string_gradCelsius));
					tempDevice
							.setKomfortTemperatur(cursor.getDouble(count++)
									+  getString(R.string.string_gradCelsius));
					tempDevice
							.setMontag_start1(getTimeStringFromInt(cursor
									.getInt(count++)));
					tempDevice
							.setMontag_ende1(getTimeStringFromInt(cursor
									.getInt(count++)));
					tempDevice
							.setMontag_start2(getTimeStringFromInt(cursor
									.getInt(count++)));
					tempDevice
							.setMontag_ende2(getTimeStringFromInt(cursor
									.getInt(count++)));
					tempDevice
							.setMontag_start3(getTimeStringFromInt(cursor
									.getInt(count++)));
					tempDevice
							.setMontag_ende3(getTimeStringFromInt(cursor
									.getInt(count++)));
					tempDevice
							.setMontag_start4(getTimeStringFromInt(cursor
									.getInt(count++)));
					tempDevice
							.setMontag_ende4(getTimeStringFromInt(cursor
									.getInt(count++)));
					tempDevice
							.setDienstag_start1(getTimeStringFromInt(cursor
									.getInt(count++)));
					tempDevice
							.setDienstag_ende1(getTimeStringFromInt(cursor
									.getInt(count++)));
					tempDevice
							.setDienstag_start2(getTimeStringFromInt(cursor
									.getInt(count++)));
					tempDevice
							.setDienstag_ende2(getTimeStringFromInt(cursor
									.getInt(count++)));
					tempDevice
							.setDienstag_start3(getTimeStringFromInt(cursor
									.getInt(count++)));
					tempDevice
							.setDienstag_ende3(getTimeStringFromInt(cursor
									.getInt(count++)));
					tempDevice
							.setDienstag_start4(getTimeStringFromInt(cursor
									.getInt(count++)));
					tempDevice
							.setDienstag_ende4(getTimeStringFromInt(cursor
									.getInt(count++)));
					tempDevice
							.setMittwoch_start1(getTimeStringFromInt(cursor
									.getInt(count++)));
					tempDevice
							.setMittwoch_ende1(getTimeStringFromInt(cursor
									.getInt(count++)));
					tempDevice
							.setMittwoch_start2(getTimeStringFromInt(cursor
									.getInt(count++)));
					tempDevice
							.setMittwoch_ende2(getTimeStringFromInt(cursor
									.getInt(count++)));
					tempDevice
							.setMittwoch_start3(getTimeStringFromInt(cursor
									.getInt(count++)));
					tempDevice
							.setMittwoch_ende3(getTimeStringFromInt(cursor
									.getInt(count++)));
					tempDevice
							.setMittwoch_start4(getTimeStringFromInt(cursor
									.getInt(count++)));
					tempDevice
							.setMittwoch_ende4(getTimeStringFromInt(cursor
									.getInt(count++)));
					tempDevice
							.setDonnerstag_start1(getTimeStringFromInt(cursor
									.getInt(count++)));
					tempDevice
							.setDonnerstag_ende1(getTimeStringFromInt(cursor
									.getInt(count++)));
					tempDevice
							.setDonnerstag_start2(getTimeStringFromInt(cursor
									.getInt(count++)));
					tempDevice
							.setDonnerstag_ende2(getTimeStringFromInt(cursor
									.getInt(count++)));
					tempDevice
							.setDonnerstag_start3(getTimeStringFromInt(cursor
									.getInt(count++)));
					tempDevice
							.setDonnerstag_ende3(getTimeStringFromInt(cursor
									.getInt(count++)));
					tempDevice
							.setDonnerstag_start4(getTimeStringFromInt(cursor
									.getInt(count++)));
					tempDevice
							.setDonnerstag_ende4(getTimeStringFromInt(cursor
									.getInt(count++)));
					tempDevice
							.setFreitag_start1(getTimeStringFromInt(cursor
									.getInt(count++)));
					tempDevice
							.setFreitag_ende1(getTimeStringFromInt(cursor
									.getInt(count++)));
					tempDevice
							.setFreitag_start2(getTimeStringFromInt(cursor
									.getInt(count++)));
					tempDevice
							.setFreitag_ende2(getTimeStringFromInt(cursor
									.getInt(count++)));
					tempDevice
							.setFreitag_start3(getTimeStringFromInt(cursor
									.getInt(count++)));
					tempDevice
							.setFreitag_ende3(getTimeStringFromInt(cursor
									.getInt(count++)));
					tempDevice
							.setFreitag_start4(getTimeStringFromInt(cursor
									.getInt(count++)));
					tempDevice
							.setFreitag_ende4(getTimeStringFromInt(cursor
									.getInt(count++)));
					tempDevice
							.setSamstag_start1(getTimeStringFromInt(cursor
									.getInt(count++)));
					tempDevice
							.setSamstag_ende1(getTimeStringFromInt(cursor
									.getInt(count++)));
					tempDevice
							.setSamstag_start2(getTimeStringFromInt(cursor
									.getInt(count++)));
					tempDevice
							.setSamstag_ende2(getTimeStringFromInt(cursor
									.getInt(count++)));
					tempDevice
							.setSamstag_start3(getTimeStringFromInt(cursor
									.getInt(count++)));
					tempDevice
							.setSamstag_ende3(getTimeStringFromInt(cursor
									.getInt(count++)));
					tempDevice
							.setSamstag_start4(getTimeStringFromInt(cursor
									.getInt(count++)));
					tempDevice
							.setSamstag_ende4(getTimeStringFromInt(cursor
									.getInt(count++)));
					tempDevice
							.setSonntag_start1(getTimeStringFromInt(cursor
									.getInt(count++)));
					tempDevice
							.setSonntag_ende1(getTimeStringFromInt(cursor
									.getInt(count++)));
					tempDevice
							.setSonntag_start2(getTimeStringFromInt(cursor
									.getInt(count++)));
					tempDevice
							.setSonntag_ende2(getTimeStringFromInt(cursor
									.getInt(count++)));
					tempDevice
							.setSonntag_start3(getTimeStringFromInt(cursor
									.getInt(count++)));
					tempDevice
							.setSonntag_ende3(getTimeStringFromInt(cursor
									.getInt(count++)));
					tempDevice
							.setSonntag_start4(getTimeStringFromInt(cursor
									.getInt(count++)));
					tempDevice
							.setSonntag_ende4(getTimeStringFromInt(cursor
									.getInt(count++)));
					cursor.moveToNext();
				}
				cursor.close();
				dbHandler.close();
			}
			tempDevice.checkForIndividuelleZeiten();
			tempDevice.checkForVierZeiten();
			break;
		// 2 == Object type 'ProgmaticBlue' profile
		case 2:
			// Kind 2 always builds a fresh model here, so every onStart replaces it and rereads
			// the profile.
			blueDevice = new ModelBlue(getApplicationContext());
			blueDevice.setId(DeviceID);
			blueDevice.setBtidentifier(getString(R.string.string_notAvailable));
			blueDevice.setSeriennummer(getString(R.string.string_notAvailable));
			blueDevice.setFk_roomid(RoomID);
			blueDevice.setVersion(getString(R.string.string_notAvailable));
			SimpleDateFormat formatter = new SimpleDateFormat(
					"dd.MM.yyyy HH:mm", Locale.getDefault());
			blueDevice.setDatum(formatter.format(new Date()));

			// A single query reads all 80 columns: title, uebertragen, three temperatures,
			// kindersicherung, 56 slot times and six holiday blocks of start, end and temperature.
			dbHandler.openDatabase();
			// Werte des Profils
			sql = "SELECT titel, uebertragen, spartemp, komforttemp, offset, kindersicherung, startzeit_mo1, endzeit_mo1, startzeit_mo2, endzeit_mo2, startzeit_mo3, endzeit_mo3, startzeit_mo4, endzeit_mo4, startzeit_di1, endzeit_di1, startzeit_di2, endzeit_di2, startzeit_di3, endzeit_di3, startzeit_di4, endzeit_di4, startzeit_mi1, endzeit_mi1, startzeit_mi2, endzeit_mi2, startzeit_mi3, endzeit_mi3, startzeit_mi4, endzeit_mi4, startzeit_do1, endzeit_do1, startzeit_do2, endzeit_do2, startzeit_do3, endzeit_do3, startzeit_do4, endzeit_do4, startzeit_fr1, endzeit_fr1, startzeit_fr2, endzeit_fr2, startzeit_fr3, endzeit_fr3, startzeit_fr4, endzeit_fr4, startzeit_sa1, endzeit_sa1, startzeit_sa2, endzeit_sa2, startzeit_sa3, endzeit_sa3, startzeit_sa4, endzeit_sa4, startzeit_so1, endzeit_so1, startzeit_so2, endzeit_so2, startzeit_so3, endzeit_so3, startzeit_so4, endzeit_so4, urlaub1_start, urlaub1_ende, urlaub1_temp, urlaub2_start, urlaub2_ende, urlaub2_temp, urlaub3_start, urlaub3_ende, urlaub3_temp, urlaub4_start, urlaub4_ende, urlaub4_temp, urlaub5_start, urlaub5_ende, urlaub5_temp, urlaub6_start, urlaub6_ende, urlaub6_temp FROM blueprofile WHERE _id = "
					+ DeviceID;
			cursor = dbHandler.query(sql);
			cursor.moveToFirst();
			for (i = 0; i < cursor.getCount(); i++) {
				count = 0;
				blueDevice.setTitel(cursor.getString(count++));
				int uebertragen = cursor.getInt(count++);
				// A positive uebertragen value is appended to the title with the profil label. A
				// title "Kitchen" with 2 becomes "Kitchen (" + label + "  2)"; zero or less leaves
				// the title as stored.
				if(uebertragen>0){
					blueDevice.setTitel( blueDevice.getTitel()+" (" + getString(R.string.string_profil) + "  "+ uebertragen +")");
				}
				blueDevice
						.setSparTemperatur(cursor.getDouble(count++)
								+  getString(R.string.string_gradCelsius));
				blueDevice
						.setKomfortTemperatur(cursor.getDouble(count++)
								+  getString(R.string.string_gradCelsius));
				blueDevice
						.setOffsetTemperatur(cursor.getDouble(count++)
								+  getString(R.string.string_gradCelsius));
				// Unlike the plug's integer column, this one is read as a string directly.
				blueDevice.setKindersicherung(cursor.getString(count++));
				blueDevice
						.setMontag_start1(getTimeStringFromInt(cursor
								.getInt(count++)));
				blueDevice
						.setMontag_ende1(getTimeStringFromInt(cursor
								.getInt(count++)));
				blueDevice
						.setMontag_start2(getTimeStringFromInt(cursor
								.getInt(count++)));
				blueDevice
						.setMontag_ende2(getTimeStringFromInt(cursor
								.getInt(count++)));
				blueDevice
						.setMontag_start3(getTimeStringFromInt(cursor
								.getInt(count++)));
				blueDevice
						.setMontag_ende3(getTimeStringFromInt(cursor
								.getInt(count++)));
				blueDevice
						.setMontag_start4(getTimeStringFromInt(cursor
								.getInt(count++)));
				blueDevice
						.setMontag_ende4(getTimeStringFromInt(cursor
								.getInt(count++)));
				blueDevice
						.setDienstag_start1(getTimeStringFromInt(cursor
								.getInt(count++)));
				blueDevice
						.setDienstag_ende1(getTimeStringFromInt(cursor
								.getInt(count++)));
				blueDevice
						.setDienstag_start2(getTimeStringFromInt(cursor
								.getInt(count++)));
				blueDevice
						.setDienstag_ende2(getTimeStringFromInt(cursor
								.getInt(count++)));
				blueDevice
						.setDienstag_start3(getTimeStringFromInt(cursor
								.getInt(count++)));
				blueDevice
						.setDienstag_ende3(getTimeStringFromInt(cursor
								.getInt(count++)));
				blueDevice
						.setDienstag_start4(getTimeStringFromInt(cursor
								.getInt(count++)));
				blueDevice
						.setDienstag_ende4(getTimeStringFromInt(cursor
								.getInt(count++)));
				blueDevice
						.setMittwoch_start1(getTimeStringFromInt(cursor
								.getInt(count++)));
				blueDevice
						.setMittwoch_ende1(getTimeStringFromInt(cursor
								.getInt(count++)));
				blueDevice
						.setMittwoch_start2(getTimeStringFromInt(cursor
								.getInt(count++)));
				blueDevice
						.setMittwoch_ende2(getTimeStringFromInt(cursor
								.getInt(count++)));
				blueDevice
						.setMittwoch_start3(getTimeStringFromInt(cursor
								.getInt(count++)));
				blueDevice
						.setMittwoch_ende3(getTimeStringFromInt(cursor
								.getInt(count++)));
				blueDevice
						.setMittwoch_start4(getTimeStringFromInt(cursor
								.getInt(count++)));
				blueDevice
						.setMittwoch_ende4(getTimeStringFromInt(cursor
								.getInt(count++)));
				blueDevice
						.setDonnerstag_start1(getTimeStringFromInt(cursor
								.getInt(count++)));
				blueDevice
						.setDonnerstag_ende1(getTimeStringFromInt(cursor
								.getInt(count++)));
				blueDevice
						.setDonnerstag_start2(getTimeStringFromInt(cursor
								.getInt(count++)));
				blueDevice
						.setDonnerstag_ende2(getTimeStringFromInt(cursor
								.getInt(count++)));
				blueDevice
						.setDonnerstag_start3(getTimeStringFromInt(cursor
								.getInt(count++)));
				blueDevice
						.setDonnerstag_ende3(getTimeStringFromInt(cursor
								.getInt(count++)));
				blueDevice
						.setDonnerstag_start4(getTimeStringFromInt(cursor
								.getInt(count++)));
				blueDevice
						.setDonnerstag_ende4(getTimeStringFromInt(cursor
								.getInt(count++)));
				blueDevice
						.setFreitag_start1(getTimeStringFromInt(cursor
								.getInt(count++)));
				blueDevice
						.setFreitag_ende1(getTimeStringFromInt(cursor
								.getInt(count++)));
				blueDevice
						.setFreitag_start2(getTimeStringFromInt(cursor
								.getInt(count++)));
				blueDevice
						.setFreitag_ende2(getTimeStringFromInt(cursor
								.getInt(count++)));
				blueDevice
						.setFreitag_start3(getTimeStringFromInt(cursor
								.getInt(count++)));
				blueDevice
						.setFreitag_ende3(getTimeStringFromInt(cursor
								.getInt(count++)));
				blueDevice
						.setFreitag_start4(getTimeStringFromInt(cursor
								.getInt(count++)));
				blueDevice
						.setFreitag_ende4(getTimeStringFromInt(cursor
								.getInt(count++)));
				blueDevice
						.setSamstag_start1(getTimeStringFromInt(cursor
								.getInt(count++)));
				blueDevice
						.setSamstag_ende1(getTimeStringFromInt(cursor
								.getInt(count++)));
				blueDevice
						.setSamstag_start2(getTimeStringFromInt(cursor
								.getInt(count++)));
				blueDevice
						.setSamstag_ende2(getTimeStringFromInt(cursor
								.getInt(count++)));
				blueDevice
						.setSamstag_start3(getTimeStringFromInt(cursor
								.getInt(count++)));
				blueDevice
						.setSamstag_ende3(getTimeStringFromInt(cursor
								.getInt(count++)));
				blueDevice
						.setSamstag_start4(getTimeStringFromInt(cursor
								.getInt(count++)));
				blueDevice
						.setSamstag_ende4(getTimeStringFromInt(cursor
								.getInt(count++)));
				blueDevice
						.setSonntag_start1(getTimeStringFromInt(cursor
								.getInt(count++)));
				blueDevice
						.setSonntag_ende1(getTimeStringFromInt(cursor
								.getInt(count++)));
				blueDevice
						.setSonntag_start2(getTimeStringFromInt(cursor
								.getInt(count++)));
				blueDevice
						.setSonntag_ende2(getTimeStringFromInt(cursor
								.getInt(count++)));
				blueDevice
						.setSonntag_start3(getTimeStringFromInt(cursor
								.getInt(count++)));
				blueDevice
						.setSonntag_ende3(getTimeStringFromInt(cursor
								.getInt(count++)));
				blueDevice
						.setSonntag_start4(getTimeStringFromInt(cursor
								.getInt(count++)));
				blueDevice
						.setSonntag_ende4(getTimeStringFromInt(cursor
								.getInt(count++)));

				// Holiday start and end are taken as stored strings, without getTimeStringFromInt;
				// only their temperatures get the unit appended.
				blueDevice.setUrlaub1_start(cursor.getString(count++));
				blueDevice.setUrlaub1_ende(cursor.getString(count++));
				blueDevice
						.setUrlaub1_temp(cursor.getDouble(count++)
								+ getString(R.string.string_gradCelsius));
				blueDevice.setUrlaub2_start(cursor.getString(count++));
				blueDevice.setUrlaub2_ende(cursor.getString(count++));
				blueDevice
						.setUrlaub2_temp(cursor.getDouble(count++)
								+  getString(R.string.string_gradCelsius));
				blueDevice.setUrlaub3_start(cursor.getString(count++));
				blueDevice.setUrlaub3_ende(cursor.getString(count++));
				blueDevice
						.setUrlaub3_temp(cursor.getDouble(count++)
								+ getString(R.string.string_gradCelsius));
				blueDevice.setUrlaub4_start(cursor.getString(count++));
				blueDevice.setUrlaub4_ende(cursor.getString(count++));
				blueDevice
						.setUrlaub4_temp(cursor.getDouble(count++)
								+  getString(R.string.string_gradCelsius));
				blueDevice.setUrlaub5_start(cursor.getString(count++));
				blueDevice.setUrlaub5_ende(cursor.getString(count++));
				blueDevice
						.setUrlaub5_temp(cursor.getDouble(count++)
								+  getString(R.string.string_gradCelsius));
				blueDevice.setUrlaub6_start(cursor.getString(count++));
				blueDevice.setUrlaub6_ende(cursor.getString(count++));
				// Column index 79, the last of the 80.
				blueDevice
						.setUrlaub6_temp(cursor.getDouble(count++)
								+ getString(R.string.string_gradCelsius));
				cursor.moveToNext();
			}
			cursor.close();
			dbHandler.close();

			// Run after the cursor and database are closed, on the fully filled profile model.
			blueDevice.checkForIndividuelleZeiten();
			blueDevice.checkForVierZeiten();
			break;
		// 3 == Object type 'Cometblue'
		case 3:
			// Built like tempDevice, but no serial number is set here.
			if (cometDevice == null) {
				cometDevice = new ModelComet(getApplicationContext());
				cometDevice.setId(DeviceID);
				cometDevice.setBtidentifier(getString(R.string.string_notAvailable));
				cometDevice.setFk_roomid(RoomID);
				cometDevice.setVersion(getString(R.string.string_notAvailable));
				cometDevice.setAktuelleTemperatur(getString(R.string.string_notAvailable));
				SimpleDateFormat formatter2 = new SimpleDateFormat(
						"dd.MM.yyyy HH:mm", Locale.getDefault());
				cometDevice.setDatum(formatter2.format(new Date()));

				dbHandler.openDatabase();
				// Titel von Device
				sql = "SELECT titel FROM comet WHERE _id = " + DeviceID;
				cursor = dbHandler.query(sql);
				cursor.moveToFirst();
				for (i = 0; i < cursor.getCount(); i++) {
					cometDevice.setTitel(cursor.getString(0));
					cursor.moveToNext();
				}
				cursor.close();
				// alle Waerme- und Zeiteinstellungen des Heizkoerperstellers
				sql = "SELECT spartemp, komforttemp, startzeit_mo1, endzeit_mo1, startzeit_mo2, endzeit_mo2, startzeit_mo3, endzeit_mo3, startzeit_mo4, endzeit_mo4, startzeit_di1, endzeit_di1, startzeit_di2, endzeit_di2, startzeit_di3, endzeit_di3, startzeit_di4, endzeit_di4, startzeit_mi1, endzeit_mi1, startzeit_mi2, endzeit_mi2, startzeit_mi3, endzeit_mi3, startzeit_mi4, endzeit_mi4, startzeit_do1, endzeit_do1, startzeit_do2, endzeit_do2, startzeit_do3, endzeit_do3, startzeit_do4, endzeit_do4, startzeit_fr1, endzeit_fr1, startzeit_fr2, endzeit_fr2, startzeit_fr3, endzeit_fr3, startzeit_fr4, endzeit_fr4, startzeit_sa1, endzeit_sa1, startzeit_sa2, endzeit_sa2, startzeit_sa3, endzeit_sa3, startzeit_sa4, endzeit_sa4, startzeit_so1, endzeit_so1, startzeit_so2, endzeit_so2, startzeit_so3, endzeit_so3, startzeit_so4, endzeit_so4 FROM cometeinstellungen WHERE fk_cometid = "
						+ DeviceID;
				// Same 58-column layout as tempeinstellungen, keyed by fk_cometid.
				cursor = dbHandler.query(sql);
				cursor.moveToFirst();
				for (i = 0; i < cursor.getCount(); i++) {
					count = 0;
					cometDevice
							.setSparTemperatur(cursor.getDouble(count++)
									+ getString(R.string.string_gradCelsius));
					cometDevice
							.setKomfortTemperatur(cursor.getDouble(count++)
									+ getString(R.string.string_gradCelsius));
					cometDevice
							.setMontag_start1(getTimeStringFromInt(cursor
									.getInt(count++)));
					cometDevice
							.setMontag_ende1(getTimeStringFromInt(cursor
									.getInt(count++)));
					cometDevice
							.setMontag_start2(getTimeStringFromInt(cursor
									.getInt(count++)));
					cometDevice
							.setMontag_ende2(getTimeStringFromInt(cursor
									.getInt(count++)));
					cometDevice
							.setMontag_start3(getTimeStringFromInt(cursor
									.getInt(count++)));
					cometDevice
							.setMontag_ende3(getTimeStringFromInt(cursor
									.getInt(count++)));
					cometDevice
							.setMontag_start4(getTimeStringFromInt(cursor
									.getInt(count++)));
					cometDevice
							.setMontag_ende4(getTimeStringFromInt(cursor
									.getInt(count++)));
					cometDevice
							.setDienstag_start1(getTimeStringFromInt(cursor
									.getInt(count++)));
					cometDevice
							.setDienstag_ende1(getTimeStringFromInt(cursor
									.getInt(count++)));
					cometDevice
							.setDienstag_start2(getTimeStringFromInt(cursor
									.getInt(count++)));
					cometDevice
							.setDienstag_ende2(getTimeStringFromInt(cursor
									.getInt(count++)));
					cometDevice
							.setDienstag_start3(getTimeStringFromInt(cursor
									.getInt(count++)));
					cometDevice
							.setDienstag_ende3(getTimeStringFromInt(cursor
									.getInt(count++)));
					cometDevice
							.setDienstag_start4(getTimeStringFromInt(cursor
									.getInt(count++)));
					cometDevice
							.setDienstag_ende4(getTimeStringFromInt(cursor
									.getInt(count++)));
					cometDevice
							.setMittwoch_start1(getTimeStringFromInt(cursor
									.getInt(count++)));
					cometDevice
							.setMittwoch_ende1(getTimeStringFromInt(cursor
									.getInt(count++)));
					cometDevice
							.setMittwoch_start2(getTimeStringFromInt(cursor
									.getInt(count++)));
					cometDevice
							.setMittwoch_ende2(getTimeStringFromInt(cursor
									.getInt(count++)));
					cometDevice
							.setMittwoch_start3(getTimeStringFromInt(cursor
									.getInt(count++)));
					cometDevice
							.setMittwoch_ende3(getTimeStringFromInt(cursor
									.getInt(count++)));
					cometDevice
							.setMittwoch_start4(getTimeStringFromInt(cursor
									.getInt(count++)));
					cometDevice
							.setMittwoch_ende4(getTimeStringFromInt(cursor
									.getInt(count++)));
					cometDevice
							.setDonnerstag_start1(getTimeStringFromInt(cursor
									.getInt(count++)));
					cometDevice
							.setDonnerstag_ende1(getTimeStringFromInt(cursor
									.getInt(count++)));
					cometDevice
							.setDonnerstag_start2(getTimeStringFromInt(cursor
									.getInt(count++)));
					cometDevice
							.setDonnerstag_ende2(getTimeStringFromInt(cursor
									.getInt(count++)));
					cometDevice
							.setDonnerstag_start3(getTimeStringFromInt(cursor
									.getInt(count++)));
					cometDevice
							.setDonnerstag_ende3(getTimeStringFromInt(cursor
									.getInt(count++)));
					cometDevice
							.setDonnerstag_start4(getTimeStringFromInt(cursor
									.getInt(count++)));
					cometDevice
							.setDonnerstag_ende4(getTimeStringFromInt(cursor
									.getInt(count++)));
					cometDevice
							.setFreitag_start1(getTimeStringFromInt(cursor
									.getInt(count++)));
					cometDevice
							.setFreitag_ende1(getTimeStringFromInt(cursor
									.getInt(count++)));
					cometDevice
							.setFreitag_start2(getTimeStringFromInt(cursor
									.getInt(count++)));
					cometDevice
							.setFreitag_ende2(getTimeStringFromInt(cursor
									.getInt(count++)));
					cometDevice
							.setFreitag_start3(getTimeStringFromInt(cursor
									.getInt(count++)));
					cometDevice
							.setFreitag_ende3(getTimeStringFromInt(cursor
									.getInt(count++)));
					cometDevice
							.setFreitag_start4(getTimeStringFromInt(cursor
									.getInt(count++)));
					cometDevice
							.setFreitag_ende4(getTimeStringFromInt(cursor
									.getInt(count++)));
					cometDevice
							.setSamstag_start1(getTimeStringFromInt(cursor
									.getInt(count++)));
					cometDevice
							.setSamstag_ende1(getTimeStringFromInt(cursor
									.getInt(count++)));
					cometDevice
							.setSamstag_start2(getTimeStringFromInt(cursor
									.getInt(count++)));
					cometDevice
							.setSamstag_ende2(getTimeStringFromInt(cursor
									.getInt(count++)));
					cometDevice
							.setSamstag_start3(getTimeStringFromInt(cursor
									.getInt(count++)));
					cometDevice
							.setSamstag_ende3(getTimeStringFromInt(cursor
									.getInt(count++)));
					cometDevice
							.setSamstag_start4(getTimeStringFromInt(cursor
									.getInt(count++)));
					cometDevice
							.setSamstag_ende4(getTimeStringFromInt(cursor
									.getInt(count++)));
					cometDevice
							.setSonntag_start1(getTimeStringFromInt(cursor
									.getInt(count++)));
					cometDevice
							.setSonntag_ende1(getTimeStringFromInt(cursor
									.getInt(count++)));
					cometDevice
							.setSonntag_start2(getTimeStringFromInt(cursor
									.getInt(count++)));
					cometDevice
							.setSonntag_ende2(getTimeStringFromInt(cursor
									.getInt(count++)));
					cometDevice
							.setSonntag_start3(getTimeStringFromInt(cursor
									.getInt(count++)));
					cometDevice
							.setSonntag_ende3(getTimeStringFromInt(cursor
									.getInt(count++)));
					cometDevice
							.setSonntag_start4(getTimeStringFromInt(cursor
									.getInt(count++)));
					cometDevice
							.setSonntag_ende4(getTimeStringFromInt(cursor
									.getInt(count++)));
					cursor.moveToNext();
				}
				cursor.close();
				dbHandler.close();
			}
			// As for the other kinds, these run whether the model came from the extras or from the
			// tables.
			cometDevice.checkForIndividuelleZeiten();
			cometDevice.checkForVierZeiten();
			break;
		}
		// Runs for every kind after loading, so the day views always show the model as it is at
		// this onStart.
		updateTimeLines();
	}

	/**
	 * Draws each weekday's four slots from the current model. Each "HH:mm" string loses its colon,
	 * is parsed as an integer, divided by 100.0, and cast to int, so only whole hours reach
	 * TimeLine: "07:30" becomes 730, then 7.3, then 7, and "00:00" becomes 0. A string not in that
	 * shape makes Integer.parseInt throw NumberFormatException.
	 */
	private void updateTimeLines() {
		switch (DeviceNumber) {
		case 0:

			// Slot 0 gets start1 and ende1, and slots 1 to 3 get the pairs numbered 2 to 4. The
			// same pattern repeats for each day and each kind below.
			this.monday.setTime(0,
					(int) ((Integer.parseInt(plugDevice.getMontag_start1()
							.replace(":", "")) / 100.0)),
					(int) ((Integer.parseInt(plugDevice.getMontag_ende1()
							.replace(":", "")) / 100.0)));
			this.monday.setTime(1,
					(int) ((Integer.parseInt(plugDevice.getMontag_start2()
							.replace(":", "")) / 100.0)),
					(int) ((Integer.parseInt(plugDevice.getMontag_ende2()
							.replace(":", "")) / 100.0)));
			this.monday.setTime(2,
					(int) ((Integer.parseInt(plugDevice.getMontag_start3()
							.replace(":", "")) / 100.0)),
					(int) ((Integer.parseInt(plugDevice.getMontag_ende3()
							.replace(":", "")) / 100.0)));
			this.monday.setTime(3,
					(int) ((Integer.parseInt(plugDevice.getMontag_start4()
							.replace(":", "")) / 100.0)),
					(int) ((Integer.parseInt(plugDevice.getMontag_ende4()
							.replace(":", "")) / 100.0)));

			this.tuesday.setTime(0,
					(int) ((Integer.parseInt(plugDevice.getDienstag_start1()
							.replace(":", "")) / 100.0)),
					(int) ((Integer.parseInt(plugDevice.getDienstag_ende1()
							.replace(":", "")) / 100.0)));
			this.tuesday.setTime(1,
					(int) ((Integer.parseInt(plugDevice.getDienstag_start2()
							.replace(":", "")) / 100.0)),
					(int) ((Integer.parseInt(plugDevice.getDienstag_ende2()
							.replace(":", "")) / 100.0)));
			this.tuesday.setTime(2,
					(int) ((Integer.parseInt(plugDevice.getDienstag_start3()
							.replace(":", "")) / 100.0)),
					(int) ((Integer.parseInt(plugDevice.getDienstag_ende3()
							.replace(":", "")) / 100.0)));
			this.tuesday.setTime(3,
					(int) ((Integer.parseInt(plugDevice.getDienstag_start4()
							.replace(":", "")) / 100.0)),
					(int) ((Integer.parseInt(plugDevice.getDienstag_ende4()
							.replace(":", "")) / 100.0)));

			this.wednesday
					.setTime(0,
							(int) ((Integer.parseInt(plugDevice
									.getMittwoch_start1().replace(":", "")) / 100.0)),
							(int) ((Integer.parseInt(plugDevice
									.getMittwoch_ende1().replace(":", "")) / 100.0)));
			this.wednesday
					.setTime(1,
							(int) ((Integer.parseInt(plugDevice
									.getMittwoch_start2().replace(":", "")) / 100.0)),
							(int) ((Integer.parseInt(plugDevice
									.getMittwoch_ende2().replace(":", "")) / 100.0)));
			this.wednesday
					.setTime(2,
							(int) ((Integer.parseInt(plugDevice
									.getMittwoch_start3().replace(":", "")) / 100.0)),
							(int) ((Integer.parseInt(plugDevice
									.getMittwoch_ende3().replace(":", "")) / 100.0)));
			this.wednesday
					.setTime(3,
							(int) ((Integer.parseInt(plugDevice
									.getMittwoch_start4().replace(":", "")) / 100.0)),
							(int) ((Integer.parseInt(plugDevice
									.getMittwoch_ende4().replace(":", "")) / 100.0)));

			this.thursday
					.setTime(0,
							(int) ((Integer.parseInt(plugDevice
									.getDonnerstag_start1().replace(":", "")) / 100.0)),
							(int) ((Integer.parseInt(plugDevice
									.getDonnerstag_ende1().replace(":", "")) / 100.0)));
			this.thursday
					.setTime(1,
							(int) ((Integer.parseInt(plugDevice
									.getDonnerstag_start2().replace(":", "")) / 100.0)),
							(int) ((Integer.parseInt(plugDevice
									.getDonnerstag_ende2().replace(":", "")) / 100.0)));
			this.thursday
					.setTime(2,
							(int) ((Integer.parseInt(plugDevice
									.getDonnerstag_start3().replace(":", "")) / 100.0)),
							(int) ((Integer.parseInt(plugDevice
									.getDonnerstag_ende3().replace(":", "")) / 100.0)));
			this.thursday
					.setTime(3,
							(int) ((Integer.parseInt(plugDevice
									.getDonnerstag_start4().replace(":", "")) / 100.0)),
							(int) ((Integer.parseInt(plugDevice
									.getDonnerstag_ende4().replace(":", "")) / 100.0)));

			this.friday.setTime(0,
					(int) ((Integer.parseInt(plugDevice.getFreitag_start1()
							.replace(":", "")) / 100.0)),
					(int) ((Integer.parseInt(plugDevice.getFreitag_ende1()
							.replace(":", "")) / 100.0)));
			this.friday.setTime(1,
					(int) ((Integer.parseInt(plugDevice.getFreitag_start2()
							.replace(":", "")) / 100.0)),
					(int) ((Integer.parseInt(plugDevice.getFreitag_ende2()
							.replace(":", "")) / 100.0)));
			this.friday.setTime(2,
					(int) ((Integer.parseInt(plugDevice.getFreitag_start3()
							.replace(":", "")) / 100.0)),
					(int) ((Integer.parseInt(plugDevice.getFreitag_ende3()
							.replace(":", "")) / 100.0)));
			this.friday.setTime(3,
					(int) ((Integer.parseInt(plugDevice.getFreitag_start4()
							.replace(":", "")) / 100.0)),
					(int) ((Integer.parseInt(plugDevice.getFreitag_ende4()
							.replace(":", "")) / 100.0)));

			this.saturday.setTime(0,
					(int) ((Integer.parseInt(plugDevice.getSamstag_start1()
							.replace(":", "")) / 100.0)),
					(int) ((Integer.parseInt(plugDevice.getSamstag_ende1()
							.replace(":", "")) / 100.0)));
			this.saturday.setTime(1,
					(int) ((Integer.parseInt(plugDevice.getSamstag_start2()
							.replace(":", "")) / 100.0)),
					(int) ((Integer.parseInt(plugDevice.getSamstag_ende2()
							.replace(":", "")) / 100.0)));
			this.saturday.setTime(2,
					(int) ((Integer.parseInt(plugDevice.getSamstag_start3()
							.replace(":", "")) / 100.0)),
					(int) ((Integer.parseInt(plugDevice.getSamstag_ende3()
							.replace(":", "")) / 100.0)));
			this.saturday.setTime(3,
					(int) ((Integer.parseInt(plugDevice.getSamstag_start4()
							.replace(":", "")) / 100.0)),
					(int) ((Integer.parseInt(plugDevice.getSamstag_ende4()
							.replace(":", "")) / 100.0)));

			this.sunday.setTime(0,
					(int) ((Integer.parseInt(plugDevice.getSonntag_start1()
							.replace(":", "")) / 100.0)),
					(int) ((Integer.parseInt(plugDevice.getSonntag_ende1()
							.replace(":", "")) / 100.0)));
			this.sunday.setTime(1,
					(int) ((Integer.parseInt(plugDevice.getSonntag_start2()
							.replace(":", "")) / 100.0)),
					(int) ((Integer.parseInt(plugDevice.getSonntag_ende2()
							.replace(":", "")) / 100.0)));
			this.sunday.setTime(2,
					(int) ((Integer.parseInt(plugDevice.getSonntag_start3()
							.replace(":", "")) / 100.0)),
					(int) ((Integer.parseInt(plugDevice.getSonntag_ende3()
							.replace(":", "")) / 100.0)));
			this.sunday.setTime(3,
					(int) ((Integer.parseInt(plugDevice.getSonntag_start4()
							.replace(":", "")) / 100.0)),
					(int) ((Integer.parseInt(plugDevice.getSonntag_ende4()
							.replace(":", "")) / 100.0)));
			break;
		// Same conversion, reading tempDevice.
		case 1:

			this.monday.setTime(0,
					(int) ((Integer.parseInt(tempDevice.getMontag_start1()
							.replace(":", "")) / 100.0)),
					(int) ((Integer.parseInt(tempDevice.getMontag_ende1()
							.replace(":", "")) / 100.0)));
			this.monday.setTime(1,
					(int) ((Integer.parseInt(tempDevice.getMontag_start2()
							.replace(":", "")) / 100.0)),
					(int) ((Integer.parseInt(tempDevice.getMontag_ende2()
							.replace(":", "")) / 100.0)));
			this.monday.setTime(2,
					(int) ((Integer.parseInt(tempDevice.getMontag_start3()
							.replace(":", "")) / 100.0)),
					(int) ((Integer.parseInt(tempDevice.getMontag_ende3()
							.replace(":", "")) / 100.0)));
			this.monday.setTime(3,
					(int) ((Integer.parseInt(tempDevice.getMontag_start4()
							.replace(":", "")) / 100.0)),
					(int) ((Integer.parseInt(tempDevice.getMontag_ende4()
							.replace(":", "")) / 100.0)));

			this.tuesday.setTime(0,
					(int) ((Integer.parseInt(tempDevice.getDienstag_start1()
							.replace(":", "")) / 100.0)),
					(int) ((Integer.parseInt(tempDevice.getDienstag_ende1()
							.replace(":", "")) / 100.0)));
			this.tuesday.setTime(1,
					(int) ((Integer.parseInt(tempDevice.getDienstag_start2()
							.replace(":", "")) / 100.0)),
					(int) ((Integer.parseInt(tempDevice.getDienstag_ende2()
							.replace(":", "")) / 100.0)));
			this.tuesday.setTime(2,
					(int) ((Integer.parseInt(tempDevice.getDienstag_start3()
							.replace(":", "")) / 100.0)),
					(int) ((Integer.parseInt(tempDevice.getDienstag_ende3()
							.replace(":", "")) / 100.0)));
			this.tuesday.setTime(3,
					(int) ((Integer.parseInt(tempDevice.getDienstag_start4()
							.replace(":", "")) / 100.0)),
					(int) ((Integer.parseInt(tempDevice.getDienstag_ende4()
							.replace(":", "")) / 100.0)));

			this.wednesday
					.setTime(0,
							(int) ((Integer.parseInt(tempDevice
									.getMittwoch_start1().replace(":", "")) / 100.0)),
							(int) ((Integer.parseInt(tempDevice
									.getMittwoch_ende1().replace(":", "")) / 100.0)));
			this.wednesday
					.setTime(1,
							(int) ((Integer.parseInt(tempDevice
									.getMittwoch_start2().replace(":", "")) / 100.0)),
							(int) ((Integer.parseInt(tempDevice
									.getMittwoch_ende2().replace(":", "")) / 100.0)));
			this.wednesday
					.setTime(2,
							(int) ((Integer.parseInt(tempDevice
									.getMittwoch_start3().replace(":", "")) / 100.0)),
							(int) ((Integer.parseInt(tempDevice
									.getMittwoch_ende3().replace(":", "")) / 100.0)));
			this.wednesday
					.setTime(3,
							(int) ((Integer.parseInt(tempDevice
									.getMittwoch_start4().replace(":", "")) / 100.0)),
							(int) ((Integer.parseInt(tempDevice
									.getMittwoch_ende4().replace(":", "")) / 100.0)));

			this.thursday
					.setTime(0,
							(int) ((Integer.parseInt(tempDevice
									.getDonnerstag_start1().replace(":", "")) / 100.0)),
							(int) ((Integer.parseInt(tempDevice
									.getDonnerstag_ende1().replace(":", "")) / 100.0)));
			this.thursday
					.setTime(1,
							(int) ((Integer.parseInt(tempDevice
									.getDonnerstag_start2().replace(":", "")) / 100.0)),
							(int) ((Integer.parseInt(tempDevice
									.getDonnerstag_ende2().replace(":", "")) / 100.0)));
			this.thursday
					.setTime(2,
							(int) ((Integer.parseInt(tempDevice
									.getDonnerstag_start3().replace(":", "")) / 100.0)),
							(int) ((Integer.parseInt(tempDevice
									.getDonnerstag_ende3().replace(":", "")) / 100.0)));
			this.thursday
					.setTime(3,
							(int) ((Integer.parseInt(tempDevice
									.getDonnerstag_start4().replace(":", "")) / 100.0)),
							(int) ((Integer.parseInt(tempDevice
									.getDonnerstag_ende4().replace(":", "")) / 100.0)));

			this.friday.setTime(0,
					(int) ((Integer.parseInt(tempDevice.getFreitag_start1()
							.replace(":", "")) / 100.0)),
					(int) ((Integer.parseInt(tempDevice.getFreitag_ende1()
							.replace(":", "")) / 100.0)));
			this.friday.setTime(1,
					(int) ((Integer.parseInt(tempDevice.getFreitag_start2()
							.replace(":", "")) / 100.0)),
					(int) ((Integer.parseInt(tempDevice.getFreitag_ende2()
							.replace(":", "")) / 100.0)));
			this.friday.setTime(2,
					(int) ((Integer.parseInt(tempDevice.getFreitag_start3()
							.replace(":", "")) / 100.0)),
					(int) ((Integer.parseInt(tempDevice.getFreitag_ende3()
							.replace(":", "")) / 100.0)));
			this.friday.setTime(3,
					(int) ((Integer.parseInt(tempDevice.getFreitag_start4()
							.replace(":", "")) / 100.0)),
					(int) ((Integer.parseInt(tempDevice.getFreitag_ende4()
							.replace(":", "")) / 100.0)));

			this.saturday.setTime(0,
					(int) ((Integer.parseInt(tempDevice.getSamstag_start1()
							.replace(":", "")) / 100.0)),
					(int) ((Integer.parseInt(tempDevice.getSamstag_ende1()
							.replace(":", "")) / 100.0)));
			this.saturday.setTime(1,
					(int) ((Integer.parseInt(tempDevice.getSamstag_start2()
							.replace(":", "")) / 100.0)),
					(int) ((Integer.parseInt(tempDevice.getSamstag_ende2()
							.replace(":", "")) / 100.0)));
			this.saturday.setTime(2,
					(int) ((Integer.parseInt(tempDevice.getSamstag_start3()
							.replace(":", "")) / 100.0)),
					(int) ((Integer.parseInt(tempDevice.getSamstag_ende3()
							.replace(":", "")) / 100.0)));
			this.saturday.setTime(3,
					(int) ((Integer.parseInt(tempDevice.getSamstag_start4()
							.replace(":", "")) / 100.0)),
					(int) ((Integer.parseInt(tempDevice.getSamstag_ende4()
							.replace(":", "")) / 100.0)));

			this.sunday.setTime(0,
					(int) ((Integer.parseInt(tempDevice.getSonntag_start1()
							.replace(":", "")) / 100.0)),
					(int) ((Integer.parseInt(tempDevice.getSonntag_ende1()
							.replace(":", "")) / 100.0)));
			this.sunday.setTime(1,
					(int) ((Integer.parseInt(tempDevice.getSonntag_start2()
							.replace(":", "")) / 100.0)),
					(int) ((Integer.parseInt(tempDevice.getSonntag_ende2()
							.replace(":", "")) / 100.0)));
			this.sunday.setTime(2,
					(int) ((Integer.parseInt(tempDevice.getSonntag_start3()
							.replace(":", "")) / 100.0)),
					(int) ((Integer.parseInt(tempDevice.getSonntag_ende3()
							.replace(":", "")) / 100.0)));
			this.sunday.setTime(3,
					(int) ((Integer.parseInt(tempDevice.getSonntag_start4()
							.replace(":", "")) / 100.0)),
					(int) ((Integer.parseInt(tempDevice.getSonntag_ende4()
							.replace(":", "")) / 100.0)));
			break;
		case 2:
			// Kind 2's title and temperatures are set here because onCreate had no model for this
			// kind to read them from.
			Roomname.setText(blueDevice.getTitel());

			Detail1.setText(blueDevice.getSparTemperatur());
			Detail2.setText(blueDevice.getKomfortTemperatur());

			this.monday.setTime(0,
					(int) ((Integer.parseInt(blueDevice.getMontag_start1()
							.replace(":", "")) / 100.0)),
					(int) ((Integer.parseInt(blueDevice.getMontag_ende1()
							.replace(":", "")) / 100.0)));
			this.monday.setTime(1,
					(int) ((Integer.parseInt(blueDevice.getMontag_start2()
							.replace(":", "")) / 100.0)),
					(int) ((Integer.parseInt(blueDevice.getMontag_ende2()
							.replace(":", "")) / 100.0)));
			this.monday.setTime(2,
					(int) ((Integer.parseInt(blueDevice.getMontag_start3()
							.replace(":", "")) / 100.0)),
					(int) ((Integer.parseInt(blueDevice.getMontag_ende3()
							.replace(":", "")) / 100.0)));
			this.monday.setTime(3,
					(int) ((Integer.parseInt(blueDevice.getMontag_start4()
							.replace(":", "")) / 100.0)),
					(int) ((Integer.parseInt(blueDevice.getMontag_ende4()
							.replace(":", "")) / 100.0)));

			this.tuesday.setTime(0,
					(int) ((Integer.parseInt(blueDevice.getDienstag_start1()
							.replace(":", "")) / 100.0)),
					(int) ((Integer.parseInt(blueDevice.getDienstag_ende1()
							.replace(":", "")) / 100.0)));
			this.tuesday.setTime(1,
					(int) ((Integer.parseInt(blueDevice.getDienstag_start2()
							.replace(":", "")) / 100.0)),
					(int) ((Integer.parseInt(blueDevice.getDienstag_ende2()
							.replace(":", "")) / 100.0)));
			this.tuesday.setTime(2,
					(int) ((Integer.parseInt(blueDevice.getDienstag_start3()
							.replace(":", "")) / 100.0)),
					(int) ((Integer.parseInt(blueDevice.getDienstag_ende3()
							.replace(":", "")) / 100.0)));
			this.tuesday.setTime(3,
					(int) ((Integer.parseInt(blueDevice.getDienstag_start4()
							.replace(":", "")) / 100.0)),
					(int) ((Integer.parseInt(blueDevice.getDienstag_ende4()
							.replace(":", "")) / 100.0)));

			this.wednesday
					.setTime(0,
							(int) ((Integer.parseInt(blueDevice
									.getMittwoch_start1().replace(":", "")) / 100.0)),
							(int) ((Integer.parseInt(blueDevice
									.getMittwoch_ende1().replace(":", "")) / 100.0)));
			this.wednesday
					.setTime(1,
							(int) ((Integer.parseInt(blueDevice
									.getMittwoch_start2().replace(":", "")) / 100.0)),
							(int) ((Integer.parseInt(blueDevice
									.getMittwoch_ende2().replace(":", "")) / 100.0)));
			this.wednesday
					.setTime(2,
							(int) ((Integer.parseInt(blueDevice
									.getMittwoch_start3().replace(":", "")) / 100.0)),
							(int) ((Integer.parseInt(blueDevice
									.getMittwoch_ende3().replace(":", "")) / 100.0)));
			this.wednesday
					.setTime(3,
							(int) ((Integer.parseInt(blueDevice
									.getMittwoch_start4().replace(":", "")) / 100.0)),
							(int) ((Integer.parseInt(blueDevice
									.getMittwoch_ende4().replace(":", "")) / 100.0)));

			this.thursday
					.setTime(0,
							(int) ((Integer.parseInt(blueDevice
									.getDonnerstag_start1().replace(":", "")) / 100.0)),
							(int) ((Integer.parseInt(blueDevice
									.getDonnerstag_ende1().replace(":", "")) / 100.0)));
			this.thursday
					.setTime(1,
							(int) ((Integer.parseInt(blueDevice
									.getDonnerstag_start2().replace(":", "")) / 100.0)),
							(int) ((Integer.parseInt(blueDevice
									.getDonnerstag_ende2().replace(":", "")) / 100.0)));
			this.thursday
					.setTime(2,
							(int) ((Integer.parseInt(blueDevice
									.getDonnerstag_start3().replace(":", "")) / 100.0)),
							(int) ((Integer.parseInt(blueDevice
									.getDonnerstag_ende3().replace(":", "")) / 100.0)));
			this.thursday
					.setTime(3,
							(int) ((Integer.parseInt(blueDevice
									.getDonnerstag_start4().replace(":", "")) / 100.0)),
							(int) ((Integer.parseInt(blueDevice
									.getDonnerstag_ende4().replace(":", "")) / 100.0)));

			this.friday.setTime(0,
					(int) ((Integer.parseInt(blueDevice.getFreitag_start1()
							.replace(":", "")) / 100.0)),
					(int) ((Integer.parseInt(blueDevice.getFreitag_ende1()
							.replace(":", "")) / 100.0)));
			this.friday.setTime(1,
					(int) ((Integer.parseInt(blueDevice.getFreitag_start2()
							.replace(":", "")) / 100.0)),
					(int) ((Integer.parseInt(blueDevice.getFreitag_ende2()
							.replace(":", "")) / 100.0)));
			this.friday.setTime(2,
					(int) ((Integer.parseInt(blueDevice.getFreitag_start3()
							.replace(":", "")) / 100.0)),
					(int) ((Integer.parseInt(blueDevice.getFreitag_ende3()
							.replace(":", "")) / 100.0)));
			this.friday.setTime(3,
					(int) ((Integer.parseInt(blueDevice.getFreitag_start4()
							.replace(":", "")) / 100.0)),
					(int) ((Integer.parseInt(blueDevice.getFreitag_ende4()
							.replace(":", "")) / 100.0)));

			this.saturday.setTime(0,
					(int) ((Integer.parseInt(blueDevice.getSamstag_start1()
							.replace(":", "")) / 100.0)),
					(int) ((Integer.parseInt(blueDevice.getSamstag_ende1()
							.replace(":", "")) / 100.0)));
			this.saturday.setTime(1,
					(int) ((Integer.parseInt(blueDevice.getSamstag_start2()
							.replace(":", "")) / 100.0)),
					(int) ((Integer.parseInt(blueDevice.getSamstag_ende2()
							.replace(":", "")) / 100.0)));
			this.saturday.setTime(2,
					(int) ((Integer.parseInt(blueDevice.getSamstag_start3()
							.replace(":", "")) / 100.0)),
					(int) ((Integer.parseInt(blueDevice.getSamstag_ende3()
							.replace(":", "")) / 100.0)));
			this.saturday.setTime(3,
					(int) ((Integer.parseInt(blueDevice.getSamstag_start4()
							.replace(":", "")) / 100.0)),
					(int) ((Integer.parseInt(blueDevice.getSamstag_ende4()
							.replace(":", "")) / 100.0)));

			this.sunday.setTime(0,
					(int) ((Integer.parseInt(blueDevice.getSonntag_start1()
							.replace(":", "")) / 100.0)),
					(int) ((Integer.parseInt(blueDevice.getSonntag_ende1()
							.replace(":", "")) / 100.0)));
			this.sunday.setTime(1,
					(int) ((Integer.parseInt(blueDevice.getSonntag_start2()
							.replace(":", "")) / 100.0)),
					(int) ((Integer.parseInt(blueDevice.getSonntag_ende2()
							.replace(":", "")) / 100.0)));
			this.sunday.setTime(2,
					(int) ((Integer.parseInt(blueDevice.getSonntag_start3()
							.replace(":", "")) / 100.0)),
					(int) ((Integer.parseInt(blueDevice.getSonntag_ende3()
							.replace(":", "")) / 100.0)));
			this.sunday.setTime(3,
					(int) ((Integer.parseInt(blueDevice.getSonntag_start4()
							.replace(":", "")) / 100.0)),
					(int) ((Integer.parseInt(blueDevice.getSonntag_ende4()
							.replace(":", "")) / 100.0)));
			break;
		// Same conversion, reading cometDevice.
		case 3:

			this.monday
					.setTime(0,
							(int) ((Integer.parseInt(cometDevice
									.getMontag_start1().replace(":", "")) / 100.0)),
							(int) ((Integer.parseInt(cometDevice
									.getMontag_ende1().replace(":", "")) / 100.0)));
			this.monday
					.setTime(1,
							(int) ((Integer.parseInt(cometDevice
									.getMontag_start2().replace(":", "")) / 100.0)),
							(int) ((Integer.parseInt(cometDevice
									.getMontag_ende2().replace(":", "")) / 100.0)));
			this.monday
					.setTime(2,
							(int) ((Integer.parseInt(cometDevice
									.getMontag_start3().replace(":", "")) / 100.0)),
							(int) ((Integer.parseInt(cometDevice
									.getMontag_ende3().replace(":", "")) / 100.0)));
			this.monday
					.setTime(3,
							(int) ((Integer.parseInt(cometDevice
									.getMontag_start4().replace(":", "")) / 100.0)),
							(int) ((Integer.parseInt(cometDevice
									.getMontag_ende4().replace(":", "")) / 100.0)));

			this.tuesday
					.setTime(0,
							(int) ((Integer.parseInt(cometDevice
									.getDienstag_start1().replace(":", "")) / 100.0)),
							(int) ((Integer.parseInt(cometDevice
									.getDienstag_ende1().replace(":", "")) / 100.0)));
			this.tuesday
					.setTime(1,
							(int) ((Integer.parseInt(cometDevice
									.getDienstag_start2().replace(":", "")) / 100.0)),
							(int) ((Integer.parseInt(cometDevice
									.getDienstag_ende2().replace(":", "")) / 100.0)));
			this.tuesday
					.setTime(2,
							(int) ((Integer.parseInt(cometDevice
									.getDienstag_start3().replace(":", "")) / 100.0)),
							(int) ((Integer.parseInt(cometDevice
									.getDienstag_ende3().replace(":", "")) / 100.0)));
			this.tuesday
					.setTime(3,
							(int) ((Integer.parseInt(cometDevice
									.getDienstag_start4().replace(":", "")) / 100.0)),
							(int) ((Integer.parseInt(cometDevice
									.getDienstag_ende4().replace(":", "")) / 100.0)));

			this.wednesday
					.setTime(0,
							(int) ((Integer.parseInt(cometDevice
									.getMittwoch_start1().replace(":", "")) / 100.0)),
							(int) ((Integer.parseInt(cometDevice
									.getMittwoch_ende1().replace(":", "")) / 100.0)));
			this.wednesday
					.setTime(1,
							(int) ((Integer.parseInt(cometDevice
									.getMittwoch_start2().replace(":", "")) / 100.0)),
							(int) ((Integer.parseInt(cometDevice
									.getMittwoch_ende2().replace(":", "")) / 100.0)));
			this.wednesday
					.setTime(2,
							(int) ((Integer.parseInt(cometDevice
									.getMittwoch_start3().replace(":", "")) / 100.0)),
							(int) ((Integer.parseInt(cometDevice
									.getMittwoch_ende3().replace(":", "")) / 100.0)));
			this.wednesday
					.setTime(3,
							(int) ((Integer.parseInt(cometDevice
									.getMittwoch_start4().replace(":", "")) / 100.0)),
							(int) ((Integer.parseInt(cometDevice
									.getMittwoch_ende4().replace(":", "")) / 100.0)));

			this.thursday
					.setTime(0,
							(int) ((Integer.parseInt(cometDevice
									.getDonnerstag_start1().replace(":", "")) / 100.0)),
							(int) ((Integer.parseInt(cometDevice
									.getDonnerstag_ende1().replace(":", "")) / 100.0)));
			this.thursday
					.setTime(1,
							(int) ((Integer.parseInt(cometDevice
									.getDonnerstag_start2().replace(":", "")) / 100.0)),
							(int) ((Integer.parseInt(cometDevice
									.getDonnerstag_ende2().replace(":", "")) / 100.0)));
			this.thursday
					.setTime(2,
							(int) ((Integer.parseInt(cometDevice
									.getDonnerstag_start3().replace(":", "")) / 100.0)),
							(int) ((Integer.parseInt(cometDevice
									.getDonnerstag_ende3().replace(":", "")) / 100.0)));
			this.thursday
					.setTime(3,
							(int) ((Integer.parseInt(cometDevice
									.getDonnerstag_start4().replace(":", "")) / 100.0)),
							(int) ((Integer.parseInt(cometDevice
									.getDonnerstag_ende4().replace(":", "")) / 100.0)));

			this.friday
					.setTime(0,
							(int) ((Integer.parseInt(cometDevice
									.getFreitag_start1().replace(":", "")) / 100.0)),
							(int) ((Integer.parseInt(cometDevice
									.getFreitag_ende1().replace(":", "")) / 100.0)));
			this.friday
					.setTime(1,
							(int) ((Integer.parseInt(cometDevice
									.getFreitag_start2().replace(":", "")) / 100.0)),
							(int) ((Integer.parseInt(cometDevice
									.getFreitag_ende2().replace(":", "")) / 100.0)));
			this.friday
					.setTime(2,
							(int) ((Integer.parseInt(cometDevice
									.getFreitag_start3().replace(":", "")) / 100.0)),
							(int) ((Integer.parseInt(cometDevice
									.getFreitag_ende3().replace(":", "")) / 100.0)));
			this.friday
					.setTime(3,
							(int) ((Integer.parseInt(cometDevice
									.getFreitag_start4().replace(":", "")) / 100.0)),
							(int) ((Integer.parseInt(cometDevice
									.getFreitag_ende4().replace(":", "")) / 100.0)));

			this.saturday
					.setTime(0,
							(int) ((Integer.parseInt(cometDevice
									.getSamstag_start1().replace(":", "")) / 100.0)),
							(int) ((Integer.parseInt(cometDevice
									.getSamstag_ende1().replace(":", "")) / 100.0)));
			this.saturday
					.setTime(1,
							(int) ((Integer.parseInt(cometDevice
									.getSamstag_start2().replace(":", "")) / 100.0)),
							(int) ((Integer.parseInt(cometDevice
									.getSamstag_ende2().replace(":", "")) / 100.0)));
			this.saturday
					.setTime(2,
							(int) ((Integer.parseInt(cometDevice
									.getSamstag_start3().replace(":", "")) / 100.0)),
							(int) ((Integer.parseInt(cometDevice
									.getSamstag_ende3().replace(":", "")) / 100.0)));
			this.saturday
					.setTime(3,
							(int) ((Integer.parseInt(cometDevice
									.getSamstag_start4().replace(":", "")) / 100.0)),
							(int) ((Integer.parseInt(cometDevice
									.getSamstag_ende4().replace(":", "")) / 100.0)));

			this.sunday
					.setTime(0,
							(int) ((Integer.parseInt(cometDevice
									.getSonntag_start1().replace(":", "")) / 100.0)),
							(int) ((Integer.parseInt(cometDevice
									.getSonntag_ende1().replace(":", "")) / 100.0)));
			this.sunday
					.setTime(1,
							(int) ((Integer.parseInt(cometDevice
									.getSonntag_start2().replace(":", "")) / 100.0)),
							(int) ((Integer.parseInt(cometDevice
									.getSonntag_ende2().replace(":", "")) / 100.0)));
			this.sunday
					.setTime(2,
							(int) ((Integer.parseInt(cometDevice
									.getSonntag_start3().replace(":", "")) / 100.0)),
							(int) ((Integer.parseInt(cometDevice
									.getSonntag_ende3().replace(":", "")) / 100.0)));
			this.sunday
					.setTime(3,
							(int) ((Integer.parseInt(cometDevice
									.getSonntag_start4().replace(":", "")) / 100.0)),
							(int) ((Integer.parseInt(cometDevice
									.getSonntag_ende4().replace(":", "")) / 100.0)));
			break;
		}
	}

	/**
	 * Turns a stored integer time into "HH:mm" by left-padding to four digits and inserting a
	 * colon: 730 gives "730", then "0730", then "07:30", and 5 gives "00:05". The value 128128 is
	 * replaced by 0 first, which gives "00:00".
	 */
	private String getTimeStringFromInt(int number) {
		String time = "" + ((number == 128128) ? 0 : number);
		// The padding only ever adds digits. An input with four or more digits is kept as is, and
		// only its first four characters are used below.
		while (time.length() < 4) {
			time = "0" + time;
		}
		time = time.substring(0, 2) + ":" + time.substring(2, 4);
		return time;
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		// Runs when DeviceSettingsActivity returns from a request whose code is the kind. Only
		// RESULT_OK is handled, so a cancelled edit leaves this screen open and unchanged.
		if ((requestCode == 0) && (resultCode == RESULT_OK)) {
			// The edited model replaces the current one, gets the application context back and
			// goes to the Bluetooth handler. It is then returned to this screen's caller under
			// "Device" with RESULT_OK, and this screen closes as well.
			plugDevice = (ModelPlug) data
					.getSerializableExtra("Device");
			plugDevice.setContext(getApplicationContext());
			btHandler.setPlugDevice(plugDevice);
			Intent intent = new Intent();
			intent.putExtra("Device", plugDevice);
			setResult(RESULT_OK, intent);
			finish();
		}
		// Same hand-over for the kind-1 model through setTempDevice.
		if ((requestCode == 1) && (resultCode == RESULT_OK)) {
			tempDevice = (ModelTemp) data
					.getSerializableExtra("Device");
			tempDevice.setContext(getApplicationContext());
			btHandler.setTempDevice(tempDevice);
			Intent intent = new Intent();
			intent.putExtra("Device", tempDevice);
			setResult(RESULT_OK, intent);
			finish();
		}
		// Same hand-over for the kind-3 model through setCometDevice.
		if ((requestCode == 3) && (resultCode == RESULT_OK)) {
			cometDevice = (ModelComet) data
					.getSerializableExtra("Device");
			cometDevice.setContext(getApplicationContext());
			btHandler.setCometDevice(cometDevice);
			Intent intent = new Intent();
			intent.putExtra("Device", cometDevice);
			setResult(RESULT_OK, intent);
			finish();
		}
	}

	// For ServiceConnection
	private ServiceConnection myConnection = new ServiceConnection() {

		// The binder is cast to the handler's localBinder. The service instance it returns
		// replaces any handler taken from the extras, and later sends go to it.
		@Override
		public void onServiceConnected(ComponentName className, IBinder service) {
			BluetoothHandler.localBinder binder = (BluetoothHandler.localBinder) service;
			btHandler = binder.getService();
			isBound = true;
		}

		// Called when the connection to the service is lost. btHandler keeps its last value, and
		// only the plug listeners look at isBound.
		@Override
		public void onServiceDisconnected(ComponentName arg0) {
			isBound = false;
		}
	};

	// The binding made in onCreate ends with the activity
	@Override
	protected void onDestroy() {
		// Uses the same condition as the bind in onCreate, because unbindService throws
		// IllegalArgumentException for a connection that was never bound.
		if (DeviceNumber != 2) {
			unbindService(myConnection);
		}
		super.onDestroy();
	}
}
