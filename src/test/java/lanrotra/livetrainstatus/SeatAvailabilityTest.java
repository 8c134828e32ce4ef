/*
 * Robolectric tests for seat availability across three screens: the SeatAvailablity form,
 * SeatQueryResult with one tab per offered class and a page fragment per class and quota, and
 * CurrentSeatQueryResult for one booked class. Helpers act on the form the way a user does: pick
 * runs the drop-down's item listener, and pickDate confirms a DatePickerDialog. availability
 * selects a class tab and waits, through page, until that class and quota list is loaded, then
 * returns its rows. Expected dates come from day(offset), so assertions follow the current date.
 * Preferences carry the train, stations, class, quota and travel date into CurrentSeatQueryResult
 * and the route screen.
 */
package lanrotra.livetrainstatus;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.DatePickerDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AutoCompleteTextView;
import android.widget.Button;
import android.widget.ListAdapter;
import android.widget.ListView;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.List;
import java.util.Locale;

import app.home.nav.SeatAvailabilityFragment;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/**
 * Seat availability. MUMBAI RAJDHANI 12952 runs daily New Delhi - Mumbai Central with
 * 1A 2A 3A; the stand-in's bookings on today's run leave 3A GN with AVAILABLE-0004, then RAC 1,
 * GNWL 1/WL 1 and AVAILABLE-0253 on the next days.
 */
@RunWith(RobolectricTestRunner.class)
public class SeatAvailabilityTest extends AppTestBase {

    private static final String RAJDHANI = "MUMBAI RAJDHANI - 12952";
    private static final String NDLS = "New Delhi - NDLS";
    private static final String MMCT = "Mumbai Central - MMCT";
    /**
     * The train's five stops in route order, each as "name - code". Once a train is picked, the
     * source and destination suggestions must equal this list.
     */
    private static final List<String> STOPS = Arrays.asList(NDLS, "Kota Jn - KOTA", "Ratlam Jn - RTM", "Vadodara Jn - BRC", MMCT);





    /**
     * Calendar.add rolls over month and year ends, e.g. offset 1 on 31 December gives "01 Jan" of
     * the next year. The English locale keeps month names fixed whatever the default locale is.
     */
    private static String day(int offset) {
        Calendar c = Calendar.getInstance();
        c.add(Calendar.DAY_OF_MONTH, offset);
        return new SimpleDateFormat("dd MMM yyyy", Locale.ENGLISH).format(c.getTime());
    }

    /** The form as the home tile opens it, once its three suggestion lists are loaded. */
    private SeatAvailablity openForm() throws Exception {
        // An empty "from_class" opens the form as the home tile does. The test waits until all
        // three suggestion lists are loaded.
        final SeatAvailablity form = start(SeatAvailablity.class, new Intent(app, SeatAvailablity.class).putExtra("from_class", ""));
        waitFor(() -> form.trainNoInput.getAdapter() != null && form.srcInput.getAdapter() != null
                && form.src1Input.getAdapter() != null);
        return form;
    }

    /** Picks a suggestion the way the drop-down does: the text is replaced, then the item listener runs. */
    private static void pick(AutoCompleteTextView field, String item) {
        // The index is needed because the listener is called with a position, not with the item.
        int position = items(field.getAdapter()).indexOf(item);
        assertTrue(item + " among " + field.getAdapter().getCount(), position >= 0);
        type(field, item);
        // A ListView is built only to carry the field's adapter, so the listener gets a parent
        // that holds the item at that position, as a real drop-down would give it.
        ListView dropDown = new ListView(field.getContext());
        dropDown.setAdapter(field.getAdapter());
        field.getOnItemClickListener().onItemClick(dropDown, null, position, position);
    }

    private static void pickDate(View dateField, Calendar date) {
        dateField.performClick();
        // The dialog opened by the click is taken as the latest dialog and cast, so the date field
        // must open a DatePickerDialog.
        DatePickerDialog picker = (DatePickerDialog) ShadowDialog.getLatestDialog();
        picker.updateDate(date.get(Calendar.YEAR), date.get(Calendar.MONTH), date.get(Calendar.DAY_OF_MONTH));
        picker.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        idleFor(0);
    }

    /** The list of a class page of the given quota once it has loaded. */
    private static SeatAvailabilityFragment page(SeatQueryResult result, String cls, String quota) {
        // Returns null until the matching page has an adapter and its data layout is visible, so
        // waitFor can poll it.
        for (Fragment f : result.getSupportFragmentManager().getFragments()) {
            if (f instanceof SeatAvailabilityFragment) {
                SeatAvailabilityFragment page = (SeatAvailabilityFragment) f;
                if (cls.equals(page.travelClass) && quota.equals(page.quota) && page.listView != null
                        && page.listView.getAdapter() != null && page.dataLayout.getVisibility() == View.VISIBLE) {
                    return page;
                }
            }
        }
        return null;
    }

    private static List<String> availability(final SeatQueryResult result, final String cls, final String quota) throws Exception {
        // The tab is matched by its text. If no tab matches, nothing is selected and the wait
        // below keeps polling.
        TabLayout tabs = (TabLayout) result.findViewById(R.id.tab_layout);
        for (int i = 0; i < tabs.getTabCount(); i++) {
            if (cls.equals(String.valueOf(tabs.getTabAt(i).getText()))) {
                tabs.getTabAt(i).select();
            }
        }
        waitFor(() -> page(result, cls, quota) != null);
        return rows(page(result, cls, quota).listView);
    }

    private static SeatQueryResult results(Intent opened) throws Exception {
        assertEquals(SeatQueryResult.class.getName(), opened.getComponent().getClassName());
        final SeatQueryResult result = start(SeatQueryResult.class, opened);
        // A hidden progress bar marks the train card as loaded.
        waitFor(() -> result.progressBar.getVisibility() == View.GONE);
        return result;
    }

    @Test
    public void aTrainTwoOfItsStopsAndADateShowEachOfferedClassWithItsAvailability() throws Exception {
        final SeatAvailablity form = openForm();
        pick(form.trainNoInput, RAJDHANI);
        // Picking a train fetches its timetable behind a progress dialog. The stop suggestions are
        // ready once the dialog is gone.
        waitFor(() -> !form.progressDialog.isShowing());
        assertEquals(STOPS, items(form.srcInput.getAdapter()));
        assertEquals(STOPS, items(form.dstInput.getAdapter()));

        type(form.srcInput, NDLS);
        type(form.dstInput, MMCT);
        pickDate(form.dateInput, Calendar.getInstance());
        button(form.getWindow().getDecorView(), null).performClick();

        Intent opened = nextStarted(form);
        // The codes sent on are the parts after " - " in the station fields, and the number after
        // " - " in the train field.
        assertEquals("NDLS", opened.getStringExtra("src_code"));
        assertEquals("MMCT", opened.getStringExtra("dst_code"));
        assertEquals("12952", opened.getStringExtra("train_code"));
        SeatQueryResult result = results(opened);
        List<String> card = texts(result.getWindow().getDecorView());
        // The duration follows from the times: 16:55 to midnight is 7:05, plus 8:35 the next day
        // gives "15:40 Hrs".
        assertTrue(card.toString(), card.containsAll(Arrays.asList(RAJDHANI, "NDLS", "MMCT", "16:55", "08:35", "1386 Km", "15:40 Hrs", "4004")));
        TabLayout tabs = (TabLayout) result.findViewById(R.id.tab_layout);
        List<String> tabNames = new ArrayList<String>();
        for (int i = 0; i < tabs.getTabCount(); i++) {
            tabNames.add(String.valueOf(tabs.getTabAt(i).getText()));
        }
        // One tab per class the train offers, in the order served.
        assertEquals(Arrays.asList("1A", "2A", "3A"), tabNames);
        assertEquals(View.VISIBLE, result.pagerLayout.getVisibility());

        // Rows alternate date and status, so four entries cover the first two days.
        assertEquals(Arrays.asList(day(0), "GNWL 1/WL 1", day(1), "AVAILABLE-0024"), availability(result, "1A", "GN").subList(0, 4));
        assertEquals(Arrays.asList(day(0), "AVAILABLE-0172", day(1), "AVAILABLE-0002"), availability(result, "2A", "GN").subList(0, 4));
        List<String> thirdAc = availability(result, "3A", "GN");
        // 20 entries means 10 dated rows on one page.
        assertEquals(20, thirdAc.size());
        assertEquals(Arrays.asList(day(0), "AVAILABLE-0004", day(1), "RAC 1", day(2), "GNWL 1/WL 1", day(3), "AVAILABLE-0253"),
                thirdAc.subList(0, 8));
    }

    private void searchDateIsToday() {
        // The stored search date is today, so result pages begin at day(0).
        storeSearchDate(Calendar.getInstance());
    }

    private static Intent seatQuery(String src, String dst, String train) {
        // The package name is given as a string, so no context is needed. The extras are the ones
        // the form sends.
        return new Intent().setClassName("lanrotra.livetrainstatus", SeatQueryResult.class.getName())
                .putExtra("src_code", src).putExtra("dst_code", dst).putExtra("train_code", train);
    }

    @Test
    public void openedFromTrainDetailsTheFormSuggestsTheTrainsStops() throws Exception {
        Intent intent = new Intent(app, SeatAvailablity.class).putExtra("train", RAJDHANI).putExtra("src", NDLS)
                .putExtra("dst", MMCT).putExtra("from_class", "st");
        final SeatAvailablity form = start(SeatAvailablity.class, intent);
        waitFor(() -> !form.progressDialog.isShowing() && form.trainNoInput.getAdapter() != null);
        assertEquals(RAJDHANI, form.trainNoInput.getText().toString());
        assertEquals(STOPS, items(form.srcInput.getAdapter()));
    }

    @Test
    public void aClassPageFollowsTheQuotaChooserAndPagesThroughDates() throws Exception {
        searchDateIsToday();
        final SeatQueryResult result = results(seatQuery("NDLS", "MMCT", "12952"));
        assertEquals(Arrays.asList(day(0), "AVAILABLE-0004"), availability(result, "3A", "GN").subList(0, 2));
        final SeatAvailabilityFragment page = page(result, "3A", "GN");

        // The first page starts at the search date, so going back only shows the minimum-date
        // toast.
        page.prevCard.performClick();
        assertEquals(app.getString(R.string.toast_min_avail), ShadowToast.getTextOfLatestToast());
        page.nextCard.performClick();
        // The page after the first starts at day(9), and going back again returns a page that
        // contains day(9).
        waitFor(() -> rows(page.listView).get(0).equals(day(9)));
        assertEquals(20, rows(page.listView).size());
        page.prevCard.performClick();
        waitFor(() -> !rows(page.listView).get(0).equals(day(9)));
        assertTrue(rows(page.listView).contains(day(9)));

        // Spinner position 1 is the TQ quota. The result screen records the choice in its quota
        // field.
        result.quotaSpinner.setSelection(1);
        waitFor(() -> "TQ".equals(result.quota));
        assertEquals(Arrays.asList(day(0), "AVAILABLE-0052"), availability(result, "3A", "TQ").subList(0, 2));
    }

    @Test
    public void theListStartsOnTheTravelDateWhoseWeekdayIsNotToday() throws Exception {
        Calendar travel = Calendar.getInstance();
        String from = superfastStationNotCallingOn(travel);
        // travel is moved forward one day at a time until superfastCalls reports a call at the
        // chosen station. The first row must then show that travel date, not today.
        while (!superfastCalls(from, travel)) {
            travel.add(Calendar.DAY_OF_MONTH, 1);
        }
        storeSearchDate(travel);
        SeatQueryResult result = results(seatQuery(from, "ADI", "12834"));
        String first = new SimpleDateFormat("dd MMM yyyy", Locale.ENGLISH).format(travel.getTime());
        assertEquals(first, availability(result, "SL", "GN").get(0));
    }

    @Test
    public void currentAvailabilityOfATravelDayPastDecemberIsAskedForJanuaryOfTheNextYear() throws Exception {
        int year = Calendar.getInstance().get(Calendar.YEAR);
        // What a trains-between row stores when its next running day lies past December 31.
        prefs.edit().putString("traincode", "12952").putString("trainname", "MUMBAI RAJDHANI").putString("srccode", "NDLS")
                .putString("dstcode", "MMCT").putString("fare_source_name", NDLS).putString("tag", "current")
                .putString("classopt", "3A").putString("quata", "GN")
                .putString("day", "1").putString("month", "13").putString("year", String.valueOf(year)).commit();
        final CurrentSeatQueryResult result = start(CurrentSeatQueryResult.class, new Intent(app, CurrentSeatQueryResult.class));
        waitFor(() -> result.progressIndicator.getVisibility() == View.GONE);
        assertEquals("1-1-" + (year + 1), result.travelDateView.getText().toString());
    }

    @Test
    public void aTrainMissingFromThePairOrAFailedPageShowsItsToastAndRefresh() throws Exception {
        searchDateIsToday();
        // Train 12963 is not offered between NDLS and MMCT, so the no-data toast and the refresh
        // image appear instead of tabs.
        SeatQueryResult none = results(seatQuery("NDLS", "MMCT", "12963"));
        assertEquals(app.getString(R.string.text_no_data), ShadowToast.getTextOfLatestToast());
        assertEquals(View.VISIBLE, none.refreshImage.getVisibility());

        // The stand-in answers a train it does not know with an errorMessage.
        String link = prefs.getString("link_seat_avail", null);
        // The trailing "#" turns anything appended after it into a URL fragment, which is not
        // sent, so the request carries trainNo=00000.
        prefs.edit().putString("link_seat_avail", link + "?trainNo=00000#").commit();
        final SeatQueryResult result = results(seatQuery("NDLS", "MMCT", "12952"));
        waitFor(() -> failedPage(result) != null);
        // The server's error message is toasted first, then "Server Error" as the latest toast.
        assertTrue(ShadowToast.showedToast("Invalid train, station, class or date "));
        assertEquals("Server Error", ShadowToast.getTextOfLatestToast());
        assertEquals(View.GONE, failedPage(result).dataLayout.getVisibility());

        // Restoring the link and tapping refresh on the failed page reloads the 1A list.
        prefs.edit().putString("link_seat_avail", link).commit();
        failedPage(result).refreshButton.performClick();
        waitFor(() -> page(result, "1A", "GN") != null);
        assertEquals(Arrays.asList(day(0), "GNWL 1/WL 1"), rows(page(result, "1A", "GN").listView).subList(0, 2));
    }

    private static SeatAvailabilityFragment failedPage(SeatQueryResult result) {
        for (Fragment f : result.getSupportFragmentManager().getFragments()) {
            // A failed page is the 1A page whose refresh button is showing.
            if (f instanceof SeatAvailabilityFragment && "1A".equals(((SeatAvailabilityFragment) f).travelClass)
                    && ((SeatAvailabilityFragment) f).refreshButton.getVisibility() == View.VISIBLE) {
                return (SeatAvailabilityFragment) f;
            }
        }
        return null;
    }

    @Test
    public void theFormChecksItsFieldsAndWithoutATrainOpensTheTrainsBetweenList() throws Exception {
        SeatAvailablity form = openForm();
        Button submit = button(form.getWindow().getDecorView(), null);
        // With no train entered, the train-specific source/destination row is hidden and the "or"
        // row with src1/dst1 is shown.
        assertEquals(View.GONE, form.trainNoSrcDstLayout.getVisibility());
        assertEquals(View.VISIBLE, form.orLayout.getVisibility());
        type(form.src1Input, "K");
        type(form.dst1Input, MMCT);
        submit.performClick();
        // A single letter counts as empty. A partial name that is not a suggestion gives the
        // different "pick from list" toast.
        assertEquals(app.getString(R.string.toast_sd_empty), ShadowToast.getTextOfLatestToast());
        type(form.src1Input, "Kota");
        submit.performClick();
        assertEquals(app.getString(R.string.toast_sd_list), ShadowToast.getTextOfLatestToast());
        assertNull(nextStarted(form));

        type(form.src1Input, "Kota Jn - KOTA");
        submit.performClick();
        Intent between = nextStarted(form);
        assertEquals(Trainresult.class.getName(), between.getComponent().getClassName());
        assertEquals("Kota Jn - KOTA", between.getStringExtra("src"));
        assertEquals(MMCT, between.getStringExtra("dst"));
        // With no date picked, "ZZ" is sent as the day.
        assertEquals("ZZ", between.getStringExtra("day"));
        // The picker offers no day before today.
        form.dateInput.performClick();
        DatePickerDialog picker = (DatePickerDialog) ShadowDialog.getLatestDialog();
        SimpleDateFormat dmy = new SimpleDateFormat("dd-MM-yyyy", Locale.ENGLISH);
        // Both dates are formatted to day precision, so the minimum date is compared without its
        // time of day.
        assertEquals(dmy.format(Calendar.getInstance().getTime()), dmy.format(picker.getDatePicker().getMinDate()));
        picker.dismiss();
        Calendar later = Calendar.getInstance();
        later.add(Calendar.DAY_OF_MONTH, 5);
        pickDate(form.dateInput, later);
        submit.performClick();
        between = nextStarted(form);
        assertEquals(String.valueOf(later.get(Calendar.DAY_OF_MONTH)), between.getStringExtra("day"));
        // The month extra is one-based: Calendar.MONTH plus 1.
        assertEquals(String.valueOf(later.get(Calendar.MONTH) + 1), between.getStringExtra("month"));
        assertEquals(String.valueOf(later.get(Calendar.YEAR)), between.getStringExtra("year"));

        type(form.trainNoInput, "MUMBAI RAJDHANI");
        // Typing a train swaps the layouts: the train's source/destination row appears and the
        // "or" row hides.
        assertEquals(View.VISIBLE, form.trainNoSrcDstLayout.getVisibility());
        assertEquals(View.GONE, form.orLayout.getVisibility());
        submit.performClick();
        // A name without its number is not a suggestion, so the form asks for a train to be
        // selected.
        assertEquals(app.getString(R.string.toast_select_trainno), ShadowToast.getTextOfLatestToast());
        type(form.trainNoInput, RAJDHANI);
        type(form.srcInput, "N");
        type(form.dstInput, MMCT);
        submit.performClick();
        assertEquals(app.getString(R.string.toast_sd_empty), ShadowToast.getTextOfLatestToast());
        type(form.srcInput, "New Delhi");
        submit.performClick();
        assertEquals(app.getString(R.string.toast_sd_list), ShadowToast.getTextOfLatestToast());
        assertNull(nextStarted(form));
    }

    @Test
    public void withoutTheTrainsTimetableEveryStationIsSuggested() throws Exception {
        // With the timetable unreachable, the suggestions fall back to the whole station list
        // instead of the train's five stops.
        prefs.edit().putString("link_timetable", base + "/no/such/api").commit();
        final SeatAvailablity form = openForm();
        pick(form.trainNoInput, RAJDHANI);
        waitFor(() -> !form.progressDialog.isShowing() && items(form.srcInput.getAdapter()).contains("Udaipur City - UDZ"));
        assertTrue(items(form.dstInput.getAdapter()).containsAll(Arrays.asList(NDLS, MMCT)));
    }

    @Test
    public void recentSearchesRerunOnTapAndClear() throws Exception {
        SeatAvailablity form = openForm();
        Button submit = button(form.getWindow().getDecorView(), null);
        type(form.trainNoInput, RAJDHANI);
        type(form.srcInput, NDLS);
        type(form.dstInput, MMCT);
        submit.performClick();
        nextStarted(form);
        type(form.trainNoInput, "");
        type(form.src1Input, "Kota Jn - KOTA");
        type(form.dst1Input, MMCT);
        submit.performClick();
        nextStarted(form);
        // The train search again moves to the top instead of being listed twice.
        type(form.trainNoInput, RAJDHANI);
        type(form.srcInput, NDLS);
        type(form.dstInput, MMCT);
        submit.performClick();
        nextStarted(form);

        // Reopening the form reloads recent searches. Two entries remain because the repeated
        // train search replaced its older entry.
        form = openForm();
        assertEquals(View.VISIBLE, form.recentSearchLayout.getVisibility());
        ListView recent = form.recentSearchList;
        assertEquals(2, recent.getAdapter().getCount());
        Calendar today = Calendar.getInstance();
        // The date is unpadded day-month-year, e.g. 5-3-2024 style, not 05-03.
        String date = today.get(Calendar.DAY_OF_MONTH) + "-" + (today.get(Calendar.MONTH) + 1) + "-" + today.get(Calendar.YEAR);
        List<String> first = texts(recent.getAdapter().getView(0, null, recent));
        assertEquals(Arrays.asList(date, NDLS + " to " + MMCT, RAJDHANI), first.subList(0, 3));
        // A trains-between entry shows only its station pair, with no date or train.
        assertEquals(Arrays.asList("Kota Jn - KOTA to " + MMCT), texts(recent.getAdapter().getView(1, null, recent)));

        recent.performItemClick(null, 0, 0);
        Intent rerun = nextStarted(form);
        assertEquals(SeatQueryResult.class.getName(), rerun.getComponent().getClassName());
        assertEquals("NDLS", rerun.getStringExtra("src_code"));
        assertEquals("MMCT", rerun.getStringExtra("dst_code"));
        assertEquals("12952", rerun.getStringExtra("train_code"));
        // Rerunning a train search also stores the train name under "trainname".
        assertEquals("MUMBAI RAJDHANI", prefs.getString("trainname", null));
        recent.performItemClick(null, 1, 1);
        rerun = nextStarted(form);
        assertEquals(Trainresult.class.getName(), rerun.getComponent().getClassName());
        assertEquals("Kota Jn - KOTA", rerun.getStringExtra("src"));
        // The between search is rerun with the "ZZ" day it was saved with.
        assertEquals("ZZ", rerun.getStringExtra("day"));

        form.clearSearch.performClick();
        assertEquals(View.GONE, form.recentSearchLayout.getVisibility());
    }


    @Test
    public void currentAvailabilityShowsStatusAndPredictionOfABookedClass() throws Exception {
        Calendar today = Calendar.getInstance();
        String date = today.get(Calendar.DAY_OF_MONTH) + "-" + (today.get(Calendar.MONTH) + 1) + "-" + today.get(Calendar.YEAR);
        searchDateIsToday();
        // What a trains-between row's "current" label and the seat popup store before opening the screen.
        prefs.edit().putString("traincode", "12952").putString("trainname", "MUMBAI RAJDHANI").putString("srccode", "NDLS")
                .putString("dstcode", "MMCT").putString("fare_source_name", NDLS).putString("tag", "current")
                .putString("classopt", "3A").putString("quata", "GN").commit();
        final CurrentSeatQueryResult result = start(CurrentSeatQueryResult.class, new Intent(app, CurrentSeatQueryResult.class));
        waitFor(() -> result.progressIndicator.getVisibility() == View.GONE);
        // For today's 3A GN booking the screen shows "Confirm", the current status, a percentage
        // prediction and the class.
        assertEquals(Arrays.asList("Confirm", "AVAILABLE-0004", "100%", "3A"), Arrays.asList(result.ticketStatusView.getText().toString(),
                result.currentStatusView.getText().toString(), result.predictionView.getText().toString(),
                result.travelClassView.getText().toString()));
        assertEquals("12952 - MUMBAI RAJDHANI", result.trainNameView.getText().toString());
        assertEquals(MMCT, result.toStationView.getText().toString());
        assertEquals(date, result.travelDateView.getText().toString());

        View root = result.getWindow().getDecorView();
        button(root, "Route Data").performClick();
        assertEquals(RouteResult.class.getName(), nextStarted(result).getComponent().getClassName());
        // This screen stores the train as "NAME-number" with no spaces, unlike the "NAME - number"
        // label used elsewhere.
        assertEquals("MUMBAI RAJDHANI-12952", prefs.getString("traincode", null));

        // Back from the route, another date is asked for the same train.
        Calendar later = Calendar.getInstance();
        later.add(Calendar.DAY_OF_MONTH, 2);
        DatePickerDialog picker;
        // Changing the date queries the same train and class again. The test waits until the
        // status text changes to the later day's value.
        button(root, "Chg Date").performClick();
        picker = (DatePickerDialog) ShadowDialog.getLatestDialog();
        picker.updateDate(later.get(Calendar.YEAR), later.get(Calendar.MONTH), later.get(Calendar.DAY_OF_MONTH));
        picker.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        waitFor(() -> result.currentStatusView.getText().toString().equals("GNWL 1/WL 1"));
        assertEquals("Probable", result.ticketStatusView.getText().toString());
        assertEquals("87%", result.predictionView.getText().toString());
    }
}
