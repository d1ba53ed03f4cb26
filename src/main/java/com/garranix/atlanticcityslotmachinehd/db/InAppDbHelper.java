package com.garranix.atlanticcityslotmachinehd.db;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;

import java.io.File;
import java.io.IOException;

/**
 * The purchase database, kept at the path the screens test for: whether the game was launched
 * before, and each coin purchase with its status ('pending' until the coin server completes it).
 */
public class InAppDbHelper {

	private static final String DB_NAME = "CasinoSlotInAppTrack.sqlite";

	private final File file;
	private SQLiteDatabase database;

	public InAppDbHelper(Context context) {
		file = new File("/data/data/" + context.getPackageName() + "/databases/" + DB_NAME);
	}

	/** Creates the database with its tables and the launch row when it is not there yet. */
	public void createDataBase() throws IOException {
		if (!file.getParentFile().isDirectory() && !file.getParentFile().mkdirs())
			throw new IOException("cannot create " + file.getParent());
		openDataBase();
		database.execSQL("CREATE TABLE IF NOT EXISTS launch (id TEXT PRIMARY KEY, islaunch TEXT)");
		database.execSQL("INSERT OR IGNORE INTO launch (id, islaunch) VALUES (?, ?)", new Object[] { "1", "false" });
		database.execSQL("CREATE TABLE IF NOT EXISTS purchase (id TEXT PRIMARY KEY, coin INTEGER,"
				+ " price TEXT, device_date TEXT, purchase_status TEXT)");
		close();
	}

	public void openDataBase() {
		database = SQLiteDatabase.openOrCreateDatabase(file, null);
	}

	public SQLiteDatabase MyInAppDB() {
		return database;
	}

	/** Runs one statement the coin server sent (insert or update of the purchase tables). */
	public void insertquery(String query) {
		database.execSQL(query);
	}

	public void close() {
		if (database != null)
			database.close();
	}
}
