/*
 * Shows question and answer pairs as list rows, each taken from a map under the keys "ques" and
 * "ans". getView inflates listitem_qna only when no recycled row is passed in, keeps the two text
 * views in a QnaViewHolder tag, and refills them for the given position, so rows follow the order
 * of the items list.
 */
package app.trains.adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.HashMap;

import lanrotra.livetrainstatus.R;

public class QnaAdapter extends BaseAdapter{
    public Context context;
    public static LayoutInflater inflater = null;
    /**
     * One map per row; keys other than ques and ans are not read.
     */
    public ArrayList<HashMap<String,String>> items;


    public QnaAdapter(Context context, ArrayList<HashMap<String, String>> items){
        this.context=context;
        this.items=items;
    }

    @Override
    public int getCount() {
        return items.size();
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
    public View getView(int position, View convertView, ViewGroup parent) {
        QnaViewHolder holder;
        // Looking up the views once per inflated row means a recycled row skips findViewById.
        if (convertView == null) {
            inflater = (LayoutInflater) context
                    .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            convertView = inflater.inflate(R.layout.listitem_qna, null);

            holder = new QnaViewHolder();
            holder.question=(TextView) convertView.findViewById(R.id.ques);
            holder.answer=(TextView) convertView.findViewById(R.id.answ);
            convertView.setTag(holder);
        } else {
            holder = (QnaViewHolder) convertView.getTag();
        }

        if (items.size()>0){
            holder.question.setText(items.get(position).get("ques"));
            holder.answer.setText(items.get(position).get("ans"));
        }

        return convertView;
    }

    public static class QnaViewHolder{
        public TextView question,answer;
    }
}
