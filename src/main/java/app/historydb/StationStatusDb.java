/*
 * Keeps the last station names looked up for status in the station_status table of the shared
 * HistoryDB file. insertStation appends a name. replaceStation removes the first row with the same
 * name and appends it again so it gets a newer sno. getRecentStations returns up to ten names by
 * descending sno, and clearStations empties the table.
 */
package app.historydb;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import java.util.ArrayList;

public class StationStatusDb  extends SQLiteOpenHelper {

    public StationStatusDb(Context context){
        // Opens the same HistoryDB file at version 1 as the other history helpers, so onCreate
        // here runs only if this helper is the first to create the file.
        super(context, "HistoryDB", null, 1);
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        db.execSQL(
                "create table IF NOT EXISTS station_status (sno INTEGER PRIMARY KEY AUTOINCREMENT, station_name text)"
        );
    }

    @Override
    public void onOpen(SQLiteDatabase db) {
        super.onOpen(db);
        // Repeats the onCreate statement rather than calling it, so both strings must stay
        // identical for the schema to agree.
        db.execSQL(
                "create table IF NOT EXISTS station_status (sno INTEGER PRIMARY KEY AUTOINCREMENT, station_name text)"
        );
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        db.execSQL("DROP TABLE IF EXISTS station_status");
        db.execSQL("create table IF NOT EXISTS station_status (sno INTEGER PRIMARY KEY AUTOINCREMENT, station_name text)");
    }

    public boolean insertStation (String stationName) {
        try {
            SQLiteDatabase db = this.getWritableDatabase();
            ContentValues ContentValues = new ContentValues();
            ContentValues.put("station_name", stationName);
            db.insert("station_status", null, ContentValues);
            db.close();
            return true;
        }catch (Exception e){
            System.out.println("Exception::: "+e);
            return false;
        }
    }

    // Moves an existing matching entry to the top by deleting and re-inserting it.
    public boolean replaceStation (String stationName) {
        String query = "";
        query = query + "select * from station_status where station_name=?";
        // Matches the exact name; a null name becomes the text null and matches no stored SQL
        // NULL.
        Cursor res = this.getReadableDatabase().rawQuery( query, new String[]{ String.valueOf(stationName) } );
        res.moveToFirst();
        String id = "";
        if(res.isAfterLast() == true){
            res.close();
            return false;
        }else{
            id = res.getString(res.getColumnIndex("sno"));
        }
        res.close();
        boolean ok = false;
        try {
            this.getReadableDatabase().execSQL(
                    "delete from station_status where sno = "+ id
            );
            ok = true;
        }catch (Exception ex){
            System.out.println("DB=-=- deleteException:: "+ex);
        }
        if(ok){
            try {
                // The appended row takes an sno above every one issued before, which moves the
                // name to the head of getRecentStations.
                insertStation(stationName);
            }catch (Exception ex){
            }
        }
        // Returns true whenever a match existed, even if the delete or insert failed.
        return true;
    }

    public boolean clearStations () {
        try {
            this.getReadableDatabase().execSQL(
                    "delete from station_status"
            );
            return true;
        }catch (Exception ex){
            System.out.println("DB=-=- deleteException:: "+ex);
            return false;
        }
    }

    public ArrayList<String> getRecentStations() {
        ArrayList<String> array_list = new ArrayList<String>();
        Cursor res =  this.getReadableDatabase().rawQuery( "select * from station_status ORDER BY sno DESC LIMIT 10", null );
        res.moveToFirst();
        while(res.isAfterLast() == false){
            // Only names are returned, without their sno values; an empty table gives an empty
            // list.
            array_list.add(res.getString(res.getColumnIndex("station_name")));
            res.moveToNext();
        }
        res.close();
        return array_list;
    }

}
