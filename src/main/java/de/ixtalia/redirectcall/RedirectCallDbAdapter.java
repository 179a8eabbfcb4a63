/*
 * Keeps a small SQLite history of phone numbers: one table stores each number with its own id, and
 * a second logs one row per use with a creation timestamp. addPhoneNumber resolves the number's id
 * through getPhoneNumberId, inserts the number when no row matches, and then appends a history
 * row. getLastPhoneNumbers joins history to numbers, newest first, and returns up to five distinct
 * numbers. The constructor opens the read and write handles once through the nested helper, and
 * closeDb closes both.
 */
package de.ixtalia.redirectcall;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.util.Log;

import java.util.ArrayList;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Set;

public class RedirectCallDbAdapter {

	private static final String	TAG	= RedirectCallDbAdapter.class.getSimpleName();

	public static final String	COLUMN_PHONENUMBERID	= "phonenumberid";
	public static final String	COLUMN_PHONENUMBER		= "phonenumber";
	public static final String	COLUMN_CREATED			= "created";

	private static final String	DATABASE_NAME					= "phonenumbers";
	private static final String	TABLE_PHONENUMBERS				= DATABASE_NAME;
	private static final String	TABLE_HISTORY					= "phonenumberhistory";

	/**
	 * Raising this value makes onUpgrade drop both tables and recreate them, so all stored numbers
	 * and history are lost.
	 */
	private static final int	DATABASE_VERSION				= 5;

	private final RedirectCallOpenHelper		mDatabaseOpenHelper;

	private final SQLiteDatabase db_read;
	private final SQLiteDatabase db_write;

	/**
	 * Constructor
	 * 
	 * @param context
	 *            The Context within which to work, used to create the DB
	 */
	public RedirectCallDbAdapter(Context context) {
		this.mDatabaseOpenHelper = new RedirectCallOpenHelper(context);
		
		this.db_read = this.mDatabaseOpenHelper.getReadableDatabase();
		// SQLiteOpenHelper normally hands back the same database object for readable and writable
		// requests, so both fields usually point to one connection.
		this.db_write = this.mDatabaseOpenHelper.getWritableDatabase();
		
	}

	/**
	 * Each close is wrapped separately, so a failure closing the read handle still lets the write
	 * handle close.
	 */
	public final void closeDb() {
		if(this.db_read != null){
			try{
				this.db_read.close();
			}catch (Exception e){}
		}
		if(this.db_write != null){
			try{
				this.db_write.close();
			}catch (Exception e){}
		}
	}

	/**
	 * Example: the first call with "123" finds no row (-1), so the number is inserted and its new
	 * id, say 1, goes into history; a second call finds id 1 and adds only another history row.
	 */
	public void addPhoneNumber(String phoneNumber) {
		long id = getPhoneNumberId(phoneNumber);
		
		Log.d(TAG, "addPhoneNumber(phoneNumber): "+id);
		
		if(id == -1){
			id = insertPhoneNumber(phoneNumber);
		}
		
		insertHistorie(id);
	}

	/**
	 * The LinkedHashSet keeps the cursor's newest-first order while dropping repeated numbers.
	 */
	public List<String> getLastPhoneNumbers() {
		Set<String> set = new LinkedHashSet<String>();
		
		Cursor c = getLastPhoneNumbersCursor();
		try{
			for (c.moveToFirst(); !c.isAfterLast(); c.moveToNext()){
				set.add(c.getString(0));
				// Stops after five distinct numbers, so older history rows are never read.
				if(set.size() >= 5){
					break;
				}
			}
		}finally{
			 if(c != null){ 
				 c.close();
			 }
		}
		
		return new ArrayList<String>(set);
	}
	
	/**
	 * Rows are ordered by the history timestamp, newest first; the caller must close the returned
	 * cursor.
	 */
	private Cursor getLastPhoneNumbersCursor(){
		String query = "select distinct phonenumber from "+TABLE_HISTORY+" a " +
				"join "+TABLE_PHONENUMBERS+" b on b._id = a."+COLUMN_PHONENUMBERID+" " +
				"order by "+COLUMN_CREATED+" desc";
		
		Log.d(TAG, "getLastPhoneNumbersCursor(): "+query);
		
		Cursor c = this.db_read.rawQuery(query, new String[]{});
		
		return c;
	}
	
	/**
	 * Only the id is supplied; the created column takes its current_timestamp default, and insert
	 * errors are logged rather than rethrown.
	 */
	private void insertHistorie(long phoneNumberId) {
		ContentValues contentvalues = new ContentValues();
		contentvalues.put(COLUMN_PHONENUMBERID, phoneNumberId);
		
		try {
			this.db_write.insert(TABLE_HISTORY, null, contentvalues);
		} catch (Exception e) {
			Log.e(TAG, e.toString(), e);
		}
	}

	/**
	 * Returns the new row id, or -1 if the insert fails.
	 */
	private long insertPhoneNumber(String phoneNumber) {
		long id = -1;
		ContentValues contentvalues = new ContentValues();
		contentvalues.put(COLUMN_PHONENUMBER, phoneNumber);
		
		try {
			id = this.db_write.insert(TABLE_PHONENUMBERS, null, contentvalues);
		} catch (Exception e) {
			Log.e(TAG, e.toString(), e);
		}
		
		return id;
	}

	/**
	 * Both deletes share one try block and no transaction, so if the history delete throws, the
	 * number table is left as it was.
	 */
	public void clearHistory() {
		try {
			this.db_write.delete(TABLE_HISTORY,null, null);
			this.db_write.delete(TABLE_PHONENUMBERS,null, null);
		} catch (Exception e) {
			Log.e(TAG, e.toString(), e);
		}
	}

	/**
	 * Returns -1 when no row matches; if several rows match, the loop keeps the id of the last one
	 * read.
	 */
	public long getPhoneNumberId(String phoneNumber) {
		String where = COLUMN_PHONENUMBER+" = ?";
		long id = -1;
		
		Cursor c = this.db_read.query(TABLE_PHONENUMBERS, new String[]{"_id"}, where, new String[]{phoneNumber}, null, null, null);
		try{
			for (c.moveToFirst(); !c.isAfterLast(); c.moveToNext()){
				id =  c.getLong(0);
			}
		}
		finally{
			if(c != null){c.close();}
		}
		
		return id;
	}

	private static class RedirectCallOpenHelper extends SQLiteOpenHelper {

		/**
		 * Assigned only inside onCreate.
		 */
		private SQLiteDatabase	mDatabase;
		private final Context			mHelperContext;

		/**
		 * Constructor
		 * 
		 * @param context
		 *            to use to open or create the database
		 */
		RedirectCallOpenHelper(Context context) {
			// The name and version go to SQLiteOpenHelper, which calls onCreate for a new file and
			// onUpgrade when the stored version is lower.
			super(context, DATABASE_NAME, null, DATABASE_VERSION);
			this.mHelperContext = context;
			
			Log.d(TAG, "RedirectCallOpenHelper(context): ");
		}

		/**
		 * Creates the tables and indexes
		 */
		@Override
		public void onCreate(SQLiteDatabase db) {
			this.mDatabase = db;
			
			this.mDatabase.execSQL("create table if not exists " + TABLE_PHONENUMBERS + " (_id integer primary key autoincrement, phonenumber text not null)");
			this.mDatabase.execSQL("create table if not exists " + TABLE_HISTORY + " (_id integer primary key autoincrement, phonenumberid integer not null, created timestamp not null default current_timestamp)");
		
			// The phonenumber index serves the lookup in getPhoneNumberId, and the created index
			// serves the newest-first ordering.
			this.mDatabase.execSQL("CREATE INDEX  IF NOT EXISTS "+DATABASE_NAME+"_idx1 ON "+TABLE_PHONENUMBERS+" (phonenumber)");
			this.mDatabase.execSQL("CREATE INDEX  IF NOT EXISTS "+TABLE_HISTORY+"_idx1 ON "+TABLE_HISTORY+" (created)");
		}

		/**
		 * The old and new versions are only logged; every upgrade drops the indexes and tables,
		 * then rebuilds them through onCreate.
		 */
		@Override
		public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
			Log.w(TAG, "Upgrading database from version " + oldVersion + " to "
					+ newVersion + ", which will destroy all old data");
			
			db.execSQL("DROP INDEX IF EXISTS "+DATABASE_NAME+"_idx1");
			db.execSQL("DROP INDEX IF EXISTS "+TABLE_HISTORY+"_idx1");
			db.execSQL("DROP TABLE IF EXISTS " + TABLE_PHONENUMBERS);
			db.execSQL("DROP TABLE IF EXISTS " + TABLE_HISTORY);
			onCreate(db);
		}
	}
}
