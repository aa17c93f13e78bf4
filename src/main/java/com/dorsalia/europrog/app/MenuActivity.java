/*
 * Shows the app's start menu: up to four feature icons plus a fixed settings icon, picked from
 * on/off flags in settings row 1 of a local SQLite database. On creation the activity makes sure
 * the database file exists and walks its schema forward through numbered steps. Those steps create
 * the flag columns before onStart first reads them. Each onStart blanks all six buttons and
 * refills them from the flags, packing the enabled icons into the first slots. One shared touch
 * listener reads each button's tag to swap between pressed and normal images and to open the
 * matching feature screen or settings.
 */
package com.dorsalia.europrog.app;

import android.app.Activity;
import android.content.Intent;
import android.database.Cursor;
import android.database.sqlite.SQLiteException;
import android.graphics.Color;
import android.os.Bundle;
import android.util.Log;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageButton;

import java.io.IOException;
import java.util.ArrayList;

public class MenuActivity extends Activity {
	
	/**
	 * Six slots in layout order; the last one is kept for settings, and the first five take
	 * enabled feature icons.
	 */
	ImageButton imageButton1, imageButton2, imageButton3, imageButton4, imageButton5, imageButtonSettings;
	/**
	 * The same buttons as an array so slots can be filled by index; getSettingsFromDatabase relies
	 * on the settings button being the last element.
	 */
	ImageButton[] menuButtons;	
	/**
	 * Normal icons indexed like the flag columns showPlug, showTemp, showBlue, showComet. That
	 * index is also the tag btnPressed switches on, so the columns, this list and the listener
	 * cases must stay in the same order.
	 */
	ArrayList<Integer> images;
	DatabaseHandler dbHandler;
	/**
	 * Flag values of the settings row as strings, rebuilt on each onStart; only the text "1" shows
	 * an icon.
	 */
	ArrayList<String> entries;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_menu);
		getWindow().getDecorView().setBackgroundColor(Color.WHITE);
		
		//Actionbar verstecken
		try{
			// getActionBar can return null, for example under a theme without an action bar; the
			// catch logs that and the menu is built anyway.
			getActionBar().hide();
		}catch(NullPointerException e){Log.d("NullPointerException", String.valueOf(e.getMessage()));}
		
		//Zuweisung 
		imageButton1 = (ImageButton) findViewById(R.id.MenuImageButton1);
		imageButton2 = (ImageButton) findViewById(R.id.MenuImageButton2);
		imageButton3 = (ImageButton) findViewById(R.id.MenuImageButton3);
		imageButton4 = (ImageButton) findViewById(R.id.MenuImageButton4);
		imageButton5 = (ImageButton) findViewById(R.id.MenuImageButton5);
		imageButtonSettings = (ImageButton) findViewById(R.id.MenuImageButtonSettings);
		// Settings goes last so that index menuButtons.length-1 always reaches it.
		menuButtons = new ImageButton[]{imageButton1, imageButton2, imageButton3, imageButton4, imageButton5, imageButtonSettings};
		
		// Built once in onCreate and never changed, so getSettingsFromDatabase can index it on
		// every onStart.
		images = new ArrayList<Integer>();
		//Reihenfolge wie in db
		images.add(R.drawable.plug);
		images.add(R.drawable.temp);
		images.add(R.drawable.blue);
		images.add(R.drawable.comet);
		
		
		entries = new ArrayList<String>();
		
		
			
		dbHandler = new DatabaseHandler(this);
		 
		// The database file must exist before updateDatabase opens it; if creating it fails, the
		// app stops with an Error instead of showing an empty menu.
		try {
			dbHandler.createDataBase();
		} catch (IOException e) {
			throw new Error("Unable to create database");
		}
		
		// Runs once per creation and before onStart, so columns that getSettingsFromDatabase
		// selects, such as showComet, already exist when the first query runs.
		updateDatabase();
	}
	
	@Override
	protected void onStart() {
		super.onStart();
		// Reloading here rather than in onCreate means that coming back from SettingsActivity, or
		// from any screen started by the menu, repaints the buttons with the current flags. It
		// also replaces the pressed image left behind by ACTION_UP.
		getSettingsFromDatabase();
	}
	
	/**
	 * Rebuilds the menu from row 1's flags. Example: flags 1,0,1,1 put plug in slot 1 with tag 0,
	 * blue in slot 2 with tag 2 and comet in slot 3 with tag 3. Slots 4 and 5 stay empty with tag
	 * 10, and the settings button gets tag 5.
	 */
	private void getSettingsFromDatabase() {
		
		entries.clear();
		
		for(int i=0;i<menuButtons.length;i++){
    		ImageButton button = menuButtons[i];
    		button.setImageResource(R.drawable.empty);
    		// Tag 10 matches no case in btnPressed, so touching an unused slot changes nothing.
    		button.setTag(10); //Fuer nicht am Bildschirm
    		// Buttons react only through the touch listener, which consumes every event, so no
    		// click listener is needed.
    		button.setOnClickListener(null);
    	}
		
		dbHandler.openDatabase();
		String sql = "SELECT showPlug, showTemp, showBlue, showComet FROM appsettings WHERE _id = 1"; 
		Cursor cursor = dbHandler.query(sql);
		cursor.moveToFirst();
		// The WHERE clause selects row 1 alone, so this loop adds the four flags in column order.
		// With no row the list stays empty, and only the settings button is shown.
		for(int i=0; i < cursor.getCount(); i++) {
			int showPlug = cursor.getInt(0);
			entries.add("" + showPlug);
			
			int showTemp = cursor.getInt(1);
			entries.add("" + showTemp);
			
			int showBlue = cursor.getInt(2);
			entries.add("" + showBlue);
			
			int showComet = cursor.getInt(3);
			entries.add("" + showComet);
			
			cursor.moveToNext();
		}
		
		cursor.close();
		// The handler is closed after the cursor is read, because every other database user in
		// this class opens it again itself.
		dbHandler.close();
		
		// counter is the next free slot and is kept apart from i, so disabled flags leave no gaps;
		// with four flags it reaches at most 4 and never touches the settings slot at index 5.
		int counter = 0;
		for(int i=0;i<entries.size();i++){
			if(entries.get(i).equals("1")){
				//Menu Icon anzeigen
				ImageButton button = menuButtons[counter];
				counter += 1;
				button.setImageResource(images.get(i));
				// The tag is the flag index, not the slot number, so the listener picks the image
				// and the target screen by feature wherever the icon lands.
				button.setTag(i);
				button.setOnTouchListener(btnPressed);	
			}
		}
		
		//Settings Button
		ImageButton button = menuButtons[menuButtons.length-1];
		// Settings is always shown, whatever the flags say, and uses tag 5, which no flag index
		// reaches.
		button.setTag(5);
		button.setOnTouchListener(btnPressed);	
		button.setImageResource(R.drawable.settings);
	}
	
	
	/**
	 * Reads the stored schema version and applies each later step in turn. The cases have no
	 * break, so they fall through: a database at version 2 runs case 2 then case 3 and ends at 4,
	 * while one at 0 runs all four. Each step opens and closes the handler itself and writes its
	 * new dbversion at its end. A stored value of 4 or more matches no case, so nothing runs.
	 */
	private void updateDatabase() {
		
		dbHandler.openDatabase();
		String sql = "SELECT dbversion FROM appsettings WHERE _id = 1"; 
		
		int dbversion = 0;
		
		// A database from before versioning has no dbversion column, so this query throws; the
		// catch treats that as version 0, whose first step adds the column.
		try{
			Cursor cursor = dbHandler.query(sql);
			cursor.moveToFirst();
			// The cursor is not moved inside the loop, so every pass reads the first row; with no
			// row dbversion stays 0.
			for(int i=0; i < cursor.getCount(); i++) {
				dbversion = cursor.getInt(0);		
			}
			
			cursor.close();
			
		}catch(SQLiteException ex){
			dbversion = 0;
		}
		dbHandler.close();
		
		
		switch(dbversion){
			// Comet
			case 0:
				dbHandler.openDatabase();
				// Adds the version column itself; this step's last write sets it to 1.
				dbHandler.upgradeDatabase("ALTER TABLE appsettings ADD COLUMN dbversion INTEGER");
				dbHandler.upgradeDatabase("CREATE TABLE comet (_id INTEGER PRIMARY KEY  NOT NULL  DEFAULT (null) ,seriennummer VARCHAR DEFAULT ('N/A') ,version VARCHAR DEFAULT ('N/A') ,btidentifier VARCHAR DEFAULT ('N/A') ,titel VARCHAR DEFAULT ('N/A') ,fk_roomid INTEGER DEFAULT (0) )");
				// cometeinstellungen and cometprofile share the same time columns, start and end
				// pairs for four slots per day suffix, all defaulting to 0. cometeinstellungen
				// also carries fk_tempid, which case 2 replaces.
				dbHandler.upgradeDatabase("CREATE TABLE cometeinstellungen (_id INTEGER PRIMARY KEY  DEFAULT (null) ,spartemp DOUBLE DEFAULT (18) ,komforttemp DOUBLE DEFAULT (20) ,startzeit_mo1 INTEGER DEFAULT (0) ,endzeit_mo1 INTEGER DEFAULT (0) ,startzeit_di1 INTEGER DEFAULT (0) ,endzeit_di1 INTEGER DEFAULT (0) ,startzeit_mi1 INTEGER DEFAULT (0) ,endzeit_mi1 INTEGER DEFAULT (0) ,startzeit_do1 INTEGER DEFAULT (0) ,endzeit_do1 INTEGER DEFAULT (0) ,startzeit_fr1 INTEGER DEFAULT (0) ,endzeit_fr1 INTEGER DEFAULT (0) ,startzeit_sa1 INTEGER DEFAULT (0) ,endzeit_sa1 INTEGER DEFAULT (0) ,endzeit_so1 INTEGER DEFAULT (0) ,startzeit_so1 INTEGER DEFAULT (0) ,startzeit_mo2 INTEGER DEFAULT (0) ,endzeit_mo2 INTEGER DEFAULT (0) ,startzeit_di2 INTEGER DEFAULT (0) ,endzeit_di2 INTEGER DEFAULT (0) ,startzeit_mi2 INTEGER DEFAULT (0) ,endzeit_mi2 INTEGER DEFAULT (0) ,startzeit_do2 INTEGER DEFAULT (0) ,endzeit_do2 INTEGER DEFAULT (0) ,startzeit_fr2 INTEGER DEFAULT (0) ,endzeit_fr2 INTEGER DEFAULT (0) ,startzeit_sa2 INTEGER DEFAULT (0) ,endzeit_sa2 INTEGER DEFAULT (0) ,endzeit_so2 INTEGER DEFAULT (0) ,startzeit_so2 INTEGER DEFAULT (0) ,fk_tempid INTEGER DEFAULT (0) ,startzeit_mo3 INTEGER DEFAULT (0) ,endzeit_mo3 INTEGER DEFAULT (0) ,startzeit_mo4 INTEGER DEFAULT (0) ,endzeit_mo4 INTEGER DEFAULT (0) ,startzeit_di3 INTEGER DEFAULT (0) ,endzeit_di3 INTEGER DEFAULT (0) ,startzeit_di4 INTEGER DEFAULT (0) ,endzeit_di4 INTEGER DEFAULT (0) ,startzeit_mi3 INTEGER DEFAULT (0) ,endzeit_mi3 INTEGER DEFAULT (0) ,startzeit_mi4 INTEGER DEFAULT (0) ,endzeit_mi4 INTEGER DEFAULT (0) ,startzeit_do3 INTEGER DEFAULT (0) ,endzeit_do3 INTEGER DEFAULT (0) ,startzeit_do4 INTEGER DEFAULT (0) ,endzeit_do4 INTEGER DEFAULT (0) ,startzeit_fr3 INTEGER DEFAULT (0) ,endzeit_fr3 INTEGER DEFAULT (0) ,startzeit_fr4 INTEGER DEFAULT (0) ,endzeit_fr4 INTEGER DEFAULT (0) ,startzeit_sa3 INTEGER DEFAULT (0) ,endzeit_sa3 INTEGER DEFAULT (0) ,startzeit_sa4 INTEGER DEFAULT (0) ,endzeit_sa4 INTEGER DEFAULT (0) ,startzeit_so3 INTEGER DEFAULT (0) ,endzeit_so3 INTEGER DEFAULT (0) ,startzeit_so4 INTEGER DEFAULT (0) ,endzeit_so4 INTEGER DEFAULT (0) )");
				dbHandler.upgradeDatabase("CREATE TABLE cometprofile (_id INTEGER PRIMARY KEY  DEFAULT (null) ,titel VARCHAR DEFAULT ('N/A') ,spartemp DOUBLE DEFAULT (18) ,komforttemp DOUBLE DEFAULT (20) ,startzeit_mo1 INTEGER DEFAULT (0) ,endzeit_mo1 INTEGER DEFAULT (0) ,startzeit_di1 INTEGER DEFAULT (0) ,endzeit_di1 INTEGER DEFAULT (0) ,startzeit_mi1 INTEGER DEFAULT (0) ,endzeit_mi1 INTEGER DEFAULT (0) ,startzeit_do1 INTEGER DEFAULT (0) ,endzeit_do1 INTEGER DEFAULT (0) ,startzeit_fr1 INTEGER DEFAULT (0) ,endzeit_fr1 INTEGER DEFAULT (0) ,startzeit_sa1 INTEGER DEFAULT (0) ,endzeit_sa1 INTEGER DEFAULT (0) ,endzeit_so1 INTEGER DEFAULT (0) ,startzeit_so1 INTEGER DEFAULT (0) ,startzeit_mo2 INTEGER DEFAULT (0) ,endzeit_mo2 INTEGER DEFAULT (0) ,startzeit_di2 INTEGER DEFAULT (0) ,endzeit_di2 INTEGER DEFAULT (0) ,startzeit_mi2 INTEGER DEFAULT (0) ,endzeit_mi2 INTEGER DEFAULT (0) ,startzeit_do2 INTEGER DEFAULT (0) ,endzeit_do2 INTEGER DEFAULT (0) ,startzeit_fr2 INTEGER DEFAULT (0) ,endzeit_fr2 INTEGER DEFAULT (0) ,startzeit_sa2 INTEGER DEFAULT (0) ,endzeit_sa2 INTEGER DEFAULT (0) ,endzeit_so2 INTEGER DEFAULT (0) ,startzeit_so2 INTEGER DEFAULT (0) ,startzeit_mo3 INTEGER DEFAULT (0) ,endzeit_mo3 INTEGER DEFAULT (0) ,startzeit_mo4 INTEGER DEFAULT (0) ,endzeit_mo4 INTEGER DEFAULT (0) ,startzeit_di3 INTEGER DEFAULT (0) ,endzeit_di3 INTEGER DEFAULT (0) ,startzeit_di4 INTEGER DEFAULT (0) ,endzeit_di4 INTEGER DEFAULT (0) ,startzeit_mi3 INTEGER DEFAULT (0) ,endzeit_mi3 INTEGER DEFAULT (0) ,startzeit_mi4 INTEGER DEFAULT (0) ,endzeit_mi4 INTEGER DEFAULT (0) ,startzeit_do3 INTEGER DEFAULT (0) ,endzeit_do3 INTEGER DEFAULT (0) ,startzeit_do4 INTEGER DEFAULT (0) ,endzeit_do4 INTEGER DEFAULT (0) ,startzeit_fr3 INTEGER DEFAULT (0) ,endzeit_fr3 INTEGER DEFAULT (0) ,startzeit_fr4 INTEGER DEFAULT (0) ,endzeit_fr4 INTEGER DEFAULT (0) ,startzeit_sa3 INTEGER DEFAULT (0) ,endzeit_sa3 INTEGER DEFAULT (0) ,startzeit_sa4 INTEGER DEFAULT (0) ,endzeit_sa4 INTEGER DEFAULT (0) ,startzeit_so3 INTEGER DEFAULT (0) ,endzeit_so3 INTEGER DEFAULT (0) ,startzeit_so4 INTEGER DEFAULT (0) ,endzeit_so4 INTEGER DEFAULT (0) )");
				dbHandler.upgradeDatabase("CREATE TABLE cometroom (_id INTEGER PRIMARY KEY  NOT NULL  DEFAULT (null) ,titel VARCHAR DEFAULT ('N/A') )");
				//default standard profil
			
				dbHandler.insert("cometprofile", new String[] {"_id", "titel", "spartemp", "komforttemp", "startzeit_mo1","endzeit_mo1","startzeit_di1","endzeit_di1","startzeit_mi1","endzeit_mi1","startzeit_do1","endzeit_do1","startzeit_fr1","endzeit_fr1","startzeit_sa1","endzeit_sa1","startzeit_so1","endzeit_so1","startzeit_mo2","endzeit_mo2","startzeit_di2","endzeit_di2","startzeit_mi2","endzeit_mi2","startzeit_do2","endzeit_do2","startzeit_fr2","endzeit_fr2","startzeit_sa2","endzeit_sa2","startzeit_so2","endzeit_so2","startzeit_mo3","endzeit_mo3","startzeit_di3","endzeit_di3","startzeit_mi3","endzeit_mi3","startzeit_do3","endzeit_do3","startzeit_fr3","endzeit_fr3","startzeit_sa3","endzeit_sa3","startzeit_so3","endzeit_so3","startzeit_mo4","endzeit_mo4","startzeit_di4","endzeit_di4","startzeit_mi4","endzeit_mi4","startzeit_do4","endzeit_do4","startzeit_fr4","endzeit_fr4","startzeit_sa4","endzeit_sa4","startzeit_so4","endzeit_so4" }, 
												  new String[] { "1","Standard","18","21","600","800","600","800","600","800","600","800","600","800","800","1000","800","1000","1500","2200","1500","2200","1500","2200","1500","2200","1500","2200","1200","2300","1200","2300","128128","128128","128128","128128","128128","128128","128128","128128","128128","128128","128128","128128","128128","128128","128128","128128","128128","128128","128128","128128","128128","128128","128128","128128","128128","128128"	});
						
				// Update der Datenbankversion
				dbHandler.update("appsettings", new String[] {"dbversion"}, new String[] { "1" }, "_id = 1");	
				// Before this close, the step has inserted cometprofile row _id 1, titled
				// Standard, with spartemp 18 and komforttemp 21. Its slot 1 and 2 columns get
				// values such as startzeit_mo1 600 and endzeit_mo1 800, and its slot 3 and 4
				// columns all share one repeated value. The step then sets dbversion to 1, and
				// control falls into case 1.
				dbHandler.close();
			//Comet
			case 1:			
				dbHandler.openDatabase();
				dbHandler.upgradeDatabase("ALTER TABLE appsettings ADD COLUMN showComet INTEGER");
				// showComet is the fourth flag read by getSettingsFromDatabase; setting it to 1
				// makes the comet icon appear for databases that pass this step.
				dbHandler.update("appsettings", new String[] {"showComet"}, new String[] { "1" }, "_id = 1");
				dbHandler.update("appsettings", new String[] {"dbversion"}, new String[] { "2" }, "_id = 1");	
				dbHandler.close();
			case 2:			
				dbHandler.openDatabase();
				// Dropping and recreating discards any rows already in cometeinstellungen; the new
				// definition matches the old one except that fk_tempid becomes fk_cometid.
				dbHandler.upgradeDatabase("DROP TABLE cometeinstellungen");
				dbHandler.upgradeDatabase("CREATE TABLE cometeinstellungen (_id INTEGER PRIMARY KEY  DEFAULT (null) ,spartemp DOUBLE DEFAULT (18) ,komforttemp DOUBLE DEFAULT (20) ,startzeit_mo1 INTEGER DEFAULT (0) ,endzeit_mo1 INTEGER DEFAULT (0) ,startzeit_di1 INTEGER DEFAULT (0) ,endzeit_di1 INTEGER DEFAULT (0) ,startzeit_mi1 INTEGER DEFAULT (0) ,endzeit_mi1 INTEGER DEFAULT (0) ,startzeit_do1 INTEGER DEFAULT (0) ,endzeit_do1 INTEGER DEFAULT (0) ,startzeit_fr1 INTEGER DEFAULT (0) ,endzeit_fr1 INTEGER DEFAULT (0) ,startzeit_sa1 INTEGER DEFAULT (0) ,endzeit_sa1 INTEGER DEFAULT (0) ,endzeit_so1 INTEGER DEFAULT (0) ,startzeit_so1 INTEGER DEFAULT (0) ,startzeit_mo2 INTEGER DEFAULT (0) ,endzeit_mo2 INTEGER DEFAULT (0) ,startzeit_di2 INTEGER DEFAULT (0) ,endzeit_di2 INTEGER DEFAULT (0) ,startzeit_mi2 INTEGER DEFAULT (0) ,endzeit_mi2 INTEGER DEFAULT (0) ,startzeit_do2 INTEGER DEFAULT (0) ,endzeit_do2 INTEGER DEFAULT (0) ,startzeit_fr2 INTEGER DEFAULT (0) ,endzeit_fr2 INTEGER DEFAULT (0) ,startzeit_sa2 INTEGER DEFAULT (0) ,endzeit_sa2 INTEGER DEFAULT (0) ,endzeit_so2 INTEGER DEFAULT (0) ,startzeit_so2 INTEGER DEFAULT (0) ,fk_cometid INTEGER DEFAULT (0) ,startzeit_mo3 INTEGER DEFAULT (0) ,endzeit_mo3 INTEGER DEFAULT (0) ,startzeit_mo4 INTEGER DEFAULT (0) ,endzeit_mo4 INTEGER DEFAULT (0) ,startzeit_di3 INTEGER DEFAULT (0) ,endzeit_di3 INTEGER DEFAULT (0) ,startzeit_di4 INTEGER DEFAULT (0) ,endzeit_di4 INTEGER DEFAULT (0) ,startzeit_mi3 INTEGER DEFAULT (0) ,endzeit_mi3 INTEGER DEFAULT (0) ,startzeit_mi4 INTEGER DEFAULT (0) ,endzeit_mi4 INTEGER DEFAULT (0) ,startzeit_do3 INTEGER DEFAULT (0) ,endzeit_do3 INTEGER DEFAULT (0) ,startzeit_do4 INTEGER DEFAULT (0) ,endzeit_do4 INTEGER DEFAULT (0) ,startzeit_fr3 INTEGER DEFAULT (0) ,endzeit_fr3 INTEGER DEFAULT (0) ,startzeit_fr4 INTEGER DEFAULT (0) ,endzeit_fr4 INTEGER DEFAULT (0) ,startzeit_sa3 INTEGER DEFAULT (0) ,endzeit_sa3 INTEGER DEFAULT (0) ,startzeit_sa4 INTEGER DEFAULT (0) ,endzeit_sa4 INTEGER DEFAULT (0) ,startzeit_so3 INTEGER DEFAULT (0) ,endzeit_so3 INTEGER DEFAULT (0) ,startzeit_so4 INTEGER DEFAULT (0) ,endzeit_so4 INTEGER DEFAULT (0) )");
				// Update der Datenbankversion
				dbHandler.update("appsettings", new String[] {"dbversion"}, new String[] { "3" }, "_id = 1");	
				dbHandler.close();
			case 3:
				dbHandler.openDatabase();
				// Adds pin to comet, then the same 26 columns to both cometeinstellungen and
				// cometprofile: kindersicherung, offset and eight urlaub start/ende/temp triples.
				// Their defaults give existing rows values without a separate update.
				dbHandler.upgradeDatabase("ALTER TABLE comet ADD COLUMN pin VARCHAR");
				dbHandler.upgradeDatabase("ALTER TABLE cometeinstellungen ADD COLUMN kindersicherung INTEGER DEFAULT (0)");
				dbHandler.upgradeDatabase("ALTER TABLE cometeinstellungen ADD COLUMN offset DOUBLE DEFAULT (0)");
				dbHandler.upgradeDatabase("ALTER TABLE cometeinstellungen ADD COLUMN urlaub1_start DATETIME DEFAULT ('01.01.2000 00:00')");
				dbHandler.upgradeDatabase("ALTER TABLE cometeinstellungen ADD COLUMN urlaub1_ende DATETIME DEFAULT ('01.01.2000 00:00')");
				dbHandler.upgradeDatabase("ALTER TABLE cometeinstellungen ADD COLUMN urlaub1_temp DOUBLE DEFAULT (16)");
				dbHandler.upgradeDatabase("ALTER TABLE cometeinstellungen ADD COLUMN urlaub2_start DATETIME DEFAULT ('01.01.2000 00:00')");
				dbHandler.upgradeDatabase("ALTER TABLE cometeinstellungen ADD COLUMN urlaub2_ende DATETIME DEFAULT ('01.01.2000 00:00')");
				dbHandler.upgradeDatabase("ALTER TABLE cometeinstellungen ADD COLUMN urlaub2_temp DOUBLE DEFAULT (16)");
				dbHandler.upgradeDatabase("ALTER TABLE cometeinstellungen ADD COLUMN urlaub3_start DATETIME DEFAULT ('01.01.2000 00:00')");
				dbHandler.upgradeDatabase("ALTER TABLE cometeinstellungen ADD COLUMN urlaub3_ende DATETIME DEFAULT ('01.01.2000 00:00')");
				dbHandler.upgradeDatabase("ALTER TABLE cometeinstellungen ADD COLUMN urlaub3_temp DOUBLE DEFAULT (16)");
				dbHandler.upgradeDatabase("ALTER TABLE cometeinstellungen ADD COLUMN urlaub4_start DATETIME DEFAULT ('01.01.2000 00:00')");
				dbHandler.upgradeDatabase("ALTER TABLE cometeinstellungen ADD COLUMN urlaub4_ende DATETIME DEFAULT ('01.01.2000 00:00')");
				dbHandler.upgradeDatabase("ALTER TABLE cometeinstellungen ADD COLUMN urlaub4_temp DOUBLE DEFAULT (16)");
				dbHandler.upgradeDatabase("ALTER TABLE cometeinstellungen ADD COLUMN urlaub5_start DATETIME DEFAULT ('01.01.2000 00:00')");
				dbHandler.upgradeDatabase("ALTER TABLE cometeinstellungen ADD COLUMN urlaub5_ende DATETIME DEFAULT ('01.01.2000 00:00')");
				dbHandler.upgradeDatabase("ALTER TABLE cometeinstellungen ADD COLUMN urlaub5_temp DOUBLE DEFAULT (16)");
				dbHandler.upgradeDatabase("ALTER TABLE cometeinstellungen ADD COLUMN urlaub6_start DATETIME DEFAULT ('01.01.2000 00:00')");
				dbHandler.upgradeDatabase("ALTER TABLE cometeinstellungen ADD COLUMN urlaub6_ende DATETIME DEFAULT ('01.01.2000 00:00')");
				dbHandler.upgradeDatabase("ALTER TABLE cometeinstellungen ADD COLUMN urlaub6_temp DOUBLE DEFAULT (16)");
				dbHandler.upgradeDatabase("ALTER TABLE cometeinstellungen ADD COLUMN urlaub7_start DATETIME DEFAULT ('01.01.2000 00:00')");
				dbHandler.upgradeDatabase("ALTER TABLE cometeinstellungen ADD COLUMN urlaub7_ende DATETIME DEFAULT ('01.01.2000 00:00')");
				dbHandler.upgradeDatabase("ALTER TABLE cometeinstellungen ADD COLUMN urlaub7_temp DOUBLE DEFAULT (16)");
				dbHandler.upgradeDatabase("ALTER TABLE cometeinstellungen ADD COLUMN urlaub8_start DATETIME DEFAULT ('01.01.2000 00:00')");
				dbHandler.upgradeDatabase("ALTER TABLE cometeinstellungen ADD COLUMN urlaub8_ende DATETIME DEFAULT ('01.01.2000 00:00')");
				dbHandler.upgradeDatabase("ALTER TABLE cometeinstellungen ADD COLUMN urlaub8_temp DOUBLE DEFAULT (16)");
			
				dbHandler.upgradeDatabase("ALTER TABLE cometprofile ADD COLUMN kindersicherung INTEGER DEFAULT (0)");
				dbHandler.upgradeDatabase("ALTER TABLE cometprofile ADD COLUMN offset DOUBLE DEFAULT (0)");
				dbHandler.upgradeDatabase("ALTER TABLE cometprofile ADD COLUMN urlaub1_start DATETIME DEFAULT ('01.01.2000 00:00')");
				dbHandler.upgradeDatabase("ALTER TABLE cometprofile ADD COLUMN urlaub1_ende DATETIME DEFAULT ('01.01.2000 00:00')");
				dbHandler.upgradeDatabase("ALTER TABLE cometprofile ADD COLUMN urlaub1_temp DOUBLE DEFAULT (16)");
				dbHandler.upgradeDatabase("ALTER TABLE cometprofile ADD COLUMN urlaub2_start DATETIME DEFAULT ('01.01.2000 00:00')");
				dbHandler.upgradeDatabase("ALTER TABLE cometprofile ADD COLUMN urlaub2_ende DATETIME DEFAULT ('01.01.2000 00:00')");
				dbHandler.upgradeDatabase("ALTER TABLE cometprofile ADD COLUMN urlaub2_temp DOUBLE DEFAULT (16)");
				dbHandler.upgradeDatabase("ALTER TABLE cometprofile ADD COLUMN urlaub3_start DATETIME DEFAULT ('01.01.2000 00:00')");
				dbHandler.upgradeDatabase("ALTER TABLE cometprofile ADD COLUMN urlaub3_ende DATETIME DEFAULT ('01.01.2000 00:00')");
				dbHandler.upgradeDatabase("ALTER TABLE cometprofile ADD COLUMN urlaub3_temp DOUBLE DEFAULT (16)");
				dbHandler.upgradeDatabase("ALTER TABLE cometprofile ADD COLUMN urlaub4_start DATETIME DEFAULT ('01.01.2000 00:00')");
				dbHandler.upgradeDatabase("ALTER TABLE cometprofile ADD COLUMN urlaub4_ende DATETIME DEFAULT ('01.01.2000 00:00')");
				dbHandler.upgradeDatabase("ALTER TABLE cometprofile ADD COLUMN urlaub4_temp DOUBLE DEFAULT (16)");
				dbHandler.upgradeDatabase("ALTER TABLE cometprofile ADD COLUMN urlaub5_start DATETIME DEFAULT ('01.01.2000 00:00')");
				dbHandler.upgradeDatabase("ALTER TABLE cometprofile ADD COLUMN urlaub5_ende DATETIME DEFAULT ('01.01.2000 00:00')");
				dbHandler.upgradeDatabase("ALTER TABLE cometprofile ADD COLUMN urlaub5_temp DOUBLE DEFAULT (16)");
				dbHandler.upgradeDatabase("ALTER TABLE cometprofile ADD COLUMN urlaub6_start DATETIME DEFAULT ('01.01.2000 00:00')");
				dbHandler.upgradeDatabase("ALTER TABLE cometprofile ADD COLUMN urlaub6_ende DATETIME DEFAULT ('01.01.2000 00:00')");
				dbHandler.upgradeDatabase("ALTER TABLE cometprofile ADD COLUMN urlaub6_temp DOUBLE DEFAULT (16)");
				dbHandler.upgradeDatabase("ALTER TABLE cometprofile ADD COLUMN urlaub7_start DATETIME DEFAULT ('01.01.2000 00:00')");
				dbHandler.upgradeDatabase("ALTER TABLE cometprofile ADD COLUMN urlaub7_ende DATETIME DEFAULT ('01.01.2000 00:00')");
				dbHandler.upgradeDatabase("ALTER TABLE cometprofile ADD COLUMN urlaub7_temp DOUBLE DEFAULT (16)");
				dbHandler.upgradeDatabase("ALTER TABLE cometprofile ADD COLUMN urlaub8_start DATETIME DEFAULT ('01.01.2000 00:00')");
				dbHandler.upgradeDatabase("ALTER TABLE cometprofile ADD COLUMN urlaub8_ende DATETIME DEFAULT ('01.01.2000 00:00')");
				dbHandler.upgradeDatabase("ALTER TABLE cometprofile ADD COLUMN urlaub8_temp DOUBLE DEFAULT (16)");
				// Update der Datenbankversion
				dbHandler.update("appsettings", new String[] {"dbversion"}, new String[] { "4" }, "_id = 1");	
				// A later schema step belongs after this one as the next case, ending with a
				// dbversion write and left without break, so older databases still pass through
				// every step.
				dbHandler.close();
		}
	}
	
	//Listener fuer Button Pressed
	private View.OnTouchListener btnPressed = new View.OnTouchListener() {
		
		@Override
		public boolean onTouch(View v, MotionEvent event) {
			// One listener serves all six buttons; the tag set in getSettingsFromDatabase tells it
			// which feature a button holds.
			switch (event.getAction()) {
			case MotionEvent.ACTION_DOWN:
				// The cast holds because every button's tag is set to an Integer before this
				// listener is attached. The matching case swaps in the pressed variant of the
				// icon.
				switch((Integer) v.getTag()){
				case 0: //Mess System
					((ImageButton) v).setImageResource(R.drawable.plug_p);
					break;
				case 1: //Temp. Regelung
					((ImageButton) v).setImageResource(R.drawable.temp_p);
					break;
				case 2: //Bluetooth
					((ImageButton) v).setImageResource(R.drawable.blue_p);
					break;
				case 3: //Comet
					((ImageButton) v).setImageResource(R.drawable.comet_p);
					break;
				case 5://Settings
					((ImageButton) v).setImageResource(R.drawable.settings_p);
					break;
				}
				
				break;
			case MotionEvent.ACTION_UP:
				Intent i = null;
				// Tags 0, 1 and 3 all open RoomListActivity and differ only in the DeviceNumber
				// extra, which equals the tag. Tag 2 opens ProfileListActivity, and settings
				// passes no extra. The pressed image is not reset on release; onStart repaints the
				// buttons when the user returns.
				switch((Integer) v.getTag()){
				case 0: //Mess System
					i = new Intent(v.getContext(), RoomListActivity.class);
					i.putExtra("DeviceNumber", 0);
					startActivity(i);
					break;
				case 1: //Temp. Regelung
					i = new Intent(v.getContext(), RoomListActivity.class);
					i.putExtra("DeviceNumber", 1);
					startActivity(i);
					break;
				case 2: //Bluetooth
					i = new Intent(v.getContext(), ProfileListActivity.class);
					i.putExtra("DeviceNumber", 2);
					startActivity(i);
					break;
				case 3: //Comet
					i = new Intent(v.getContext(), RoomListActivity.class);
					i.putExtra("DeviceNumber", 3);
					startActivity(i);
					break;
				case 5://Settings
					i = new Intent(v.getContext(), SettingsActivity.class);
					startActivity(i);
					break;
				}
				
				break;
			case MotionEvent.ACTION_CANCEL:
				// A cancelled gesture puts back the normal icon, the same drawable that
				// getSettingsFromDatabase took from images for that tag.
				switch((Integer) v.getTag()){
				case 0: //Mess System
					((ImageButton) v).setImageResource(R.drawable.plug);
					break;
				case 1: //Temp. Regelung
					((ImageButton) v).setImageResource(R.drawable.temp);
					break;
				case 2: //Bluetooth
					((ImageButton) v).setImageResource(R.drawable.blue);
					break;
				case 3: //Comet
					((ImageButton) v).setImageResource(R.drawable.comet);
					break;
				case 5://Settings
					((ImageButton) v).setImageResource(R.drawable.settings);
					break;
				}
				
				break;
			}
			// Returning true consumes every event, empty slots included, so the view also receives
			// the later ACTION_UP or ACTION_CANCEL of the same gesture.
			return true;
		}
	};
}
