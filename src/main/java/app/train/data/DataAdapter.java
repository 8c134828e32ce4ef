package app.train.data;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteException;
import android.util.Log;

import java.util.ArrayList;
import java.util.HashMap;

/**
 * This is a helper class which allows access to the whole trains database. 
 * A new instance of this class is to be created and then the method
 * createDatabase() has to be called. After that the method open() has to
 * be called before any other method calls can be made.
 */
public class DataAdapter 
{
     
	//Tag for log messages
	private static final String LOGTAG = "DataAdapter";
	//Context
    public final Context context; 
    //The helper class for creating, copying and opening the database file
    public DataBaseHelper helper;
    //SQLiteDatabase instance for accessing the database
    public SQLiteDatabase database; 
     
    /**
     * Constructor. Called with context which is needed to access the assets directory
     * @param context
     */
    public DataAdapter(Context context) 
    {
    	//Set the application context
        this.context = context;

        //Initiate the helper class
        helper = new DataBaseHelper(this.context, "trains_and_stations3.db", null, 138);
    }
 
    /**
     * Creates a database from the the file in the assets directory
     * @return This instance of the DataAdapter
     */
    public DataAdapter createDatabase() 
    {    
    	// A failed copy is only logged; this instance is still returned, so the caller cannot tell
    	// whether the file exists.
    	try
    	{
        //Create the database
    	helper.createDatabase();	
    	}catch (Exception mIOException)
        {
            Log.e(LOGTAG, mIOException.toString()+  "  UnableToCreateDatabase");
        }
        return this;
    }
     
    /**
     * Returns the full station name from the station code.
     * @param stationCode
     * @return the station name, or an empty string if none was found
     */
    public String getStationName(String stationCode)
    {
    	Cursor cursor = null;
    	// Returned unchanged when no row matches or the query throws, including when open() was
    	// never called. A null code becomes the text "null" through String.valueOf, so it matches
    	// no station.
    	String name = "";
		try {
			//Select the station name from the station with the correct code
			cursor = database.rawQuery("SELECT sname FROM station where scode = ?", new String[] { String.valueOf(stationCode) });
			if (cursor != null && cursor.moveToFirst()) {
				// Only the first matching row is used; the name is trimmed.
				name = cursor.getString(cursor.getColumnIndex("sname")).trim();
			}
		} catch (Exception e) {
		} finally {
			if (cursor != null)
				cursor.close();
		}
		return name;
    }
    
    /**
     * Returns a descriptive string describing a train. 
     * The string is the train name + train number. 
     * @param trainNumber
     * @return the label, or an empty string if no train was found
     */
    public String getTrainLabel(String trainNumber)
    {
    	Cursor cursor = null;
		try {
			// A null number throws here and ends in the empty label. For tname "Express " and
			// input " 123 " the result is "Express - 123".
			String cutTrainNumber = trainNumber.trim();
			//Get the name of the train from the number
			cursor = database.rawQuery("SELECT tname FROM trains where tno = ?", new String[] { cutTrainNumber });
			if (cursor != null && cursor.moveToFirst())
			{
				return cursor.getString(cursor.getColumnIndex("tname")).trim()+ " - "+trainNumber.trim();
			}
		} catch (Exception e) {
			Log.e(LOGTAG, "getTrainLabel >>"+ e.toString());
		} finally {
			if (cursor != null)
				cursor.close();
		}
		return "";
    }
    
    /**
     * Returns a list of all the trains in the database.
     * @return the name + number of each train
     */
    public ArrayList<String> getTrainList()
    {
    	// Rows read before an exception stay in the list, so a failure can return a partial list.
    	ArrayList<String> ll= new ArrayList<String>();
    	Cursor cursor = null;
        try
       {
		//Retrieve the whole trains table
    	cursor = database.rawQuery("SELECT * FROM trains", null);
         if (cursor != null && cursor.moveToFirst()) {
        	 //Add the name + number for each train to an arraylist
         do{
        	 // Same "name - number" format as getTrainLabel().
        	 String itemString = cursor.getString(cursor.getColumnIndex("tname")).trim() + " - " + cursor.getString(cursor.getColumnIndex("tno")).trim();
        	 ll.add(itemString);
             } while (cursor.moveToNext());
     }
       }
     catch(Exception e){
    	 Log.e(LOGTAG, "getTestData >>"+ e.toString());        
         }
     finally {
    	 if (cursor != null)
    		 cursor.close();
     }
     return ll;
    }
    
    /**
     * Returns a hash map with the station code,name,longitude and lattitude
     * for each station contained in the station table.
     * @return
     */
    public ArrayList<HashMap<String, String>> getStations()
    {
    	ArrayList<HashMap<String, String>> array = new ArrayList<HashMap<String, String>>();
    	Cursor cursor = null;
    	
        // Only SQLiteException is caught; any other exception, such as one from a null database,
        // reaches the caller. Values are not trimmed.
        try
       {
        	//Get whole station table
    	cursor = database.rawQuery("SELECT scode,sname,lng,lat FROM station", null);
         if (cursor != null && cursor.moveToFirst()) {
          do
        {
        	HashMap<String, String> map = new HashMap<String, String>();
             map.put("code", cursor.getString(cursor.getColumnIndex("scode")));
             map.put("name", cursor.getString(cursor.getColumnIndex("sname")));
             map.put("longitude", cursor.getString(cursor.getColumnIndex("lng")));
             map.put("latitude", cursor.getString(cursor.getColumnIndex("lat")));
             array.add(map);
          }while(cursor.moveToNext());
        }
       }
     catch(SQLiteException sqle){
     }
     finally {
    	 if (cursor != null)
    		 cursor.close();
     }
    return array;
    }
    
    /**
     * This is used to get single attributes from a specific train record.
     * @param trainNumber
     * @return the attributes of each matching train record
     */
    public ArrayList<String> getTrainInfo(String trainNumber)
    {
    	// Each matching row adds eight values in the order tid, tno, tname, ttype, day, class,
    	// istnid, istno. Two matches give 16 entries; no match gives an empty list.
    	ArrayList<String> array = new ArrayList<String>();
    	Cursor trainCursor = null;
    	try {
    		String cutTrainNumber = trainNumber.trim();
    		trainCursor = database.rawQuery("select * from trains where tno = ?", new String[] { cutTrainNumber });
        	trainCursor.moveToFirst();
    		while (!trainCursor.isAfterLast()) {
    			array.add(trainCursor.getString(trainCursor.getColumnIndex("tid")));
    			array.add(trainCursor.getString(trainCursor.getColumnIndex("tno")));
    			array.add(trainCursor.getString(trainCursor.getColumnIndex("tname")));
    			array.add(trainCursor.getString(trainCursor.getColumnIndex("ttype")));
    			array.add(trainCursor.getString(trainCursor.getColumnIndex("day")));
    			array.add(trainCursor.getString(trainCursor.getColumnIndex("class")));
    			array.add(trainCursor.getString(trainCursor.getColumnIndex("istnid")));
    			array.add(trainCursor.getString(trainCursor.getColumnIndex("istno")));
    			trainCursor.moveToNext();
    			}
    	}    catch(Exception e){
    		System.out.println("Catch2: "+e.toString());
	} finally {
		if (trainCursor != null)
			trainCursor.close();
	}
   return array;
    }
	
    /**
     * This returns a list of arrays containing the station name, code and coordinates 
     * for all stations with coordinates stored in the station table in the database.
     * The database is closed afterwards.
     * @return
     */
    public ArrayList<ArrayList<String>> getStationCoordinates()
    {
    	//Start the list of arrays
    	ArrayList<ArrayList<String>> list = new ArrayList<ArrayList<String>>();
    	
    	// The finally block closes the database on every path, so open() must be called again
    	// before any other query. Entries are ordered name, code, lat, lng, unlike the key order
    	// in getStations(). A NULL lat or lng also fails the != '' test in SQL, so those stations
    	// are left out.
    	Cursor cursor = null;
    	try
       {
    		//Just get the relevant attributes for station which has a coordinates stored in the database
    	cursor = database.rawQuery("SELECT * FROM station WHERE `lat` != '' AND `lng` != ''", null);
    	
    	//Put them into a arrays for each station, and add that to the list
	   	cursor.moveToFirst();

		while (!cursor.isAfterLast()) {
			ArrayList<String>  array =  new ArrayList<String>();
			array.add(cursor.getString(cursor.getColumnIndex("sname")));
			array.add(cursor.getString(cursor.getColumnIndex("scode")));
			array.add(cursor.getString(cursor.getColumnIndex("lat")));
			array.add(cursor.getString(cursor.getColumnIndex("lng")));
			list.add(array);
			cursor.moveToNext();
			}

    	} catch (Exception e) {
        	// The finally block still runs before this return.
        	return list;
		} finally {
			if (cursor != null)
				cursor.close();
			if (database != null)
        		database.close();
		}
	return list;
	}

    /**
     * This returns the timetable values for a specific trip_id. 
     * @param timetableId
     * @return one array (station code, arrival time or "SRC", distance) per stop
     */
	public ArrayList<ArrayList<String>> getSchedule(String timetableId){
		// A null id becomes the text "null" through String.valueOf. If arrive is NULL, isEmpty()
		// throws and the stops read so far are returned.
		ArrayList<ArrayList<String>> list = new ArrayList<ArrayList<String>>();
		Cursor scheduleQuery = null;
		try {
			//Get the schedule information for the trip_id.
		scheduleQuery = database.rawQuery("select * from schedule where tid = ?", new String[] { String.valueOf(timetableId) });

		scheduleQuery.moveToFirst();
		while(!scheduleQuery.isAfterLast()){
			ArrayList<String> array = new ArrayList<String>();
	   		 array.add(scheduleQuery.getString(scheduleQuery.getColumnIndex("scode")));
			 String arrivalTime = scheduleQuery.getString(scheduleQuery.getColumnIndex("arrive"));
			//A stop without arrival time is the source of the trip
			if (arrivalTime.isEmpty() || arrivalTime.equalsIgnoreCase(""))
			{
					// "SRC" takes the place of the arrival time, so every stop still has three
					// values.
					array.add("SRC");
				    array.add(scheduleQuery.getString(scheduleQuery.getColumnIndex("distance")));
				    list.add(array);
		    		scheduleQuery.moveToNext();
			}
			//A stop with an arrival time
			else
			{
				array.add(scheduleQuery.getString(scheduleQuery.getColumnIndex("arrive")));
				array.add(scheduleQuery.getString(scheduleQuery.getColumnIndex("distance")));
		    	list.add(array);
		    	scheduleQuery.moveToNext();
			}
		}
		}catch(Exception e){
	    		System.out.println("Catch1: "+e.toString());
		} finally {
			if (scheduleQuery != null)
				scheduleQuery.close();
		}
		return list;
	}
     
    /**
     * Opens a connection to the database which was created with the method createDatabase()
     * @return This instance of the DataAdapter
     */
    public DataAdapter open() 
    {    
            try 
            {
                // This opens the file itself and creates it if missing. The helper is closed
                // before getReadableDatabase() so that handle is not left open beside the one kept
                // here. If this fails, database may stay null.
                helper.openDatabase();
                helper.close();
                database = helper.getReadableDatabase();
            }catch(Exception mSQLException) 
            {
                Log.e(LOGTAG, "open >>"+ mSQLException.toString());            
            }
    return this;    
    }    
     
    /**
     * Closes the database that open() opened.
     */
    public void close()
    {
        helper.close();
    }

    /**
     * Returns a list of trains matching the provided string.
     * @param searchText
     * @return the number + name of each matching train
     */
    public ArrayList<String> searchTrains(String searchText){
    	ArrayList<String> array = new ArrayList<String>();
    	Cursor c = null;
    	try{
    		// % and _ in the search text also act as wildcards, and a null text gives "%null%".
    		// For example, "12" matches tno "12951" and any name containing "12".
    		String pattern = "%" + searchText + "%";
    		c = database.rawQuery("SELECT * FROM trains where tno LIKE ? OR tname LIKE ?", new String[] { pattern, pattern });
    		if(c!=null && c.moveToFirst()){
    			do{
    				// "number: name" here, not the "name - number" used by the other lists.
    				String str = c.getString(c.getColumnIndex("tno")).trim()+": "+c.getString(c.getColumnIndex("tname")).trim();
    				array.add(str);
    			}while(c.moveToNext());
    		}
    	}catch(Exception e){
    		Log.e(LOGTAG, "searchTrains >>"+ e.toString());
    	} finally {
    		if (c != null)
    			c.close();
    	}
    	return array;
    }
		
}
