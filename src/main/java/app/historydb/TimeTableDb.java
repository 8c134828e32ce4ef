/*
 * Keeps a newest-first list of trains whose timetables were looked up, one train name-number per
 * row in the time_table table of the shared HistoryDB file. insertTrain appends a value.
 * replaceTrain deletes the first row with the same value and appends it again to give it a fresh,
 * higher sno. getRecentTrains returns up to ten values by descending sno.
 */
package app.historydb;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import java.util.ArrayList;

import org.json.JSONException;

public class TimeTableDb  extends SQLiteOpenHelper {

    public TimeTableDb(Context context){
        // Same file and version as the other history helpers; only the first helper to create the
        // file runs its onCreate, so onOpen also creates this table when another helper created it.
        super(context, "HistoryDB", null, 1);
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        db.execSQL(
                "create table IF NOT EXISTS time_table (sno INTEGER PRIMARY KEY AUTOINCREMENT, train_name_number text)"
        );
    }

    @Override
    public void onOpen(SQLiteDatabase db) {
        super.onOpen(db);
        // The IF NOT EXISTS clause makes this repeat harmless on each open, while still creating
        // the table in a file made by another helper.
        onCreate(db);
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        db.execSQL("DROP TABLE IF EXISTS time_table");
        db.execSQL("create table IF NOT EXISTS time_table (sno INTEGER PRIMARY KEY AUTOINCREMENT, train_name_number text)");
    }

    /**
     * Declares JSONException, though every Exception is caught inside and turned into a false
     * result.
     */
    public boolean insertTrain (String trainNameNumber) throws JSONException {
        try {
            SQLiteDatabase db = this.getWritableDatabase();
            ContentValues ContentValues = new ContentValues();
            ContentValues.put("train_name_number", trainNameNumber);
            db.insert("time_table", null, ContentValues);
            // Closing the cached connection means the next database call reopens the file and
            // reruns onOpen.
            db.close();
            return true;
        }catch (Exception e){
            System.out.println("Exception::: "+e);
            return false;
        }
    }

    // Moves an existing matching entry to the top by deleting and re-inserting it.
    public boolean replaceTrain (String trainNameNumber) {
        String query = "";
        query = query + "select * from time_table where train_name_number=?";
        // A null argument is bound as the text null, which never matches a stored SQL NULL.
        Cursor res = this.getReadableDatabase().rawQuery( query, new String[]{ String.valueOf(trainNameNumber) } );
        res.moveToFirst();
        String id = "";
        if(res.isAfterLast() == true){
            res.close();
            return false;
        }else{
            id = res.getString(res.getColumnIndex("sno"));
            // The cursor is closed on both branches before the delete runs.
            res.close();
        }
        boolean ok = false;
        try {
            this.getReadableDatabase().execSQL(
                    "delete from time_table where sno = "+ id
            );
            ok = true;
        }catch (Exception ex){
            System.out.println("DB=-=- deleteException:: "+ex);
        }
        if(ok){
            try {
                // The empty catch exists because insertTrain declares a checked exception. Its
                // false result is ignored, and the method still returns true.
                insertTrain(trainNameNumber);
            }catch (Exception ex){
            }
        }
        return true;
    }

    public boolean clearTrains () {
        try {
            this.getReadableDatabase().execSQL(
                    "delete from time_table"
            );
            return true;
        }catch (Exception ex){
            System.out.println("DB=-=- deleteException:: "+ex);
            return false;
        }
    }

    public ArrayList<String> getRecentTrains() {
        ArrayList<String> array_list = new ArrayList<String>();
        // Returns only train_name_number values, at most ten and newest first; an empty table
        // gives an empty list.
        Cursor res =  this.getReadableDatabase().rawQuery( "select * from time_table ORDER BY sno DESC LIMIT 10", null );
        res.moveToFirst();
        while(res.isAfterLast() == false){
            array_list.add(res.getString(res.getColumnIndex("train_name_number")));
            res.moveToNext();
        }
        res.close();
        return array_list;
    }

}
