/*
 * Rebuilds the fare class pager each time a quota is picked in the spinner. The chosen position
 * selects the quota code, and a fresh ClassPagerAdapter receives it together with the route and
 * train codes. PagerPageListener and TabSelectListener then keep pager pages and tabs in step.
 */
package app.listeners;

import android.support.design.widget.TabLayout;
import android.view.View;
import android.widget.AdapterView;

import java.util.ArrayList;

import lanrotra.livetrainstatus.FareEnquiryResult;
import lanrotra.livetrainstatus.R;
import lanrotra.livetrainstatus.Utility.CustomViewPager;

public class FareSpinnerListener implements AdapterView.OnItemSelectedListener {
    public final FareEnquiryResult result;
    public final TabLayout layout;
    public final ArrayList list;
    public final String label;
    public FareSpinnerListener(FareEnquiryResult result,TabLayout layout,ArrayList list,String label){
        this.result=result;
        this.layout=layout;
        this.list=list;
        this.label=label;
    }
    @Override
    public void onItemSelected(AdapterView<?> parent, View view, int pos, long id) {
        // pos indexes quotaValues directly, so the spinner entries must line up with that array
        // one-for-one.
        result.quotaCode = result.quotaValues[pos];
        final CustomViewPager pager = (CustomViewPager) result
                .findViewById(R.id.pager);

        ClassPagerAdapter adapter = new ClassPagerAdapter(result.getSupportFragmentManager(),
                layout.getTabCount(),list, label, result.srcCode, result.dstCode,
                result.trainCode, result.quotaCode);
        pager.setAdapter(adapter);
        pager.setOffscreenPageLimit(0);
        pager.setOnPageChangeListener(new PagerPageListener(this));
        // Both listeners are attached only after the new adapter is set; selecting the first tab
        // then brings the user back to the first class page.
        layout.setOnTabSelectedListener(new TabSelectListener(this,pager));
        layout.getTabAt(0).select();
    }

    @Override
    public void onNothingSelected(AdapterView<?> parent) {

    }
}
