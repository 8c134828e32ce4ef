/*
 * Stores train searches between two stations on a given date in the search_train_btw_stations
 * table of the shared HistoryDB file, and returns them newest first. insertSearch adds a row.
 * replaceSearch deletes an identical row and inserts it again. getRecentSearches orders by sno
 * descending, so recency depends only on each insert receiving a larger sno. Day, month and year
 * are kept as text exactly as passed.
 */
package app.historydb;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import java.util.ArrayList;

public class SearchHistoryDb  extends SQLiteOpenHelper {

    public SearchHistoryDb(Context context){
        // All four history helpers open the same "HistoryDB" file at version 1, so a table is
        // created in onCreate only by whichever helper first opens the file, and onOpen adds this
        // table when another helper created the file; raising the version here alone
        // would upgrade only this table.
        super(context, "HistoryDB", null, 1);
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        db.execSQL(
                "create table IF NOT EXISTS search_train_btw_stations (sno INTEGER PRIMARY KEY AUTOINCREMENT, src text, dst text, day text, month text, year text)"
        );
    }

    @Override
    public void onOpen(SQLiteDatabase db) {
        super.onOpen(db);
        if (!db.isReadOnly()) {
            // A read-only open skips the create, so the table is made only once a writable open
            // runs it.
            onCreate(db);
        }
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        // Drops every stored search before recreating the table with the same schema.
        db.execSQL("DROP TABLE IF EXISTS search_train_btw_stations");
        db.execSQL("create table IF NOT EXISTS search_train_btw_stations (sno INTEGER PRIMARY KEY AUTOINCREMENT, src text, dst text, day text, month text, year text)");
    }

    public boolean insertSearch (String src, String dst, String day, String month, String year) {
        try {
            SQLiteDatabase db = this.getWritableDatabase();
            ContentValues ContentValues = new ContentValues();
            ContentValues.put("src", src);
            ContentValues.put("dst", dst);
            ContentValues.put("day", day);
            ContentValues.put("month", month);
            ContentValues.put("year", year);
            db.insert("search_train_btw_stations", null, ContentValues);
            // Closing the helper's cached connection means the next getReadableDatabase or
            // getWritableDatabase reopens the file, and onOpen runs again. The result is true
            // whenever nothing threw; the row id returned by insert is not checked.
            db.close();
            return true;
        }catch (Exception e){
            System.out.println("Exception::: "+e);
            return false;
        }
    }

    // Moves an existing matching entry to the top by deleting and re-inserting it.
    public boolean replaceSearch (String src, String dst, String day, String month, String year) {
        String query = "";
        query = query + "select * from search_train_btw_stations where src=?";
        query = query + " AND dst=?";
        query = query + " AND day=?";
        query = query + " AND month=?";
        query = query + " AND year=?";
        // String.valueOf turns a null argument into the text null, while insertSearch stores SQL
        // NULL, so a row saved with a null field never matches here.
        Cursor res = this.getReadableDatabase().rawQuery( query, new String[]{
                String.valueOf(src), String.valueOf(dst), String.valueOf(day), String.valueOf(month), String.valueOf(year)
        } );
        res.moveToFirst();
        String id = "";
        if(res.isAfterLast() == true){
            res.close();
            return false;
        }else{
            // Only the first matching row's sno is used; any other duplicates stay in place.
            id = res.getString(res.getColumnIndex("sno"));
        }
        res.close();
        boolean ok = false;
        try {
            this.getReadableDatabase().execSQL(
                    "delete from search_train_btw_stations where sno = "+ id
            );
            ok = true;
        }catch (Exception ex){
            System.out.println("DB=-=- deleteException:: "+ex);
        }
        if(ok){
            try {
                // AUTOINCREMENT never reuses an sno, so the re-inserted row gets one above all
                // issued so far. With rows 3, 7 and 9 and nothing higher ever issued, replacing 3
                // deletes it and inserts 10, which getRecentSearches then lists first.
                insertSearch(src, dst, day, month, year);
            }catch (Exception ex){
            }
        }
        // Once a match was found the result is true, whatever the delete and insert did.
        return true;
    }

    public boolean clearSearches () {
        try {
            // The AUTOINCREMENT counter is not reset, so new rows continue above the highest sno
            // issued before.
            this.getReadableDatabase().execSQL(
                    "delete from search_train_btw_stations"
            );
            return true;
        }catch (Exception ex){
            System.out.println("DB=-=- deleteException:: "+ex);
            return false;
        }
    }

    public ArrayList<ArrayList<String>> getRecentSearches() {
        ArrayList<ArrayList<String>> array_list = new ArrayList<ArrayList<String>>();
        Cursor res =  this.getReadableDatabase().rawQuery( "select * from search_train_btw_stations ORDER BY sno DESC LIMIT 10", null );
        res.moveToFirst();
        while(res.isAfterLast() == false){
            ArrayList<String> arrayList = new ArrayList<String>();
            // Each entry is six strings in the fixed order sno, src, dst, day, month, year. There
            // are at most ten entries, and an empty table gives an empty list.
            arrayList.add(res.getString(res.getColumnIndex("sno")));
            arrayList.add(res.getString(res.getColumnIndex("src")));
            arrayList.add(res.getString(res.getColumnIndex("dst")));
            arrayList.add(res.getString(res.getColumnIndex("day")));
            arrayList.add(res.getString(res.getColumnIndex("month")));
            arrayList.add(res.getString(res.getColumnIndex("year")));
            array_list.add(arrayList);
            res.moveToNext();
        }
        res.close();
        return array_list;
    }

}
