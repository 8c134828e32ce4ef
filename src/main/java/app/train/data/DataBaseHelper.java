package app.train.data;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.util.Log;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;

/**
 * This class is used for creating, copying and accessing the database file.
 * The database file in assets is copied to the applications data directory on
 * the devices file storage system.
 * 
 */
public class DataBaseHelper extends SQLiteOpenHelper{

//The tag used for the log messages
public static String logTag = "DataBaseHelper";

/**
 * The handle from openDatabase(); close() releases it together with the helper's own.
 */
public SQLiteDatabase database; 
 
//The database file is located in the assets directory
public final Context context;
//The file name of the database
public static String databaseName = "trains_and_stations3.db";
//The absolute path of the databases on the device file system
public static String databasePath = "";

public DataBaseHelper(Context context,String name, SQLiteDatabase.CursorFactory factory, int version) {
super(context, databaseName, null, 138);
    // Static and overwritten by every constructor. It points to the app data directory plus
    // "/databases/".
    databasePath = context.getApplicationInfo().dataDir + "/databases/";
    this.context = context;
 }	

/**
 * Creates a empty database in the data directory on the phone file system and overwrites 
 * it with the database file contained in the assets folder.
 */
public void createDatabase(){
    //If the databas already exists don't do anything
    boolean dbExist = false;
    // An existing file is never copied again, so a changed asset only reaches devices that do not
    // yet have the file.
    File file = new File(databasePath+databaseName);
    if (file.exists())
    {
    dbExist=true;
    }
    if(!dbExist)
    {
    //By calling the getReadableDatabase() you also create the directory where
    //the database file is stored to, which is later needed for the copying
    this.getReadableDatabase();
    // Closed so the empty file is not held open while the copy overwrites it.
    this.close();
    try
    {
    // A failed copy is logged and the incomplete file is removed.
    this.copyDatabase();
    Log.e(logTag, "createDatabase database created");
    }
    catch (Exception ex)
    {
    Log.e(logTag, "createDatabase copying the database failed", ex);
    file.delete();
    }
    }

    }

	/**
	 * Copies the local database file contained in the assets directory to the 
	 * database directory on the devices file system which matches the databases name
	 * @throws IOException
	 */
    public final void copyDatabase() throws IOException
    {
    //The InputStream is the local database in the assets directory
    InputStream dbInput = context.getAssets().open(databaseName);
    try
    {
    //The OutputStream is the database in the applications internal file directory on the device
    FileOutputStream dbOutput = new FileOutputStream(databasePath + databaseName);
    try
    {
    //One chunk has a size of 1024
    byte[] buffer = new byte[1024];
    //Number of bytes read into the buffer by the last read
    int chunksWritten = 0;
    //Write the local database to the new position on the device file system chunk by chunk
    while ((chunksWritten = dbInput.read(buffer)) > 0)
    {
    // Only the bytes actually read are written, so the last chunk is not padded. A 2500-byte file
    // is written as 1024, 1024 and 452 bytes.
    dbOutput.write(buffer, 0, chunksWritten);
    }
    dbOutput.flush();
    }
    finally
    {
    dbOutput.close();
    }
    }
    finally
    {
    dbInput.close();
    }
    }

    /**
     * Left empty because the schema comes from the copied file, and a version change does not
     * alter that file.
     */
    @Override
    public void onCreate(SQLiteDatabase db) {
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
    }

    /**
     * Opens the database stored in the applications storage directory,
     * creating it if necessary.
     * @return true if the database was opened
     */
public boolean openDatabase() 
{
 database = SQLiteDatabase.openDatabase(databasePath + databaseName, null, SQLiteDatabase.CREATE_IF_NECESSARY);
 return database != null;
}


@Override
public synchronized void close() 
{
    if(database != null)
    database.close();
    super.close();
}


}
