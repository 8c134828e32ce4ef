/*
 * Shares a screenshot of the live-status screen. With storage permission it renders the window's
 * root view to a bitmap, writes it as a PNG to the external storage root, wraps the file in a
 * FileProvider URI and offers it with a text message through a share chooser. Without permission
 * it requests storage access and asks the user to allow it, so sharing takes a second tap.
 */
package app.listeners;

import android.annotation.SuppressLint;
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

import lanrotra.livetrainstatus.LiveStatusResult123;

public class LiveStatusShareListener2 implements View.OnClickListener {
    public final LiveStatusResult123 result;

    public LiveStatusShareListener2(LiveStatusResult123 result) {
        this.result = result;
    }

    @SuppressLint("ResourceType")
    @Override
    public void onClick(View v) {
        String shareBody;
        if (result.storagePermissionGranted) {
            View content = result.getWindow().getDecorView().findViewById(android.R.id.content);
            View v1 = content.getRootView();
            // The drawing cache is switched on only to copy it and switched off again right after
            // the copy.
            v1.setDrawingCacheEnabled(true);
            Bitmap bitmap = Bitmap.createBitmap(v1.getDrawingCache());
            v1.setDrawingCacheEnabled(false);

            String dirPath = Environment.getExternalStorageDirectory().getAbsolutePath();
            File capturedImageDirectory = new File(dirPath);

            // The image goes straight into the external storage root; mkdirs only acts if that
            // directory is missing.
            if (!capturedImageDirectory.exists()) {
                capturedImageDirectory.mkdirs();
            }

            // The name joins train number, "_", route and a random 1000..9999 number, e.g.
            // "12345_Route_4821.png".
            File outputFile = new File(dirPath,
                    result.trainNumber + "_"
                            + result.routeName + "_"
                            + String.valueOf((int) (Math.random() * 9000) + 1000) + ".png");

            try {
                // Two shares of the same train that draw the same random number write to the same
                // path, and the newer image replaces the older one.
                FileOutputStream out = new FileOutputStream(outputFile);
                try {
                    // PNG is lossless, so the quality value 85 has no effect on the output.
                    bitmap.compress(Bitmap.CompressFormat.PNG, 85, out);
                    out.flush();
                } finally {
                    // close sits in finally so the stream is released even if compress or flush
                    // throws.
                    out.close();
                }

            } catch (Exception e) {
                // A write failure is logged and nothing is shared.
                e.printStackTrace();
                return;
            }
            String applicationId = result.getApplicationContext().getPackageName();

            // The authority is the package name plus ".fileprovider"; getUriForFile throws if no
            // provider with that authority covers the file's location.
            Uri imageUri = FileProvider.getUriForFile(result.getApplicationContext(),
                    applicationId + ".fileprovider", outputFile);
            Intent shareIntent = new Intent();
            shareIntent.setAction(Intent.ACTION_SEND);
            shareIntent.setType("image/*");
            shareIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            shareIntent.putExtra(Intent.EXTRA_SUBJECT, "");
            // The number and route are trimmed and wrapped in asterisks, e.g. "*12345: Route*",
            // followed by a store link built from the package name.
            shareBody = "Hey, check the live running status of \n*"
                    + result.trainNumber.trim() + ": "
                    + result.routeName.trim() + "*\n" + "\n"
                    + "To know more, install this awesome app:\nhttp://play.google.com/store/apps/details?id="
                    + result.getPackageName();

            shareIntent.putExtra(Intent.EXTRA_TEXT, shareBody);
            shareIntent.putExtra(Intent.EXTRA_STREAM, imageUri);
            try {
                result.startActivity(Intent.createChooser(shareIntent, "Share Live Status"));
            } catch (ActivityNotFoundException e) {
                // Only a missing share target is caught here; other failures from startActivity
                // propagate.
                Toast.makeText(result, "No App Available", Toast.LENGTH_SHORT).show();
            }

        } else {
            // No screenshot is taken on this path; the user has to tap share again after granting.
            LiveStatusResult123.requestStoragePermissions(result);
            Toast.makeText(result, "Please allow permission to share.", Toast.LENGTH_LONG).show();
        }
    }
}
