package com.dorsalia.europrog.app;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.DialogInterface.OnClickListener;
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
import android.widget.AdapterView.OnItemClickListener;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.ArrayList;

public class ProfileListActivity extends Activity {
	
	// Datenbank
	DatabaseHandler dbHandler;
	// Adapter für Liste von Profile im Raum
	ArrayAdapter<String> arrayAdapter;
	/**
	 * entries and details are parallel lists: index i of details holds the _id of the row shown at
	 * index i of entries, and the click listener relies on that.
	 */
	ArrayList<String> entries;
	ArrayList<Integer> details;
	ListView listView;
	EditText renameRoomInput;
	// Ein Gerät
	Integer DeviceID;
	// Nummer des Gerätetypen
	Integer DeviceNumber;
	// ID des Raumes
	Integer RoomID;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		
		setContentView(R.layout.activity_profile_list);
		
		// Hintergrundfarbe weiß
		getWindow().getDecorView().setBackgroundColor(Color.WHITE);
		
		// Erzeuge Variablen und Adapter für Listview
		entries = new ArrayList<String>();
		details = new ArrayList<Integer>();
		listView = (ListView) findViewById(R.id.ProfileList);
		// The adapter is backed directly by entries, so changes to that list only appear after
		// notifyDataSetChanged.
		arrayAdapter = new ArrayAdapter<String>(this.getApplicationContext(), R.layout.list_item_room, R.id.EntryTitle, entries);
		listView.setAdapter(arrayAdapter);
		listView.setOnItemClickListener(clickListener);
		
		// Lade Button für Anleitung
		Button anleitung = (Button) findViewById(R.id.ProfileAnleitung);
		// Füge einen Klicklistener hinzu um ein PDF zu öffnen
        anleitung.setOnClickListener(new View.OnClickListener() {
        	public void onClick(View v){
        		openPDF();
        	}
        });
        
        // Lade Button für Impressum
     	Button impressum = (Button) findViewById(R.id.ProfileImpressum);
 		// Füge einen Klicklistener hinzu um zu der Impresumsseite zu springen
        impressum.setOnClickListener(new View.OnClickListener() {
        	public void onClick(View v){
        		Intent i = new Intent(Intent.ACTION_VIEW);
        		i.setData(Uri.parse(getString(R.string.label_impressumLink)));
        		startActivity(i);
        	}
         });
		
        // Bekomme übergebenene Informationen
		Intent intent = getIntent();
		Bundle bundle = intent.getExtras();
		if(bundle != null){
			// DeviceNumber must be present; the switches below unbox it.
			DeviceNumber = bundle.getInt("DeviceNumber");
			RoomID = bundle.getInt("RoomNumber");
		}
		
		// Erstelle und öffne Datenbank
		dbHandler = new DatabaseHandler(this);
		try{
			dbHandler.createDataBase();
    	}catch (IOException ioe) {
    		// Without the database the activity cannot work, so the IOException is turned into an
    		// Error.
    		throw new Error("Unable to create database");
        }	        
        
		// Beschrifte die Activity entsprechend des Gerätetypen
        switch (DeviceNumber) {
            case 0: setTitle(getResources().getString(R.string.device_progtimeBlue));
                    break;
            case 1: setTitle(getResources().getString(R.string.device_stellaBlue));
            		break;
            // Only type 2 replaces the welcome texts.
            case 2: TextView welcome1 = (TextView) findViewById(R.id.DeviceWelcome1);
            		TextView welcome2 = (TextView) findViewById(R.id.DeviceWelcome2);
            		welcome1.setText(R.string.label_profilWelcome1);
            		welcome2.setText(R.string.label_profilWelcome2);
            		setTitle(getResources().getString(R.string.device_progmaticBlue));
                    break;
            case 3: setTitle(getResources().getString(R.string.device_cometBlue));
        			break;
        }
        
	}
	
	/** On activity start after onCreate */
	protected void onStart(){
		super.onStart();
		// The list is reloaded on every start, so edits made in the started activities show up on
		// return.
		getProfilesFromDatabase();
	}
	
	/** Holt die Profile für einen Raum aus der Datenbank */
	private void getProfilesFromDatabase(){
		
		// Lösche die aktuellen Daten
		entries.clear();
		details.clear();
		
		// Erstelle einen Cursor und baue die query entsprechend des Geräte- und Raumtyps
		dbHandler.openDatabase();
		String query = "";
		switch (DeviceNumber){
			case 0: query = "SELECT titel, _id FROM plug WHERE fk_roomid = " + RoomID;
					break;
			case 1: query = "SELECT titel, _id FROM temp WHERE fk_roomid = " + RoomID;
					break;
			// Type 2 ignores RoomID and lists every blueprofile row except _id 1.
			case 2: query = "SELECT titel, _id, uebertragen FROM blueprofile WHERE _id != 1";
					break;
			case 3: query = "SELECT titel, _id FROM comet WHERE fk_roomid = " + RoomID;
					break;
		}
		// Führe die query aus
		Cursor cursor = dbHandler.query(query);
		// On an empty result the loop never runs and the placeholder below is added.
		cursor.moveToFirst();
					
		// Fülle die Daten in einem ArrayList
		for(int i = 0; i < cursor.getCount(); i++){
			String entry = cursor.getString(0);
			if(DeviceNumber == 2){
				// A nonzero uebertragen is appended to the title. For titel "Abend" and
				// uebertragen 2 the row reads "Abend (" + string_profil + " 2)".
				int uebertragen = cursor.getInt(2);
				if(uebertragen != 0){
				entry = entry+" ("+getString(R.string.string_profil)+" "+uebertragen+")";
				}
			}
			entries.add(entry);
			int id = cursor.getInt(1);
			details.add(id);
			cursor.moveToNext();
		}
		// Schließe Cursor und Datenbank
		cursor.close();
		dbHandler.close();
		
		// Wenn keine Profile vorhanden sind, wird entsprechender Hinweis angezeigt
		if(entries.size() == 0){
			if(DeviceNumber == 2) { 
				entries.add(getString(R.string.label_keineProfile)); 
			} else {
				entries.add(getString(R.string.label_keineGeraete)); 
			}
			// -1 marks the placeholder row, so a click on it opens "create new" instead of an
			// existing entry.
			details.add(-1);
		}
		// Mache die Veränderungen in der ListView sichtbar
		arrayAdapter.notifyDataSetChanged();
	}

	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		// Verwende ein anderes Menu für Geräte vom Typ blue
		if(DeviceNumber==2) {
			getMenuInflater().inflate(R.menu.profile_list_blue, menu);
		} else {
			getMenuInflater().inflate(R.menu.profile_list, menu);
		}
		return true;
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		
		boolean ReturnBoolean = true;
		// Bestimme welcher Button geklickt wurde, löse entsprechende Funktion aus
		int id = item.getItemId();
		if (id == R.id.ProfileListRenameRoom) {
			// Öffne einen Dialog für die Raumumbennung
			AlertDialog.Builder alert = new AlertDialog.Builder(this);
			alert.setTitle(R.string.menu_raumUmbenennen);
			alert.setMessage(R.string.dialog_titelFuerNeuenRaum);
			// Jedes Wort beginnt mit Großbuchstaben
			renameRoomInput = new EditText(this);
			renameRoomInput.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_FLAG_CAP_WORDS);
			alert.setView(renameRoomInput);
			alert.setPositiveButton(R.string.string_ok, renameRoom);
			
			// Breche den Dialog ab, keine Funktion
			alert.setNegativeButton(R.string.button_abbrechen,
					new DialogInterface.OnClickListener() {
				public void onClick(DialogInterface dialog, int whichButton) {
					return;
				}
			});
			// Öffne den Dialog mit sichtbarer Tastatur
			AlertDialog dialog = alert.create();
			// The keyboard is opened with the dialog so the name can be typed right away.
			dialog.getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_VISIBLE);
			dialog.show();

		} else if (id == R.id.ProfileListDeleteRoom) {
			// Öffne die Dialogbox
			AlertDialog.Builder alert = new AlertDialog.Builder(this);
			alert.setTitle(R.string.menu_raumLoeschen);
			alert.setMessage(R.string.dialog_raumWirklickLoeschen);	
			alert.setPositiveButton(R.string.string_ok, deleteRoom);
			alert.setNegativeButton(R.string.button_abbrechen,
					new DialogInterface.OnClickListener() {
						public void onClick(DialogInterface dialog, int whichButton) {
						}
					});
			alert.show();
		}
		else {
			// Adding a device and transferring a profile start the same connection screen with
			// identical extras.
			if (id == R.id.ProfileListAddDevice) {
				// Starte den Intent, keine Veränderung
				Intent intent = new Intent(this.getApplicationContext(), BuildConnectionActivity.class);
				intent.putExtra("DeviceNumber", DeviceNumber);
				intent.putExtra("Change", 0);
				intent.putExtra("RoomID", RoomID);
				intent.putExtra("ToDetail", 0);
				startActivity(intent);
			}
			if (id == R.id.ProfileListTransfereProfile) {
				// Starte den Verbindungsaufbau zum Übertragen
				Intent intent = new Intent(this.getApplicationContext(), BuildConnectionActivity.class);
				intent.putExtra("DeviceNumber", DeviceNumber);
				intent.putExtra("Change", 0);
				intent.putExtra("RoomID", RoomID);
				intent.putExtra("ToDetail", 0);
				startActivity(intent);
			}
			if (id == R.id.ProfileListAddProfile) {
				// Neues Profil anlegen
				Intent intent = new Intent(this.getApplicationContext(), DeviceSettingsActivity.class);
				intent.putExtra("DeviceNumber", DeviceNumber);
				intent.putExtra("Change", 0);
				startActivity(intent);
			}
			// Any item not handled above, including the ones just started, is also passed to the
			// superclass, whose result is returned.
			ReturnBoolean = super.onOptionsItemSelected(item);
		}
		return ReturnBoolean;
	}
	
	/** Öffnet entsprecheneds PDF */
	private void openPDF(){
		// Öffne das entsprechende PDF
		AssetManager assetManager = getAssets();
		String filename = "";
		switch (DeviceNumber) {
		case 0: filename = "PROGTIME_Blue-BAL-de-A4.pdf";
			break;
    	case 1: filename =  "Stella-Blue-BAL-de-A4.pdf";
    		break;
    	case 2: filename = "PROGMATIC_Blue-BAL-de-A4.pdf";
    		break;
    	case 3: filename = "Comet-Blue-BAL-de-A4.pdf";
    		break;
		}
		// Erstelle ein entsprechendes PDF
		 File outFile = new File(getFilesDir(), filename);
		 try {
			 // Öffne inputstream zu Asset ordner und erstelle Kopie im Datenspeicher
			 InputStream in = assetManager.open(filename);
			 OutputStream out = openFileOutput(outFile.getName(), Context.MODE_PRIVATE);
			 copyFile(in, out);
			 in.close();
			 out.flush();
			 out.close();
			 } catch(Exception e) {
				 // If the copy fails, only a log entry is written and no viewer is started.
				 Log.e("tag", String.valueOf(e.getMessage()));
				 return;
			 }
		 // Starte Drittanbieter App um PDF zu öffnen
		 // The viewer reads the private copy through ManualProvider, with the permission granted here.
		 Intent intent = new Intent(Intent.ACTION_VIEW);
		 intent.setDataAndType(Uri.parse("content://" + ManualProvider.AUTHORITY + "/" + filename), "application/pdf");
		 intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
		 startActivity(intent);
	}
	
	/** Kopiert Dateien zwischen Orten */
	private void copyFile(InputStream in, OutputStream out) throws IOException {
    		byte[] buffer = new byte[1024];
    		int read;
    		// Only the bytes actually read are written, because the last chunk is usually shorter
    		// than 1024.
    		while((read = in.read(buffer)) != -1){
    		out.write(buffer, 0, read);
    		}
	}
	
	/** Auf OK-Klick im Raum umbenennen Dialog */
	private OnClickListener renameRoom = new DialogInterface.OnClickListener() {
		public void onClick(DialogInterface dialog, int whichButton) {
			// Bekomme den eingegebenen String
			String renameTitle = renameRoomInput.getText().toString();
			
			// Erstelle eine Überprüfung ob der Name schon vergeben ist
			ArrayList<String> vergebeneTitel = new ArrayList<String>();
			dbHandler.openDatabase();
			String titelquery = "";
			switch (DeviceNumber) {
			case 0: titelquery = "SELECT titel FROM plugroom";
				break;
			case 1: titelquery = "SELECT titel FROM temproom";
				break;
			case 3: titelquery = "SELECT titel FROM cometroom";
				break;
			}
			Cursor cursor = dbHandler.query(titelquery);
			cursor.moveToFirst();					
			for(int i = 0; i < cursor.getCount(); i++){
				String entry = cursor.getString(0);
				vergebeneTitel.add(entry);
				cursor.moveToNext();
			}
			cursor.close();
			dbHandler.close();
			
			// Wenn der Name schon vergeben ist, stornieren das Umbenennen und öffne Dialog neu
			if(vergebeneTitel.contains(renameTitle)) {
				AlertDialog.Builder alert = new AlertDialog.Builder(ProfileListActivity.this);
				alert.setTitle(R.string.menu_raumUmbenennen);
				alert.setMessage(R.string.dialog_titelBereitsVerwendet);
				// The retry dialog gets a new EditText and is stored in renameRoomInput, so the
				// reused renameRoom listener reads the retry input.
				renameRoomInput = new EditText(ProfileListActivity.this);
				renameRoomInput.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_FLAG_CAP_WORDS);
				alert.setView(renameRoomInput);
				alert.setPositiveButton(getString(R.string.string_ok), renameRoom);
				
				// Breche den Dialog ab, keine Funktion
				alert.setNegativeButton(getString(R.string.button_abbrechen),
						new DialogInterface.OnClickListener() {
					public void onClick(DialogInterface dialog, int whichButton) {
					}
				});
				AlertDialog aDialog = alert.create();
				aDialog.getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_VISIBLE);
				aDialog.show();
			// Sonst Umbennung fortsetzen
			} else {
			// Öffne Datenbank, lege Variable für entsprechenden Gerätetyp an
			dbHandler.openDatabase();
			String RoomTable = "";
			switch(DeviceNumber) {
	    		case 0: RoomTable = "plugroom";
	                    break;
	    		case 1: RoomTable = "temproom";
	    	            break;
	    		case 3: RoomTable = "cometroom";
	    				break;
			}
			// Update die Daten
			dbHandler.update(RoomTable, new String[] {"titel"}, new String[] {renameTitle}, "_id = " + RoomID);
			dbHandler.close();
			// Zeige Änderungen
			getProfilesFromDatabase();
			}
		}
	};
	
	/** Auf OK-Klick im Raum löschen Dialog */
	private OnClickListener deleteRoom = new DialogInterface.OnClickListener() {
		public void onClick(DialogInterface dialog, int whichButton) {
			// Suche entsprechende Tabellen
			dbHandler.openDatabase();
			String DeviceTable = "";
			switch(DeviceNumber) {
	    		case 0: DeviceTable = "plug";
	                    break;
	    		case 1: DeviceTable = "temp";
	    	            break;
				case 3: DeviceTable = "comet";
            			break;			
			}
			// Lösche aus Raumtabelle
			dbHandler.delete(DeviceTable+"room", "_id = "+RoomID);
			// Und alle Geräte in diesem Raum aus der Geräte- und Einstellungentabelle
			dbHandler.delete(DeviceTable, "fk_roomid = "+RoomID);
			// details still holds the _id values of this room's devices from the last load, so
			// their settings rows are deleted by them. For DeviceTable "plug" and id 5 the three
			// deletes hit "plugroom" (_id = RoomID), "plug" (fk_roomid = RoomID) and
			// "plugeinstellungen" (fk_plugid = 5).
			for(int i = 0; i < details.size(); i++){
				dbHandler.delete(DeviceTable+"einstellungen", "fk_"+DeviceTable+"id = "+String.valueOf(details.get(i)));
			}
			dbHandler.close();
			// The room no longer exists, so this activity is closed after deleting.
			dialog.dismiss();
			
			// Breche diese Aktivity ab und gehe zu vorheriger
			finish();
		}
	};
	
	
	/** Listener für Listelement Klick Events */
	private OnItemClickListener clickListener = new OnItemClickListener() {
		
		public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
			// Hole entsprechende ID des Gerätes
			DeviceID = details.get(position);
			// Wenn es sich nicht um einen "Nicht vorhanden" Hinweis handelt
			if(DeviceID != -1){
				// Bediengerät: Profil direkt in der Detailansicht öffnen
				if(DeviceNumber==2){
					Intent intent = new Intent(getApplicationContext(), DetailActivity.class);
					intent.putExtra("DeviceNumber", DeviceNumber);
					intent.putExtra("DeviceID", DeviceID);
					intent.putExtra("RoomID", RoomID);
					// Change 1 opens an existing entry for editing; Change 0 elsewhere creates a
					// new one.
					intent.putExtra("Change", 1); // Veränderung
					startActivity(intent);
				// Andere Geräte: erst Verbindung aufbauen
				} else {
					Intent intent = new Intent(getApplicationContext(), BuildConnectionActivity.class);
					intent.putExtra("DeviceNumber", DeviceNumber);
					intent.putExtra("DeviceID", DeviceID);
					intent.putExtra("RoomID", RoomID);
					intent.putExtra("Change", 1); // Veränderung
					intent.putExtra("ToDetail", 1); // Danach zur Detailansicht
					startActivity(intent);
				}
			// Code für einen Klick auf den Nicht vorhanden Hinweis
			} else {
				// Für ein Bediengerät lege ein neues Profil an
				if(DeviceNumber==2){
					Intent intent = new Intent(getApplicationContext(), DeviceSettingsActivity.class);
					intent.putExtra("DeviceNumber", DeviceNumber);
					intent.putExtra("Change", 0);
					startActivity(intent);
				// Für ein anderes Gerät starte den Verbindungsaufbau
				} else {
					Intent intent = new Intent(getApplicationContext(), BuildConnectionActivity.class);
					intent.putExtra("DeviceNumber", DeviceNumber);
					intent.putExtra("Change", 0);
					intent.putExtra("RoomID", RoomID);
					intent.putExtra("ToDetail", 0);
					startActivity(intent);
				}
			}
		}
	};
}
