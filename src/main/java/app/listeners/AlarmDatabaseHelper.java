/*
 * Keeps alarm records in a local SQLite table, one row per alarm holding its uuid, station name,
 * radius and station coordinates, all stored as text. The open helper creates the table on first
 * open. On a version change it drops and recreates the table, so stored alarms are lost on
 * upgrade. getAllAlarms reads every row into lists of five strings in column order, while
 * insertAlarm and deleteAlarm each open a writable database, make one change and close it.
 */
package app.listeners;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import java.util.ArrayList;

import org.json.JSONException;

public class AlarmDatabaseHelper extends SQLiteOpenHelper {
    public AlarmDatabaseHelper(Context context) {
        // Database version 1; raising it makes the helper call onUpgrade, which discards every
        // existing row.
        super(context, "AlarmDB", null, 1);
    }

    @Override
    public void onUpgrade(SQLiteDatabase database, int oldVersion, int newVerison) {
        // Dropping first means the create statement that follows always builds the current column
        // layout instead of keeping an older table.
        database.execSQL("DROP TABLE IF EXISTS " + "alarm_records");
        database.execSQL("create table IF NOT EXISTS " + "alarm_records" + " (uuid text, station_name text, radius text, station_lat text, station_long text)");
    }

    @Override
    public void onCreate(SQLiteDatabase database) {
        database.execSQL("create table IF NOT EXISTS " + "alarm_records" + " (uuid text, station_name text, radius text, station_lat text, station_long text)");
    }

    /**
     * @return every stored alarm as uuid, station name, radius, latitude and longitude
     */
    public ArrayList<ArrayList<String>> getAllAlarms() {
        ArrayList<ArrayList<String>> array_list = new ArrayList<ArrayList<String>>();
        SQLiteDatabase database = this.getReadableDatabase();
        Cursor res = database.rawQuery("select * from " + "alarm_records", null);
        // On an empty table moveToFirst leaves the cursor past the last row, so the loop never
        // runs and an empty list is returned.
        res.moveToFirst();
        // The cursor is closed once every row has been read.
        while (res.isAfterLast() == false) {
            ArrayList<String> data = new ArrayList<String>();
            // Each inner list has a fixed order: index 0 uuid, 1 station name, 2 radius, 3
            // latitude, 4 longitude, so callers read fields by position.
            data.add(res.getString(res.getColumnIndex("uuid")));
            data.add(res.getString(res.getColumnIndex("station_name")));
            data.add(res.getString(res.getColumnIndex("radius")));
            data.add(res.getString(res.getColumnIndex("station_lat")));
            data.add(res.getString(res.getColumnIndex("station_long")));
            array_list.add(data);
            res.moveToNext();
        }
        res.close();
        return array_list;
    }

    public boolean deleteAlarm(String id) {
        SQLiteDatabase database = this.getWritableDatabase();
        try {
            // Matches on uuid through a bound argument, so every row sharing that uuid is removed;
            // a uuid with no match still returns true.
            database.delete(
                    "alarm_records",
                    "uuid = ?",
                    new String[]{id}
            );
            database.close();
            return true;
        } catch (Exception e) {
            return false;
        }
    }

    public boolean insertAlarm(String uuid, String station_name, String radius, String station_lat, String station_long) throws JSONException {
        try {
            SQLiteDatabase database = this.getWritableDatabase();
            ContentValues contentValues = new ContentValues();
            contentValues.put("uuid", uuid);
            contentValues.put("station_name", station_name);
            contentValues.put("radius", radius);
            contentValues.put("station_lat", station_lat);
            contentValues.put("station_long", station_long);
            // The row id that insert returns is not checked, so true means only that no exception
            // was thrown.
            database.insert("alarm_records", null, contentValues);
            database.close();
            return true;
        } catch (Exception e) {
            System.out.println("Exception::: " + e);
            return false;
        }
    }
}
