/*
 * Stores train_name_number values in table live_status of the shared HistoryDB file and hands them
 * back newest first. Order rests on sno, which AUTOINCREMENT makes larger for every new row, so
 * refreshTrain moves a value to the top by inserting it again. insertTrain adds a row,
 * getRecentTrains reads the ten largest sno rows, and clearAll deletes every row while keeping the
 * table.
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

public class LiveStatusDb extends SQLiteOpenHelper {
  
  public LiveStatusDb(Context context) {
    // Shares the file and version 1 with the other history helpers, so onCreate here runs as the
    // file's creation step only if this helper opens the file first; onOpen covers the other case.
    super(context, "HistoryDB", null, 1);
  }
  
  @Override
  public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
    // Drops and rebuilds just live_status, empty, with the columns onCreate uses; other tables in
    // the file are left as they are.
    db.execSQL("DROP TABLE IF EXISTS live_status");
    String query =
      "create table IF NOT EXISTS live_status (sno INTEGER PRIMARY KEY AUTOINCREMENT, " +
      "train_name_number text)";
    db.execSQL(query);
  }

  @Override
  public void onCreate(SQLiteDatabase db) {
    String query =
      "create table IF NOT EXISTS live_status (sno INTEGER PRIMARY KEY AUTOINCREMENT, " +
      "train_name_number text)";
    db.execSQL(query);
  }

  @Override
  public void onOpen(SQLiteDatabase db) {
    super.onOpen(db);
    // The shared file may have been created by another helper, so make sure the table exists.
    onCreate(db);
  }

  public boolean clearAll() {
    try {
      SQLiteDatabase db = this.getReadableDatabase();
      db.execSQL("delete from live_status");
      return true;
    } catch (Exception ex) {
      ActivityHelper.printError(ex, ActivityHelper.newBuilder("DB=-=- deleteException:: "), System.out);
      return false;
    }
  }

  /**
   * Adds a row even when the value is already stored, so duplicates can build up; refreshTrain
   * then removes only the first of them per call.
   */
  public boolean insertTrain(String train_name_number) throws JSONException {
    try {
      SQLiteDatabase db = this.getWritableDatabase();
      ContentValues contentValue = new ContentValues();
      contentValue.put("train_name_number", train_name_number);
      db.insert("live_status", null, contentValue);
      db.close();
      return true;
    } catch (Exception ex) {
      ActivityHelper.printError(ex, ActivityHelper.newBuilder("Exception::: "), System.out);
      return false;
    }
  }

  /**
   * Looks the value up by exact text, and no match returns false with no change. A match deletes
   * that row by its sno and inserts the value again: rows 3 "X", 4 "Y" become 4 "Y", 5 "X",
   * putting X first in getRecentTrains. Returns true once a match is found.
   */
  public boolean refreshTrain(String train_name_number) {
    String query = "select * from live_status where train_name_number=?";
    SQLiteDatabase db = this.getReadableDatabase();
    Cursor cursor = db.rawQuery(query, new String[] { String.valueOf(train_name_number) });
    cursor.moveToFirst();
    if (cursor.isAfterLast()) {
      cursor.close();
      return false;
    }
    String sno = cursor.getString(cursor.getColumnIndex("sno"));
    cursor.close();
    boolean deletion_status = true;
    try {
      db.execSQL("delete from live_status where sno = " + sno);
    } catch (Exception ex) {
      deletion_status = false;
      ActivityHelper.printError(ex, ActivityHelper.newBuilder("DB=-=- deleteException:: "), System.out);
    }
    if (deletion_status) {
      try {
        insertTrain(train_name_number);
      } catch (Exception ex) { }
    }
    return true;
  }

  /**
   * Up to ten values, highest sno first; an empty table gives an empty list since the cursor
   * starts past its last row.
   */
  public ArrayList<String> getRecentTrains() {
    ArrayList<String> train_name_numbers = new ArrayList<>();
    String query = "select * from live_status ORDER BY sno DESC LIMIT 10";
    SQLiteDatabase db = this.getReadableDatabase();
    Cursor cursor = db.rawQuery(query, null);
    cursor.moveToFirst();
    while (!cursor.isAfterLast()) {
      train_name_numbers.add(cursor.getString(cursor.getColumnIndex("train_name_number")));
      cursor.moveToNext();
    }
    cursor.close();
    return train_name_numbers;
  }
}
