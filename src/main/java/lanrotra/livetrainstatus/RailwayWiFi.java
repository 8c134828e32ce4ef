/*
 * Shows the railway Wi-Fi screen with a titled toolbar. On displays narrower than 900 pixels, it
 * decodes the railwirehi drawable at reduced size into the image view.
 */
package lanrotra.livetrainstatus;

import android.support.v7.app.AppCompatActivity;

import android.content.Context;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.support.v7.widget.Toolbar;
import android.util.DisplayMetrics;
import android.view.MenuItem;
import android.view.WindowManager;
import android.widget.ImageView;

import app.common.ActivityHelper;

import java.io.PrintStream;

public class RailwayWiFi extends AppCompatActivity {
    public void onBackPressed() {
        super.onBackPressed();
    }

    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_railway_wifi);

        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
        ActivityHelper.setupToolbar(this, toolbar, true, true).setTitle(getResources().getString(R.string.enable_railway_wifi));

        // Reads the default display's metrics through the window service; only the width affects
        // what happens next.
        DisplayMetrics metrics = new DisplayMetrics();
        ((WindowManager) getApplicationContext().getSystemService(Context.WINDOW_SERVICE)).getDefaultDisplay().getMetrics(metrics);
        int screenwidth = metrics.widthPixels;
        int screenheight = metrics.heightPixels;
        ImageView img = (ImageView) findViewById(R.id.img);
        BitmapFactory.Options options = new BitmapFactory.Options();
        // At 900 pixels or wider nothing is set here, so the image view keeps what the layout
        // gives it. inSampleSize 2 halves each dimension compared with a plain decode, for example
        // 1200×800 becomes 600×400, a quarter of the pixels.
        if (screenwidth < 900) {
            try {
                options.inSampleSize = 2;
                img.setImageBitmap(BitmapFactory.decodeResource(getResources(), R.drawable.railwirehi, options));
            } catch (Exception e) {
                // A failed decode is printed to standard output with a fixed prefix, and the
                // screen still opens.
                PrintStream out = System.out;
                ActivityHelper.printError(e, ActivityHelper.newBuilder("error::::::::::"), out);
            }
        }
    }

    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() != 16908332) {
            return super.onOptionsItemSelected(item);
        }
        finish();
        return true;
    }
}
