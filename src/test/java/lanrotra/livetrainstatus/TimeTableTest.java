/*
 * Robolectric tests of the train timetable flow. The TimeTable_Activity form is filled and
 * submitted, and the Intent it starts is then launched as TimeTable, whose rows are read once its
 * list adapter appears. Other tests start TimeTable directly and set "traincode" and
 * "link_timetable" in the shared preferences beforehand, so the screen finds the train and the
 * endpoint without the form. row renders any RecyclerView position off-screen, so the assertions
 * do not depend on what is laid out.
 */
package lanrotra.livetrainstatus;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class TimeTableTest extends AppTestBase {

    @Test
    public void timeTableListsTheTrainsStops() throws Exception {
        ActivityController<TimeTable_Activity> controller = Robolectric.buildActivity(TimeTable_Activity.class, new Intent(app, TimeTable_Activity.class)).setup();
        TimeTable_Activity form = controller.get();
        RouteTest.pick(form.trainNameInput, "HWH ADI SUPERFAST - 12834");
        RouteTest.clickText(form, "Submit");
        // The Intent the form started is only captured here; it is launched by hand below, so the
        // form's own navigation and the timetable screen are checked separately.
        Intent next = nextStarted(form);
        assertEquals(TimeTable.class.getName(), next.getComponent().getClassName());

        final TimeTable table = start(TimeTable.class, next);
        // The adapter is set only after the timetable is loaded, so reading the list any earlier
        // would fail on a null adapter.
        waitFor(() -> table.trainList.getAdapter() != null);
        assertEquals("12834: HWH ADI SUPERFAST", table.getSupportActionBar().getTitle().toString());
        List<String> stations = new ArrayList<String>();
        for (int i = 0; i < table.trainList.getAdapter().getItemCount(); i++) {
            // The first text of each row is the station label, in "Name (CODE)" form when the data
            // comes from the server.
            stations.add(row(table.trainList, i).get(0));
        }
        assertEquals(Arrays.asList("Howrah Jn (HWH)", "Nagpur Jn (NGP)", "Bhusaval Jn (BSL)", "Surat (ST)", "Vadodara Jn (BRC)", "Ahmedabad Jn (ADI)"), stations);
        List<String> nagpur = row(table.trainList, 1);
        // The row texts are passed as the message, so a failure prints what the Nagpur row
        // actually showed.
        assertTrue(nagpur.toString(), nagpur.containsAll(Arrays.asList("21:45", "21:55", "1130 Kms")));
        int green = table.getResources().getColor(R.color.green);
        // The weekday labels are coloured: Monday must be green for this train and Saturday must
        // not be.
        assertEquals(green, table.monText.getCurrentTextColor());
        assertFalse(green == table.satText.getCurrentTextColor());

        // recent trains: listed on return, a click reopens the time table, clear hides them
        controller.pause().resume();
        // A pause and resume of the form is enough for the recent list to show the search just
        // made.
        assertEquals(View.VISIBLE, form.recentSearchLayout.getVisibility());
        assertEquals("HWH ADI SUPERFAST - 12834", form.recentSearchList.getAdapter().getItem(0));
        // Blanking the stored train first proves that the click on the recent item writes that
        // train back, as checked two lines below.
        prefs.edit().putString("traincode", "").commit();
        form.recentSearchList.performItemClick(null, 0, 0);
        assertEquals(TimeTable.class.getName(), nextStarted(form).getComponent().getClassName());
        assertEquals("HWH ADI SUPERFAST - 12834", prefs.getString("traincode", ""));
        form.clearSearchView.performClick();
        assertEquals(View.GONE, form.recentSearchLayout.getVisibility());
    }

    @Test
    public void whenTheServerFailsTheBundledTimetableIsListed() throws Exception {
        // A path the server does not serve makes the fetch fail. The train is preset because
        // TimeTable is started here without the form.
        prefs.edit().putString("link_timetable", base + "/no/such/api").putString("traincode", "HWH ADI SUPERFAST - 12834").commit();
        final TimeTable table = start(TimeTable.class, new Intent(app, TimeTable.class));
        // The hidden progress indicator marks the end of loading on the error path as well, where
        // no server adapter would ever appear.
        waitFor(() -> table.progressIndicator.getVisibility() == View.GONE);
        assertEquals(6, table.trainList.getAdapter().getItemCount());
        // The bundled data gives the plain station name, without the code in parentheses that the
        // server reply adds.
        assertEquals("Howrah Jn", row(table.trainList, 0).get(0));
        assertEquals(table.getResources().getColor(R.color.green), table.monText.getCurrentTextColor());
    }

    @Test
    public void anUnknownTrainShowsNoStops() throws Exception {
        prefs.edit().putString("traincode", "NO SUCH TRAIN - 99999").commit();
        final TimeTable table = start(TimeTable.class, new Intent(app, TimeTable.class));
        waitFor(() -> table.progressIndicator.getVisibility() == View.GONE);
        RecyclerView.Adapter<?> adapter = table.trainList.getAdapter();
        // Either no adapter or an empty one is accepted, and the screen must stay open rather than
        // finish.
        assertTrue(adapter == null || adapter.getItemCount() == 0);
        assertFalse(table.isFinishing());
    }

    @Test
    public void submitChecksTheTrainField() throws Exception {
        TimeTable_Activity form = start(TimeTable_Activity.class, new Intent(app, TimeTable_Activity.class));
        // Typing "1" gives a value that Submit rejects with the toast_train_nn_empty message and
        // not with the other message.
        type(form.trainNameInput, "1");
        RouteTest.clickText(form, "Submit");
        assertTrue(ShadowToast.showedToast(form.getString(R.string.toast_train_nn_empty)));
        assertFalse(ShadowToast.showedToast(form.getString(R.string.toast_select_trainno)));
        assertNull(nextStarted(form));
        // A rejected submit must neither start a screen nor be stored as a recent train.
        assertEquals(0, form.recentSearchStore.getRecentTrains().size());
        RouteTest.tapClearIcon(form.trainNameInput);
    }

    @SuppressWarnings({"unchecked", "rawtypes"})
    static List<String> row(RecyclerView list, int position) {
        RecyclerView.Adapter adapter = list.getAdapter();
        RecyclerView.ViewHolder holder = adapter.createViewHolder(list, adapter.getItemViewType(position));
        adapter.bindViewHolder(holder, position);
        return texts(holder.itemView);
    }
}
