/*
 * Shows the app's main menu as a list and opens the matching screen when a row is tapped.
 * onActivityCreated fills a MenuAdapter with nineteen RowItem titles from string resources.
 * onListItemClick maps the tapped position to an activity class, adds an empty from_class extra
 * and starts that activity. The last row opens the app's Play Store listing instead, and a
 * position with no case does nothing. getView reuses recycled row views and only sets their title
 * text.
 */
package app.listeners;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.v4.app.ListFragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ListView;
import android.widget.TextView;

import lanrotra.livetrainstatus.AlarmActivity;
import lanrotra.livetrainstatus.CoachLocator;
import lanrotra.livetrainstatus.FindTrain;
import lanrotra.livetrainstatus.LiveStatus;
import lanrotra.livetrainstatus.PlatformEnquiry;
import lanrotra.livetrainstatus.PnrStatus;
import lanrotra.livetrainstatus.R;
import lanrotra.livetrainstatus.RailBudget;
import lanrotra.livetrainstatus.RefundBookTicket;
import lanrotra.livetrainstatus.RouteSchedule;
import lanrotra.livetrainstatus.SeatAvailablity;
import lanrotra.livetrainstatus.SeatMap;
import lanrotra.livetrainstatus.StationStatus;
import lanrotra.livetrainstatus.TimeTable_Activity;
import lanrotra.livetrainstatus.TrainDiverted;
import lanrotra.livetrainstatus.TrainFare;
import lanrotra.livetrainstatus.TrainRescheduled;
import lanrotra.livetrainstatus.Traincancelled_pager;

/**
 * Main menu list. Row positions must match the order of the items added in onActivityCreated.
 */
public class TrainMenuFragment extends ListFragment {
    /**
     * Reused across clicks; each handled position overwrites it before the extra is added and the
     * activity started.
     */
    public Intent targetIntent;

    @Override
    public void onListItemClick(final ListView listView, final View view, final int position, final long id) {
        // Positions follow the order of adds: 0 is the time table row and 18 rate us. Position 15,
        // the clean coach row, has no case and falls to default, so tapping it returns without
        // starting anything.
        switch (position) {
            case 0:
                // The application context only names the target component; launching still goes
                // through the fragment's startActivity.
                targetIntent = new Intent(getActivity().getApplicationContext(), TimeTable_Activity.class);
                break;
            case 1:
                targetIntent = new Intent(getActivity().getApplicationContext(), LiveStatus.class);
                break;
            case 2:
                targetIntent = new Intent(getActivity().getApplicationContext(), PnrStatus.class);
                break;
            case 3:
                targetIntent = new Intent(getActivity().getApplicationContext(), TrainFare.class);
                break;
            case 4:
                targetIntent = new Intent(getActivity().getApplicationContext(), FindTrain.class);
                break;
            case 5:
                targetIntent = new Intent(getActivity().getApplicationContext(), SeatAvailablity.class);
                break;
            case 6:
                targetIntent = new Intent(getActivity().getApplicationContext(), RouteSchedule.class);
                break;
            case 7:
                targetIntent = new Intent(getActivity().getApplicationContext(), StationStatus.class);
                break;
            case 8:
                targetIntent = new Intent(getActivity().getApplicationContext(), PlatformEnquiry.class);
                break;
            case 9:
                targetIntent = new Intent(getActivity().getApplicationContext(), CoachLocator.class);
                break;
            case 10:
                targetIntent = new Intent(getActivity().getApplicationContext(), Traincancelled_pager.class);
                break;
            case 11:
                targetIntent = new Intent(getActivity().getApplicationContext(), TrainRescheduled.class);
                break;
            case 12:
                targetIntent = new Intent(getActivity().getApplicationContext(), TrainDiverted.class);
                break;
            case 13:
                targetIntent = new Intent(getActivity().getApplicationContext(), SeatMap.class);
                break;
            case 14:
                targetIntent = new Intent(getActivity().getApplicationContext(), RefundBookTicket.class);
                break;
            case 16:
                targetIntent = new Intent(getActivity().getApplicationContext(), AlarmActivity.class);
                break;
            case 17:
                targetIntent = new Intent(getActivity().getApplicationContext(), RailBudget.class);
                break;
            case 18:
                // The rate-us row sends a VIEW intent for the store page and returns at once, so
                // it gets no from_class extra and targetIntent is left unchanged.
                startActivity(new Intent("android.intent.action.VIEW",
                        Uri.parse("http://play.google.com/store/apps/details?id=lanrotra.livetrainstatus")), null);
                return;
            // Covers position 15 and any position above 18.
            default:
                return;
        }
        // Every screen launched through targetIntent receives from_class as an empty string.
        targetIntent.putExtra("from_class", "");
        startActivity(targetIntent, null);
    }

    @Override
    public void onActivityCreated(final Bundle bundle) {
        super.onActivityCreated(bundle);
        getActivity().getSharedPreferences("lanrotra.livetrainstatus", Context.MODE_PRIVATE);
        // The nth add becomes position n−1: the sixteenth add (clean_coach1) is position 15, and
        // the seventeenth (text_set_alarm) is 16, which opens AlarmActivity.
        MenuAdapter adapter = new MenuAdapter(getActivity());
        adapter.add(new RowItem(getResources().getString(R.string.time_table1)));
        adapter.add(new RowItem(getResources().getString(R.string.live_status1)));
        adapter.add(new RowItem(getResources().getString(R.string.pnr_status1)));
        adapter.add(new RowItem(getResources().getString(R.string.fare_enquiry1)));
        adapter.add(new RowItem(getResources().getString(R.string.search_trains1)));
        adapter.add(new RowItem(getResources().getString(R.string.seat_availability1)));
        adapter.add(new RowItem(getResources().getString(R.string.route_schedule1)));
        adapter.add(new RowItem(getResources().getString(R.string.station_status1)));
        adapter.add(new RowItem(getResources().getString(R.string.platform_location1)));
        adapter.add(new RowItem(getResources().getString(R.string.coach_locator1)));
        adapter.add(new RowItem(getResources().getString(R.string.train_cancelled1)));
        adapter.add(new RowItem(getResources().getString(R.string.train_rescheduled1)));
        adapter.add(new RowItem(getResources().getString(R.string.train_diverted1)));
        adapter.add(new RowItem(getResources().getString(R.string.seat_map1)));
        adapter.add(new RowItem(getResources().getString(R.string.refund_rules1)));
        adapter.add(new RowItem(getResources().getString(R.string.clean_coach1)));
        adapter.add(new RowItem(getResources().getString(R.string.text_set_alarm)));
        adapter.add(new RowItem(getResources().getString(R.string.rail_budget1)));
        adapter.add(new RowItem(getResources().getString(R.string.rate_us1)));
        setListAdapter(adapter);
    }

    @Override
    public View onCreateView(final LayoutInflater inflater, final ViewGroup container, final Bundle bundle) {
        getActivity().getSharedPreferences("lanrotra.livetrainstatus", Context.MODE_PRIVATE);
        // Inflated with a null parent, so layout params set on the root of the list layout are not
        // resolved against the container.
        return (ViewGroup) inflater.inflate(R.layout.list, null);
    }
    
    public class MenuAdapter extends ArrayAdapter<RowItem>
    {
        public MenuAdapter(final Context context) {
            // Resource id 0 is passed because getView is overridden and inflates the row layout
            // itself, so ArrayAdapter's default text-view binding is never used.
            super(context, 0);
        }
        
        @Override
        public View getView(final int n, View inflate, final ViewGroup viewGroup) {
            // Only a missing view is inflated; a recycled row is reused and just gets its title
            // replaced.
            if (inflate == null) {
                inflate = LayoutInflater.from(this.getContext()).inflate(R.layout.row, null);
            }
            ((TextView)inflate.findViewById(R.id.row_title)).setText(this.getItem(n).title);
            return inflate;
        }
    }
    
    private class RowItem
    {
        /**
         * Holds only the display title; the row's position, not this object, decides which screen
         * opens.
         */
        public String title;
        
        public RowItem(final String title) {
            this.title = title;
        }
    }
}
