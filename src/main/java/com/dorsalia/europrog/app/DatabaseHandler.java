package com.dorsalia.europrog.app;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.SQLException;
import android.database.sqlite.SQLiteDatabase;
import android.util.Log;

import java.io.BufferedReader;
import java.io.File;
import java.io.IOException;
import java.io.InputStreamReader;

/**
 * The app's SQLite database. createDataBase builds it from the version-0 schema in the assets
 * (base_schema.sql); MenuActivity.updateDatabase then brings it to the current version.
 * Each instance holds its own connection, so one side's close() never ends another's.
 */
public class DatabaseHandler {

    private static final String DB_NAME = "europrog.db";
    private static final String SCHEMA = "base_schema.sql";

    private final Context context;
    private SQLiteDatabase database;

    public DatabaseHandler(Context context) {
        this.context = context;
    }

    /**
     * Creates the database only when there is none yet, so stored data and the version survive.
     */
    public void createDataBase() throws IOException {
        File file = context.getDatabasePath(DB_NAME);
        if (file.exists()) {
            return;
        }
        StringBuilder schema = new StringBuilder();
        BufferedReader reader = new BufferedReader(new InputStreamReader(context.getAssets().open(SCHEMA), "UTF-8"));
        try {
            String line;
            while ((line = reader.readLine()) != null) {
                if (!line.startsWith("--")) {
                    schema.append(line).append('\n');
                }
            }
        } finally {
            reader.close();
        }
        file.getParentFile().mkdirs();
        SQLiteDatabase db = SQLiteDatabase.openOrCreateDatabase(file, null);
        db.beginTransaction();
        try {
            for (String statement : schema.toString().split(";\n")) {
                if (statement.trim().length() > 0) {
                    db.execSQL(statement);
                }
            }
            db.setTransactionSuccessful();
        } finally {
            db.endTransaction();
            db.close();
        }
    }

    public void openDatabase() {
        if (database == null || !database.isOpen()) {
            database = SQLiteDatabase.openDatabase(context.getDatabasePath(DB_NAME).getPath(), null, SQLiteDatabase.OPEN_READWRITE);
        }
    }

    public void close() {
        if (database != null && database.isOpen()) {
            database.close();
        }
        database = null;
    }

    /**
     * An SQLiteException (e.g. a column that does not exist yet) reaches the caller.
     */
    public Cursor query(String sql) {
        openDatabase();
        return database.rawQuery(sql, null);
    }

    /**
     * Values are bound as parameters. Columns without a value keep their DEFAULT.
     */
    public void insert(String table, String[] columns, String[] values) {
        openDatabase();
        database.insert(table, null, toContentValues(columns, values));
    }

    public void update(String table, String[] columns, String[] values, String where) {
        openDatabase();
        database.update(table, toContentValues(columns, values), where, null);
    }

    public void delete(String table, String where) {
        openDatabase();
        database.delete(table, where, null);
    }

    /**
     * A failed step is logged, not thrown, so a step that already ran cannot stop the app's start.
     */
    public void upgradeDatabase(String sql) {
        openDatabase();
        try {
            database.execSQL(sql);
        } catch (SQLException e) {
            Log.e("DatabaseHandler", "Upgrade failed: " + sql, e);
        }
    }

    private ContentValues toContentValues(String[] columns, String[] values) {
        ContentValues contentValues = new ContentValues();
        for (int i = 0; i < Math.min(columns.length, values.length); i++) {
            contentValues.put(columns[i], values[i]);
        }
        return contentValues;
    }
}
