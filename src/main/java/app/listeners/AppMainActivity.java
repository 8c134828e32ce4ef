/*
 * Base activity that builds a shared options menu: a share action with a fixed promotional text,
 * the alerts item wired to AlertMenuClickListener, and an icon submenu with four numbered entries.
 * onOptionsItemSelected maps submenu ids 1 to 4 to opening two web pages, showing an about dialog
 * and composing a feedback email. The home button closes the activity. Only the menu callbacks add
 * behaviour; onCreate just defers to the superclass.
 */
package app.listeners;

import android.app.AlertDialog;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.v4.view.MenuItemCompat;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.ShareActionProvider;
import android.util.Log;
import android.view.Menu;
import android.view.MenuItem;
import android.view.SubMenu;
import android.widget.Toast;

import es.dmoral.toasty.Toasty;
import lanrotra.livetrainstatus.R;

public class AppMainActivity extends AppCompatActivity {



    @Override
    public boolean onCreateOptionsMenu(Menu menu) {


        // The inflated menu must contain both the share item and the alerts item, since each is
        // looked up by id below and used directly.
        getMenuInflater().inflate(R.menu.share_action_provider, menu);
        MenuItem menuItem = menu.findItem(R.id.menu_item_share_action_provider_action_bar);
        // This cast holds only if the share item declares the support-library ShareActionProvider
        // as its action provider.
        ShareActionProvider shareActionProvider = (ShareActionProvider) MenuItemCompat.getActionProvider(menuItem);
        Intent myShareIntent = new Intent(Intent.ACTION_SEND);
        myShareIntent.putExtra(Intent.EXTRA_SUBJECT, "FC SCORE App");
        myShareIntent.putExtra(Intent.EXTRA_TEXT, "Railways is designed to give all our users latest and fastest Railway INFO , PNR status , REAL TIME Location , and all updates\n\n  download from  http://play.google.com/store/apps/details?id=lanrotra.livetrainstatus");
        myShareIntent.setType("text/plain");
        // The share intent is fixed here, so every share from this menu sends the same subject and
        // text.
        shareActionProvider.setShareIntent(myShareIntent);

        menu.findItem(R.id.alerts).setOnMenuItemClickListener(new AlertMenuClickListener(AppMainActivity.this));

        // An empty-titled submenu shown as the menu icon in the action bar; it holds items 1 to 4
        // that onOptionsItemSelected handles.
        SubMenu submenu = menu.addSubMenu("");
        // These plain integer ids must stay in step with the numbered cases in
        // onOptionsItemSelected.
        submenu.add(Menu.NONE, 1, Menu.NONE, R.string.more_apps);
        submenu.add(Menu.NONE, 2, Menu.NONE, R.string.rate_app);
        submenu.add(Menu.NONE, 3, Menu.NONE, R.string.about_us);
        submenu.add(Menu.NONE, 4, Menu.NONE, R.string.support_feedback);
        MenuItem subM = submenu.getItem();
        subM.setIcon(
                R.drawable.menu);
        // Combining the two flags keeps the submenu icon in the action bar instead of the overflow
        // menu.
        subM.setShowAsAction(
                MenuItem.SHOW_AS_ACTION_ALWAYS
                        | MenuItem.SHOW_AS_ACTION_WITH_TEXT);

        // Returning true tells the framework to display the menu.
        return true;
    }


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);


    }



    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {
            // The action bar up button closes this screen rather than navigating to a parent
            // screen.
            case android.R.id.home:
                finish();
                return true;
            case 1:
                // Item 1 opens a developer page in whatever app handles ACTION_VIEW for that
                // address.
                Intent i2 = new Intent(
                        android.content.Intent.ACTION_VIEW,
                        Uri.parse("https://play.google.com/store/apps/developer?id=Example+Developer"));

                startActivity(i2);
                return true;
            case 2:
                Intent i1 = new Intent(
                        android.content.Intent.ACTION_VIEW,
                        Uri.parse("http://play.google.com/store/apps/details?id=lanrotra.livetrainstatus"));

                startActivity(i1);
                return true;
            case 3:
                // The about dialog has no buttons, so it is dismissed with back or by tapping
                // outside it.
                new AlertDialog.Builder(this)
                        .setTitle(getResources().getString(R.string.about_us))
                        .setMessage(
                                "Railways is designed to give all our users latest and fastest Railway INFO , PNR status , REAL TIME Location , and all updates\n\n"
                                        + "We would love to hear from you about our app feedback.Please write to us at feedback@mail.example ")
                        .create().show();
                return true;
            case 4:
                Intent emailIntent = new Intent(Intent.ACTION_SEND);

                // The message/rfc822 type limits the chooser to apps that handle email messages.
                emailIntent.setType("message/rfc822");

                emailIntent.putExtra(Intent.EXTRA_EMAIL,  new String[] {"feedback@mail.example"});
                emailIntent.putExtra(Intent.EXTRA_SUBJECT, "Railways Feedback");
                emailIntent.putExtra(Intent.EXTRA_TEXT, "");

                // The new-task flag lets the chooser start as its own task.
                emailIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);

                try {
                    // If starting the chooser throws ActivityNotFoundException, a long error toast
                    // is shown instead of crashing.
                    startActivity(Intent.createChooser(emailIntent, "Send mail..."));
                } catch (android.content.ActivityNotFoundException ex) {
                   Toasty.error(getApplicationContext(),
                            getResources().getString(
                                    R.string.toast_no_email_client),
                            Toast.LENGTH_LONG).show();
                }
                return true;
        }
        // Ids not matched above, including the share and alerts items, go to the superclass
        // handler.
        return super.onOptionsItemSelected(item);
    }


}
