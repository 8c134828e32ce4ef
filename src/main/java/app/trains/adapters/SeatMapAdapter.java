/*
 * Shows one row per coach, pairing a coach name with its initials drawn on a FancyButton.
 * coachNames and coachInitials are parallel arrays: the row count comes from coachNames, and row i
 * reads index i of both, so coachInitials must be at least as long. Recycled rows keep their two
 * views in a SeatMapViewHolder tag.
 */
package app.trains.adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import mehdi.sakout.fancybuttons.FancyButton;

import lanrotra.livetrainstatus.R;

public class SeatMapAdapter extends BaseAdapter{
    public Context context;
    public static LayoutInflater inflater = null;
    public String coachNames[],coachInitials[];

    public SeatMapAdapter(Context context, String coachNames[],String coachInitials[]){
        this.context=context;
        this.coachNames=coachNames;
        this.coachInitials=coachInitials;
    }

    @Override
    public int getCount() {
        // The row count follows coachNames only, so a longer coachInitials array simply has its
        // extra entries ignored.
        return coachNames.length;
    }

    @Override
    public Object getItem(int i) {
        return null;
    }

    @Override
    public long getItemId(int i) {
        return 0;
    }

    @Override
    public View getView(final int i, View view, ViewGroup viewGroup) {
        SeatMapViewHolder holder;
        if (view==null){
            inflater = (LayoutInflater) context
                    .getSystemService(Context.LAYOUT_INFLATER_SERVICE);

            view=inflater.inflate(R.layout.listitem_seatmap,null);

            holder=new SeatMapViewHolder();
            holder.coachInitials=(FancyButton) view.findViewById(R.id.coach_initials);
            holder.coachName=(TextView) view.findViewById(R.id.coach_name);

            view.setTag(holder);
        }else {
            holder=(SeatMapViewHolder) view.getTag();
        }

        // With three names, rows 0 to 2 read both the initials and the names from indexes 0 to 2.
        if (coachNames.length>0){
            holder.coachInitials.setText(coachInitials[i]);
            holder.coachName.setText(coachNames[i]);
        }

        return view;
    }

    public static class SeatMapViewHolder{
        public FancyButton coachInitials;
        public TextView coachName;
    }
}
