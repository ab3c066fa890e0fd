/*
 * Keeps favourite coins in one SQLite table, fav_coin, with an autoincrement uid, a name and a
 * symbol. The constructor opens the writable database and keeps it in db, which insertData,
 * AllTable and DeleteData all use. The first open runs onCreate, which builds the table from
 * CREATE_TABLE.
 */
package com.velrivex.bitcoincryptonews;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.widget.Toast;

import java.util.ArrayList;

public class FavDb extends SQLiteOpenHelper {


    private static final String DATABASE_NAME = "favourite_coin";  // Database Name
    public static final int DATABASE_VERSION = 1;    // Database Version
    public static String TABLE_NAME = "fav_coin";     // Table Name

    public static   String UID = "uid ";     //Column1 primary key
    public static   String NAME = "name ";    //Column2
    public static   String SYMBOl = "symbol";
    Context mcontext;
    SQLiteDatabase db ;

    /**
     * Built once from the static column names when the class loads.
     */
    static String CREATE_TABLE = " CREATE TABLE  "+ TABLE_NAME + " ( " + UID + "  INTEGER PRIMARY KEY  AUTOINCREMENT  , " + NAME + " TEXT , " + SYMBOl + " TEXT ); " ;


    public FavDb(Context mcontext) {
        super(mcontext, DATABASE_NAME, null, DATABASE_VERSION);
        this.mcontext = mcontext;
        db = this.getWritableDatabase();
    }

    @Override
    public void onCreate(SQLiteDatabase db) {

        db.execSQL(CREATE_TABLE);

    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        // Dropping the table discards every stored favourite before onCreate builds an empty one.
        db.execSQL("DROP TABLE IF EXISTS " + TABLE_NAME);

        Toast.makeText(mcontext, "ON UPGRADE "+ oldVersion +" "+ newVersion, Toast.LENGTH_LONG).show();

        onCreate(db);
    }

    //Insert in table

    public void insertData(String name , String symbol)
    {

        ContentValues cv = new ContentValues();

        cv.put(NAME , name );

        cv.put(SYMBOl, symbol );

        db.insert(TABLE_NAME , null , cv);
    }

    /**
     * Returns only the name column, one entry per row, so repeated inserts show up as repeated
     * names.
     */
    public ArrayList<String> AllTable( )
    {
        String arg[] = { NAME , SYMBOl};
        ArrayList<String> fav_coins = new ArrayList<>();
        String n;


        Cursor cr =  db.query(TABLE_NAME , arg ,null, null, null,null,null);


        while (cr.moveToNext())
        {
            n = cr.getString(0);

            cr.getString(1);

            fav_coins.add(n);
        }
        cr.close();

        return fav_coins;
    }

    public void DeleteData( String name)
    {
        // Removes every row whose name equals the argument; when nothing matches, nothing is
        // deleted.
        db.delete(TABLE_NAME,"name=?",new String[]{name});
    }
}
