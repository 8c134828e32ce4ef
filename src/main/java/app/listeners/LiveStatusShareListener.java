/*
 * Share button handler for the live status screen. With storage permission granted, it captures
 * the whole window as a bitmap, writes it as a PNG to external storage and offers it with a text
 * message through a share chooser. Without permission, it requests permission and shows a toast.
 * Every path that does not open the chooser ends with a toast.
 */
package app.listeners;

import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Environment;
import android.support.v4.content.FileProvider;
import android.view.View;
import android.widget.Toast;

import java.io.File;
import java.io.FileOutputStream;

import lanrotra.livetrainstatus.LiveStatusResult;

public class LiveStatusShareListener implements View.OnClickListener {

    public final LiveStatusResult activity;

    public LiveStatusShareListener(LiveStatusResult activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        Toast msg;
        if (activity.permissionsGranted) {
            View rootView = activity.getWindow().getDecorView().findViewById(android.R.id.content).getRootView();
            // The drawing cache is on only long enough to copy it; createBitmap makes a copy, so
            // the image stays usable after the cache is turned off.
            rootView.setDrawingCacheEnabled(true);
            Bitmap bitmap = Bitmap.createBitmap(rootView.getDrawingCache());
            rootView.setDrawingCacheEnabled(false);

            // Save the screenshot
            String extr = Environment.getExternalStorageDirectory().getAbsolutePath();
            File myPath = new File(extr);
            // Creates the storage root directory if it does not exist yet.
            if (!myPath.exists())
                myPath.mkdirs();

            // The random part is (int)(random × 9000) + 1000, which gives 1000 to 9999, e.g.
            // "12345_NDLS_4821.png"; this makes name clashes between shares unlikely.
            String fileName = activity.trainNumber + "_" + activity.sourceInfo + "_"
                    + String.valueOf((int) (Math.random() * 9000.0) + 1000) + ".png";
            myPath = new File(extr, fileName);
            // A failed write is logged and the share is abandoned, so no URI to a missing or
            // partial file is sent.
            try {
                FileOutputStream out = new FileOutputStream(myPath);
                try {
                    // PNG is lossless, so the quality argument 85 is ignored.
                    bitmap.compress(Bitmap.CompressFormat.PNG, 85, out);
                    out.flush();
                } finally {
                    // The stream is closed even if compress or flush throws.
                    out.close();
                }
            } catch (Exception e) {
                e.printStackTrace();
                msg = Toast.makeText(activity, "Could not save screenshot", Toast.LENGTH_SHORT);
                msg.show();
                return;
            }

            // The authority, the package name plus ".fileprovider", must match a registered
            // FileProvider, and the file must be inside its configured paths, or getUriForFile
            // throws IllegalArgumentException.
            Uri bmpUri = FileProvider.getUriForFile(activity, activity.getApplicationContext().getPackageName() + ".fileprovider", myPath);

            Intent emailIntent = new Intent();
            emailIntent.setAction(Intent.ACTION_SEND);
            emailIntent.setType("image/*");
            // Lets the receiving app read the content URI without storage permission of its own.
            emailIntent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
            emailIntent.putExtra(Intent.EXTRA_SUBJECT, "");

            String msgAppLink = "Hey, check the live running status of \n*" + activity.trainNumber.trim() +
                    ": " + activity.sourceInfo.trim()
                    + "*\n\n" + "To know more, install this awesome app:\n" +
                    "http://play.google.com/store/apps/details?id="
                    + activity.getPackageName();
            emailIntent.putExtra(Intent.EXTRA_TEXT, msgAppLink);

            emailIntent.putExtra(Intent.EXTRA_STREAM, bmpUri);
            try {
                // Returning here skips the toast at the end.
                activity.startActivity(Intent.createChooser(emailIntent, "Share Live Status"));
                return;
            } catch (ActivityNotFoundException ex) {
                msg = Toast.makeText(activity, "No App Available", Toast.LENGTH_SHORT);
            }
        } else {
            LiveStatusResult.requestStoragePermissions(activity);
            msg = Toast.makeText(activity, "Please allow permission to share.", Toast.LENGTH_LONG);
        }
        msg.show();
    }
}
