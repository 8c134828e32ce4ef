package app.listeners;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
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
 * Main menu list. Row positions must match the order of the items added in b(Bundle).
 */
public class TrainMenuFragment extends a.b.h.a.X {
    public Intent targetIntent;

    @Override
    public void a(final ListView listView, final View view, final int position, final long id) {
        // Position 15 (clean coach) has no target and falls to default, so tapping it does
        // nothing. Positions beyond 18 are ignored too.
        switch (position) {
            case 0:
                targetIntent = new Intent(c().getApplicationContext(), TimeTable_Activity.class);
                break;
            case 1:
                targetIntent = new Intent(c().getApplicationContext(), LiveStatus.class);
                break;
            case 2:
                targetIntent = new Intent(c().getApplicationContext(), PnrStatus.class);
                break;
            case 3:
                targetIntent = new Intent(c().getApplicationContext(), TrainFare.class);
                break;
            case 4:
                targetIntent = new Intent(c().getApplicationContext(), FindTrain.class);
                break;
            case 5:
                targetIntent = new Intent(c().getApplicationContext(), SeatAvailablity.class);
                break;
            case 6:
                targetIntent = new Intent(c().getApplicationContext(), RouteSchedule.class);
                break;
            case 7:
                targetIntent = new Intent(c().getApplicationContext(), StationStatus.class);
                break;
            case 8:
                targetIntent = new Intent(c().getApplicationContext(), PlatformEnquiry.class);
                break;
            case 9:
                targetIntent = new Intent(c().getApplicationContext(), CoachLocator.class);
                break;
            case 10:
                targetIntent = new Intent(c().getApplicationContext(), Traincancelled_pager.class);
                break;
            case 11:
                targetIntent = new Intent(c().getApplicationContext(), TrainRescheduled.class);
                break;
            case 12:
                targetIntent = new Intent(c().getApplicationContext(), TrainDiverted.class);
                break;
            case 13:
                targetIntent = new Intent(c().getApplicationContext(), SeatMap.class);
                break;
            case 14:
                targetIntent = new Intent(c().getApplicationContext(), RefundBookTicket.class);
                break;
            case 16:
                targetIntent = new Intent(c().getApplicationContext(), AlarmActivity.class);
                break;
            case 17:
                targetIntent = new Intent(c().getApplicationContext(), RailBudget.class);
                break;
            case 18:
                // The rate row opens the store page directly and returns, so targetIntent is not
                // launched for it.
                a(new Intent("android.intent.action.VIEW",
                        Uri.parse("http://play.google.com/store/apps/details?id=lanrotra.livetrainstatus")), null);
                return;
            default:
                return;
        }
        a(targetIntent, null);
    }

    @Override
    public void b(final Bundle bundle) {
        I = true;
        // The preferences handle is fetched but not used here.
        c().getSharedPreferences("lanrotra.livetrainstatus", 0);
        MenuAdapter adapter = new MenuAdapter(c());
        // Adding, removing or reordering a row shifts every later position in the click switch, so
        // both must change together.
        adapter.add(new RowItem(w().getString(R.string.time_table1)));
        adapter.add(new RowItem(w().getString(R.string.live_status1)));
        adapter.add(new RowItem(w().getString(R.string.pnr_status1)));
        adapter.add(new RowItem(w().getString(R.string.fare_enquiry1)));
        adapter.add(new RowItem(w().getString(R.string.search_trains1)));
        adapter.add(new RowItem(w().getString(R.string.seat_availability1)));
        adapter.add(new RowItem(w().getString(R.string.route_schedule1)));
        adapter.add(new RowItem(w().getString(R.string.station_status1)));
        adapter.add(new RowItem(w().getString(R.string.platform_location1)));
        adapter.add(new RowItem(w().getString(R.string.coach_locator1)));
        adapter.add(new RowItem(w().getString(R.string.train_cancelled1)));
        adapter.add(new RowItem(w().getString(R.string.train_rescheduled1)));
        adapter.add(new RowItem(w().getString(R.string.train_diverted1)));
        adapter.add(new RowItem(w().getString(R.string.seat_map1)));
        adapter.add(new RowItem(w().getString(R.string.refund_rules1)));
        adapter.add(new RowItem(w().getString(R.string.clean_coach1)));
        adapter.add(new RowItem(w().getString(R.string.text_set_alarm)));
        adapter.add(new RowItem(w().getString(R.string.rail_budget1)));
        adapter.add(new RowItem(w().getString(R.string.rate_us1)));
        a(adapter);
    }

    @Override
    public View a(final LayoutInflater inflater, final ViewGroup container, final Bundle bundle) {
        c().getSharedPreferences("lanrotra.livetrainstatus", 0);
        // The layout is inflated with no parent, so its root layout params are not applied against
        // a container.
        return (ViewGroup) inflater.inflate(R.layout.list, null);
    }
    
    public class MenuAdapter extends ArrayAdapter<RowItem>
    {
        public MenuAdapter(final Context context) {
            super(context, 0);
        }
        
        @Override
        public View getView(final int n, View inflate, final ViewGroup viewGroup) {
            // A recycled row view is reused, and only its title text is rebound.
            if (inflate == null) {
                inflate = LayoutInflater.from(this.getContext()).inflate(R.layout.row, null);
            }
            ((TextView)inflate.findViewById(R.id.row_title)).setText(this.getItem(n).title);
            return inflate;
        }
    }
    
    private class RowItem
    {
        public String title;
        
        public RowItem(final String title) {
            this.title = title;
        }
    }
}
