/*
 * Robolectric tests for the train search hub and the train details screen. Typing part of a name
 * filters a list of "number: NAME" entries, and a tap opens SearchTrainDetails with the number.
 * Each action button on that screen starts another activity, with extras built from the loaded
 * source and destination. The second test breaks only the timetable link, to show that the details
 * are still filled from the bundled database.
 */
package lanrotra.livetrainstatus;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.widget.ListAdapter;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class SearchTrainTest extends AppTestBase {

    @Test
    public void hubFindsATrainByPartOfItsNameAndOpensItsDetailsAndLinks() throws Exception {
        final SearchTrain search = start(SearchTrain.class, new Intent(app, SearchTrain.class));
        // editText is assigned during start-up, so the test waits for it before typing.
        waitFor(() -> search.editText != null);
        type(search.editText, "rajdh");
        ListAdapter found = search.listView.getAdapter();
        List<Object> items = new ArrayList<Object>();
        for (int i = 0; i < found.getCount(); i++) {
            items.add(found.getItem(i));
        }
        // The lowercase query "rajdh" matches the uppercase names, so the filter ignores case.
        assertEquals(Arrays.asList("12952: MUMBAI RAJDHANI", "12951: MUMBAI RAJDHANI", "12301: HOWRAH RAJDHANI", "12302: HOWRAH RAJDHANI"), items);
        // Position 0 is 12952. Only the number is passed on, as "train_number".
        search.listView.performItemClick(null, 0, 0);
        Intent next = nextStarted(search);
        assertEquals(SearchTrainDetails.class.getName(), next.getComponent().getClassName());
        assertEquals("12952", next.getStringExtra("train_number"));
        // Clearing the text also empties the result list.
        RouteTest.tapClearIcon(search.editText);
        assertEquals(0, search.listView.getAdapter().getCount());

        final SearchTrainDetails details = start(SearchTrainDetails.class, next);
        // The destination time is used as the sign that the details have finished loading.
        waitFor(() -> details.dstTimeView.getText().length() > 0);
        // From the served timetable the distance is a bare "1386". The bundled path below shows
        // "2059 KMs" instead.
        assertEquals(Arrays.asList("New Delhi (NDLS)", "16:55", "1386", "Mumbai Central (MMCT)", "08:35"),
                Arrays.asList(details.srcStationView.getText().toString(), details.srcTimeView.getText().toString(),
                        details.distanceView.getText().toString(), details.dstStationView.getText().toString(),
                        details.dstTimeView.getText().toString()));
        assertEquals(details.getResources().getColor(R.color.green), details.sundayView.getCurrentTextColor());

        details.findViewById(R.id.dialog_schedule).performClick();
        assertEquals(RouteResult.class.getName(), nextStarted(details).getComponent().getClassName());
        // The schedule button stores the route label under "traincode". Trimming lets the
        // comparison ignore surrounding spaces.
        assertEquals("MUMBAI RAJDHANI - 12952", prefs.getString("traincode", "").trim());
        details.findViewById(R.id.dialog_live_status).performClick();
        Intent live = nextStarted(details);
        assertEquals(LiveStatusRsult.class.getName(), live.getComponent().getClassName());
        // Only the end of the label is fixed, so the extra may carry a prefix before the train
        // label.
        assertTrue(live.getStringExtra("src").endsWith("MUMBAI RAJDHANI - 12952"));
        details.findViewById(R.id.dialog_seat_availability).performClick();
        Intent seat = nextStarted(details);
        assertEquals(SeatAvailablity.class.getName(), seat.getComponent().getClassName());
        // The source and destination are passed as "name - code", and "from_class" is "st" when
        // opened from here.
        assertEquals(Arrays.asList("MUMBAI RAJDHANI - 12952", "New Delhi - NDLS", "Mumbai Central - MMCT", "st"),
                Arrays.asList(seat.getStringExtra("train"), seat.getStringExtra("src"), seat.getStringExtra("dst"), seat.getStringExtra("from_class")));
        details.findViewById(R.id.dialog_fare_enquiry).performClick();
        Intent fare = nextStarted(details);
        assertEquals(FareEnquiry.class.getName(), fare.getComponent().getClassName());
        assertEquals("New Delhi - NDLS", fare.getStringExtra("src"));
        details.findViewById(R.id.dialog_coach_locator).performClick();
        Intent coach = nextStarted(details);
        assertEquals(CoachLocatorDetails.class.getName(), coach.getComponent().getClassName());
        // The coach locator receives the train number under "coach_no", and the platform locator
        // under "train_no".
        assertEquals("12952", coach.getStringExtra("coach_no"));
        details.findViewById(R.id.dialog_platform_locator).performClick();
        Intent platform = nextStarted(details);
        assertEquals(PlatformEnquiryDetails.class.getName(), platform.getComponent().getClassName());
        assertEquals("12952", platform.getStringExtra("train_no"));
    }

    @Test
    public void detailsComeFromTheBundledDatabaseWhenTheServerFails() throws Exception {
        // Only the timetable link is broken. The test expects the details to come from the bundled
        // database instead.
        prefs.edit().putString("link_timetable", base + "/nothing").commit();
        Intent intent = new Intent(app, SearchTrainDetails.class).putExtra("train_number", "12834").putExtra("train_name", "HWH ADI SUPERFAST");
        final SearchTrainDetails details = start(SearchTrainDetails.class, intent);
        waitFor(() -> details.dstTimeView.getText().length() > 0);
        assertEquals("Howrah Jn (HWH)", details.srcStationView.getText().toString());
        assertEquals("Ahmedabad Jn (ADI)", details.dstStationView.getText().toString());
        // The bundled path formats distance with a "KMs" suffix.
        assertEquals("2059 KMs", details.distanceView.getText().toString());
        int green = details.getResources().getColor(R.color.green);
        assertEquals(green, details.wednesdayView.getCurrentTextColor());
        // Days the train does not run keep a colour other than green.
        assertTrue(green != details.tuesdayView.getCurrentTextColor());
    }
}
