/*
 * Keeps a newest-first history of pnr strings in table pnr_status of the shared HistoryDB file.
 * insertPnr appends a row. refreshPnr moves a stored pnr to the top by deleting and re-inserting
 * it, so that AUTOINCREMENT gives it the highest sno. getRecentPnrs reads back only the three
 * newest, and clearAll empties the table. onCreate and onOpen both use IF NOT EXISTS, so existing
 * rows survive each open.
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

public class PnrStatusDb extends SQLiteOpenHelper {

  /**
   * Uses the same file name and version as the other history helpers, and onCreate runs only for
   * the helper whose open creates the file, which is why onOpen creates this table too.
   */
  public PnrStatusDb(Context context) {
    super(context, "HistoryDB", null, 1);
  }

  @Override
  public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
    // Drops and rebuilds only pnr_status, empty; other tables in the file keep their rows.
    db.execSQL("DROP TABLE IF EXISTS pnr_status");
    String query = "create table IF NOT EXISTS pnr_status (sno INTEGER PRIMARY KEY AUTOINCREMENT, " +
                   "pnr text)";
    db.execSQL(query);
  }

  @Override
  public void onCreate(SQLiteDatabase db) {
    String query = "create table IF NOT EXISTS pnr_status (sno INTEGER PRIMARY KEY AUTOINCREMENT, " +
                   "pnr text)";
    db.execSQL(query);
  }

  @Override
  public void onOpen(SQLiteDatabase db) {
    super.onOpen(db);
    // The shared file may have been created by another helper, so make sure the table exists.
    db.execSQL("create table IF NOT EXISTS pnr_status (sno INTEGER PRIMARY KEY AUTOINCREMENT, " +
               "pnr text)");
  }

  public boolean clearAll() {
    try {
      SQLiteDatabase db = this.getReadableDatabase();
      db.execSQL("delete from pnr_status");
      return true;
    } catch (Exception ex) {
      ActivityHelper.printError(ex, ActivityHelper.newBuilder("DB=-=- deleteException:: "), System.out);
      return false;
    }
  }

  /**
   * Adds a row even if the same pnr is already stored; refreshPnr removes only the first such row
   * per call.
   */
  public boolean insertPnr(String pnr) throws JSONException {
    try {
      SQLiteDatabase db = this.getWritableDatabase();
      ContentValues contentValue = new ContentValues();
      contentValue.put("pnr", pnr);
      db.insert("pnr_status", null, contentValue);
      db.close();
      return true;
    } catch (Exception ex) {
      ActivityHelper.printError(ex, ActivityHelper.newBuilder("Exception::: "), System.out);
      return false;
    }
  }

  /**
   * Returns false, changing nothing, when no stored pnr equals the argument. Otherwise it deletes
   * the first match and inserts the pnr again: rows 1 "P1", 2 "P2" become 2 "P2", 3 "P1". Returns
   * true after any match.
   */
  public boolean refreshPnr(String pnr) {
    String query = "select * from pnr_status where pnr=?";
    SQLiteDatabase db = this.getReadableDatabase();
    Cursor cursor = db.rawQuery(query, new String[] { String.valueOf(pnr) });
    cursor.moveToFirst();
    if (cursor.isAfterLast()) {
      cursor.close();
      return false;
    }
    String sno = cursor.getString(cursor.getColumnIndex("sno"));
    cursor.close();
    boolean deletion_status = true;
    try {
      db.execSQL("delete from pnr_status where sno = " + sno);
    } catch (Exception ex) {
      deletion_status = false;
      ActivityHelper.printError(ex, ActivityHelper.newBuilder("DB=-=- deleteException:: "), System.out);
    }
    if (deletion_status) {
      try {
        insertPnr(pnr);
      } catch (Exception ex) { }
    }
    return true;
  }

  public ArrayList<String> getRecentPnrs() {
    ArrayList<String> pnrs = new ArrayList<>();
    // Three rows at most, not ten as in the other history tables: with rows 1 to 5 it returns the
    // pnrs of rows 5, 4 and 3 in that order.
    String query = "select * from pnr_status ORDER BY sno DESC LIMIT 3";
    SQLiteDatabase db = this.getReadableDatabase();
    Cursor cursor = db.rawQuery(query, null);
    cursor.moveToFirst();
    while (!cursor.isAfterLast()) {
      pnrs.add(cursor.getString(cursor.getColumnIndex("pnr")));
      cursor.moveToNext();
    }
    cursor.close();
    return pnrs;
  }
}
