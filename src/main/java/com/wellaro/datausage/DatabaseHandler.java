/*
 * Keeps rows of six text values in a local SQLite table and returns them to the app. The helper
 * creates the table on first open and, on a version change, drops it, losing all rows, and
 * rebuilds it. getAllContacts relies on getContactsCount to size its arrays and then copies the
 * last row it reads into static fields of Batterysettings, which is how stored values reach other
 * code.
 */
package com.wellaro.datausage;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.util.Log;

public class DatabaseHandler extends SQLiteOpenHelper {
	
    // All Static variables
    // Database Version
    private static final int DATABASE_VERSION = 1;

    // Database Name
    private static final String DATABASE_NAME = "scanresults";

    // Results table name
    private static final String TABLE_DETAILS = "results";

    // Results Table Columns names
    private static final String KEY_ID = "id";
    /**
     * Constant names differ from the SQL column names: this one names "type", and the five below
     * name "content", "time", "format", "metadata" and "bitmap".
     */
    private static final String MOBILERECD = "type";
    private static final String MOBILETMT = "content";
    private static final String ALLSANDREC = "time";
    private static final String ALLSENT = "format";
    private static final String ALLRECD = "metadata";
    private static final String TIME = "bitmap";
    
    public DatabaseHandler(Context context) {
        super(context, DATABASE_NAME, null, DATABASE_VERSION);
    }

    // Creating Tables
    @Override
    public void onCreate(SQLiteDatabase db) {
    	
    	
        // Column order sets the cursor indexes used below: 0 is id, then type, content, time,
        // format, metadata and bitmap at 1 to 6. INTEGER PRIMARY KEY makes id SQLite's rowid, so
        // an insert that omits it gets a new id.
        String CREATE_CONTACTS_TABLE = "CREATE TABLE " + TABLE_DETAILS + "("
                + KEY_ID + " INTEGER PRIMARY KEY," + MOBILERECD + " TEXT,"
                + MOBILETMT + " TEXT," + ALLSANDREC + " TEXT,"
                + ALLSENT + " TEXT," + ALLRECD + " TEXT," + TIME + " TEXT)"; 
        		
        db.execSQL(CREATE_CONTACTS_TABLE);
    }

    // Upgrading database
    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        // Drop older table if existed
        db.execSQL("DROP TABLE IF EXISTS " + TABLE_DETAILS);
 
        // Create tables again
        onCreate(db);
    }
    
   
    // Adding new contact
    public void addContact(DB_Pojo contact) {
        SQLiteDatabase db = this.getWritableDatabase();
 
        // id is left out, so SQLite assigns it; each DB_Pojo getter fills one column, for example
        // getTime() fills the "bitmap" column.
        ContentValues values = new ContentValues();
        values.put(MOBILERECD, DB_Pojo.getMob_rec());
        values.put(MOBILETMT, DB_Pojo.getMob_trans());
        values.put(ALLSANDREC, DB_Pojo.getAll_sr());
        values.put(ALLSENT, DB_Pojo.getAll_sen());
        values.put(ALLRECD, DB_Pojo.getAll_rec());
        values.put(TIME, DB_Pojo.getTime());
        
       
        // Inserting Row
        db.insert(TABLE_DETAILS, null, values);
        db.close(); // Closing database connection
    }
    
   
    public void DeleteRow(String row)
	{
		SQLiteDatabase db = this.getWritableDatabase();
		// Matches the "bitmap" column through a bound argument, so every row with exactly that
		// value is deleted, and no match deletes nothing.
		db.delete(TABLE_DETAILS, TIME+"=?", new String[]{row});
	}
    
    
    // Getting single contact
    public  DB_Pojo getContact(int id) {
        SQLiteDatabase db = this.getReadableDatabase();
        Cursor cursor = db.query(TABLE_DETAILS, new String[] { KEY_ID,
                        MOBILERECD, MOBILETMT, ALLSANDREC, ALLSENT, ALLRECD, TIME }, KEY_ID + "=?",
                new String[] { String.valueOf(id) }, null, null, null, null);
        // moveToFirst is false when no row has this id, and null is returned.
        if (!cursor.moveToFirst()) {
            cursor.close();
            return null;
        }
 
        // Indexes 1 to 6 follow the projection order, which is also the constructor's argument
        // order.
        DB_Pojo contact = new DB_Pojo(cursor.getString(1),
            cursor.getString(2), cursor.getString(3), cursor.getString(4), cursor.getString(5),cursor.getString(6));
        cursor.close();
        // return contact
        return contact;
    }
    
    
    /**
     * Each array holds the column with the matching name (Type holds "type", Bitmap holds
     * "bitmap"), one entry per row, and each getAllContacts call replaces all six.
     */
    private String[] Type;
    private String[] Content;
    private String[] Time;
    private String[] Format;
    private String[] Metadata;
    private String[] Bitmap;
    
    
    // Getting All Contacts
    public int getAllContacts() {
       
    	int countNo=getContactsCount();
    	// With no rows there is no baseline to copy, and the statics keep theirs.
    	if (countNo == 0)
    		return 0;
        String selectQuery = "SELECT  * FROM " + TABLE_DETAILS;
 
        SQLiteDatabase db = this.getWritableDatabase();
        Cursor cursor = db.rawQuery(selectQuery, null);

        
        // The array length comes from the separate count query, so it must match the number of
        // rows this SELECT returns.
        Type=new String[countNo];
        Content=new String[countNo];
        Time=new String[countNo];
        Format=new String[countNo];
        Metadata=new String[countNo];
        Bitmap=new String[countNo];
       
        
        int value=0;
        int temp=0;

        // looping through all rows
        if (cursor.moveToFirst()) {
            do {
            	 
            	Type[value]=cursor.getString(1);
            	Content[value]=cursor.getString(2);
            	Time[value]=cursor.getString(3);
            	Format[value]=cursor.getString(4);
            	Metadata[value]=cursor.getString(5);
            	Bitmap[value]=cursor.getString(6);
            	
            	// temp trails value by one, so after the loop it indexes the last row read and
            	// value is the row count. Example: three rows leave temp at 2 and value at 3.
            	temp = value;
            	value++;
            	
                            
                Log.i("getall contacts", "getall contacts"); 
            } while (cursor.moveToNext());
        }
        cursor.close();

		// the last row becomes the current values
		Batterysettings.allNetworkSendRece = Time[temp];
		
		// With no ORDER BY, the last row is the last one the query returns. Names cross here: with
		// the line above, allNetworkSendRece takes "time", networkPacketSend takes "format",
		// networkPacketRece takes "metadata", simReceived takes "type" and simSend takes
		// "content"; "bitmap" is not copied.
		Batterysettings.networkPacketSend = Format[temp];
		Batterysettings.networkPacketRece = Metadata[temp];

		Batterysettings.simReceived = Type[temp];
		Batterysettings.simSend = Content[temp];

		Log.e("getall contacts", "getall contacts"); 
		Log.e("getall contacts", "getall contacts"); 
		Log.e("getall contacts", "getall contacts"); 

		Log.e("getall contacts", Batterysettings.allNetworkSendRece); 
		Log.e("getall contacts", Batterysettings.networkPacketSend); 
		Log.e("getall contacts", Batterysettings.networkPacketRece); 
		Log.e("getall contacts", Batterysettings.simReceived); 
		Log.e("getall contacts", Batterysettings.simSend); 
		 
        return value;
    }
 
    // Getting contacts Count
    public int getContactsCount() {
        String countQuery = "SELECT  * FROM " + TABLE_DETAILS;
        SQLiteDatabase db = this.getReadableDatabase();
        // Counts by fetching every row and taking the cursor's size; an empty table gives 0.
        Cursor cursor = db.rawQuery(countQuery, null);
        int count = cursor.getCount();
        cursor.close();
 
        return count;
    }


 
}
