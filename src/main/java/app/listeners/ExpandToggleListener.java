/*
 * Click handler that toggles a list row's expandable section between visible and gone. It swaps
 * the arrow image and plays a matching up or down animation loaded with the adapter's context.
 */
package app.listeners;

import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;

import lanrotra.livetrainstatus.R;

public class ExpandToggleListener implements View.OnClickListener {
    public final TrainAdapter adapter;
    public final TrainAdapter.ViewHolder holder;

    public ExpandToggleListener(TrainAdapter adapter, TrainAdapter.ViewHolder holder) {
        this.adapter = adapter;
        this.holder = holder;
    }

    @Override
    public void onClick(View view) {
        // A section that is INVISIBLE matches neither branch, so a click then changes nothing.
        if(holder.expandableLayout.getVisibility()==View.GONE)
        {
            holder.expandableLayout.setVisibility(View.VISIBLE);
            holder.arrow.setImageResource(R.drawable.up);
            // If the up animation cannot be loaded or started, the exception is caught. The
            // section still stays expanded and shows the up image.
            try
            {
                Animation a= AnimationUtils.loadAnimation(adapter.context,R.anim.arrowup);
                holder.arrow.startAnimation(a);
            }catch (Exception e){}

        }
        else if(holder.expandableLayout.getVisibility()==View.VISIBLE)
        {
            holder.expandableLayout.setVisibility(View.GONE);
            holder.arrow.setImageResource(R.drawable.down);
            Animation a= AnimationUtils.loadAnimation(adapter.context,R.anim.arrowdown);
            holder.arrow.startAnimation(a);
        }
    }
}
