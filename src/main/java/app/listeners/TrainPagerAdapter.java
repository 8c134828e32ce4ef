/*
 * Supplies the pages of a seat availability pager, one per travel class. The constructor stores
 * the page count, class list and shared journey values; getItem builds a fresh
 * SeatAvailabilityFragment whose arguments carry the class at that position plus the same date,
 * station codes, train code and quota. Because FragmentStatePagerAdapter may destroy and recreate
 * off-screen pages, every value reaches the fragments through their argument bundles rather than
 * fields.
 */
package app.listeners;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentStatePagerAdapter;

import java.util.ArrayList;

import app.home.nav.SeatAvailabilityFragment;

public class TrainPagerAdapter extends FragmentStatePagerAdapter {
   public String srcCode;
   public String trainCode;
   /**
    * Class names indexed by page position; page n shows classes.get(n).
    */
   public ArrayList<String> classes;

   /**
    * Must not exceed the size of classes or 8, else getItem reads past the list or returns null.
    */
   public int pageCount;

   /**
    * Sent to each page under the "mdy" key.
    */
   public String date;
   public String dstCode;
   public String quota;

   // Each page gets a seat availability fragment for its class
   @Override
   public Fragment getItem(int position) {
      // A new bundle per call, so pages never share argument objects.
      Bundle bundle = new Bundle();
      // Cases 0 to 7 differ only in which position they read: with classes [A, B, C] and pageCount
      // 3, page 1 gets cls B and the other values unchanged.
      switch(position) {
         case 0:
            // Keys "cls", "mdy", "src_code", "dst_code", "train_code" and "quota" are what the
            // fragment receives.
            bundle.putString("cls", this.classes.get(position));
            bundle.putString("mdy", this.date);
            bundle.putString("src_code", this.srcCode);
            bundle.putString("dst_code", this.dstCode);
            bundle.putString("train_code", this.trainCode);
            bundle.putString("quota", this.quota);
            // Each call returns a new fragment instance; the pager decides when to request it.
            Fragment tab1 = new SeatAvailabilityFragment();
            tab1.setArguments(bundle);
            return tab1;
         case 1:
            bundle.putString("cls", this.classes.get(position));
            bundle.putString("mdy", this.date);
            bundle.putString("src_code", this.srcCode);
            bundle.putString("dst_code", this.dstCode);
            bundle.putString("train_code", this.trainCode);
            bundle.putString("quota", this.quota);
            Fragment tab2 = new SeatAvailabilityFragment();
            tab2.setArguments(bundle);
            return tab2;
         case 2:
            bundle.putString("cls", this.classes.get(position));
            bundle.putString("mdy", this.date);
            bundle.putString("src_code", this.srcCode);
            bundle.putString("dst_code", this.dstCode);
            bundle.putString("train_code", this.trainCode);
            bundle.putString("quota", this.quota);
            Fragment tab3 = new SeatAvailabilityFragment();
            tab3.setArguments(bundle);
            return tab3;
         case 3:
            bundle.putString("cls", this.classes.get(position));
            bundle.putString("mdy", this.date);
            bundle.putString("src_code", this.srcCode);
            bundle.putString("dst_code", this.dstCode);
            bundle.putString("train_code", this.trainCode);
            bundle.putString("quota", this.quota);
            Fragment tab4 = new SeatAvailabilityFragment();
            tab4.setArguments(bundle);
            return tab4;
         case 4:
            bundle.putString("cls", this.classes.get(position));
            bundle.putString("mdy", this.date);
            bundle.putString("src_code", this.srcCode);
            bundle.putString("dst_code", this.dstCode);
            bundle.putString("train_code", this.trainCode);
            bundle.putString("quota", this.quota);
            Fragment tab5 = new SeatAvailabilityFragment();
            tab5.setArguments(bundle);
            return tab5;
         case 5:
            bundle.putString("cls", this.classes.get(position));
            bundle.putString("mdy", this.date);
            bundle.putString("src_code", this.srcCode);
            bundle.putString("dst_code", this.dstCode);
            bundle.putString("train_code", this.trainCode);
            bundle.putString("quota", this.quota);
            Fragment tab6 = new SeatAvailabilityFragment();
            tab6.setArguments(bundle);
            return tab6;
         case 6:
            bundle.putString("cls", this.classes.get(position));
            bundle.putString("mdy", this.date);
            bundle.putString("src_code", this.srcCode);
            bundle.putString("dst_code", this.dstCode);
            bundle.putString("train_code", this.trainCode);
            bundle.putString("quota", this.quota);
            Fragment tab7 = new SeatAvailabilityFragment();
            tab7.setArguments(bundle);
            return tab7;
         case 7:
            bundle.putString("cls", this.classes.get(position));
            bundle.putString("mdy", this.date);
            bundle.putString("src_code", this.srcCode);
            bundle.putString("dst_code", this.dstCode);
            bundle.putString("train_code", this.trainCode);
            bundle.putString("quota", this.quota);
            Fragment tab8 = new SeatAvailabilityFragment();
            tab8.setArguments(bundle);
            return tab8;
         default:
            // Positions above 7 yield null.
            return null;
      }
   }

   public TrainPagerAdapter(
      FragmentManager fm,
      int count,
      ArrayList<String> list,
      String date,
      String src_code,
      String dst_code,
      String trainCode,
      String quota) {
      // The fragment manager passed on here holds the created pages.
      super(fm);
      // The count is stored as given, without a check against the list size.
      this.pageCount = count;
      // The list is stored by reference, so later changes to it show up in pages built afterwards.
      this.classes = list;
      this.date = date;
      this.srcCode = src_code;
      this.dstCode = dst_code;
      this.trainCode = trainCode;
      this.quota = quota;
   }

   @Override
   public int getCount() {
      // The pager asks for positions 0 through pageCount minus one.
      return this.pageCount;
   }
}
