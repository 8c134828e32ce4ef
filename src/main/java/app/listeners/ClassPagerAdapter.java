/*
 * Supplies fare enquiry pages to a ViewPager, one page per travel class. The constructor stores
 * the shared query (date, source and destination codes, train code, quota) and a class list. For a
 * given position, getItem builds a new FareEnquiryFragment and hands it that query plus the class
 * at the same index, all as string arguments. The pager calls getCount to learn how many pages
 * exist and getItem for each page it needs. A state pager adapter may drop and recreate pages, so
 * the values travel as arguments rather than as fragment fields.
 */
package app.listeners;

import android.os.Bundle;

import java.util.ArrayList;

import app.home.nav.FareEnquiryFragment;

public class ClassPagerAdapter extends android.support.v4.app.FragmentStatePagerAdapter {

    /**
     * Reported by getCount and set independently of classes, so it must not exceed classes.size()
     * or eight, since getItem only handles positions 0 to 7.
     */
    public int pageCount;

    public String dateString;
    public String srcCode;
    public String dstCode;
    public String trainCode;
    public String quota;
    /**
     * Class codes indexed by page position; the entry at a page's position becomes that page's
     * "cls" argument.
     */
    public ArrayList<String> classes;

    /**
     * Keeps references to the arguments as given; the list is shared with the caller, so later
     * changes to it show up in pages built afterwards.
     */
    public ClassPagerAdapter(android.support.v4.app.FragmentManager fm, int pages, ArrayList<String> classes, String date, String srcCode, String dstCode, String trainCode, String quota) {
        super(fm);
        pageCount = pages;
        this.classes = classes;
        dateString = date;
        this.srcCode = srcCode;
        this.dstCode = dstCode;
        this.trainCode = trainCode;
        this.quota = quota;
    }

    @Override
    public android.support.v4.app.Fragment getItem(int position) {
        Bundle extras;
        android.support.v4.app.Fragment fragment;
        switch (position) {
            case 0:
                extras = new Bundle();
                extras.putString("cls", classes.get(position));
                extras.putString("mdy", dateString);
                extras.putString("src_code", srcCode);
                extras.putString("dst_code", dstCode);
                extras.putString("train_code", trainCode);
                extras.putString("quota", quota);

                fragment = new FareEnquiryFragment();
                // Arguments may only be attached before the fragment's state is saved; a newly
                // made fragment passes this check.
                // Setting the argument bundle directly lets the fragment get its values back after
                // it is recreated.
                fragment.setArguments(extras);
                return fragment;
            case 1:
                extras = new Bundle();
                extras.putString("cls", classes.get(position));
                extras.putString("mdy", dateString);
                extras.putString("src_code", srcCode);
                extras.putString("dst_code", dstCode);
                extras.putString("train_code", trainCode);
                extras.putString("quota", quota);

                fragment = new FareEnquiryFragment();
                fragment.setArguments(extras);
                return fragment;
            case 2:
                extras = new Bundle();
                extras.putString("cls", classes.get(position));
                extras.putString("mdy", dateString);
                extras.putString("src_code", srcCode);
                extras.putString("dst_code", dstCode);
                extras.putString("train_code", trainCode);
                extras.putString("quota", quota);

                fragment = new FareEnquiryFragment();
                fragment.setArguments(extras);
                return fragment;
            case 3:
                extras = new Bundle();
                extras.putString("cls", classes.get(position));
                extras.putString("mdy", dateString);
                extras.putString("src_code", srcCode);
                extras.putString("dst_code", dstCode);
                extras.putString("train_code", trainCode);
                extras.putString("quota", quota);

                fragment = new FareEnquiryFragment();
                fragment.setArguments(extras);
                return fragment;
            case 4:
                extras = new Bundle();
                extras.putString("cls", classes.get(position));
                extras.putString("mdy", dateString);
                extras.putString("src_code", srcCode);
                extras.putString("dst_code", dstCode);
                extras.putString("train_code", trainCode);
                extras.putString("quota", quota);

                fragment = new FareEnquiryFragment();
                fragment.setArguments(extras);
                return fragment;
            case 5:
                extras = new Bundle();
                extras.putString("cls", classes.get(position));
                extras.putString("mdy", dateString);
                extras.putString("src_code", srcCode);
                extras.putString("dst_code", dstCode);
                extras.putString("train_code", trainCode);
                extras.putString("quota", quota);

                fragment = new FareEnquiryFragment();
                fragment.setArguments(extras);
                return fragment;
            case 6:
                extras = new Bundle();
                extras.putString("cls", classes.get(position));
                extras.putString("mdy", dateString);
                extras.putString("src_code", srcCode);
                extras.putString("dst_code", dstCode);
                extras.putString("train_code", trainCode);
                extras.putString("quota", quota);

                fragment = new FareEnquiryFragment();
                fragment.setArguments(extras);
                return fragment;
            case 7:
                extras = new Bundle();
                extras.putString("cls", classes.get(position));
                extras.putString("mdy", dateString);
                extras.putString("src_code", srcCode);
                extras.putString("dst_code", dstCode);
                extras.putString("train_code", trainCode);
                extras.putString("quota", quota);

                fragment = new FareEnquiryFragment();
                fragment.setArguments(extras);
                return fragment;
        }

        // Reached only for positions above 7 or below 0, so the page count must stay within eight
        // for every page to get a fragment.
        return null;
    }

    @Override
    public int getCount() {
        // The pager relies on this number as given; it is not checked against the size of classes.
        return pageCount;
    }
}
