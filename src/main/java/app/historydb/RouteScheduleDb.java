/*
 * Keeps a newest-first history of train_name_number values in table route_schedule of the shared
 * HistoryDB file. refreshRoute finds the first row holding a value, removes it through deleteBySno
 * and inserts the value again. AUTOINCREMENT then gives that value the highest sno, so
 * getRecentRoutes, which reads the ten highest, lists it first. insertRoute appends rows, and
 * clearAll empties the table.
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

public class RouteScheduleDb extends SQLiteOpenHelper {
  
  public RouteScheduleDb(Context context) {
    // Shares the file and version 1 with the other history helpers, so onCreate runs here only if
    // this helper creates the file; onOpen makes the table otherwise.
    super(context, "HistoryDB", null, 1);
  }
  
  @Override
  public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
    db.execSQL("DROP TABLE IF EXISTS route_schedule");
    String query =
      "create table IF NOT EXISTS route_schedule (sno INTEGER PRIMARY KEY AUTOINCREMENT, " +
      "train_name_number text)";
    db.execSQL(query);
  }

  @Override
  public void onOpen(SQLiteDatabase db) {
    super.onOpen(db);
    // getReadableDatabase can hand back a read-only database when a writable one cannot be opened,
    // and CREATE TABLE would throw there, so the table is created only on a writable open.
    if (!db.isReadOnly()) {
      db.execSQL("create table IF NOT EXISTS route_schedule (sno INTEGER PRIMARY KEY AUTOINCREMENT, " +
        "train_name_number text)");
    }
  }

  @Override
  public void onCreate(SQLiteDatabase db) {
    String query =
      "create table IF NOT EXISTS route_schedule (sno INTEGER PRIMARY KEY AUTOINCREMENT, " +
      "train_name_number text)";
    db.execSQL(query);
  }

  public boolean clearAll() {
    try {
      SQLiteDatabase db = this.getReadableDatabase();
      db.execSQL("delete from route_schedule");
      return true;
    } catch (Exception ex) {
      ActivityHelper.printError(ex, ActivityHelper.newBuilder("DB=-=- deleteException:: "), System.out);
      return false;
    }
  }

  public boolean insertRoute(String train_name_number) throws JSONException {
    try {
      SQLiteDatabase db = this.getWritableDatabase();
      ContentValues contentValue = new ContentValues();
      contentValue.put("train_name_number", train_name_number);
      db.insert("route_schedule", null, contentValue);
      db.close();
      return true;
    } catch (Exception ex) {
      ActivityHelper.printError(ex, ActivityHelper.newBuilder("Exception::: "), System.out);
      return false;
    }
  }

  public ArrayList<String> getRecentRoutes() {
    ArrayList<String> train_name_numbers = new ArrayList<>();
    String query = "select * from route_schedule ORDER BY sno DESC LIMIT 10";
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

  /**
   * Binds sno as an argument rather than building it into the SQL text; returns false when the
   * delete throws, and true even when no row had that sno.
   */
  public boolean deleteBySno(String sno) {
    try {
      SQLiteDatabase db = this.getReadableDatabase();
      db.execSQL("delete from route_schedule where sno = ?", new Object[] { sno });
      return true;
    } catch (Exception ex) {
      ActivityHelper.printError(ex, ActivityHelper.newBuilder("DB=-=- deleteException:: "), System.out);
      return false;
    }
  }

  /**
   * Returns false both when no row matches and when the lookup throws. A match is deleted and the
   * value inserted again: rows 2 "R", 3 "S" become 3 "S", 4 "R", so R heads getRecentRoutes.
   */
  public boolean refreshRoute(String train_name_number) {
    try {
      String query = "select * from route_schedule where train_name_number=?";
      SQLiteDatabase db = this.getReadableDatabase();
      Cursor cursor = db.rawQuery(query, new String[] { String.valueOf(train_name_number) });
      cursor.moveToFirst();
      if (cursor.isAfterLast()) {
        cursor.close();
        return false;
      }
      String sno = cursor.getString(cursor.getColumnIndex("sno"));
      cursor.close();
      boolean deletion_status = deleteBySno(sno);
      if (deletion_status) {
        try {
          insertRoute(train_name_number);
        } catch (Exception ex) { }
      }
      return true;
    } catch (Exception ex) {
      return false;
    }
  }
}
