/*
 * Stores each soil sample as one row of a single SQLite table and hands back cursors over it. Rows
 * enter only through insertData, which stamps the current date and time. The read methods return
 * raw cursors whose column positions follow TABLE_COLUMNS, so callers index them by number.
 * getVillage and deleteVillage bind MapsActivity.selectedVillage, so that static field must hold
 * the chosen village before they run. Every method opens the database through getWritableDatabase
 * and leaves closing the returned cursor to the caller.
 */
package com.ixbevan.faraz.soilsamplingextensionservices;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import java.text.SimpleDateFormat;
import java.util.Date;

public class DatabaseHelper extends SQLiteOpenHelper {

    public static final String DATABASE_NAME ="survey_03.db";
    public static final String DATABASE_TABLE ="survey";
    /**
     * Column order fixes the cursor indexes callers use: ID 0, district 1 through acre 10, remark
     * 11, north 12, east 13, data_date 14, data_time 15, moreinfo 16. north and east are TEXT, so
     * readers parse them with Double.parseDouble.
     */
    public static final String TABLE_COLUMNS =" (ID INTEGER PRIMARY KEY AUTOINCREMENT, district TEXT, tehsil TEXT, unioncouncil TEXT, village TEXT , farmer TEXT ,contact TEXT,cnic TEXT, sample TEXT, square TEXT , acre TEXT , remark TEXT, north TEXT ,east TEXT, data_date DATETIME, data_time DATETIME,  moreinfo TEXT);";
    /**
     * onCreate runs only when the database file does not yet exist, so editing TABLE_COLUMNS
     * changes no table already on a device while this stays 1 and onUpgrade does nothing.
     */
    public static final int DATABASE_VERSION =1;


    /**
     * Keys for the ContentValues in insertData; each must match a column name in TABLE_COLUMNS or
     * the insert fails.
     */
    public static final String district_ ="district";
    public static final String tehsil_ ="tehsil";
    public static final String unioncouncil_ ="unioncouncil";
    public static final String village_ ="village";
    public static final String farmer_ ="farmer";
    public static final String contact_ ="contact";
    static final String cnic_ ="cnic";
    public static final String sample_ ="sample";
    public static final String square_ ="square";
    public static final String acre_ ="acre";
    public static final String remark_ ="remark";
    public static final String north_ ="north";
    public static final String east_ ="east";
    static final String datatime_="datetime";
    public static final String ID_ ="ID";
    private Object dateTime;

    MainActivity mains;

    static final String areainfo_="areainfo";
    static final String lat_="lat";
    static final String longi_="longi";
    public static final String KEY_FARMER="farmer";
    static final String moreinfo_="moreinfo";
    static final String anchorlat_="anchorlat";
    static final String anchorlong_="anchorlong";
    public static final String x_="x";
    public static final String y_="y";



    public DatabaseHelper(Context context) {
        super(context, DATABASE_NAME, null, DATABASE_VERSION);
        // Opening the database here forces the table to be created on first use
        this.getWritableDatabase();


    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        // Builds "CREATE TABLE survey (ID INTEGER ...);" because the column list already carries
        // its own parentheses and semicolon.
        db.execSQL("CREATE TABLE "+ DATABASE_TABLE+TABLE_COLUMNS);
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {

    }



    public Cursor getDistinctVillageNames() {
        SQLiteDatabase db=this.getWritableDatabase();
        // Returns a single column, so callers read each name at index 0; null villages collapse
        // into one row.
        String query="select distinct village from "+DATABASE_TABLE;
        Cursor res=db.rawQuery(query, null);
        return res;
    }


    /**
     * The bound value comes from MapsActivity.selectedVillage, not from the parameter, so callers must
     * set that static field first.
     */
    public Cursor getVillage(String village) {
        SQLiteDatabase db=this.getWritableDatabase();
        String query="select * from "+DATABASE_TABLE+" WHERE \"village\"=?";
        Cursor res=db.rawQuery(query, new String[]{MapsActivity.selectedVillage});
        return res;
    }

    public Cursor getAllVillages() {
        SQLiteDatabase db=this.getWritableDatabase();
        String query="select * from "+DATABASE_TABLE;
        Cursor res=db.rawQuery(query, null);
        return res;
    }



    public boolean delvillage(String village) {
        SQLiteDatabase db=this.getWritableDatabase();
        // String.valueOf turns a null village into the text "null", so only rows with that literal
        // name match. delete returns the number of rows removed, so zero matches still counts as
        // success here.
        int result = db.delete(DATABASE_TABLE, "\"village\"=?", new String[]{String.valueOf(village)});
        if (result !=-1){
            return true;
        }
        else {
            return false;
        }

    }
    public Cursor deleteVillage(String village) {
        SQLiteDatabase db=this.getWritableDatabase();

        String query="delete from "+DATABASE_TABLE+" WHERE \"village\"=?";
        Cursor result =db.rawQuery(query, new String[]{MapsActivity.selectedVillage});
        return result;



    }

    /**
     * Returns the same rows as getAllVillages, in table order; both export writers index this
     * cursor up to column 16.
     */
    public Cursor getAll() {
        SQLiteDatabase db=this.getWritableDatabase();
        String query="select * from "+DATABASE_TABLE+" ";
        Cursor res=db.rawQuery(query, null);
        return res;
    }





    public boolean insertData(String district,String tehsil,String unioncouncil,String village,String farmer,
                              String contact,String cnic,String sample,String square,String acre,String remark, String north,String east,String moreinfo )
    {
        SQLiteDatabase db=this.getWritableDatabase();
        ContentValues contentValues=new ContentValues();

        contentValues.put(district_,district);
        contentValues.put(tehsil_,tehsil);
        contentValues.put(unioncouncil_,unioncouncil);
        contentValues.put(village_,village);
        contentValues.put(square_,square);
        contentValues.put(sample_,sample);
        contentValues.put(farmer_,farmer);
        contentValues.put(contact_,contact);
        contentValues.put(cnic_,cnic);
        contentValues.put(acre_,acre);
        contentValues.put(remark_,remark);
        contentValues.put(north_,north);
        contentValues.put(east_,east);
        contentValues.put(moreinfo_,moreinfo);
        // Date and time go into separate text columns, e.g. a time of 14:05:09 with colons, unlike
        // the dotted time used in export file names.
        contentValues.put("data_date",getDate());
        contentValues.put("data_time",getTime());
        // insert returns the new row ID, or -1 when SQLite rejects the row; -1 is the only case
        // reported as false.
        long result =db.insert(DATABASE_TABLE, null, contentValues);
        if (result !=-1){
            return true;
        }
        else {
            return false;
        }


    }


    private String getDate() {
        SimpleDateFormat dateFormat = new SimpleDateFormat("dd-MM-yyyy");
        Date date = new Date();
        return dateFormat.format(date);
    }

    private String getTime() {
        SimpleDateFormat dateFormat = new SimpleDateFormat("HH:mm:ss");
        Date date = new Date();
        return dateFormat.format(date);
    }

}
