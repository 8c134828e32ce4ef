/*
 * Robolectric tests of the trains-between-two-stations search. The helpers mirror a user: submit
 * types both stations, optionally confirms a date in the picker, presses Submit and returns the
 * Intent that was started; results launches Trainresult and waits for either its adapter or a new
 * alert dialog; sortBy and trains drive and read the result list. The form, the result screen and
 * the seat screens share state through preferences and the stored recent searches, so a later
 * FindTrain instance sees what an earlier one submitted.
 */
package lanrotra.livetrainstatus;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.DatePickerDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManagerGlobal;
import android.widget.Button;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.Spinner;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** Job "trains between two stations": FindTrain → Trainresult (and the older FindTrainresult). */
@RunWith(RobolectricTestRunner.class)
public class TrainsBetweenTest extends AppTestBase {
    /**
     * Station labels use the "Name - CODE" form of the suggestion list, and train labels use "NAME
     * - number"; the screens derive codes such as "BRC" and "12834" from them.
     */
    static final String BRC = "Vadodara Jn - BRC";
    static final String ADI = "Ahmedabad Jn - ADI";
    static final String SUPERFAST = "HWH ADI SUPERFAST - 12834";
    static final String SHATABDI = "SHATABDI EXPRESS - 12009";

    /**
     * Depth-first search of the view tree that returns the first view of the given type whose text
     * equals text, or any such view when text is null. When text is given, the view is cast to
     * TextView, so type must then be a TextView kind.
     */
    private static <T extends View> T find(View view, Class<T> type, String text) {
        if (type.isInstance(view) && (text == null || text.equals(((TextView) view).getText().toString()))) {
            return type.cast(view);
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                T found = find(((ViewGroup) view).getChildAt(i), type, text);
                if (found != null) {
                    return found;
                }
            }
        }
        // null when nothing matches; submit would then fail on the missing Submit button.
        return null;
    }

    /** Types the stations, picks the date (if any) in the screen's picker and presses Submit. */
    private static Intent submit(FindTrain form, String src, String dst, Calendar date) {
        type(form.srcField, src);
        type(form.dstField, dst);
        if (date != null) {
            form.dateField.performClick();
            // Assumes the click has just shown the date picker as the latest dialog.
            DatePickerDialog picker = (DatePickerDialog) ShadowDialog.getLatestDialog();
            // Calendar.MONTH is zero-based, as DatePickerDialog expects, so it is passed
            // unchanged.
            picker.updateDate(date.get(Calendar.YEAR), date.get(Calendar.MONTH), date.get(Calendar.DAY_OF_MONTH));
            picker.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
            idleFor(0);
        }
        find(form.getWindow().getDecorView(), Button.class, "Submit").performClick();
        // null when Submit was rejected and nothing was started, which the validation checks rely
        // on.
        return nextStarted(form);
    }

    private static Trainresult results(Intent intent) throws Exception {
        assertEquals(Trainresult.class.getName(), intent.getComponent().getClassName());
        // The date picker is an AlertDialog too: only a dialog that the result screen opens counts.
        final android.app.AlertDialog before = ShadowAlertDialog.getLatestAlertDialog();
        final Trainresult result = start(Trainresult.class, intent);
        // Stops on success (adapter set) or on failure (a dialog other than the one that was
        // already showing), so the error test can inspect the dialog.
        waitFor(() -> result.adapter != null || ShadowAlertDialog.getLatestAlertDialog() != before);
        return result;
    }

    private static View row(ListView list, int i) {
        // A null convertView makes the adapter inflate and bind a fresh row, independent of what
        // the ListView has on screen.
        return list.getAdapter().getView(i, null, list);
    }

    private static List<String> trains(ListView list) {
        List<String> out = new ArrayList<String>();
        for (int i = 0; i < list.getAdapter().getCount(); i++) {
            out.add(((TextView) row(list, i).findViewById(R.id.trainname)).getText().toString());
        }
        return out;
    }

    /** Opens the filter box's popup menu and picks the entry with the given title. */
    private static List<String> sortBy(Trainresult result, String title) {
        // The popup menu opens in its own window, so it is looked for among all window roots
        // rather than in the activity's view tree.
        result.filterLayout.performClick();
        idleFor(0);
        ListView menu = null;
        for (String name : WindowManagerGlobal.getInstance().getViewRootNames()) {
            ListView list = find(WindowManagerGlobal.getInstance().getRootView(name), ListView.class, null);
            // Each root's ListView other than the result list replaces the previous candidate, so
            // the last one in the roots' order is used.
            menu = list != null && list != result.listView ? list : menu;
        }
        // Fails with a NullPointerException if no popup list was found.
        ListAdapter items = menu.getAdapter();
        for (int i = 0; i < items.getCount(); i++) {
            // Entries are matched by the text of the item, and the position doubles as the row id.
            if (items.getItem(i).toString().equals(title)) {
                menu.performItemClick(items.getView(i, null, menu), i, i);
            }
        }
        idleFor(0);
        return trains(result.listView);
    }

    /**
     * Steps forward a day at a time from today until the weekday matches, so it returns today when
     * today already matches and is at most six days ahead. For example, from a Wednesday, SUNDAY
     * is reached after four additions.
     */
    private static Calendar next(int weekDay) {
        Calendar day = Calendar.getInstance();
        while (day.get(Calendar.DAY_OF_WEEK) != weekDay) {
            day.add(Calendar.DAY_OF_MONTH, 1);
        }
        return day;
    }

    @Test
    public void pairListsTheConnectingTrainsInEachSortOrderAndFilters() throws Exception {
        FindTrain form = start(FindTrain.class, new Intent(app, FindTrain.class));
        // No date is picked, which the form sends as the "ZZ" day seen in the recent-search test.
        Trainresult result = results(submit(form, BRC, ADI, null));
        assertEquals("Vadodara Jn", result.fromView.getText().toString());
        assertEquals("Ahmedabad Jn", result.toView.getText().toString());
        assertEquals(Arrays.asList(SUPERFAST, SHATABDI), trains(result.listView));
        List<String> shown = texts(row(result.listView, 0));
        // containsAll is used because the row's texts also include labels, and their order is not
        // asserted.
        assertTrue(shown.toString(), shown.containsAll(Arrays.asList("14:15", "16:15", "BRC", "ADI",
                "50 Km/hr", "100 Km", "2:00 Hrs", "242", "Mon", "Tue", "Wed", "Thu", "Fri", "Sat", "Sun")));
        // "0" in the reply's pantry flag: this train has no pantry car.
        assertEquals(R.drawable.no_pantry, shadowOf(((android.widget.ImageView) row(result.listView, 0)
                .findViewById(R.id.pantry)).getDrawable()).getCreatedFromResId());

        List<String> shatabdiFirst = Arrays.asList(SHATABDI, SUPERFAST);
        List<String> superfastFirst = Arrays.asList(SUPERFAST, SHATABDI);
        assertEquals(shatabdiFirst, sortBy(result, "Departure Time"));   // 11:00 before 14:15
        // Average Speed is sorted in between the others so that every other sort has to change the
        // order; a sort that did nothing would otherwise still pass.
        assertEquals(superfastFirst, sortBy(result, "Average Speed"));   // 50 before 57
        assertEquals(shatabdiFirst, sortBy(result, "Travel Time"));      // 1.45 before 2.00
        assertEquals(superfastFirst, sortBy(result, "Average Speed"));
        assertEquals(shatabdiFirst, sortBy(result, "Arrival Time"));     // 12:45 before 16:15
        assertEquals(superfastFirst, sortBy(result, "Average Speed"));
        assertEquals(shatabdiFirst, sortBy(result, "Distance"));         // 99 km before 100 km

        // Setting the text filters at once. The matches show that case is ignored ("shatabdi") and
        // that surrounding spaces are ignored (" 12834 ").
        result.searchField.setText("shatabdi");
        assertEquals(Arrays.asList(SHATABDI), trains(result.listView));
        result.searchField.setText(" 12834 ");
        assertEquals(Arrays.asList(SUPERFAST), trains(result.listView));
        // An empty query brings back both trains.
        result.searchField.setText("");
        assertEquals(2, result.listView.getAdapter().getCount());

        // The Chennai Shatabdi comes without fares: its row is bound the no-fare way, in full.
        View unfared = row(results(submit(form, "Chennai Central - MAS", "KSR Bengaluru - SBC", null)).listView, 0);
        // The three texts are joined so that one assertion covers speed, distance and duration for
        // the row without fares.
        assertEquals("75 Km/hr, 362 Km, 4:50 Hrs", ((TextView) unfared.findViewById(R.id.speed)).getText() + ", "
                + ((TextView) unfared.findViewById(R.id.distance)).getText() + ", " + ((TextView) unfared.findViewById(R.id.time)).getText());
        assertTrue(shadowOf((View) unfared.findViewById(R.id.more_options)).getOnClickListener() instanceof app.listeners.RouteOptionsClickListener);
    }

    @Test
    public void aSearchAfterASortKeepsTheSortedOrder() throws Exception {
        FindTrain form = start(FindTrain.class, new Intent(app, FindTrain.class));
        Trainresult result = results(submit(form, BRC, ADI, null));
        result.searchField.setText("shatabdi");
        // The search is run and cleared before sorting, so the filter has already been used once
        // when the sort is applied.
        result.searchField.setText("");
        assertEquals(Arrays.asList(SHATABDI, SUPERFAST), sortBy(result, "Departure Time"));
        // "12" matches both train numbers, so the list keeps both trains, and it must keep the
        // departure order rather than fall back to the reply's order.
        result.searchField.setText("12");
        assertEquals(Arrays.asList(SHATABDI, SUPERFAST), trains(result.listView));
    }

    @Test
    public void dateKeepsOnlyTheTrainsRunningThatWeekday() throws Exception {
        FindTrain form = start(FindTrain.class, new Intent(app, FindTrain.class));
        // From Vadodara the superfast runs Tue, Wed, Fri and Sun; the Shatabdi every day but Sunday.
        assertEquals(Arrays.asList(SUPERFAST), trains(results(submit(form, BRC, ADI, next(Calendar.SUNDAY))).listView));
        // The same form is reused for each date; next picks the coming Monday or Friday, or today.
        assertEquals(Arrays.asList(SHATABDI), trains(results(submit(form, BRC, ADI, next(Calendar.MONDAY))).listView));
        // On a Friday both trains run, and they are listed in the reply's order, superfast first.
        assertEquals(Arrays.asList(SUPERFAST, SHATABDI),
                trains(results(submit(form, BRC, ADI, next(Calendar.FRIDAY))).listView));
    }

    @Test
    public void checksSuggestionsSwapAndRecentSearches() throws Exception {
        final FindTrain form = start(FindTrain.class, new Intent(app, FindTrain.class));
        // The station suggestions arrive later, and the checks below need them loaded.
        waitFor(() -> form.srcField.getAdapter() != null);
        assertTrue(form.stationNames.contains(BRC) && form.stationNames.contains(ADI));
        // Before any search, the recent-search block is hidden.
        assertEquals(View.GONE, form.recentSearchLayout.getVisibility());

        // A partial name gives one toast and a name missing from the list gives another; neither
        // starts a screen.
        assertNull(submit(form, "V", ADI, null));
        assertEquals(app.getString(R.string.toast_sd_empty), ShadowToast.getTextOfLatestToast());
        assertNull(submit(form, "Vadodara", ADI, null));
        assertEquals(app.getString(R.string.toast_sd_list), ShadowToast.getTextOfLatestToast());

        // The exchange button swaps the texts as they are, including "Vadodara", which is not an
        // entry of the list.
        form.findViewById(R.id.exchange).performClick();
        assertEquals(ADI, form.srcField.getText().toString());
        assertEquals("Vadodara", form.dstField.getText().toString());

        // Only the destination is retyped; the source is ADI after the swap.
        Intent first = submit(form, ADI, BRC, null);
        assertEquals("ZZ", first.getStringExtra("day"));
        // A new FindTrain instance opens with the last source filled in and the recent list shown,
        // so both outlive the first activity.
        FindTrain again = start(FindTrain.class, new Intent(app, FindTrain.class));
        assertEquals(ADI, again.srcField.getText().toString());
        assertEquals(View.VISIBLE, again.recentSearchLayout.getVisibility());
        ListView recent = (ListView) again.findViewById(R.id.recent_search_lv);
        // A click on a recent entry starts Trainresult again with the stored pair, without Submit.
        recent.performItemClick(row(recent, 0), 0, 0);
        Intent rerun = nextStarted(again);
        assertEquals(Trainresult.class.getName(), rerun.getComponent().getClassName());
        assertEquals(ADI, rerun.getStringExtra("src"));
        assertEquals(BRC, rerun.getStringExtra("dst"));

        again.clearSearchView.performClick();
        assertEquals(View.GONE, again.recentSearchLayout.getVisibility());
    }

    @Test
    public void seatAvailabilityOfARowOpensSeatQueryResultForThatTrainAndPair() throws Exception {
        FindTrain form = start(FindTrain.class, new Intent(app, FindTrain.class));
        Trainresult result = results(submit(form, BRC, ADI, null));
        row(result.listView, 0).findViewById(R.id.seat_availablity).performClick();
        // Showing the DialogFragment is a pending transaction; without running it,
        // findFragmentByTag would return null.
        result.getSupportFragmentManager().executePendingTransactions();
        android.support.v4.app.DialogFragment popup = (android.support.v4.app.DialogFragment)
                result.getSupportFragmentManager().findFragmentByTag("Sample Fragment");
        // The popup offers the classes the train has (12834: 2A, 3A, SL).
        assertEquals(Arrays.asList("SECOND AC", "THIRD AC", "SLEEPER CLASS"),
                items(((Spinner) popup.getView().findViewById(R.id.spinnerclass)).getAdapter()));
        Spinner quota = (Spinner) popup.getView().findViewById(R.id.spinnerquata);
        // Index 1 of the quota spinner is the Tatkal entry, and choosing seats stores it under
        // "quata" as "TQ".
        quota.setSelection(1);
        assertEquals("Tatkal", String.valueOf(quota.getSelectedItem()));
        popup.getView().findViewById(R.id.seatget).performClick();
        assertEquals("TQ", prefs.getString("quata", null));

        Intent opened = nextStarted(result);
        assertEquals(SeatQueryResult.class.getName(), opened.getComponent().getClassName());
        // The codes are the parts of the labels after " - ", and the train code is the number of
        // SUPERFAST.
        assertEquals("BRC", opened.getStringExtra("src_code"));
        assertEquals("ADI", opened.getStringExtra("dst_code"));
        assertEquals("12834", opened.getStringExtra("train_code"));
        final SeatQueryResult seats = start(SeatQueryResult.class, opened);
        // Waiting for either the details or the refresh image ends the wait on an error too, and
        // the next assertion then reports it directly.
        waitFor(() -> seats.trainDetailsLayout.getVisibility() == View.VISIBLE
                || seats.refreshImage.getVisibility() == View.VISIBLE);
        assertEquals(View.VISIBLE, seats.trainDetailsLayout.getVisibility());
        assertEquals(SUPERFAST, ((TextView) seats.findViewById(R.id.trainname)).getText().toString());
    }

    @Test
    public void aRowWhoseNextRunFallsInJanuaryOpensItsSeatsInTheNewYear() throws Exception {
        // 12834 does not call at this station today, so the any-day row moves on to its next run.
        final String from = superfastStationNotCallingOn(Calendar.getInstance());
        final FindTrain form = start(FindTrain.class, new Intent(app, FindTrain.class));
        waitFor(() -> form.srcField.getAdapter() != null);
        // The station label is taken from the loaded suggestions by its code; get() throws if no
        // label ends with it.
        String label = form.stationNames.stream().filter(name -> name.endsWith(" - " + from)).findFirst().get();
        Intent search = submit(form, label, ADI, null);
        Calendar newYearsEve = Calendar.getInstance();
        // 31 December is stored as the search date before the result screen starts, so the next
        // run must fall in the new year.
        newYearsEve.set(2030, Calendar.DECEMBER, 31);
        storeSearchDate(newYearsEve);
        Trainresult result = results(search);
        // The row is found by name because the list order is not asserted here.
        row(result.listView, trains(result.listView).indexOf(SUPERFAST)).findViewById(R.id.seat_availablity).performClick();
        result.getSupportFragmentManager().executePendingTransactions();
        android.support.v4.app.DialogFragment popup = (android.support.v4.app.DialogFragment)
                result.getSupportFragmentManager().findFragmentByTag("Sample Fragment");
        popup.getView().findViewById(R.id.seatget).performClick();

        final SeatQueryResult seats = start(SeatQueryResult.class, nextStarted(result));
        final List<String> firstPage = new ArrayList<String>();
        // The seat rows are read from the SeatAvailabilityFragment once its list has an adapter,
        // and the lambda returns true at that point so the rows are collected only once.
        waitFor(() -> {
            for (android.support.v4.app.Fragment f : seats.getSupportFragmentManager().getFragments()) {
                if (f instanceof app.home.nav.SeatAvailabilityFragment && ((app.home.nav.SeatAvailabilityFragment) f).listView != null
                        && ((app.home.nav.SeatAvailabilityFragment) f).listView.getAdapter() != null) {
                    firstPage.addAll(rows(((app.home.nav.SeatAvailabilityFragment) f).listView));
                    return true;
                }
            }
            return false;
        });
        // The first row of seats must be dated in January of the following year.
        assertTrue(firstPage.toString(), firstPage.get(0).endsWith("Jan 2031"));
    }

    @Test
    public void failedFetchShowsServerErrorWithRetry() throws Exception {
        // The real link is kept so that it can be put back before the retry.
        String link = prefs.getString("link_search_train", null);
        prefs.edit().putString("link_search_train", base + "/no/such/api").commit();
        FindTrain form = start(FindTrain.class, new Intent(app, FindTrain.class));
        final Trainresult result = results(submit(form, BRC, ADI, null));
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals(app.getString(R.string.server_error), shadowOf(dialog).getTitle().toString());
        assertEquals(app.getString(R.string.msg_server_error), shadowOf(dialog).getMessage().toString());
        // After a failed fetch, the screen has no adapter.
        assertNull(result.adapter);

        prefs.edit().putString("link_search_train", link).commit();
        // The positive button of the error dialog retries the fetch, which now reaches the
        // restored link.
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        waitFor(() -> result.adapter != null);
        assertEquals(Arrays.asList(SUPERFAST, SHATABDI), trains(result.listView));
    }

    @Test
    public void olderResultScreenListsTheTrainsOfThePair() throws Exception {
        // The date is set both in preferences and as extras, because the older screen is started
        // directly rather than through the form.
        prefs.edit().putString("day", "1").putString("month", "1").putString("year", "2030").commit();
        Intent intent = new Intent(app, FindTrainresult.class)
                .putExtra("src", BRC).putExtra("dst", ADI)
                .putExtra("day", "ZZ").putExtra("month", "ZZ").putExtra("year", "");
        final FindTrainresult result = start(FindTrainresult.class, intent);
        // Any dialog ends the wait, since no dialog has been shown before in this test.
        waitFor(() -> result.resultList.getAdapter() != null || ShadowAlertDialog.getLatestAlertDialog() != null);
        assertEquals(Arrays.asList(SUPERFAST, SHATABDI), trains(result.resultList));
        // The Shatabdi (second row) has a pantry car and only chair car seats, at 433.
        View shatabdi = row(result.resultList, 1);
        assertEquals(R.drawable.pantry, shadowOf(((android.widget.ImageView) shatabdi.findViewById(R.id.pantry))
                .getDrawable()).getCreatedFromResId());
        // A click on the row's header expands it so the chair car fare is bound.
        shatabdi.findViewById(R.id.header_ll).performClick();
        assertEquals("433", ((TextView) shatabdi.findViewById(R.id.fare_cc)).getText().toString());
    }

    @Test
    public void olderResultScreenListsATrainThatDoesNotRunToday() throws Exception {
        Calendar today = Calendar.getInstance();
        // Today is stored as the search date, and the chosen station is one where the superfast
        // does not call today.
        storeSearchDate(today);
        Intent intent = new Intent(app, FindTrainresult.class)
                .putExtra("src", superfastStationNotCallingOn(today)).putExtra("dst", ADI)
                .putExtra("day", "ZZ").putExtra("month", "ZZ").putExtra("year", "");
        final FindTrainresult result = start(FindTrainresult.class, intent);
        waitFor(() -> result.resultList.getAdapter() != null || ShadowAlertDialog.getLatestAlertDialog() != null);
        // The older screen must still list a train that does not run on the stored day.
        assertTrue(trains(result.resultList).contains(SUPERFAST));
    }
}
