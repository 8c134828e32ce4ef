/*
 * Keeps a history of fare enquiries, each row holding source, destination, day, month, year,
 * train_name_number, quota and class as text. insertFareEnquiry appends a row, and
 * refreshFareEnquiry moves an existing enquiry to the top by deleting it and inserting the same
 * eight values again. getRecentFareEnquiries returns the ten newest rows, and clearAll empties the
 * table. Recency comes only from sno, which AUTOINCREMENT keeps above every value used before, so
 * sorting by sno descending puts the latest insert first.
 */
package app.historydb;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import app.common.ActivityHelper;

import java.util.ArrayList;

      /**
       * History of recent fare enquiries, kept in table fare_enquiry of its own "FareEnquiryDB"
       * file.
       */
      public class FareEnquiryDb extends SQLiteOpenHelper {

        public FareEnquiryDb(Context context) {
          // Not the shared "HistoryDB" file: FareEnquiryShortDb keeps a table of the same name with
          // fewer columns there, and onCreate runs only for the helper that creates a file.
          super(context, "FareEnquiryDB", null, 1);
        }

        @Override
        public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
          // Drops the table with all its rows, then recreates it with the same nine columns that
          // onCreate builds.
          db.execSQL("DROP TABLE IF EXISTS fare_enquiry");
          String query =
            "create table IF NOT EXISTS fare_enquiry (sno INTEGER PRIMARY KEY AUTOINCREMENT, " +
            "src text, dst text, day text, month text, year text, train_name_number text, " +
            "quota text, class text)";
          db.execSQL(query);
        }

        @Override
        public void onCreate(SQLiteDatabase db) {
          // Runs when the file is first created; with no onOpen override here, this and onUpgrade
          // are the only places the table is made.
          String query =
            "create table IF NOT EXISTS fare_enquiry (sno INTEGER PRIMARY KEY AUTOINCREMENT, " +
            "src text, dst text, day text, month text, year text, train_name_number text, " +
            "quota text, class text)";
          db.execSQL(query);
        }

        /**
         * Removes all rows but keeps the table; the AUTOINCREMENT counter is not reset, so new
         * rows continue above the highest sno ever used. Returns false only when the delete
         * throws.
         */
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
         * Each argument goes to the column of the same name, with travel_class stored in column
         * class; a null argument is stored as SQL NULL by ContentValues. A new row is added even
         * when an identical enquiry is already stored.
         */
        public boolean insertFareEnquiry(String src, String dst, String day, String month,
            String year, String train_name_number, String quota, String travel_class) {
          try {
            SQLiteDatabase db = this.getWritableDatabase();
            ContentValues contentValue = new ContentValues();
            contentValue.put("src", src);
            contentValue.put("dst", dst);
            contentValue.put("day", day);
            contentValue.put("month", month);
            contentValue.put("year", year);
            contentValue.put("train_name_number", train_name_number);
            contentValue.put("quota", quota);
            contentValue.put("class", travel_class);
            db.insert("fare_enquiry", null, contentValue);
            db.close();
            return true;
          } catch (Exception ex) {
            ActivityHelper.printError(ex, ActivityHelper.newBuilder("Exception::: "), System.out);
            return false;
          }
        }

        /**
         * Matches on all eight values at once, so an enquiry that differs in any one field, say
         * quota, counts as new and returns false without touching the table. On a match the first
         * such row is deleted and the same values re-inserted: rows 4 and 5 with row 4 matching
         * become 5 and 6, the refreshed enquiry being 6 and so listed first. Returns true once a
         * match is found.
         */
        public boolean refreshFareEnquiry(String src, String dst, String day, String month,
            String year, String train_name_number, String quota, String travel_class) {
          String query = "select * from fare_enquiry where src=? AND dst=? AND day=? AND "
                         + "month=? AND year=? AND train_name_number=? AND quota=? AND class=?";
          // String.valueOf turns a null argument into the text "null", so a field stored as SQL
          // NULL never equals it and such an enquiry is never found here.
          String[] args = {
            String.valueOf(src), String.valueOf(dst), String.valueOf(day),
            String.valueOf(month), String.valueOf(year), String.valueOf(train_name_number),
            String.valueOf(quota), String.valueOf(travel_class)
          };
          SQLiteDatabase db = this.getReadableDatabase();
          Cursor cursor = db.rawQuery(query, args);
          cursor.moveToFirst();
          if (cursor.isAfterLast()) {
            cursor.close();
            return false;
          }
          String sno;
          // The finally closes the cursor even if reading sno throws, before that exception leaves
          // the method.
          try {
            sno = cursor.getString(cursor.getColumnIndex("sno"));
          } finally {
            cursor.close();
          }
          boolean deletion_status = true;
          try {
            db.execSQL("delete from fare_enquiry where sno = " + sno);
          } catch (Exception ex) {
            deletion_status = false;
            ActivityHelper.printError(ex, ActivityHelper.newBuilder("DB=-=- deleteException:: "), System.out);
          }
          if (deletion_status) {
            try {
              insertFareEnquiry(src, dst, day, month, year, train_name_number, quota,
                                travel_class);
            } catch (Exception ex) { }
          }
          return true;
        }

        /*
            return ArrayList of:
              1. sno
              2. src
              3. dst
              4. day
              5. month
              6. year
              7. train_name_number
              8. quota
              9. class
         */
        public ArrayList<ArrayList<String>> getRecentFareEnquiries() {
          // Each inner list holds nine strings in the column order listed above, index 0 being
          // sno; at most ten lists come back, newest first, and none for an empty table.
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
            fare_enquiry.add(cursor.getString(cursor.getColumnIndex("day")));
            fare_enquiry.add(cursor.getString(cursor.getColumnIndex("month")));
            fare_enquiry.add(cursor.getString(cursor.getColumnIndex("year")));
            fare_enquiry.add(cursor.getString(cursor.getColumnIndex("train_name_number")));
            fare_enquiry.add(cursor.getString(cursor.getColumnIndex("quota")));
            fare_enquiry.add(cursor.getString(cursor.getColumnIndex("class")));
            fare_enquiries.add(fare_enquiry);
            cursor.moveToNext();
          }
          cursor.close();
          return fare_enquiries;
        }
      }
