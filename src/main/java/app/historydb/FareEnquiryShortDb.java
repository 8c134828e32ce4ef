/*
 * Keeps a newest-first history of src, dst and train_name_number triples in a four-column
 * fare_enquiry table of the shared HistoryDB file. insertFareEnquiry appends a triple, and
 * refreshFareEnquiry moves a stored triple to the top by deleting and re-inserting it.
 * getRecentFareEnquiries returns the ten newest, and clearAll empties the table. onOpen repeats
 * the IF NOT EXISTS creation on each open, which leaves an existing table and its rows unchanged.
 */
package app.historydb;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import app.common.ActivityHelper;

import java.util.ArrayList;

import org.json.JSONException;

public class FareEnquiryShortDb extends SQLiteOpenHelper {
  
  public FareEnquiryShortDb(Context context) {
    // Same file and version as the other history helpers; onCreate runs only for the helper that
    // creates the file, so onOpen also creates this table when another helper created it.
    super(context, "HistoryDB", null, 1);
  }
  
  @Override
  public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
    // Only this four-column table is dropped and rebuilt empty; other tables in the shared file
    // keep their data.
    db.execSQL("DROP TABLE IF EXISTS fare_enquiry");
    String query =
      "create table IF NOT EXISTS fare_enquiry (sno INTEGER PRIMARY KEY AUTOINCREMENT, " +
      "src text, dst text, train_name_number text)";
    db.execSQL(query);
  }

  @Override
  public void onCreate(SQLiteDatabase db) {
    String query =
      "create table IF NOT EXISTS fare_enquiry (sno INTEGER PRIMARY KEY AUTOINCREMENT, " +
      "src text, dst text, train_name_number text)";
    db.execSQL(query);
  }

  @Override
  public void onOpen(SQLiteDatabase db) {
    super.onOpen(db);
    onCreate(db);
  }

  public boolean clearAll() {
    try {
      SQLiteDatabase db = this.getReadableDatabase();
      db.execSQL("delete from fare_enquiry");
      return true;
    } catch (Exception ex) {
      ActivityHelper.printError(ex, ActivityHelper.newBuilder("DB=-=- deleteException:: "), System.out);
      return false;
    }
  }

  /**
   * Adds a new row even when the same triple is already stored, so duplicates can exist; each
   * refreshFareEnquiry call removes only the first of them.
   */
  public boolean insertFareEnquiry(String src, String dst, String train_name_number) throws JSONException {
    try {
      SQLiteDatabase db = this.getWritableDatabase();
      ContentValues contentValue = new ContentValues();
      contentValue.put("src", src);
      contentValue.put("dst", dst);
      contentValue.put("train_name_number", train_name_number);
      db.insert("fare_enquiry", null, contentValue);
      db.close();
      return true;
    } catch (Exception ex) {
      ActivityHelper.printError(ex, ActivityHelper.newBuilder("Exception::: "), System.out);
      return false;
    }
  }

  /**
   * All three values must equal those of a stored row, or it returns false with the table
   * unchanged. The first match is deleted and the triple inserted again with a new, highest sno:
   * rows 7, 8, 9 with 7 matching become 8, 9, 10, the refreshed triple at 10 heading the recent
   * list. Returns true once a match is found.
   */
  public boolean refreshFareEnquiry(String src, String dst, String train_name_number) {
    String query = "select * from fare_enquiry where src=? AND dst=? AND train_name_number=?";
    // A null argument becomes the text "null", so it never matches a column stored as SQL NULL.
    String[] args = {
      String.valueOf(src), String.valueOf(dst), String.valueOf(train_name_number)
    };
    SQLiteDatabase db = this.getReadableDatabase();
    Cursor cursor = db.rawQuery(query, args);
    cursor.moveToFirst();
    if (cursor.isAfterLast()) {
      cursor.close();
      return false;
    }
    String sno = cursor.getString(cursor.getColumnIndex("sno"));
    cursor.close();
    boolean deletion_status = true;
    try {
      db.execSQL("delete from fare_enquiry where sno = " + sno);
    } catch (Exception ex) {
      deletion_status = false;
      ActivityHelper.printError(ex, ActivityHelper.newBuilder("DB=-=- deleteException:: "), System.out);
    }
    if (deletion_status) {
      try {
        insertFareEnquiry(src, dst, train_name_number);
      } catch (Exception ex) { }
    }
    return true;
  }

 /*
     return ArrayList of:
       1. sno
       2. src
       3. dst
       4. train_name_number
  */
  public ArrayList<ArrayList<String>> getRecentFareEnquiries() {
    // Up to ten inner lists of four strings, sno at index 0, newest first; an empty table yields
    // an empty outer list.
    ArrayList<ArrayList<String>> fare_enquiries = new ArrayList<>();
    String query = "select * from fare_enquiry ORDER BY sno DESC LIMIT 10";
    SQLiteDatabase db = this.getReadableDatabase();
    Cursor cursor = db.rawQuery(query, null);
    cursor.moveToFirst();
    while (!cursor.isAfterLast()) {
      ArrayList<String> fare_enquiry = new ArrayList<>();
      fare_enquiry.add(cursor.getString(cursor.getColumnIndex("sno")));
      fare_enquiry.add(cursor.getString(cursor.getColumnIndex("src")));
      fare_enquiry.add(cursor.getString(cursor.getColumnIndex("dst")));
      fare_enquiry.add(cursor.getString(cursor.getColumnIndex("train_name_number")));
      fare_enquiries.add(fare_enquiry);
      cursor.moveToNext();
    }
    cursor.close();
    return fare_enquiries;
  }
}
