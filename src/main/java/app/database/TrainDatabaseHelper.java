package app.database;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.os.Build;
import android.util.Log;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

/**
 * SQLiteOpenHelper class to read the database
 */
public class TrainDatabaseHelper extends SQLiteOpenHelper {

	public final Context context;
	public SQLiteDatabase database;
	public static String databaseName = "trains_and_stations3.db";
	public static String databasePath = "";
	public static String logTag = "DataBaseHelper";

    /**
     * The databaseName and version parameters are ignored; the static name and version 138 are
     * always used.
     */
    public TrainDatabaseHelper(Context context, String databaseName, SQLiteDatabase.CursorFactory factory, int version){
		// Call the super class constuctor
		super(context, TrainDatabaseHelper.databaseName, null, 138);

		// Get database full path (not the name)
		TrainDatabaseHelper.databasePath = Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1 ? context.getApplicationInfo().dataDir + "/databases/" :
				context.getApplicationInfo().dataDir + "/databases/";
		this.context = context;
	}

	@Override
	public void onCreate(SQLiteDatabase db){
		// empty
	}

	@Override
	public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion){
		// empty
	}

	public void ensureDatabase(){
		File databaseFile = new File(databasePath + databaseName);

		try{
			if (!databaseFile.exists()) {
				// Opening and closing first creates the databases directory and an empty file, so
				// the FileOutputStream in the copy step has somewhere to write.
				this.getReadableDatabase();
				this.close();
				copyDatabaseFromAssets();
				Log.e(logTag, "createDatabase database created");

			}
		} catch (IOException mIOException) {
			// The IOException is rethrown as an Error. The adapter's catch of Exception does not
			// catch an Error, so it reaches the caller.
			throw new Error("ErrorCopyingDataBase");
		}
	}

	// Copy database from assets
	public final void copyDatabaseFromAssets() throws IOException {
		InputStream mInput = context.getAssets().open(databaseName);
		try {
			OutputStream mOutput = new FileOutputStream(databasePath + databaseName);
			try {
				byte[] mBuffer = new byte[1024];
				int mLength;
				// read() returns -1 at end of stream, and the loop stops there. The streams are closed
				// even if a read or write throws.
				while ((mLength = mInput.read(mBuffer)) > 0){
					mOutput.write(mBuffer, 0, mLength);
				}
				mOutput.flush();
			} finally {
				mOutput.close();
			}
		} finally {
			mInput.close();
		}
	}

	// Open database file
	public boolean openDatabaseFile() {
		String mPath = databasePath + databaseName;
		database = SQLiteDatabase.openDatabase(mPath, null, SQLiteDatabase.CREATE_IF_NECESSARY);
		return database != null;
	}

	@Override
	public synchronized void close()
	{
		// This closes the handle that openDatabaseFile() opened and then the one the superclass
		// manages.
		if (database != null)
			database.close();
		super.close();
	}
}
