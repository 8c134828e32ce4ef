/*
 * Runs the feedback form, the budget and news web screens and the privacy-policy page under
 * Robolectric, using the start, type, waitFor and nextStarted helpers of AppTestBase. Results are
 * read through shadows of toasts, dialogs, web views and the main looper. Feedback is sent
 * asynchronously, so the form tests wait on a condition before they assert. The web tests call the
 * WebChromeClient and WebViewClient held by each WebView's shadow directly, so the checks do not
 * depend on any page actually loading.
 */
package lanrotra.livetrainstatus;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.support.v7.widget.ShareActionProvider;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.webkit.WebView;
import android.widget.EditText;
import android.widget.ProgressBar;

import java.util.concurrent.Callable;

import lanrotra.livetrainstatus.Splashexitmatrixapps34.activities.WebActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;
import org.robolectric.util.ReflectionHelpers.ClassParameter;

/** The feedback form and the plain web screens beyond what opens them. */
@RunWith(RobolectricTestRunner.class)
public class WebScreensTest extends AppTestBase {

    /**
     * The title_no extra selects the form's kind: "1" gives the Report a Bug title, and "2" gives
     * the Suggest a Feature title with its own message hint, as the two form tests check.
     */
    private Form form(String titleNo) {
        return start(Form.class, new Intent(app, Form.class).putExtra("title_no", titleNo));
    }

    /**
     * Sets all three fields every time, so each validation case starts from its own values and not
     * from what the previous case left.
     */
    private static void fill(Form form, String name, String email, String msg) {
        type((EditText) form.findViewById(R.id.name), name);
        type((EditText) form.findViewById(R.id.email_phn), email);
        type((EditText) form.findViewById(R.id.msg), msg);
    }

    @Test
    public void feedbackFormPostsItsFieldsAndReportsSuccess() throws Exception {
        final Form form = form("1");
        assertEquals("Report a Bug", ((Toolbar) form.findViewById(R.id.toolbar)).getTitle());
        fill(form, "Asha", "asha@mail.example", "The map is blank");
        form.findViewById(R.id.submit).performClick();
        // A submission can end in either a dialog or a toast, so the wait accepts both and the
        // asserts below then tell which one came.
        waitFor(new Callable<Boolean>() {
            public Boolean call() {
                return ShadowAlertDialog.getLatestAlertDialog() != null || ShadowToast.getTextOfLatestToast() != null;
            }
        });
        // Validation failures and send errors both show as toasts, so any toast here means the
        // send did not succeed.
        assertNull(ShadowToast.getTextOfLatestToast());
        AlertDialog sent = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals("Your message has been sent successfully. Thank you", shadowOf(sent).getMessage().toString());
        sent.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // Idling the main looper runs any work the OK click posted before isFinishing is read.
        shadowOf(android.os.Looper.getMainLooper()).idle();
        assertTrue(form.isFinishing());
    }

    @Test
    public void feedbackFormChecksEachFieldAndToastsTheServersError() throws Exception {
        final Form form = form("2");
        assertEquals("Suggest a Feature", ((Toolbar) form.findViewById(R.id.toolbar)).getTitle());
        assertEquals("Describe your feature idea", form.messageLayout.getHint().toString());
        // Each row is name, contact, message and the expected toast, with only one field bad per
        // row; the first two rows show that whitespace-only input counts as missing.
        String[][] cases = {{" ", "a@b", "m", "Please enter your name."},
                {"Asha", "  ", "m", "Please enter your email or phone numbers."},
                {"Asha", "a@b", "", "Please enter your message."}};
        for (String[] c : cases) {
            fill(form, c[0], c[1], c[2]);
            form.findViewById(R.id.submit).performClick();
            assertEquals(c[3], ShadowToast.getTextOfLatestToast());
        }

        // Calling sendFeedback directly with an empty name skips the click-time checks; the
        // awaited toast text differs from theirs, so it comes from the send path.
        form.sendFeedback(form.titleText, "", "a@b", "m");
        waitFor(new Callable<Boolean>() {
            public Boolean call() {
                return "Please fill in name".equals(ShadowToast.getTextOfLatestToast());
            }
        });
        // A failed send shows no dialog and leaves the form open.
        assertNull(ShadowAlertDialog.getLatestAlertDialog());
        assertFalse(form.isFinishing());
    }

    @Test
    public void newsAndBudgetFollowProgressKeepLinksInsideAndShareTheApp() throws Exception {
        RailBudget budget = start(RailBudget.class, new Intent(app, RailBudget.class).putExtra("from_class", ""));
        WebView budgetView = (WebView) budget.findViewById(R.id.webView1);
        assertTrue(budgetView.getSettings().getJavaScriptEnabled());
        // The shadow WebView loads nothing, so progress is fed by hand; the value 40 must reach
        // the progress bar unchanged.
        shadowOf(budgetView).getWebChromeClient().onProgressChanged(budgetView, 40);
        assertEquals(40, ((ProgressBar) budget.findViewById(R.id.progressBar1)).getProgress());

        // Idling runs posted work, such as building the toolbar menu, before the menu's items are
        // read.
        shadowOf(android.os.Looper.getMainLooper()).idle();
        Toolbar bar = (Toolbar) budget.findViewById(R.id.toolbar);
        assertTrue(android.support.v4.view.MenuItemCompat.getActionProvider(
                bar.getMenu().findItem(R.id.menu_item_share_action_provider_action_bar)) instanceof ShareActionProvider);
        // The share intent is read back from the support library's ActivityChooserModel for the
        // default history file, through reflection because the test cannot reach that class
        // directly.
        Object model = ReflectionHelpers.callStaticMethod(Class.forName("android.support.v7.widget.ActivityChooserModel"), "get",
                ClassParameter.from(android.content.Context.class, budget),
                ClassParameter.from(String.class, ShareActionProvider.DEFAULT_SHARE_HISTORY_FILE_NAME));
        Intent shared = ReflectionHelpers.callInstanceMethod(model, "getIntent");
        assertEquals(Intent.ACTION_SEND, shared.getAction());
        // Only the link's ending is checked, so its scheme and host are free to change.
        assertTrue(shared.getStringExtra(Intent.EXTRA_TEXT).endsWith("details?id=lanrotra.livetrainstatus"));
        // the menu icon's items: About Us shows the app's description
        assertEquals(4, bar.getMenu().getItem(bar.getMenu().size() - 1).getSubMenu().size());
        // Identifier 3 must open the About Us dialog, whose title is the about_us string.
        bar.getMenu().performIdentifierAction(3, 0);
        assertEquals(app.getString(R.string.about_us), shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getTitle().toString());

        Alert alert = start(Alert.class, new Intent(app, Alert.class));
        WebView news = (WebView) alert.findViewById(R.id.webView1);
        ProgressBar progress = (ProgressBar) alert.findViewById(R.id.progressBar1);
        shadowOf(news).getWebChromeClient().onProgressChanged(news, 60);
        // At 60 the bar is still visible, and at 100 it becomes GONE, so it stops taking up space.
        assertEquals(View.VISIBLE, progress.getVisibility());
        shadowOf(news).getWebChromeClient().onProgressChanged(news, 100);
        assertEquals(View.GONE, progress.getVisibility());
        // Returning true means the screen handles the link itself, and the last loaded URL shows
        // that the link opened in the same WebView.
        assertTrue(shadowOf(news).getWebViewClient().shouldOverrideUrlLoading(news, "http://railnews.example/railway/news/2.html"));
        assertEquals("http://railnews.example/railway/news/2.html", shadowOf(news).getLastLoadedUrl());
    }

    @Test
    public void policyPageHandsOtherSchemesToAnotherAppAndBackCloses() {
        WebActivity web = start(WebActivity.class, new Intent(app, WebActivity.class));
        WebView view = (WebView) web.findViewById(R.id.wvPrivacyPolicy);
        // An https link returns false, so the WebView keeps it and no activity starts, while a
        // mailto link returns true and is sent out as an ACTION_VIEW intent with the same URI.
        assertFalse(shadowOf(view).getWebViewClient().shouldOverrideUrlLoading(view, "https://blog.exampledev.example/p/2"));
        assertNull(nextStarted(web));
        assertTrue(shadowOf(view).getWebViewClient().shouldOverrideUrlLoading(view, "mailto:feedback@mail.example"));
        Intent out = nextStarted(web);
        assertEquals(Intent.ACTION_VIEW, out.getAction());
        assertEquals("mailto:feedback@mail.example", out.getDataString());
        web.onBackPressed();
        assertTrue(web.isFinishing());
    }
}
