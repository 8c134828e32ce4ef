/*
 * Rebuilds the seat result pager each time a quota is picked in a spinner. The quota value at the
 * picked position is stored on the result screen. A new TrainPagerAdapter is built from the tab
 * count, list, date, route codes and quota. Pager and tabs are then cross-linked through
 * PagerPageListener2 and TabSelectListener2, and the first tab is selected.
 */
package app.listeners;

import android.support.design.widget.TabLayout;
import android.view.View;
import android.widget.AdapterView;

import java.util.ArrayList;

import lanrotra.livetrainstatus.R;
import lanrotra.livetrainstatus.SeatQueryResult;
import lanrotra.livetrainstatus.Utility.CustomViewPager;

public class TabItemSelectListener implements AdapterView.OnItemSelectedListener {

    public final SeatQueryResult result;
    public final TabLayout layout;
    public final ArrayList list;
    public final String date;

    public TabItemSelectListener(SeatQueryResult result, TabLayout layout, ArrayList list, String date) {
        this.result = result;
        this.layout = layout;
        this.list = list;
        this.date = date;
    }

    @Override
    public void onItemSelected(AdapterView<?> adapterView, View view, int position, long l) {
        // quotaSeatValues is indexed by spinner position, so it has to line up with the spinner's
        // entries.
        result.quota = result.quotaSeatValues[position];
        CustomViewPager viewPager = result.findViewById(R.id.pager);
        TrainPagerAdapter adapter = new TrainPagerAdapter(result.getSupportFragmentManager(),
                layout.getTabCount(), list, date, result.srcCode,
                result.dstCode, result.trainCode,
                result.quota);
        viewPager.setAdapter(adapter);
        viewPager.setOffscreenPageLimit(0);
        viewPager.setOnPageChangeListener(new PagerPageListener2(this));
        layout.setOnTabSelectedListener(new TabSelectListener2(this, viewPager));
        // When tab 0 was not already selected, this moves the pager to the first page through
        // TabSelectListener2.
        layout.getTabAt(0).select();
    }

    @Override
    public void onNothingSelected(AdapterView<?> adapterView) {

    }
}
