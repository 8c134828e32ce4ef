/*
 * Shows seat availability for each travel date, one row per entry of the dates list, with the
 * status at the same index in statuses. When dates is empty, the adapter reports one row, and
 * getView fills that row's status with the no-data string. Dates in year-month-day form are
 * rewritten as day, short month name and year; any other form is shown as given.
 */
package app.trains.adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.Locale;

import lanrotra.livetrainstatus.R;

public class SeatResultAdapter extends BaseAdapter {

    public Context context;
    public LayoutInflater inflater = null;
    public ArrayList<String> dates=new ArrayList<>();
    public ArrayList<String> statuses=new ArrayList<>();

    /**
     * dates and statuses are read as parallel lists, so statuses must be at least as long as
     * dates.
     */
    public SeatResultAdapter(Context c, ArrayList<String> date, ArrayList<String> status
            , String quota) {
        this.context = c;
        dates = date;
        statuses = status;


    }

    @Override
    public int getCount() {
        // An empty dates list still yields one row, so that the list can show the no-data message.
        return dates.size() > 0 ? dates.size() : 1;
    }

    @Override
    public Object getItem(int arg0) {
        return null;
    }

    @Override
    public long getItemId(int arg0) {
        return 0;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        View vi = convertView;
        SeatResultViewHolder holder;
        if (convertView == null) {
            inflater = (LayoutInflater) context
                    .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            // Inflating with the parent and false applies the parent's layout parameters without
            // attaching the row, since the list view attaches it.
            vi = inflater.inflate(R.layout.seatresult_row, parent,
                    false);
            holder = new SeatResultViewHolder();
            holder.date = (TextView) vi.findViewById(R.id.date);

                holder.status = (TextView) vi.findViewById(R.id.status1);
            vi.setTag(holder);
        } else {
            holder = (SeatResultViewHolder) vi.getTag();
        }


        // In the no-data row only the status text is set; the date text view is left as it is.
        if (dates.size() <= 0) {
            holder.status.setText(context.getResources().getString(R.string.text_no_data));
        } else {


            // Both formatters use Locale.ENGLISH, so month names come out in English whatever the
            // device language.
            SimpleDateFormat dateFormat = new SimpleDateFormat(
                    "yyyy-MM-dd", Locale.ENGLISH);
            SimpleDateFormat newFormat = new SimpleDateFormat(
                    "dd MMM yyyy", Locale.ENGLISH);
            try {

                Date dDate = dateFormat.parse(dates.get(position));
                holder.date.setText(newFormat.format(dDate));
                holder.status.setText(statuses.get(position));
            } catch (Exception e) {
                holder.date.setText(dates.get(position));
                holder.status.setText(statuses.get(position));
            }

        }
        return vi;
    }

    public class SeatResultViewHolder {
        public TextView date, status;
    }
}
