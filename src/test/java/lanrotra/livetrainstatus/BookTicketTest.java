/*
 * Walks the ticket-booking screens under Robolectric: the web screen that opens the booking site,
 * the login form, the train-details form, the passenger list and form, and BookTicketResult, which
 * fills the site's pages by script. Values travel between screens through the shared preferences
 * set up by AppTestBase. The password travels only as the "password" intent extra and is never
 * written to preferences. Recorder lets a test call the page client's onPageFinished for any URL
 * and read back, as strings, the scripts it would have run. The last test opens the refund rules
 * from both the options tile and the side menu.
 */
package lanrotra.livetrainstatus;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.support.v7.app.AlertDialog;
import android.view.View;
import android.webkit.ValueCallback;
import android.webkit.WebView;
import android.widget.EditText;
import android.widget.ListView;

import java.util.ArrayList;
import java.util.List;

import app.common.ObjectSerializer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** BookTicketWebView and the IRCTC booking helper chain. */
@RunWith(RobolectricTestRunner.class)
public class BookTicketTest extends AppTestBase {

    /** A WebView that keeps every script/URL the page client asks it to run. */
    static class Recorder extends WebView {
        /**
         * Both overrides append here in call order, so tests can join the list and search it for
         * script fragments.
         */
        final List<String> asked = new ArrayList<String>();

        Recorder(Context context) {
            super(context);
        }

        @Override
        public void loadUrl(String url) {
            // super is never called, so no page loads and nothing runs; the URL or script is only
            // kept.
            asked.add(url);
        }

        @Override
        public void evaluateJavascript(String script, ValueCallback<String> callback) {
            asked.add(script);
        }
    }

    /**
     * Runs queued main-looper work, such as the effects of a dialog click, before the next
     * assertion.
     */
    private static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static void type(View root, int id, String text) {
        // Looks the field up by id under the given root, then taps and types through
        // AppTestBase.type.
        type((EditText) root.findViewById(id), text);
    }

    @Test
    public void bookTicketScreenLoadsIrctcSearchAndBackWalksHistory() {
        BookTicketWebView screen = start(BookTicketWebView.class, new Intent(app, BookTicketWebView.class));
        WebView web = screen.findViewById(R.id.webView1);
        // The screen loads the site's train search page as soon as it starts, with JavaScript and
        // DOM storage enabled.
        assertEquals("https://www.irctc.co.in/nget/train-search", shadowOf(web).getLastLoadedUrl());
        assertTrue(web.getSettings().getJavaScriptEnabled());
        assertTrue(web.getSettings().getDomStorageEnabled());

        // With history, back goes one page back and the screen stays open. Without history, back
        // finishes the screen.
        shadowOf(web).setCanGoBack(true);
        screen.onBackPressed();
        assertEquals(1, shadowOf(web).getGoBackInvocations());
        assertFalse(screen.isFinishing());
        shadowOf(web).setCanGoBack(false);
        screen.onBackPressed();
        assertTrue(screen.isFinishing());
    }

    @Test
    public void credentialsAndTrainDetailsAreCheckedAndStored() {
        BookTicket login = start(BookTicket.class, new Intent(app, BookTicket.class));
        // The username is saved trimmed, but the password is only passed on in the next intent.
        type(login.getWindow().getDecorView(), R.id.username, " rail_user ");
        type(login.getWindow().getDecorView(), R.id.password, "secret");
        login.submit(null);
        assertEquals("rail_user", prefs.getString("username", null));
        assertNull(prefs.getString("password", null));
        Intent next = nextStarted(login);
        assertEquals("secret", next.getStringExtra("password"));
        assertEquals(AddTrainDetails.class.getName(), next.getComponent().getClassName());

        AddTrainDetails details = start(AddTrainDetails.class, next);
        View root = details.getWindow().getDecorView();
        // The checks run in this order: both stations, then the train number, then whether the
        // entries came from the lists. Each failure shows its own toast.
        type(root, R.id.src, "N");
        details.submit(null);
        assertEquals("Please enter source and destination stations", ShadowToast.getTextOfLatestToast());
        type(root, R.id.src, "New Delhi - NDLS");
        type(root, R.id.dst, "Mumbai Central - MMCT");
        details.submit(null);
        assertEquals("Please enter a train number", ShadowToast.getTextOfLatestToast());
        type(root, R.id.train, "12952");
        details.submit(null);
        assertEquals("Please select train or stations from the list", ShadowToast.getTextOfLatestToast());
        // No preference is written while any check fails.
        assertEquals("", prefs.getString("Irctc_trainno", ""));

        // class from the picker
        root.findViewById(R.id.ETclass).performClick();
        // The latest dialog is the class picker. Item 5 fills the field with "Sleeper (SL)", and
        // the code in parentheses, "SL", is what gets stored.
        AlertDialog picker = (AlertDialog) ShadowDialog.getLatestDialog();
        picker.getListView().performItemClick(null, 5, 5);
        idle();
        assertEquals("Sleeper (SL)", ((EditText) root.findViewById(R.id.ETclass)).getText().toString());
        // The train must be in the list's "name - number" form before submit accepts it.
        type(root, R.id.train, "Mumbai Rajdhani - 12952");
        details.submit(null);
        assertEquals("Mumbai Rajdhani - 12952", prefs.getString("Irctc_trainno", null));
        assertEquals("New Delhi - NDLS", prefs.getString("Irctc_source", null));
        assertEquals("Mumbai Central - MMCT", prefs.getString("Irctc_dest", null));
        assertEquals("SL", prefs.getString("Irctc_class", null));
        // With no quota chosen, "GN" is stored.
        assertEquals("GN", prefs.getString("Irctc_quota", null));
        Intent passengers = nextStarted(details);
        assertEquals(SelectPessenger.class.getName(), passengers.getComponent().getClassName());
        assertEquals("secret", passengers.getStringExtra("password"));
    }

    /**
     * Each add goes through the list's submit, which starts the passenger form; a valid form
     * finishes itself.
     */
    private void addPassenger(SelectPessenger list, String name, String age, String gender) {
        list.submit(null);
        Intent add = nextStarted(list);
        assertEquals(AddPessanger.class.getName(), add.getComponent().getClassName());
        AddPessanger form = start(AddPessanger.class, add);
        View root = form.getWindow().getDecorView();
        type(root, R.id.name, name);
        type(root, R.id.age, age);
        type(root, R.id.gender, gender);
        type(root, R.id.meal, "Veg");
        type(root, R.id.birth, "LOWER");
        type(root, R.id.senior, "No");
        type(root, R.id.cardtype, "Passport");
        type(root, R.id.idno, "P123");
        form.submit(null);
        assertTrue(form.isFinishing());
    }

    @Test
    public void passengersAreAddedListedDeletedAndBooked() {
        // The controller is kept so the test can pause and resume the list, which reloads its rows
        // on resume.
        ActivityController<SelectPessenger> controller =
                Robolectric.buildActivity(SelectPessenger.class, new Intent(app, SelectPessenger.class).putExtra("password", "pw")).setup();
        SelectPessenger list = controller.get();
        ListView rows = list.findViewById(R.id.list);
        assertEquals(0, rows.getAdapter().getCount());

        // check: name and age 5..125
        AddPessanger form = start(AddPessanger.class, new Intent(app, AddPessanger.class));
        type(form.getWindow().getDecorView(), R.id.name, "Asha");
        type(form.getWindow().getDecorView(), R.id.age, "4");
        form.submit(null);
        assertEquals("Please enter a valid name and age", ShadowToast.getTextOfLatestToast());
        assertFalse(form.isFinishing());
        assertEquals(0, prefs.getInt("passenger_count", 0));

        // Adding happens while the list is paused, so resume shows both new passengers.
        controller.pause();
        addPassenger(list, "Asha Rao", "34", "Female");
        addPassenger(list, "Ravi Rao", "36", "Male");
        controller.resume();
        assertEquals(2, rows.getAdapter().getCount());
        assertEquals(List.of("Asha Rao", "34", "Female"), texts(rows.getAdapter().getView(0, null, rows)));

        // delete the first one
        rows.getAdapter().getView(0, null, rows).findViewById(R.id.cross).performClick();
        // Deleting asks for confirmation, and the row goes only after the positive button.
        AlertDialog confirm = (AlertDialog) ShadowDialog.getLatestDialog();
        confirm.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        idle();
        assertEquals(1, rows.getAdapter().getCount());
        assertEquals(List.of("Ravi Rao", "36", "Male"), texts(rows.getAdapter().getView(0, null, rows)));
        // After another pause and resume there is still one row, so the delete was stored and not
        // just removed from the screen.
        controller.pause().resume();
        assertEquals(1, rows.getAdapter().getCount());
        assertEquals("Ravi Rao", texts(rows.getAdapter().getView(0, null, rows)).get(0));

        // book: nobody chosen, then the remaining passenger
        list.findViewById(R.id.submit).performClick();
        assertEquals("Please select at least one passenger", ShadowToast.getTextOfLatestToast());
        View row = rows.getAdapter().getView(0, null, rows);
        // Ticking the row's checkbox chooses the passenger, so submit now starts BookTicketResult
        // with the password.
        row.findViewById(R.id.chk).performClick();
        list.findViewById(R.id.submit).performClick();
        Intent book = nextStarted(list);
        assertEquals(BookTicketResult.class.getName(), book.getComponent().getClassName());
        assertEquals("pw", book.getStringExtra("password"));
        // the passenger page is filled with the stored passengers left after the delete
        BookTicketResult result = start(BookTicketResult.class, book);
        // The real page client is called with a Recorder, so the passenger-page script is captured
        // instead of run.
        Recorder page = new Recorder(result);
        shadowOf((WebView) result.findViewById(R.id.webView1)).getWebViewClient()
                .onPageFinished(page, "https://www.irctc.co.in/eticketing/mainpage.jsf");
        String all = String.join("\n", page.asked);
        // Only the passenger left after the delete appears in the script.
        assertTrue(all.contains("value = 'Ravi Rao'"));
        assertFalse(all.contains("Asha Rao"));
    }

    @Test
    public void bookTicketResultFillsIrctcFormsFromStoredValues() throws Exception {
        // Preferences as the earlier screens would leave them. The username holds an apostrophe to
        // check escaping. passenger1 is a serialized list: index, name, age, gender, meal, berth,
        // senior, ID type, ID number.
        prefs.edit().putString("username", "o'neil")
                .putString("Irctc_source", "New Delhi - NDLS").putString("Irctc_dest", "Mumbai Central - MMCT")
                .putString("Irctc_date", "5-7-2030").putString("Irctc_trainno", "Mumbai Rajdhani - 12952")
                .putString("Irctc_class", "3A").putString("Irctc_quota", "TQ").putInt("passenger_count", 1)
                .putString("passenger1", ObjectSerializer.serialize(new ArrayList<String>(List.of(
                        "1", "Asha Rao", "34", "Female", "Veg", "SIDE LOWER", "Yes", "Passport", "P123"))))
                .commit();
        BookTicketResult result = start(BookTicketResult.class, new Intent(app, BookTicketResult.class).putExtra("password", "pw"));
        WebView web = result.findViewById(R.id.webView1);
        // The screen starts on the site's login page.
        assertEquals("https://www.irctc.co.in/eticketing/loginHome.jsf", shadowOf(web).getLastLoadedUrl());
        android.webkit.WebViewClient client = shadowOf(web).getWebViewClient();

        Recorder page = new Recorder(result);
        client.onPageFinished(page, "https://www.irctc.co.in/eticketing/loginHome.jsf");
        // On the login page the apostrophe is escaped as \' inside the script string, the password
        // comes from the intent extra, and focus moves to the captcha field.
        assertEquals(List.of("javascript:document.getElementById('usernameId').value = 'o\\'neil';"
                + "document.getElementsByClassName('loginPassword')[0].value='pw';"
                + "document.getElementsByName('j_captcha')[0].focus();"), page.asked);

        page.asked.clear();
        // On the home page both search forms are filled. The train number is the part after " - ",
        // so "Mumbai Rajdhani - 12952" gives "12952".
        client.onPageFinished(page, "https://www.irctc.co.in/eticketing/home");
        String all = String.join("\n", page.asked);
        assertTrue(all.contains("getElementById('jpform:fromStation').value = 'New Delhi - NDLS'"));
        assertTrue(all.contains("getElementById('jpform:journeyDateInputDate').value = '5-7-2030'"));
        assertTrue(all.contains("getElementById('qbform:trainNUmber').value = '12952'"));
        assertTrue(all.contains("getElementById('qbform:toStation').value = 'Mumbai Central - MMCT'"));
        // Class and quota are chosen through a val variable in the script rather than set
        // directly.
        assertTrue(all.contains("getElementById('qbform:class'); var val = '3A';"));
        assertTrue(all.contains("getElementById('qbform:quota'); var val = 'TQ';"));

        page.asked.clear();
        client.onPageFinished(page, "https://www.irctc.co.in/eticketing/mainpage.jsf");
        all = String.join("\n", page.asked);
        // On the passenger page, passenger 1 is row 0. Female and Veg become selectedIndex 1,
        // "SIDE LOWER" becomes "SL", senior "Yes" checks the concession box, and "Passport"
        // becomes "PASSPORT".
        assertTrue(all.contains("document.getElementById(prop).value = 'Asha Rao'"));
        assertTrue(all.contains("getElementById('addPassengerForm:psdetail:0:psgnAge').value = '34'"));
        assertTrue(all.contains("getElementById('addPassengerForm:psdetail:0:psgnGender').selectedIndex = '1'"));
        assertTrue(all.contains("getElementById('addPassengerForm:psdetail:0:foodChoice').selectedIndex = '1'"));
        assertTrue(all.contains("berthChoice'); var val = 'SL';"));
        assertTrue(all.contains("getElementById('addPassengerForm:psdetail:0:concessionOpt').checked = true"));
        assertTrue(all.contains("idCardType'); var val = 'PASSPORT';"));
        assertTrue(all.contains("getElementById('addPassengerForm:psdetail:0:idCardNumber').value = 'P123'"));

        page.asked.clear();
        // For any other URL the client asks for nothing.
        client.onPageFinished(page, "https://www.irctc.co.in/nget/other");
        assertTrue(page.asked.isEmpty());
    }

    @Test
    public void refundRulesOpenFromTheOptionsTile() {
        RailwayListOption options = start(RailwayListOption.class, new Intent(app, RailwayListOption.class));
        options.findViewById(R.id.ll_refundrules).performClick();
        Intent open = nextStarted(options);
        assertEquals(RefundBookTicket.class.getName(), open.getComponent().getClassName());
        RefundBookTicket refund = start(RefundBookTicket.class, open);
        ListView rules = refund.findViewById(R.id.lv_booking_tips);
        // The refund screen's list shows one row for each entry in refund.rules.
        assertEquals(refund.rules.size(), rules.getAdapter().getCount());
        assertEquals("Refund Rules", refund.getSupportActionBar().getTitle().toString());

        // the side menu's "Refund Rules" row
        for (android.support.v4.app.Fragment f : options.getSupportFragmentManager().getFragments()) {
            // In the side menu, row 14 is "Refund Rules", and clicking it also starts
            // RefundBookTicket.
            if (f instanceof app.listeners.TrainMenuFragment) {
                ListView menu = ((app.listeners.TrainMenuFragment) f).getListView();
                assertEquals("Refund Rules", texts(menu.getAdapter().getView(14, null, menu)).get(0));
                menu.performItemClick(null, 14, 14);
            }
        }
        assertEquals(RefundBookTicket.class.getName(), nextStarted(options).getComponent().getClassName());
    }
}
