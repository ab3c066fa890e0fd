/*
 * Stores price-alert records in a local SQLite table, one row per alert with a coin name, its
 * price and the alert price as text under an auto-incremented id. The constructor opens the
 * writable database at once, so table creation or an upgrade runs then, and every later call
 * shares that handle.
 */
package com.velrivex.bitcoincryptonews.CustomNotification;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.widget.Toast;

public class NotiDb extends SQLiteOpenHelper{

    private static final String DATABASE_NAME="noti_db";
    public static final int DATABASE_VERSION = 3;
    public static String TABLE_NAME = "noti_table";
    public static String UID = "uid ";
    public static String NAME = "name ";
    public static String PRICE= "price";
    public static String NOTIFICATION_PRICE= "notification_price";
    /**
     * UID and NAME end in a space, which SQL ignores, so the columns are named uid and name;
     * insertData and AllTable spell these names literally rather than using the constants.
     */
    static String CREATE_TABLE=" CREATE TABLE  " + TABLE_NAME + " ( " + UID + "  INTEGER PRIMARY KEY  AUTOINCREMENT  , " + NAME + " TEXT , " + PRICE + " TEXT  , "+NOTIFICATION_PRICE + " TEXT ); ";
    Context mcontext;
    SQLiteDatabase db;
    public NotiDb(Context mcontext) {
        super(mcontext, DATABASE_NAME, null,DATABASE_VERSION);
        // Set before the database is opened, since opening may run onUpgrade, which shows a Toast
        // with this context.
        this.mcontext = mcontext;
        db=this.getWritableDatabase();
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        db.execSQL(CREATE_TABLE);
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        // Any version change drops every stored alert and recreates the table empty.
        db.execSQL("DROP TABLE IF EXISTS "+TABLE_NAME);
        Toast.makeText(mcontext,"ON UPGRADE "+oldVersion+" "+newVersion,Toast.LENGTH_LONG).show();
        onCreate(db);
    }
    public void insertData(String name, String price, String notification_price){
        db.execSQL("insert into noti_table (name,price,notification_price)values( ?, ?,?) ;", new Object[]{name, price, notification_price});
    }
    public Cursor AllTable() {
        return db.rawQuery("select * from noti_table", null);
    }
    public void DeleteData(String name,String price,String noti_price)
    {

        // Deletes every row matching all three values, so identical duplicate alerts are removed
        // together.
        db.delete(TABLE_NAME,NAME+" = ?"+ " AND "+PRICE+" = ?"+ " AND "+NOTIFICATION_PRICE+" = ?"  ,new String[]{name,""+price,noti_price});
    }

}
