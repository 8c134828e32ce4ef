/*
 * Tests the fare enquiry forms and the fare result screens against the local server's data for one
 * superfast train between Kota and Udaipur City. The picking helpers copy how the autocomplete
 * drop-down and the tab strip are driven. farePage and fares wait until the page of a given class
 * and quota has loaded, and then read its rows. Later tests cover form checks and the
 * recent-search lists stored between form launches. They also cover the screens shown when the
 * server has no data, an error or an invalid request. The expected figures follow the per-class
 * fare rules given above the class.
 */
package lanrotra.livetrainstatus;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.AsyncTask;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AutoCompleteTextView;
import android.widget.Button;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TextView;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.List;
import java.util.Locale;

import app.home.nav.FareEnquiryFragment;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/**
 * Fare enquiry. MEWAR EXPRESS 12963 is a superfast, non-premium train with 1A 2A 3A SL;
 * Kota Jn to Udaipur City is 286 km. The stand-in's fare per class: base = round(km x rate)
 * (1A 2.30, 2A 1.35, 3A 0.93, SL 0.37), reservation 60/50/40/20, superfast 75/45/45/30, 5% tax on AC.
 */
@RunWith(RobolectricTestRunner.class)
public class FareTest extends AppTestBase {

    /**
     * The "NAME - number" label is used both as the suggestion text to pick and as the train name
     * the result screens show.
     */
    private static final String MEWAR = "MEWAR EXPRESS - 12963";




    /**
     * Starts the enquiry form with an empty "from_class" extra and waits until the train and
     * source suggestion adapters exist, so typing into them can be filtered.
     */
    private FareEnquiry openForm() throws Exception {
        final FareEnquiry form = start(FareEnquiry.class, new Intent(app, FareEnquiry.class).putExtra("from_class", ""));
        waitFor(() -> form.trainInput.getAdapter() != null && form.srcInput.getAdapter() != null);
        return form;
    }

    /** Picks a suggestion the way the drop-down does: the text is replaced, then the item listener runs. */
    private static void pick(final AutoCompleteTextView field, final String item) throws Exception {
        type(field, item);
        // The suggestions filter asynchronously, so the item is only looked up once the adapter
        // lists it.
        waitFor(() -> items(field.getAdapter()).contains(item));
        int position = items(field.getAdapter()).indexOf(item);
        // A throwaway ListView carries the field's adapter, so a listener that reads the picked
        // item through its parent sees the same entries as the drop-down. The position is passed
        // as the id too.
        ListView dropDown = new ListView(field.getContext());
        dropDown.setAdapter(field.getAdapter());
        field.getOnItemClickListener().onItemClick(dropDown, null, position, position);
    }

    /** The fare page of one class and quota, once it shows its list. */
    private static ListView farePage(FareEnquiryResult result, String cls, String quota) {
        for (Fragment f : result.getSupportFragmentManager().getFragments()) {
            if (f instanceof FareEnquiryFragment) {
                FareEnquiryFragment page = (FareEnquiryFragment) f;
                if (cls.equals(page.travelClass) && quota.equals(page.quota) && page.fareList.getAdapter() != null
                        && page.dataLayout.getVisibility() == View.VISIBLE) {
                    return page.fareList;
                }
            }
        }
        return null;
    }

    /**
     * Selects every tab whose label equals the class, waits until that class and quota page has
     * loaded, and then returns its rows as label and amount pairs.
     */
    private static List<String> fares(final FareEnquiryResult result, final String cls, final String quota) throws Exception {
        TabLayout tabs = (TabLayout) result.findViewById(R.id.tab_layout);
        for (int i = 0; i < tabs.getTabCount(); i++) {
            if (cls.equals(String.valueOf(tabs.getTabAt(i).getText()))) {
                tabs.getTabAt(i).select();
            }
        }
        waitFor(() -> farePage(result, cls, quota) != null);
        return rows(farePage(result, cls, quota));
    }

    @Test
    public void aTrainAndTwoOfItsStopsShowAFarePerOfferedClassThatTheQuotaChanges() throws Exception {
        final FareEnquiry form = openForm();
        pick(form.trainInput, MEWAR);
        // Picking the train loads its stops. The test waits for the progress dialog to close and
        // for all four stops, in route order, to be present.
        waitFor(() -> !form.progressDialog.isShowing() && form.srcInput.getAdapter().getCount() == 4);
        assertEquals(Arrays.asList("Hazrat Nizamuddin - NZM", "Kota Jn - KOTA", "Chittaurgarh Jn - COR", "Udaipur City - UDZ"),
                items(form.srcInput.getAdapter()));
        type(form.srcInput, "Kota Jn - KOTA");
        type(form.dstInput, "Udaipur City - UDZ");
        // The null argument has the helper find the form's submit button.
        button(form.getWindow().getDecorView(), null).performClick();

        Intent opened = nextStarted(form);
        assertEquals(FareEnquiryResult.class.getName(), opened.getComponent().getClassName());
        // The codes are the parts after " - " in the station and train labels.
        assertEquals("KOTA", opened.getStringExtra("src_code"));
        assertEquals("UDZ", opened.getStringExtra("dst_code"));
        assertEquals("12963", opened.getStringExtra("train_code"));
        final FareEnquiryResult result = start(FareEnquiryResult.class, opened);
        waitFor(() -> result.trainDetailsLayout.getVisibility() == View.VISIBLE && result.pagerLayout.getVisibility() == View.VISIBLE);
        assertEquals(MEWAR, ((TextView) result.findViewById(R.id.trainname)).getText().toString());
        assertEquals("286 Km", ((TextView) result.findViewById(R.id.distance)).getText().toString());
        // The summary fare equals the first tab's (1A, general quota) total.
        assertEquals("833", ((TextView) result.findViewById(R.id.fare_txt)).getText().toString());
        TabLayout tabs = (TabLayout) result.findViewById(R.id.tab_layout);
        List<String> tabNames = new ArrayList<String>();
        for (int i = 0; i < tabs.getTabCount(); i++) {
            tabNames.add(String.valueOf(tabs.getTabAt(i).getText()));
        }
        assertEquals(Arrays.asList("1A", "2A", "3A", "SL"), tabNames);

        // Zero components (fuel, concession, tatkal, other, catering, dynamic, WP tax) are left out.
        assertEquals(Arrays.asList("Base Charges", "Rs. 658", "Reservation Charges", "Rs. 60", "Superfast Charges", "Rs. 75",
                "Service Tax", "Rs. 40", "Total Fare", "Rs. 833"), fares(result, "1A", "GN"));
        // Each total is base + reservation + superfast + tax, where AC tax is 5% of those three,
        // rounded. For 1A that is 658+60+75 = 793, 5% = 39.65 → 40, total 833. For 2A it is
        // 386+50+45 = 481, tax 24.05 → 24, total 505.
        assertEquals(Arrays.asList("Base Charges", "Rs. 386", "Reservation Charges", "Rs. 50", "Superfast Charges", "Rs. 45",
                "Service Tax", "Rs. 24", "Total Fare", "Rs. 505"), fares(result, "2A", "GN"));
        // For 3A the base is 286 × 0.93 = 265.98 → 266, and 266+40+45 = 351, so tax is 17.55 → 18
        // and the total is 369.
        assertEquals(Arrays.asList("Base Charges", "Rs. 266", "Reservation Charges", "Rs. 40", "Superfast Charges", "Rs. 45",
                "Service Tax", "Rs. 18", "Total Fare", "Rs. 369"), fares(result, "3A", "GN"));
        // SL is non-AC, so it has no Service Tax row: 106+20+30 = 156.
        assertEquals(Arrays.asList("Base Charges", "Rs. 106", "Reservation Charges", "Rs. 20", "Superfast Charges", "Rs. 30",
                "Total Fare", "Rs. 156"), fares(result, "SL", "GN"));

        // Tatkal adds at least Rs. 300 on 3A (and the tax on it); a senior citizen gets 40% of the base off.
        result.quotaSpinner.setSelection(1);
        // Spinner position 1 is the Tatkal quota. The test waits for the code to change so the
        // page it reads is for the new quota.
        waitFor(() -> "TQ".equals(result.quotaCode));
        // The Tatkal amount is taxed too: 266+40+45+300 = 651, 5% = 32.55 → 33, total 684.
        assertEquals(Arrays.asList("Base Charges", "Rs. 266", "Reservation Charges", "Rs. 40", "Superfast Charges", "Rs. 45",
                "Tatkal Fare", "Rs. 300", "Service Tax", "Rs. 33", "Total Fare", "Rs. 684"), fares(result, "3A", "TQ"));
        // Spinner position 4 gives the senior-citizen code SS.
        result.quotaSpinner.setSelection(4);
        waitFor(() -> "SS".equals(result.quotaCode));
        // The concession is 40% of the base, 106 × 0.4 = 42.4 → 42, so the total is 156 − 42 =
        // 114. No tax row appears because SL is non-AC.
        assertEquals(Arrays.asList("Base Charges", "Rs. 106", "Reservation Charges", "Rs. 20", "Superfast Charges", "Rs. 30",
                "Total Concession", "Rs. 42", "Total Fare", "Rs. 114"), fares(result, "SL", "SS"));

        // A journey date picked on another screen, three days on (the train runs daily), is the fare date.
        Calendar later = Calendar.getInstance();
        // Three days on still falls on a running day, because the train runs daily, so the fare
        // request is valid for that date.
        later.add(Calendar.DAY_OF_MONTH, 3);
        storeSearchDate(later);
        // The same intent is reused, so only the stored search date differs from the first result
        // screen.
        FareEnquiryResult ahead = start(FareEnquiryResult.class, opened);
        // Waiting for a loaded page ensures the fragments exist and hold their date before they
        // are checked.
        fares(ahead, "1A", "GN");
        for (Fragment f : ahead.getSupportFragmentManager().getFragments()) {
            if (f instanceof FareEnquiryFragment) {
                // The pages keep the date as dd-MM-yyyy, a different form from the one the
                // exception lists use.
                assertEquals(new SimpleDateFormat("dd-MM-yyyy", Locale.US).format(later.getTime()), ((FareEnquiryFragment) f).date);
            }
        }
    }

    @Test
    public void fromTheTrainHubTheStopsAreOfferedAndWithoutATimetableEveryStation() throws Exception {
        // The "st" value of from_class, together with the train and station extras, opens the form
        // as if it came from the train screen, already filled in.
        Intent hub = new Intent(app, FareEnquiry.class).putExtra("train", MEWAR).putExtra("src", "Kota Jn - KOTA")
                .putExtra("dst", "Udaipur City - UDZ").putExtra("from_class", "st");
        final FareEnquiry form = start(FareEnquiry.class, hub);
        // The marker runs after the form's own serial loaders, so their results are in once it is done.
        final AsyncTask<Void, Void, Void> marker = new Marker().execute();
        waitFor(() -> marker.getStatus() == AsyncTask.Status.FINISHED && !form.progressDialog.isShowing());
        assertEquals(MEWAR, form.trainInput.getText().toString());
        assertEquals(4, form.srcInput.getAdapter().getCount());
        assertEquals(4, form.dstInput.getAdapter().getCount());

        // With the timetable link failing, the form cannot load the train's stops.
        prefs.edit().putString("link_timetable", base + "/down").commit();
        final FareEnquiry offline = start(FareEnquiry.class, hub);
        final AsyncTask<Void, Void, Void> marker2 = new Marker().execute();
        waitFor(() -> marker2.getStatus() == AsyncTask.Status.FINISHED && !offline.progressDialog.isShowing());
        // Instead of the four stops, the source field then offers its full station list of 28
        // entries.
        assertEquals(28, offline.srcInput.getAdapter().getCount());
    }

    /**
     * Does no work; only its FINISHED status is used by the test.
     */
    private static final class Marker extends AsyncTask<Void, Void, Void> {
        @Override
        protected Void doInBackground(Void... params) {
            return null;
        }
    }

    @Test
    public void theFormChecksTrainAndStations() throws Exception {
        FareEnquiry form = openForm();
        Button submit = button(form.getWindow().getDecorView(), null);
        // A name without the " - number" part is refused as not chosen from the list.
        type(form.trainInput, "MEWAR EXPRESS");
        submit.performClick();
        assertEquals(app.getString(R.string.toast_select_trainno), ShadowToast.getTextOfLatestToast());
        type(form.trainInput, MEWAR);
        // A one-letter source gets the empty-stations message, while a longer one that is not in
        // the list gets the list message below.
        type(form.srcInput, "K");
        type(form.dstInput, "Udaipur City - UDZ");
        submit.performClick();
        assertEquals(app.getString(R.string.toast_sd_empty), ShadowToast.getTextOfLatestToast());
        type(form.srcInput, "Kota");
        submit.performClick();
        assertEquals(app.getString(R.string.toast_sd_list), ShadowToast.getTextOfLatestToast());
        // No enquiry passed the checks, so no screen was started and no recent search was stored.
        assertEquals(null, nextStarted(form));
        assertEquals(View.GONE, form.recentSearchLayout.getVisibility());
    }

    @Test
    public void recentEnquiriesRerunOnTapAndClear() throws Exception {
        FareEnquiry form = openForm();
        type(form.trainInput, MEWAR);
        type(form.srcInput, "Kota Jn - KOTA");
        type(form.dstInput, "Udaipur City - UDZ");
        button(form.getWindow().getDecorView(), null).performClick();
        // Each submission is followed by taking its started intent, so the next nextStarted call
        // returns that submission's intent and not an older one.
        nextStarted(form);
        type(form.srcInput, "Hazrat Nizamuddin - NZM");
        button(form.getWindow().getDecorView(), null).performClick();
        nextStarted(form);
        // The first enquiry again moves to the top instead of being listed twice.
        type(form.srcInput, "Kota Jn - KOTA");
        button(form.getWindow().getDecorView(), null).performClick();
        nextStarted(form);

        // Reopening the form reads the stored recent searches again.
        form = openForm();
        assertEquals(View.VISIBLE, form.recentSearchLayout.getVisibility());
        ListView recent = form.recentSearchListView;
        List<String> shown = new ArrayList<String>();
        for (int i = 0; i < recent.getAdapter().getCount(); i++) {
            View row = recent.getAdapter().getView(i, null, recent);
            shown.add(((TextView) row.findViewById(R.id.src_dst)).getText() + " / " + ((TextView) row.findViewById(R.id.train_name)).getText());
        }
        // Three submissions give two rows, because the repeated Kota enquiry replaced its earlier
        // entry at the top.
        assertEquals(Arrays.asList("Kota Jn - KOTA to Udaipur City - UDZ / " + MEWAR, "Hazrat Nizamuddin - NZM to Udaipur City - UDZ / " + MEWAR),
                shown);
        // Position 1 is the Hazrat Nizamuddin entry, and tapping it starts the result screen with
        // that entry's codes.
        recent.performItemClick(null, 1, 1);
        Intent rerun = nextStarted(form);
        assertEquals(FareEnquiryResult.class.getName(), rerun.getComponent().getClassName());
        assertEquals("NZM", rerun.getStringExtra("src_code"));
        assertEquals("UDZ", rerun.getStringExtra("dst_code"));
        assertEquals("12963", rerun.getStringExtra("train_code"));

        // Clearing hides the section and also empties the adapter.
        form.clearSearchButton.performClick();
        assertEquals(View.GONE, form.recentSearchLayout.getVisibility());
        assertEquals(0, form.recentSearchListView.getAdapter().getCount());
    }

    @Test
    public void aTrainNotRunningBetweenTheStationsShowsNoData() throws Exception {
        // Train 12302 does not serve this pair of stations, so the server has no fare for it.
        Intent intent = new Intent(app, FareEnquiryResult.class).putExtra("src_code", "KOTA").putExtra("dst_code", "UDZ")
                .putExtra("train_code", "12302");
        final FareEnquiryResult result = start(FareEnquiryResult.class, intent);
        waitFor(() -> result.refreshImage.getVisibility() == View.VISIBLE);
        assertEquals(app.getString(R.string.text_no_data), ShadowToast.getTextOfLatestToast());
        // Without data the details stay invisible, and the refresh image is shown in its place.
        assertEquals(View.INVISIBLE, result.trainDetailsLayout.getVisibility());
    }

    @Test
    public void trainFareFormOpensFareQueryResultAndKeepsItsOwnRecentList() throws Exception {
        final TrainFare first = start(TrainFare.class, new Intent(app, TrainFare.class).putExtra("from_class", ""));
        // `first` stays final for the lambda, and `form` is reassigned to a relaunched form later.
        TrainFare form = first;
        pick(form.trainNoField, MEWAR);
        waitFor(() -> !first.progressDialog.isShowing() && first.srcField.getAdapter().getCount() == 4);
        type(form.srcField, "Kota Jn - KOTA");
        type(form.dstField, "Udaipur City - UDZ");
        Button submit = button(form.getWindow().getDecorView(), null);
        submit.performClick();
        // With the train and stations valid, the class is the next thing the form checks.
        assertEquals(app.getString(R.string.toast_select_class), ShadowToast.getTextOfLatestToast());
        // The class field opens a support-library list dialog. Item 2 is Third AC, whose code 3A
        // is what the result shows.
        form.classSpinner.performClick();
        android.support.v7.app.AlertDialog classes = (android.support.v7.app.AlertDialog) ShadowDialog.getLatestDialog();
        classes.getListView().performItemClick(null, 2, 2);
        assertEquals("Third AC (3A)", form.classSpinner.getText().toString());
        submit.performClick();
        assertEquals(app.getString(R.string.toast_select_quota), ShadowToast.getTextOfLatestToast());
        form.quotaSpinner.performClick();
        ((android.support.v7.app.AlertDialog) ShadowDialog.getLatestDialog()).getListView().performItemClick(null, 1, 1);
        form.dateField.setText("today");
        submit.performClick();

        Intent opened = nextStarted(form);
        assertEquals(FareQueryResult.class.getName(), opened.getComponent().getClassName());
        final FareQueryResult result = start(FareQueryResult.class, opened);
        waitFor(() -> result.fareListView.getAdapter() != null);
        assertEquals(MEWAR, result.trainNameView.getText().toString());
        assertEquals("KOTA", result.fromView.getText().toString());
        assertEquals("UDZ", result.toView.getText().toString());
        assertEquals("286 Km", result.distanceView.getText().toString());
        assertEquals("3A", result.classView.getText().toString());
        assertEquals("TQ", result.quotaView.getText().toString());
        // This breakdown matches the 3A Tatkal page of the other result screen, 684 in total.
        assertEquals(Arrays.asList("Base Charges", "Rs. 266", "Reservation Charges", "Rs. 40", "Superfast Charges", "Rs. 45",
                "Tatkal Fare", "Rs. 300", "Service Tax", "Rs. 33", "Total Fare", "Rs. 684"), rows(result.fareListView));

        // A fresh form shows the enquiry just made in its own recent list, which is kept apart
        // from the enquiry form's list.
        form = start(TrainFare.class, new Intent(app, TrainFare.class).putExtra("from_class", ""));
        assertEquals(View.VISIBLE, form.recentSearchLayout.getVisibility());
        View recent = form.recentSearchList.getAdapter().getView(0, null, form.recentSearchList);
        assertEquals(MEWAR, ((TextView) recent.findViewById(R.id.train_name)).getText().toString());
        form.recentSearchList.performItemClick(null, 0, 0);
        Intent rerun = nextStarted(form);
        assertEquals(FareQueryResult.class.getName(), rerun.getComponent().getClassName());
        assertEquals(MEWAR, rerun.getStringExtra("train_name_no"));
        assertEquals("3A", rerun.getStringExtra("class"));
        assertEquals("TQ", rerun.getStringExtra("quota"));
        // The rerun carries the same day as the first enquiry, not a new date.
        assertEquals(opened.getStringExtra("day"), rerun.getStringExtra("day"));
        form.clearSearchView.performClick();
        assertEquals(View.GONE, form.recentSearchLayout.getVisibility());
    }

    @Test
    public void fareQueryResultOffersRetryWhenTheServerFails() throws Exception {
        // Non-numeric day, month and year are expected to make the request fail on the server.
        Intent intent = new Intent(app, FareQueryResult.class).putExtra("train_name_no", MEWAR).putExtra("src", "Kota Jn - KOTA")
                .putExtra("dst", "Udaipur City - UDZ").putExtra("day", "ZZ").putExtra("month", "ZZ").putExtra("year", "ZZ")
                .putExtra("class", "3A").putExtra("quota", "GN");
        start(FareQueryResult.class, intent);
        waitFor(() -> ShadowAlertDialog.getLatestAlertDialog() != null);
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals(app.getString(R.string.server_error), shadowOf(dialog).getTitle().toString());
        assertEquals("Retry", dialog.getButton(DialogInterface.BUTTON_POSITIVE).getText().toString());
    }

    @Test
    public void trainFareDetailsListsTheTwelveComponentsOrTheServersMessage() throws Exception {
        Intent intent = new Intent(app, TrainFareDetails.class).putExtra("train_name_no", MEWAR).putExtra("src", "Kota Jn - KOTA")
                .putExtra("dst", "Udaipur City - UDZ").putExtra("day", "1").putExtra("month", "1").putExtra("year", "2030")
                .putExtra("class", "1A").putExtra("quota", "GN");
        // A general-quota 1A enquiry for a later date gives the same 658 base and 833 total as the
        // fare tabs.
        final TrainFareDetails details = start(TrainFareDetails.class, intent);
        waitFor(() -> details.progressBar.getVisibility() == View.GONE);
        // The station text is trimmed because padding around it is not part of what is checked.
        assertEquals("Kota Jn", details.fromView.getText().toString().trim());
        assertEquals("Base Charges", ((TextView) details.findViewById(R.id.base_fare_title)).getText().toString());
        // The currency string is put directly in front of the amount, with no space.
        assertEquals(app.getString(R.string.Rs) + "658", ((TextView) details.findViewById(R.id.base_fare)).getText().toString());
        assertEquals("Total Fare", ((TextView) details.findViewById(R.id.total_fare_title)).getText().toString());
        assertEquals(app.getString(R.string.Rs) + "833", ((TextView) details.findViewById(R.id.total_fare)).getText().toString());

        // CC is not one of the classes this train offers, so the server answers with a message
        // instead of fares.
        intent.putExtra("class", "CC");
        final TrainFareDetails wrong = start(TrainFareDetails.class, intent);
        waitFor(() -> wrong.progressBar.getVisibility() == View.GONE);
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals("Invalid train, station, class or date", shadowOf(dialog).getMessage().toString());
        // The same server message is shown both in the dialog and as a toast.
        assertEquals("Invalid train, station, class or date", ShadowToast.getTextOfLatestToast());
    }
}
