/*
 * Shows a screen of helpline entries, each a bold text view whose clicks go to its own listener
 * class, and each listener is built with this activity as its only argument. onCreate lays out the
 * screen, sets the toolbar title, asks for the call permission and then wires the thirteen
 * entries. The answer to that request comes back later through onRequestPermissionsResult, which
 * can only ever turn callPermissionGranted on. So the flag is still false while the listeners are
 * being attached.
 */
package lanrotra.livetrainstatus;

import android.support.v7.app.AppCompatActivity;

import android.Manifest;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.support.v7.widget.Toolbar;
import android.view.MenuItem;

import app.common.ActivityHelper;
import android.support.v4.app.ActivityCompat;

import customfonts.MyTextView_Bold;

import app.listeners.HelplineCallListener;
import app.listeners.HelplineCallClickListener;
import app.listeners.HelplineCallClickHandler;
import app.listeners.HelplineCallListenerOne;
import app.listeners.HelplineCallListenerTwo;
import app.listeners.HelplineCallListenerThree;
import app.listeners.HelplineCallListenerFour;
import app.listeners.HelplineDirectCallListener;
import app.listeners.HelplineDirectCallListenerB;
import app.listeners.HelplineDirectCallListenerC;
import app.listeners.HelplineDirectCallListenerD;
import app.listeners.HelplineDialListener;
import app.listeners.HelplineDialAltListener;

public class RailwayHelpline extends AppCompatActivity {
    public MyTextView_Bold cc1CallButton;
    public MyTextView_Bold cc2CallButton;
    public MyTextView_Bold ccfCallButton;
    public MyTextView_Bold aiRhCallButton;
    public MyTextView_Bold pcrCallButton;
    public MyTextView_Bold whCallButton;
    public MyTextView_Bold shnCallButton;
    public MyTextView_Bold chnCallButton;
    public MyTextView_Bold recentCallButton;
    public MyTextView_Bold mhCallButton;
    public MyTextView_Bold fsCallButton;
    public MyTextView_Bold schoolCallButton;
    public MyTextView_Bold crccCallButton;
    /**
     * Starts false and becomes true only when a permission result reports CALL_PHONE as granted;
     * nothing in this class sets it back to false.
     */
    public boolean callPermissionGranted = false;
    public String[] requiredPermissions = new String[]{
            Manifest.permission.CALL_PHONE
    };
    /**
     * Request code sent with requiredPermissions; onRequestPermissionsResult never compares
     * requestCode against it, so any result that carries CALL_PHONE counts.
     */
    public int permissionRequestCode = 0;

    public void onBackPressed() {
        super.onBackPressed();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_railway_helpline);

        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
        ActivityHelper.setupToolbar(this, toolbar, true, true).setTitle(getResources().getString(R.string.railway_helpline));

        // Asked on every creation, before the entries are wired.
        ActivityCompat.requestPermissions(this, requiredPermissions, permissionRequestCode);

        // Each entry looks up its view by id and gets its own listener class; if a layout lacks
        // one of these ids, findViewById returns null and the setOnClickListener call throws.
        this.cc1CallButton = (MyTextView_Bold) findViewById(R.id.cc1);
        this.cc1CallButton.setOnClickListener(new HelplineCallListenerTwo(this));
        this.cc2CallButton = (MyTextView_Bold) findViewById(R.id.cc2);
        this.cc2CallButton.setOnClickListener(new HelplineCallListenerThree(this));
        this.ccfCallButton = (MyTextView_Bold) findViewById(R.id.ccf);
        this.ccfCallButton.setOnClickListener(new HelplineCallListenerFour(this));
        this.aiRhCallButton = (MyTextView_Bold) findViewById(R.id.ai_rh);
        this.aiRhCallButton.setOnClickListener(new HelplineDirectCallListener(this));
        this.pcrCallButton = (MyTextView_Bold) findViewById(R.id.pcr);
        this.pcrCallButton.setOnClickListener(new HelplineDirectCallListenerB(this));
        this.whCallButton = (MyTextView_Bold) findViewById(R.id.wh);
        this.whCallButton.setOnClickListener(new HelplineDirectCallListenerC(this));
        this.shnCallButton = (MyTextView_Bold) findViewById(R.id.shn);
        this.shnCallButton.setOnClickListener(new HelplineDirectCallListenerD(this));
        this.chnCallButton = (MyTextView_Bold) findViewById(R.id.chn);
        this.chnCallButton.setOnClickListener(new HelplineDialListener(this));
        this.recentCallButton = (MyTextView_Bold) findViewById(R.id.reccn);
        this.recentCallButton.setOnClickListener(new HelplineDialAltListener(this));
        this.mhCallButton = (MyTextView_Bold) findViewById(R.id.mh);
        this.mhCallButton.setOnClickListener(new HelplineCallListener(this));
        this.fsCallButton = (MyTextView_Bold) findViewById(R.id.fs);
        this.fsCallButton.setOnClickListener(new HelplineCallClickListener(this));
        this.schoolCallButton = (MyTextView_Bold) findViewById(R.id.sch);
        this.schoolCallButton.setOnClickListener(new HelplineCallClickHandler(this));
        this.crccCallButton = (MyTextView_Bold) findViewById(R.id.crcc);
        this.crccCallButton.setOnClickListener(new HelplineCallListenerOne(this));
    }

    public boolean onOptionsItemSelected(MenuItem item) {
        // Items with any other id go to the superclass; the one compared id closes the activity
        // and reports the event as handled.
        if (item.getItemId() != 16908332) {
            return super.onOptionsItemSelected(item);
        }
        finish();
        return true;
    }

    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // permissions and grantResults are parallel arrays, so index i pairs a permission with its
        // result; empty arrays leave the flag unchanged.
        for (int i = 0; i < permissions.length; i++) {
            String permission = permissions[i];
            int grantResult = grantResults[i];
            // Any result but PERMISSION_GRANTED is ignored rather than clearing the
            // flag, so a flag already set to true stays true.
            if (permission.equals(Manifest.permission.CALL_PHONE) && grantResult == PackageManager.PERMISSION_GRANTED) {
                this.callPermissionGranted = true;
            }
        }
    }
}
