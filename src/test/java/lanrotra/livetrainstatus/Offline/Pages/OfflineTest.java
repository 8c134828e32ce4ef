/*
 * Drives the offline tab's screens under Robolectric, end to end over the bundled database. Each
 * flow starts MainActivity with no network, taps a tile, and takes the intent it fires. The test
 * checks that intent's target and extras, then starts the next activity from it by hand. Screens
 * fill their lists in the background, so every read first waits for an adapter or a count. Rows
 * are built through the adapter and turned into strings, text colours or background fills for
 * comparison. One test adds an index to the app's database file before a query screen starts, so
 * it runs against the changed file.
 */
package lanrotra.livetrainstatus.Offline.Pages;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.GradientDrawable;
import android.net.ConnectivityManager;
import android.view.View;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import lanrotra.livetrainstatus.AppTestBase;
import lanrotra.livetrainstatus.MainActivity;
import lanrotra.livetrainstatus.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

/** The offline tab's flows over the bundled trains_and_stations3.db. */
@RunWith(RobolectricTestRunner.class)
public class OfflineTest extends AppTestBase {

    /** Starts the app without network (it opens on the offline tab) and taps a tile. */
    private Intent tile(int id) {
        // Set before the activity starts, so it is already offline when it first lays out its tabs
        // and the tile ids below exist.
        shadowOf((ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(null);
        MainActivity main = start(MainActivity.class, new Intent(app, MainActivity.class));
        main.findViewById(id).performClick();
        // Returns the fired intent without starting it, so each caller can first assert which
        // activity it targets.
        return nextStarted(main);
    }

    /**
     * The cast assumes the view under id is a TextView; any other view type throws
     * ClassCastException here.
     */
    private static String text(View row, int id) {
        return ((TextView) row.findViewById(id)).getText().toString();
    }

    /**
     * Passing a null convertView makes the adapter inflate a new row for position i, so rows the
     * ListView has not laid out can still be read; each call builds a separate view.
     */
    private static View row(ListView list, int i) {
        return list.getAdapter().getView(i, null, list);
    }


    /**
     * A day marker counts as set only when its text colour equals the resolved green resource
     * exactly; any other colour reads as false.
     */
    private boolean green(View row, int id) {
        return ((TextView) row.findViewById(id)).getCurrentTextColor() == app.getResources().getColor(R.color.green);
    }

    /** Stops of a TrainRoute screen: "n|name (code)|arrival|departure|day". */
    private static List<String> stops(final TrainRoute route) throws Exception {
        final ListView list = (ListView) route.findViewById(R.id.listView_route);
        // The route's adapter appears only once the stops have loaded, so reading the count
        // earlier would see no adapter.
        waitFor(() -> list.getAdapter() != null);
        List<String> out = new ArrayList<String>();
        for (int i = 0; i < list.getAdapter().getCount(); i++) {
            View row = row(list, i);
            // Each row becomes one joined string, for example "1|Mumbai Central
            // (MMCT)|SRC|06:25|1", so a whole route compares as a single list.
            out.add(text(row, R.id.trainroute_sno) + "|" + text(row, R.id.trainroute_stationname) + "|" + text(row, R.id.trainroute_arrival)
                    + "|" + text(row, R.id.trainroute_dep) + "|" + text(row, R.id.trainroute_days));
        }
        return out;
    }

    private static int fill(View row) {
        // The row's background must be a GradientDrawable or the cast throws; the ColorStateList's
        // default colour is its fill in the plain state.
        return ((GradientDrawable) row.findViewById(R.id.ll).getBackground()).getColor().getDefaultColor();
    }

    @Test
    public void aStationListsItsTrainsWithArrivalAndDaysAndATrainItsStops() throws Exception {
        Intent open = tile(R.id.ll_station_status);
        assertEquals(TrainsAtStation.class.getName(), open.getComponent().getClassName());
        final TrainsAtStation stations = start(TrainsAtStation.class, open);
        assertEquals(app.getString(R.string.station_status), stations.getSupportActionBar().getTitle().toString());
        waitFor(() -> stations.stationAdapter != null);
        // The unfiltered station list of the bundled data has 28 entries in "CODE - Name" form.
        assertEquals(28, stations.stationAdapter.getCount());
        assertTrue(items(stations.stationAdapter).contains("NDLS - New Delhi"));

        type(stations.searchStation, "ahmedabad");
        // Adapter filtering is awaited here, and its result is known only once exactly one station
        // is left.
        waitFor(() -> stations.stationAdapter.getCount() == 1);
        // The row view passed is freshly built from the adapter; position 0 is the only row left
        // after filtering.
        stations.stationList.performItemClick(row(stations.stationList, 0), 0, 0);
        Intent atStation = nextStarted(stations);
        assertEquals(TrainsListAtStation.class.getName(), atStation.getComponent().getClassName());
        // The chosen station reaches the next screen only through these two extras, the code and
        // the display name.
        assertEquals("ADI", atStation.getStringExtra("station_code"));
        assertEquals("Ahmedabad Jn", atStation.getStringExtra("station_name"));

        final TrainsListAtStation trains = start(TrainsListAtStation.class, atStation);
        waitFor(() -> trains.trainAdapter != null);
        // Ahmedabad Jn has two trains, listed with 12834 first and 12009 second.
        assertEquals(2, trains.trainList.getAdapter().getCount());
        View first = row(trains.trainList, 0);
        View second = row(trains.trainList, 1);
        assertEquals(Arrays.asList("HWH ADI SUPERFAST", "Train Number: 12834", "Arrival Time: 16:15"),
                Arrays.asList(text(first, R.id.listitem_trainname), text(first, R.id.listitem_trainnumber), text(first, R.id.listitem_arrivaltime)));
        assertEquals(Arrays.asList("SHATABDI EXPRESS", "Train Number: 12009", "Arrival Time: 12:45"),
                Arrays.asList(text(second, R.id.listitem_trainname), text(second, R.id.listitem_trainnumber), text(second, R.id.listitem_arrivaltime)));
        // 12834 runs Mon, Wed, Fri, Sun; 12009 every day but Sunday
        assertEquals(Arrays.asList(true, false, true, false),
                Arrays.asList(green(first, R.id.trainslist_monday), green(first, R.id.trainslist_tuesday),
                        green(first, R.id.trainslist_sunday), green(first, R.id.trainslist_saturday)));
        // Indices follow the days named in the comment above: 12009 is marked Tuesday and Saturday
        // but not Sunday.
        assertEquals(Arrays.asList(true, true, false),
                Arrays.asList(green(second, R.id.trainslist_tuesday), green(second, R.id.trainslist_saturday), green(second, R.id.trainslist_sunday)));

        // search by name, then by number; the tapped row of the filtered list opens that train
        type(trains.searchBox, "shatabdi");
        assertEquals(1, trains.trainList.getAdapter().getCount());
        // Clearing the box must bring back the full list of two, so the filter is undone rather
        // than stacked.
        type(trains.searchBox, "");
        assertEquals(2, trains.trainList.getAdapter().getCount());
        type(trains.searchBox, "12009");
        // After filtering, 12009 is row 0, though it is row 1 unfiltered.
        assertEquals("Train Number: 12009", text(row(trains.trainList, 0), R.id.listitem_trainnumber));
        // Position 0 of the filtered list must open 12009. If the screen looked the position up in
        // the unfiltered list, it would send 12834, which the next assertion would catch.
        trains.trainList.performItemClick(row(trains.trainList, 0), 0, 0);
        Intent route = nextStarted(trains);
        assertEquals(TrainRoute.class.getName(), route.getComponent().getClassName());
        assertEquals("12009", route.getStringExtra("train_no"));

        TrainRoute stops = start(TrainRoute.class, route);
        assertEquals("12009: SHATABDI EXPRESS", stops.getSupportActionBar().getTitle().toString());
        // SRC stands in the arrival column of the first stop and DST in the departure column of
        // the last stop; the final field is the running day.
        assertEquals(Arrays.asList("1|Mumbai Central (MMCT)|SRC|06:25|1", "2|Surat (ST)|09:13|09:18|1",
                "3|Vadodara Jn (BRC)|10:55|11:00|1", "4|Ahmedabad Jn (ADI)|12:45|DST|1"), stops(stops));
    }

    @Test
    public void theTimetableListsTrainsAndATrainItsStopsInOrder() throws Exception {
        Intent open = tile(R.id.ll_timetable);
        assertEquals(TrainsTimeTable.class.getName(), open.getComponent().getClassName());
        final TrainsTimeTable table = start(TrainsTimeTable.class, open);
        assertEquals(app.getString(R.string.time_table), table.getSupportActionBar().getTitle().toString());
        waitFor(() -> table.trainAdapter != null);
        // The timetable lists 11 trains unfiltered, with 12952 first.
        assertEquals(11, table.trainAdapter.getCount());
        assertEquals("12952 - MUMBAI RAJDHANI", table.trainAdapter.getItem(0));

        type(table.searchTrain, "howrah");
        // The name search is case-insensitive: "howrah" matches the upper-case names of both
        // Howrah Rajdhani trains.
        waitFor(() -> table.trainAdapter.getCount() == 2);
        assertEquals(Arrays.asList("12301 - HOWRAH RAJDHANI", "12302 - HOWRAH RAJDHANI"), items(table.trainAdapter));
        table.trainList.performItemClick(row(table.trainList, 0), 0, 0);
        Intent route = nextStarted(table);
        assertEquals(TrainRoute.class.getName(), route.getComponent().getClassName());
        assertEquals("12301", route.getStringExtra("train_no"));

        List<String> stops = stops(start(TrainRoute.class, route));
        // The day field turns to 2 after midnight: Gaya Jn departs 22:13 on day 1 and the next
        // stop, DDU, arrives 00:45 on day 2.
        assertEquals(Arrays.asList("1|Howrah Jn (HWH)|SRC|16:50|1", "2|Dhanbad Jn (DHN)|20:09|20:14|1", "3|Gaya Jn (GAYA)|22:10|22:13|1",
                "4|Pt Deen Dayal Upadhyaya Jn (DDU)|00:45|00:55|2", "5|Prayagraj Jn (PRYJ)|02:40|02:42|2",
                "6|Kanpur Central (CNB)|04:55|05:00|2", "7|New Delhi (NDLS)|10:00|DST|2"), stops);
    }

    @Test
    public void trainsBetweenTwoStationsAndTheRouteMarksBoth() throws Exception {
        Intent open = tile(R.id.ll_searchtrains);
        assertEquals(TrainsBetweenStations.class.getName(), open.getComponent().getClassName());
        final TrainsBetweenStations form = start(TrainsBetweenStations.class, open);
        // The source adapter is awaited, and the destination adapter is then used at once; both
        // must hold the same station entries.
        waitFor(() -> form.sourceStation.getAdapter() != null);
        assertTrue(items(form.destStation.getAdapter()).contains("KOTA - Kota Jn"));
        // The full "CODE - Name" entry is typed, and the code before " - " is what arrives in the
        // source_code and dest_code extras.
        type(form.sourceStation, "NDLS - New Delhi");
        type(form.destStation, "KOTA - Kota Jn");
        form.findViewById(R.id.btn_search).performClick();
        Intent search = nextStarted(form);
        assertEquals(TrainsList.class.getName(), search.getComponent().getClassName());
        assertEquals(Arrays.asList("NDLS", "KOTA"), Arrays.asList(search.getStringExtra("source_code"), search.getStringExtra("dest_code")));

        // stops indexed by station, as a database may be: the query's rows come in another order
        android.database.sqlite.SQLiteDatabase copy = android.database.sqlite.SQLiteDatabase.openDatabase(
                app.getDatabasePath("trains_and_stations3.db").getPath(), null, 0);
        // Runs on the database file at the app's database path and is closed before TrainsList
        // starts, so that screen opens the indexed file; IF NOT EXISTS makes repeat runs harmless.
        copy.execSQL("CREATE INDEX IF NOT EXISTS schedule_scode ON schedule (scode)");
        copy.close();
        TrainsList list = start(TrainsList.class, search);
        assertEquals("NDLS - New Delhi", ((TextView) list.findViewById(R.id.trainslist_source)).getText().toString());
        final ListView trains = (ListView) list.findViewById(R.id.listView_justTrains);
        waitFor(() -> trains.getAdapter() != null);
        // Only 12952 serves New Delhi to Kota Jn, departing 16:55 and arriving 21:37.
        assertEquals(1, trains.getAdapter().getCount());
        View row = row(trains, 0);
        assertEquals(Arrays.asList("12952: MUMBAI RAJDHANI", "NDLS", "16:55", "KOTA", "21:37"),
                Arrays.asList(text(row, R.id.train_name), text(row, R.id.from_station), text(row, R.id.from_time),
                        text(row, R.id.to_station), text(row, R.id.to_time)));
        assertTrue(green(row, R.id.trainroutelist_sunday));

        trains.performItemClick(row, 0, 0);
        Intent route = nextStarted(list);
        // The route screen receives both chosen stations, so it can mark them among the stops.
        assertEquals(Arrays.asList("12952", "NDLS", "KOTA"),
                Arrays.asList(route.getStringExtra("train_no"), route.getStringExtra("source"), route.getStringExtra("dest")));
        TrainRoute stops = start(TrainRoute.class, route);
        assertEquals(5, stops(stops).size());
        ListView stopList = (ListView) stops.findViewById(R.id.listView_route);
        // Reference colours come from the same drawable resources, so the check does not depend on
        // literal colour values.
        int green = ((GradientDrawable) app.getDrawable(R.drawable.bg_green)).getColor().getDefaultColor();
        int red = ((GradientDrawable) app.getDrawable(R.drawable.bg_red)).getColor().getDefaultColor();
        int white = ((GradientDrawable) app.getDrawable(R.drawable.bg_white)).getColor().getDefaultColor();
        // Row 0 is the chosen source and gets the green fill, row 1 is the chosen destination and
        // gets red, and row 2 is any other stop and gets white.
        assertEquals(Arrays.asList(green, red, white),
                Arrays.asList(fill(row(stopList, 0)), fill(row(stopList, 1)), fill(row(stopList, 2))));

        // a pair no train serves
        Intent none = new Intent(app, TrainsList.class).putExtra("source_name", "AGC - Agra Cantt").putExtra("dest_name", "ADI - Ahmedabad Jn")
                .putExtra("source_code", "AGC").putExtra("dest_code", "ADI");
        final TrainsList empty = start(TrainsList.class, none);
        // An empty result only shows a toast, which is awaited because the query runs in the
        // background.
        waitFor(() -> "No trains found".equals(ShadowToast.getTextOfLatestToast()));
        // With no trains the list never receives an adapter.
        assertNull(((ListView) empty.findViewById(R.id.listView_justTrains)).getAdapter());
    }

    @Test
    public void theBetweenStationsFormChecksItsInput() throws Exception {
        // Started directly with a class_name extra rather than through the offline tile.
        final TrainsBetweenStations form = start(TrainsBetweenStations.class,
                new Intent(app, TrainsBetweenStations.class).putExtra("class_name", "Search Trains"));
        // Each case is source text, destination text and the expected toast. A lone space counts
        // as empty, and a name without its "CODE - " prefix is not accepted as a list entry.
        String[][] cases = {
            {"", "KOTA - Kota Jn", "Please enter a Source station."},
            {"NDLS - New Delhi", " ", "Please enter a Destination station."},
            {"NDLS - New Delhi", "NDLS - New Delhi", "Source station & Destination station can't be same."},
            {"New Delhi", "KOTA - Kota Jn", "Please enter a valid source station from the list."},
            {"NDLS - New Delhi", "Kota", "Please enter a valid destination station from the list."},
        };
        for (String[] c : cases) {
            // Both fields are retyped each round, so no case depends on text left over from the
            // previous one.
            type(form.sourceStation, c[0]);
            type(form.destStation, c[1]);
            form.findViewById(R.id.btn_search).performClick();
            assertEquals(c[2], ShadowToast.getTextOfLatestToast());
            // The expected message doubles as the assertion message, so a failure names its case;
            // a rejected form must start no activity.
            assertNull(c[2], nextStarted(form));
        }
    }
}
