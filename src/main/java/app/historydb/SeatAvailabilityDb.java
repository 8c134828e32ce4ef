/*
 * Keeps a newest-first history of seat availability lookups in the seat_availability table of the
 * shared HistoryDB file; each lookup is a station pair, a date and a train name-number. insertSeat
 * appends a row. replaceSeat finds a row equal in all six fields, deletes it and inserts it again
 * so it receives a larger sno. getRecentSeats reads back up to ten rows by descending sno, and
 * clearSeats empties the table.
 */
package app.historydb;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import java.util.ArrayList;

import org.json.JSONException;

public class SeatAvailabilityDb  extends SQLiteOpenHelper {

    public SeatAvailabilityDb(Context context){
        // Shares the "HistoryDB" file and version 1 with the other history helpers; onCreate runs
        // only for the helper that first creates the file, so onOpen also creates this table when
        // another helper created it.
        super(context, "HistoryDB", null, 1);
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        db.execSQL(
                "create table IF NOT EXISTS seat_availability (sno INTEGER PRIMARY KEY AUTOINCREMENT, src text, dst text, day text, month text, year text, train_name_number text)"
        );
    }

    @Override
    public void onOpen(SQLiteDatabase db) {
        super.onOpen(db);
        // Runs the create on every open, read-only or not, without the isReadOnly check the search
        // helper makes.
        onCreate(db);
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        db.execSQL("DROP TABLE IF EXISTS seat_availability");
        db.execSQL("create table IF NOT EXISTS seat_availability (sno INTEGER PRIMARY KEY AUTOINCREMENT, src text, dst text, day text, month text, year text, train_name_number text)");
    }

    /**
     * JSONException is declared but never raised by the body, which catches every Exception and
     * returns false instead.
     */
    public boolean insertSeat (String src, String dst, String day, String month, String year, String trainNameNumber) throws JSONException {
        try {
            SQLiteDatabase db = this.getWritableDatabase();
            ContentValues ContentValues = new ContentValues();
            ContentValues.put("src", src);
            ContentValues.put("dst", dst);
            ContentValues.put("day", day);
            ContentValues.put("month", month);
            ContentValues.put("year", year);
            ContentValues.put("train_name_number", trainNameNumber);
            db.insert("seat_availability", null, ContentValues);
            // Closing the cached connection makes later calls reopen the file and run onOpen
            // again; true means only that nothing threw.
            db.close();
            return true;
        }catch (Exception e){
            System.out.println("Exception::: "+e);
            return false;
        }
    }

    // Moves an existing matching entry to the top by deleting and re-inserting it.
    public boolean replaceSeat(String src, String dst, String day, String month, String year, String trainNameNumber) {
        String query = "";
        query = query + "select * from seat_availability where src=?";
        query = query + " AND dst=?";
        query = query + " AND day=?";
        query = query + " AND month=?";
        query = query + " AND year=?";
        query = query + " AND train_name_number=?";
        // All six values are bound as arguments. A null becomes the text null through
        // String.valueOf, so it never matches a column that insertSeat stored as SQL NULL.
        Cursor res = this.getReadableDatabase().rawQuery( query, new String[]{
                String.valueOf(src), String.valueOf(dst), String.valueOf(day), String.valueOf(month), String.valueOf(year),
                String.valueOf(trainNameNumber)
        } );
        res.moveToFirst();
        String id = "";
        if(res.isAfterLast() == true){
            res.close();
            return false;
        }else{
            // If several rows match, only the first one returned is moved.
            id = res.getString(res.getColumnIndex("sno"));
        }
        res.close();
        boolean ok = false;
        try {
            this.getReadableDatabase().execSQL(
                    "delete from seat_availability where sno = "+ id
            );
            ok = true;
        }catch (Exception ex){
            System.out.println("DB=-=- deleteException:: "+ex);
        }
        if(ok){
            try {
                // The empty catch is required because insertSeat declares the checked
                // JSONException. The new row's sno exceeds every earlier one: with rows 4 and 8,
                // and 8 the highest ever issued, replacing 4 leaves 8 and a new 9, which is listed
                // first.
                insertSeat(src, dst, day, month, year, trainNameNumber);
            }catch (Exception ex){
            }
        }
        // True only says a match existed; a failed delete or insert still returns true.
        return true;
    }

    public boolean clearSeats () {
        try {
            // Empties the table without resetting the AUTOINCREMENT counter.
            this.getReadableDatabase().execSQL(
                    "delete from seat_availability"
            );
            return true;
        }catch (Exception ex){
            System.out.println("DB=-=- deleteException:: "+ex);
            return false;
        }
    }

    public ArrayList<ArrayList<String>> getRecentSeats() {
        ArrayList<ArrayList<String>> array_list = new ArrayList<ArrayList<String>>();
        Cursor res =  this.getReadableDatabase().rawQuery( "select * from seat_availability ORDER BY sno DESC LIMIT 10", null );
        res.moveToFirst();
        while(res.isAfterLast() == false){
            ArrayList<String> arrayList = new ArrayList<String>();
            // Each entry holds seven strings in the order sno, src, dst, day, month, year,
            // train_name_number; the integer sno is read as text.
            arrayList.add(res.getString(res.getColumnIndex("sno")));
            arrayList.add(res.getString(res.getColumnIndex("src")));
            arrayList.add(res.getString(res.getColumnIndex("dst")));
            arrayList.add(res.getString(res.getColumnIndex("day")));
            arrayList.add(res.getString(res.getColumnIndex("month")));
            arrayList.add(res.getString(res.getColumnIndex("year")));
            arrayList.add(res.getString(res.getColumnIndex("train_name_number")));
            array_list.add(arrayList);
            res.moveToNext();
        }
        res.close();
        return array_list;
    }

}
