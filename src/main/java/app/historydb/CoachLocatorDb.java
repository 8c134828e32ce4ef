/*
 * Keeps a newest-first history of train_name_number strings in table coach_loactor of the shared
 * HistoryDB file. AUTOINCREMENT gives each new row an sno higher than any used before, so sno
 * order is insertion order. insertTrain appends a row, and refreshTrain moves a stored value to
 * the top by deleting and re-inserting it. getRecentTrains reads the ten highest sno rows, and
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

public class CoachLocatorDb extends SQLiteOpenHelper {
  
  public CoachLocatorDb(Context context) {
    // Every history helper opens the same "HistoryDB" file at version 1; onCreate runs once per
    // file, so onOpen also creates this table when another helper created the file.
    super(context, "HistoryDB", null, 1);
  }
  
  @Override
  public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
    // Rebuilds only this table, empty, with the same columns as onCreate; other tables in the
    // shared file keep their rows.
    db.execSQL("DROP TABLE IF EXISTS coach_loactor");
    String query =
      "create table IF NOT EXISTS coach_loactor (sno INTEGER PRIMARY KEY AUTOINCREMENT, " +
      "train_name_number text)";
    db.execSQL(query);
  }

  @Override
  public void onOpen(SQLiteDatabase db) {
    super.onOpen(db);
    // The IF NOT EXISTS in onCreate makes this repeated call leave an existing table and its rows
    // as they are.
    onCreate(db);
  }

  @Override
  public void onCreate(SQLiteDatabase db) {
    String query =
      "create table IF NOT EXISTS coach_loactor (sno INTEGER PRIMARY KEY AUTOINCREMENT, " +
      "train_name_number text)";
    db.execSQL(query);
  }

  public boolean clearAll() {
    try {
      SQLiteDatabase db = this.getReadableDatabase();
      db.execSQL("delete from coach_loactor");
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
      db.insert("coach_loactor", null, contentValue);
      db.close();
      return true;
    } catch (Exception ex) {
      ActivityHelper.printError(ex, ActivityHelper.newBuilder("Exception::: "), System.out);
      return false;
    }
  }

  /**
   * Returns false and changes nothing when no row holds this exact text. Otherwise the first
   * matching row is deleted and the value is inserted again with a new, highest sno: rows 1 "A", 2
   * "B" become 2 "B", 3 "A", so A now heads getRecentTrains. Returns true once a match is found.
   */
  public boolean refreshTrain(String train_name_number) {
    String query = "select * from coach_loactor where train_name_number=?";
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
      db.execSQL("delete from coach_loactor where sno = " + sno);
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
    // At most ten values, newest first; an empty table gives an empty list because the cursor is
    // already past the last row.
    String query = "select * from coach_loactor ORDER BY sno DESC LIMIT 10";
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
