/*
 * Records train_name_number values in table platform_enquiry of the shared HistoryDB file as a
 * newest-first history. insertTrain appends a value, and refreshTrain deletes the first row
 * holding a value and inserts it again so that it takes the highest sno. getRecentTrains reads the
 * ten highest, and clearAll empties the table. onOpen re-runs the IF NOT EXISTS creation, which
 * does nothing once the table exists.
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

public class PlatformEnquiryDb extends SQLiteOpenHelper {
  
  public PlatformEnquiryDb(Context context) {
    // Same file and version as the other history helpers; only the first to open the file has its
    // onCreate run when the file is created, so onOpen runs it again on every open.
    super(context, "HistoryDB", null, 1);
  }
  
  @Override
  public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
    // Throws away only this table's rows and rebuilds it as onCreate would; tables of the other
    // helpers in the file are not touched.
    db.execSQL("DROP TABLE IF EXISTS platform_enquiry");
    String query =
      "create table IF NOT EXISTS platform_enquiry (sno INTEGER PRIMARY KEY AUTOINCREMENT, " +
      "train_name_number text)";
    db.execSQL(query);
  }

  @Override
  public void onCreate(SQLiteDatabase db) {
    String query =
      "create table IF NOT EXISTS platform_enquiry (sno INTEGER PRIMARY KEY AUTOINCREMENT, " +
      "train_name_number text)";
    db.execSQL(query);
  }

  @Override
  public void onOpen(SQLiteDatabase db) {
    super.onOpen(db);
    onCreate(db);
  }

  /**
   * Empties the table without resetting the AUTOINCREMENT counter, so new rows continue above the
   * highest sno ever used. Returns false only when the delete throws.
   */
  public boolean clearAll() {
    try {
      SQLiteDatabase db = this.getReadableDatabase();
      db.execSQL("delete from platform_enquiry");
      return true;
    } catch (Exception ex) {
      ActivityHelper.printError(ex, ActivityHelper.newBuilder("DB=-=- deleteException:: "), System.out);
      return false;
    }
  }

  public boolean insertTrain(String train_name_number) throws JSONException {
    try {
      SQLiteDatabase db = this.getWritableDatabase();
      ContentValues contentValue = new ContentValues();
      contentValue.put("train_name_number", train_name_number);
      db.insert("platform_enquiry", null, contentValue);
      db.close();
      return true;
    } catch (Exception ex) {
      ActivityHelper.printError(ex, ActivityHelper.newBuilder("Exception::: "), System.out);
      return false;
    }
  }

  /**
   * False means no row holds this exact text and nothing changed. With a match, the row is deleted
   * by sno and the value inserted anew: if the table holds 10 "P" and 11 "Q", refreshing P leaves
   * 11 "Q" and 12 "P". True is returned after any match.
   */
  public boolean refreshTrain(String train_name_number) {
    String query = "select * from platform_enquiry where train_name_number=?";
    SQLiteDatabase db = this.getReadableDatabase();
    // String.valueOf turns a null argument into the text "null", which never equals a column
    // stored as SQL NULL.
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
      db.execSQL("delete from platform_enquiry where sno = " + sno);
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

  public ArrayList<String> getRecentTrains() {
    ArrayList<String> train_name_numbers = new ArrayList<>();
    // Newest first, at most ten; an empty table gives an empty list.
    String query = "select * from platform_enquiry ORDER BY sno DESC LIMIT 10";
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
