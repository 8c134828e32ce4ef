/*
 * List adapter that draws a train's coaches as a chain of rows from two parallel lists of names
 * and numbers. Rows are recycled through a view holder kept in each row's tag. The row count
 * follows names, so numbers must hold at least as many entries. Each row shows a one-based
 * position, a number and a name, and takes a start, middle or end background by index.
 */
package app.listeners;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.util.ArrayList;

import lanrotra.livetrainstatus.R;

public class CoachListAdapter extends BaseAdapter {
    public Context context;
    public ArrayList<String> names;
    public ArrayList<String> numbers;
    /**
     * Static, so all adapters share it. It is reassigned each time a fresh row is inflated.
     */
    public static LayoutInflater inflater;

    public CoachListAdapter(Context context, ArrayList<String>names, ArrayList<String>numbers){
        this.context = context;
        this.names = names;
        this.numbers = numbers;
    }

    @Override
    public int getCount() {
        return names.size();
    }

    @Override
    public Object getItem(int i) {
        // No item object or stable id is exposed here; rows are addressed only by position.
        return null;
    }

    @Override
    public long getItemId(int i) {
        return 0;
    }

    @Override
    public View getView(int i, View view, ViewGroup viewGroup) {
        CoachViewHolder holder;
        // Only a fresh row is inflated and has its children looked up. A recycled row gets its
        // holder back from the tag set below.
        if (view == null) {
            inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            // Inflating with a null parent means the row's root layout parameters are not resolved
            // against the list.
            view = inflater.inflate(R.layout.coach_location_list, null);

            holder = new CoachViewHolder();
            holder.coachNo = (TextView) view.findViewById(R.id.coach);
            holder.position = (TextView) view.findViewById(R.id.pos);
            holder.coachName = (TextView) view.findViewById(R.id.coach_name);
            holder.layout = (LinearLayout) view.findViewById(R.id.coach_layout);
            holder.joiner = (LinearLayout) view.findViewById(R.id.joiner);

            view.setTag(holder);
        }
        else
            holder = (CoachViewHolder) view.getTag();

        if(names.size() > 0) {
            // Position i is zero-based, so the third row reads '3. '.
            holder.position.setText(String.valueOf(i + 1) + ". ");
            holder.coachNo.setText(numbers.get(i));
            holder.coachName.setText(names.get(i));

            // first, last and middle coaches get different backgrounds; the first has no joiner
            if(i==0) {
                holder.layout.setBackground(context.getResources().getDrawable(R.drawable.coach_start));
                holder.joiner.setVisibility(View.GONE);
            }
            else if(i==names.size()-1) {
                holder.layout.setBackground(context.getResources().getDrawable(R.drawable.coach_end));
                holder.joiner.setVisibility(View.VISIBLE);
            }
            else {
                holder.layout.setBackground(context.getResources().getDrawable(R.drawable.coach_middle));
                holder.joiner.setVisibility(View.VISIBLE);
            }

        }

        return view;
    }

    /**
     * Caches the child views of one inflated row, so each is found once per row instead of on
     * every bind.
     */
    public static class CoachViewHolder {
        public TextView coachNo;
        public LinearLayout layout;
        public TextView coachName;
        public LinearLayout joiner;
        public TextView position;
    }
}
