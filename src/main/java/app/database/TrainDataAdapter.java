/*
 * Reads a prebuilt SQLite database of stations, trains and schedules and returns its rows as
 * string lists or maps. createDatabase has the helper copy the bundled file into place if it is
 * absent, then open sets the shared database field that every query method reads, so both must
 * run, in that order, before any query. Most query methods catch their own errors and return
 * whatever they had collected, an empty or partial list or null, rather than throwing; the query
 * in getScheduleByTrain is not inside a try. getTrainsBetween calls getDepartTime and
 * getArriveTime once for each train it finds.
 */
package app.database;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.util.Log;

import java.util.ArrayList;
import java.util.HashMap;

public class TrainDataAdapter {

	/**
	 * Null until open succeeds; each query method runs on this connection.
	 */
	public SQLiteDatabase database;
	public final Context context;
	public TrainDatabaseHelper helper;

	public TrainDataAdapter(Context context) {
		this.context = context;
		// The helper's constructor ignores the name and version passed here and uses its own
		// static name and the version 138.
		helper = new TrainDatabaseHelper(this.context, "trains_and_stations3.db", null, 138);
	}

	// Create and open functions
	public TrainDataAdapter createDatabase() {
		// Only Exception is caught here, so the Error that ensureDatabase throws when the copy
		// fails still reaches the caller.
		try {
			helper.ensureDatabase();
		} catch (Exception mIOException) {
			Log.e("DataAdapter", mIOException.toString() + "  UnableToCreateDatabase");
		}
		return this;
	}

	public TrainDataAdapter open() {
		try {
			// The direct open creates the file if needed; the helper's close then shuts that
			// handle and the helper's own before getReadableDatabase opens the connection kept in
			// database.
			helper.openDatabaseFile();
			helper.close();
			database = helper.getReadableDatabase();
		} catch (Exception mSQLException) {
			Log.e("DataAdapter", "open >>" + mSQLException.toString());
		}
		return this;
	}

	/**
	 * The helper's close also shuts its own handle and the connection it handed out.
	 */
	public void close() {
		helper.close();
	}

	// Query methods

	// for showing the list of all stations
	public ArrayList<String> getAllStations() {
		ArrayList<String> stations = new ArrayList<String>();
		try {
			String sql = "select scode,sname from station";
			Cursor cursor = database.rawQuery(sql, null);
			// Each row becomes "scode - sname", so code AB with name Alpha gives "AB - Alpha"; a
			// failure, such as a null database before open, leaves the list empty or partial.
			cursor.moveToFirst();
			while (!cursor.isAfterLast()) {
				String scode = cursor.getString(cursor.getColumnIndex("scode"));
				String sname = cursor.getString(cursor.getColumnIndex("sname"));
				stations.add(scode + " - " + sname);
				cursor.moveToNext();
			}
			cursor.close();
		} catch (Exception mSQLException) {
			System.out.println("Catch1: " + mSQLException.toString());
		}
		return stations;
	}



	/**
	 * Returns a flat list of code and name pairs, so one matching station gives [scode, sname] and
	 * no match gives an empty list.
	 */
	public ArrayList<String> getStation(String scode) {
		ArrayList<String> station = new ArrayList<String>();
		try {
			String sql = "select scode,sname from station where scode = ?";
			Cursor cursor = database.rawQuery(sql, new String[]{scode});
			cursor.moveToFirst();
			while (!cursor.isAfterLast()) {
				station.add(cursor.getString(cursor.getColumnIndex("scode")));
				station.add(cursor.getString(cursor.getColumnIndex("sname")));
				cursor.moveToNext();
			}
			cursor.close();
		} catch (Exception mSQLException) {
			System.out.println("Catch1: " + mSQLException.toString());
		}
		return station;
	}

	/**
	 * Rows are formatted like stations: tno, " - ", then tname.
	 */
	public ArrayList<String> getAllTrains() {
		ArrayList<String> trains = new ArrayList<String>();
		try {
			String sql = "select tno,tname from trains";
			Cursor cursor = database.rawQuery(sql, null);
			cursor.moveToFirst();
			while (!cursor.isAfterLast()) {
				String tno = cursor.getString(cursor.getColumnIndex("tno"));
				String tname = cursor.getString(cursor.getColumnIndex("tname"));
				trains.add(tno + " - " + tname);
				cursor.moveToNext();
			}
			cursor.close();
		} catch (Exception mSQLException) {
			System.out.println("Catch1: " + mSQLException.toString());
		}
		return trains;
	}

	/**
	 * Each matching row adds seven values in a fixed order: tid, tno, tname, ttype, day, class,
	 * istnid; callers read them by position.
	 */
	public ArrayList<String> getTrainById(String tid) {
		ArrayList<String> train = new ArrayList<String>();
		try {
			String sql = "select * from trains where tid = ?";
			Cursor cursor = database.rawQuery(sql, new String[]{tid});
			cursor.moveToFirst();
			while (!cursor.isAfterLast()) {
				train.add(cursor.getString(cursor.getColumnIndex("tid")));
				train.add(cursor.getString(cursor.getColumnIndex("tno")));
				train.add(cursor.getString(cursor.getColumnIndex("tname")));
				train.add(cursor.getString(cursor.getColumnIndex("ttype")));
				train.add(cursor.getString(cursor.getColumnIndex("day")));
				train.add(cursor.getString(cursor.getColumnIndex("class")));
				train.add(cursor.getString(cursor.getColumnIndex("istnid")));
				cursor.moveToNext();
			}
			cursor.close();
		} catch (Exception mSQLException) {
			System.out.println("Catch2: " + mSQLException.toString());
		}
		return train;
	}

	/**
	 * Same layout as getTrainById but matched on tno; if several rows share a number, their groups
	 * of seven follow one another.
	 */
	public ArrayList<String> getTrainByNumber(String tno) {
		ArrayList<String> train = new ArrayList<String>();
		try {
			String sql = "select * from trains where tno = ?";
			System.out.println("DATA--=-=-=-= " + sql);
			Cursor cursor = database.rawQuery(sql, new String[]{tno});
			cursor.moveToFirst();
			while (!cursor.isAfterLast()) {
				train.add(cursor.getString(cursor.getColumnIndex("tid")));
				train.add(cursor.getString(cursor.getColumnIndex("tno")));
				train.add(cursor.getString(cursor.getColumnIndex("tname")));
				train.add(cursor.getString(cursor.getColumnIndex("ttype")));
				train.add(cursor.getString(cursor.getColumnIndex("day")));
				train.add(cursor.getString(cursor.getColumnIndex("class")));
				train.add(cursor.getString(cursor.getColumnIndex("istnid")));
				cursor.moveToNext();
			}
			cursor.close();
		} catch (Exception mSQLException) {
			System.out.println("Catch1: " + mSQLException.toString());
		}
		return train;
	}

	// This is train between to stations
	public ArrayList<HashMap<String, String>> getTrainsBetween(String src, String dst) {
        
        ArrayList<HashMap<String,String>> trains = new ArrayList<HashMap<String,String>>();
        Cursor cursor=null;
        
		try {
			// The GROUP BY keeps trains that list both codes; the HAVING test keeps those whose
			// first of the two rows is src. Direction of travel follows the order of each train's
			// schedule rows.
			String newSQL = "select `tid` from schedule where scode = ? OR scode = ? GROUP BY tid HAVING COUNT(*) > 1 AND MIN(rowid) = MIN(CASE WHEN scode = ? THEN rowid END)";
            // src is bound twice because the statement has three placeholders: two in WHERE and
            // one in HAVING, which keeps the trains from src to dst.
            cursor = database.rawQuery(newSQL, new String[]{src, dst, src});
            
            cursor.moveToFirst();
            
            // Example: train 5 has schedule rows A (rowid 10) then B (rowid 12); for src A and dst
            // B it gives a map with tid 5, A's depart and B's arrive, while for src B and dst A
            // the HAVING test drops it.
            while (!cursor.isAfterLast()) {
                String tid = cursor.getString(cursor.getColumnIndex("tid"));
                HashMap<String, String> train = new HashMap<String, String>();
                
                // Each time comes from its own query and is null if no row matches or that query
                // fails.
                String src_dep_time = getDepartTime(tid, src);
                
                String dst_arr_time = getArriveTime(tid, dst);
               
                
                train.put("tid", tid);
                train.put("src_dep_time", src_dep_time);
                train.put("dst_arr_time", dst_arr_time);
                trains.add(train);
                cursor.moveToNext();
            }
            cursor.close();

		} catch (Exception mSQLException) {
			System.out.println("Catch1: " + mSQLException.toString());
		}
		return trains;
	}
	
	
	/**
	 * Each entry is [tid, arrive], with arrive replaced by "SRC" when empty; the code is trimmed
	 * first because the WHERE test compares it exactly.
	 */
	public ArrayList<ArrayList<String> > getArrivalsByStation(String scode) {
		
		ArrayList<ArrayList<String> > arrivals = new ArrayList<ArrayList<String>>();
		try {
		    scode = scode.trim();
		    String sql = "select tid,arrive from schedule where scode = ?";
			Cursor cursor = database.rawQuery(sql, new String[]{scode});
			cursor.moveToFirst();
			while (!cursor.isAfterLast()) {
				
				ArrayList<String> arrival = new ArrayList<String>();
				String tid = cursor.getString(cursor.getColumnIndex("tid"));
				arrival.add(tid);
				
				String arrive = cursor.getString(cursor.getColumnIndex("arrive"));
				// an empty arrival time marks the train's source station
				if(arrive.isEmpty() || arrive.equalsIgnoreCase("")){
				    arrival.add("SRC");
				    arrivals.add(arrival);
				    cursor.moveToNext();
				}else{
				    arrival.add(cursor.getString(cursor.getColumnIndex("arrive")));
				    arrivals.add(arrival);
				    cursor.moveToNext();
				}	
			}
			cursor.close();
		} catch (Exception mSQLException) {
			System.out.println("Catch1: " + mSQLException.toString());
		}
		
		return arrivals;
	}
	
	
    /**
     * Each record is [scode, arrive or "SRC", day, depart or "DST", distance].
     */
    public ArrayList<ArrayList<String>> getScheduleByTrain(String tid) {
		ArrayList<ArrayList<String>> schedule = new ArrayList<ArrayList<String>>();
		String sql = "select * from schedule where tid = ?";

		// This query runs outside any try, so a failure here reaches the caller.
		Cursor cursor = database.rawQuery(sql, new String[]{String.valueOf(tid)});
		cursor.moveToFirst();
		while (!cursor.isAfterLast()) {
			ArrayList<String> record = new ArrayList<String>();
			record.add(cursor.getString(cursor.getColumnIndex("scode")));
			try {

				String arrive = cursor.getString(cursor.getColumnIndex("arrive"));
				if(arrive.isEmpty() || arrive.equalsIgnoreCase("")){
					record.add("SRC");
					record.add(cursor.getString(cursor.getColumnIndex("day")));
					String departure = cursor.getString(cursor.getColumnIndex("depart"));
					// A row with both arrive and depart empty moves the cursor on without adding
					// its record.
					if(departure.isEmpty() || departure.equalsIgnoreCase("")){
						cursor.moveToNext();
					}else{
						record.add(cursor.getString(cursor.getColumnIndex("depart")));
						record.add(cursor.getString(cursor.getColumnIndex("distance")));
						schedule.add(record);
						cursor.moveToNext();
					}

				}else{
					record.add(cursor.getString(cursor.getColumnIndex("arrive")));
					record.add(cursor.getString(cursor.getColumnIndex("day")));
					String departure = cursor.getString(cursor.getColumnIndex("depart"));
					if(departure.isEmpty() || departure.equalsIgnoreCase("")){
						record.add("DST");
						record.add(cursor.getString(cursor.getColumnIndex("distance")));
						schedule.add(record);
						cursor.moveToNext();
					}else{
						record.add(cursor.getString(cursor.getColumnIndex("depart")));
						record.add(cursor.getString(cursor.getColumnIndex("distance")));
						schedule.add(record);
						cursor.moveToNext();
					}
				}
				
			} catch (Exception mSQLException) {
				System.out.println("Catch1: " + mSQLException.toString());
				// After a failure the loop stops and the rows already collected are returned.
				break;
			}
		}
		cursor.close();
		return schedule;
	}

    /**
     * Returns the depart value of the last matching row, or null if none match or the query fails;
     * the list it fills is not returned.
     */
    public String getDepartTime(String trainID, String srcStationCode){
    		
		ArrayList<String> deptTimes = new ArrayList<String>();
		String sql = "select `depart` from schedule where tid = ? AND scode = ?";
		String deptTime = null;

		try {

			Cursor cursor = database.rawQuery(sql, new String[]{trainID, srcStationCode});
			cursor.moveToFirst();
			while (!cursor.isAfterLast()) {
				deptTime = cursor.getString(cursor.getColumnIndex("depart")); 
				deptTimes.add(deptTime);
				cursor.moveToNext();
			}
			cursor.close();
		} catch (Exception mSQLException) {
		}
		return deptTime;
    }
    
    
    /**
     * Works like getDepartTime but reads the arrive column, again keeping only the last match.
     */
    public String getArriveTime(String trainID, String destStationCode){
		ArrayList<String> arriveTimes = new ArrayList<String>();
		String sql = "select `arrive` from schedule where tid = ? AND scode = ?";
		String arrivalTime = null;

		try {

			Cursor cursor = database.rawQuery(sql, new String[]{trainID, destStationCode});
			cursor.moveToFirst();
			while (!cursor.isAfterLast()) {
				arrivalTime = cursor.getString(cursor.getColumnIndex("arrive"));
				arriveTimes.add(arrivalTime);
				cursor.moveToNext();
			}
			cursor.close();
		} catch (Exception mSQLException) {
		}
		return arrivalTime;
    }
}
