/*
 * Feeds seat map images to a ViewPager as SeatMapFragment pages, each given one drawable id under
 * the "img" argument. The mode decides how many images a layout has. Most modes, including any
 * unlisted value, offer the first and second images on pages 0 and 1. Modes 4 to 9, 12 and 13
 * offer only the first image on page 0.
 */
package app.listeners;

import android.os.Bundle;

import app.home.nav.SeatMapFragment;

public class ImagePagerAdapter extends android.support.v4.app.FragmentStatePagerAdapter {

    public int pageCount;
    public int mode;
    /**
     * Image resource ids; secondImage is never shown in the single-image modes.
     */
    public int firstImage, secondImage;

    public ImagePagerAdapter(android.support.v4.app.FragmentManager fm, int pages, int mode, int firstImage, int secondImage) {
        super(fm);
        // pageCount should match the mode: 2 for two-image modes and 1 for the rest.
        pageCount = pages;
        this.mode = mode;
        this.firstImage = firstImage;
        this.secondImage = secondImage;
    }

    @Override
    public android.support.v4.app.Fragment getItem(int position) {

        Bundle extras;
        android.support.v4.app.Fragment fragment;

        switch (mode) {
            case 0:
            case 1:
            case 2:
            case 3:
            case 10:
            case 11:
            default:
                switch (position) {
                    case 0:
                        extras = new Bundle();
                        extras.putInt("img", firstImage);
                        fragment = new SeatMapFragment();
                        fragment.setArguments(extras);
                        return fragment;
                    case 1:
                        extras = new Bundle();
                        extras.putInt("img", secondImage);
                        fragment = new SeatMapFragment();
                        fragment.setArguments(extras);
                        return fragment;
                }

                break;

            // These modes have a single image only
            case 4:
            case 5:
            case 6:
            case 7:
            case 8:
            case 9:
            case 12:
            case 13:
                switch (position) {
                    case 0:
                        extras = new Bundle();
                        extras.putInt("img", firstImage);
                        fragment = new SeatMapFragment();
                        fragment.setArguments(extras);
                        return fragment;
                }

                break;
        }


        // Reached for any position the chosen mode has no image for, such as position 1 in mode 5.
        return null;
    }

    @Override
    public int getCount() {
        return pageCount;
    }
}
