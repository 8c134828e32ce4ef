/*
 * First step of the booking flow. It restores the saved username, takes a password, and on submit
 * saves the username and opens AddTrainDetails with the password attached as an extra. Any
 * password left in preferences is removed each time the screen is created.
 */
package lanrotra.livetrainstatus;

import android.support.v7.app.AppCompatActivity;

import android.content.Intent;
import android.content.SharedPreferences;
import android.net.Uri;
import android.os.Bundle;
import android.support.v7.widget.Toolbar;
import android.view.MenuItem;
import android.view.View;
import android.widget.EditText;

import app.common.ActivityHelper;

import app.listeners.BookTicketClearTouchListener;

public class BookTicket extends AppCompatActivity {
    public EditText passwordField;
    public SharedPreferences prefs;
    public EditText usernameField;

    public void ad(View view) {
        startActivity(new Intent("android.intent.action.VIEW", Uri.parse("market://details?id=com.money.expensemanager")));
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView( R.layout.activity_book_ticket);
        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
        ActivityHelper.setupToolbar(this, toolbar, true, true).setTitle(getResources().getString(R.string.book_ticket));
        this.prefs = getSharedPreferences("lanrotra.livetrainstatus", MODE_PRIVATE);
        this.usernameField = (EditText) findViewById(R.id.username);
        this.passwordField = (EditText) findViewById(R.id.password);
        this.usernameField.setText(this.prefs.getString("username", ""));
        // The password is not kept on the device: it travels with the booking screens' intents.
        this.prefs.edit().remove("password").commit();
        // The touch listener is given this activity so it can act on its fields.
        this.usernameField.setOnTouchListener(new BookTicketClearTouchListener(this));
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch ( item.getItemId()) {
            case 16908332:
                finish();
                return true;
            default:
                return super.onOptionsItemSelected(item);
        }
    }

    /**
     * The username is trimmed and committed before the next screen starts, so onCreate can restore
     * it next time. The password is trimmed but only travels in the intent.
     */
    public void submit(View view) {
        Intent i = new Intent(this, AddTrainDetails.class);
        this.prefs.edit().putString("username", this.usernameField.getText().toString().trim()).commit();
        i.putExtra("password", this.passwordField.getText().toString().trim());
        startActivity(i);
    }
}
