package com.garranix.atlanticcityslotmachinehd.db;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;

import java.io.IOException;

/**
 * The scores database: Facebook scores, the date of the newest feed entry read, and the client's
 * own last date.
 */
public class DbHelper {

	private static final String DB_NAME = "FacebookScore.sqlite";

	private final Context context;
	private SQLiteDatabase database;

	public DbHelper(Context context) {
		this.context = context;
	}

	/** Creates the database with its tables when it is not there yet. */
	public void createDataBase() throws IOException {
		openDataBase();
		close();
	}

	public void openDataBase() {
		database = context.openOrCreateDatabase(DB_NAME, Context.MODE_PRIVATE, null);
		database.execSQL("CREATE TABLE IF NOT EXISTS Score (ID TEXT, Name TEXT, Sore TEXT)");
		database.execSQL("CREATE TABLE IF NOT EXISTS LastDateTime (LastDate TEXT)");
		database.execSQL("CREATE TABLE IF NOT EXISTS ClientTab (LastDate TEXT)");
		database.execSQL("INSERT OR IGNORE INTO ClientTab (rowid, LastDate) VALUES (?, ?)", new Object[] { 1, "" });
	}

	public SQLiteDatabase MyDB() {
		return database;
	}

	public void close() {
		if (database != null)
			database.close();
	}
}
