package app.listeners;

import android.os.Bundle;

import java.util.ArrayList;

import app.home.nav.SeatAvailabilityFragment;

/**
 * Pager with one seat availability page per travel class, all sharing date, stations, train and
 * quota.
 */
public class TrainPagerAdapter extends a.b.h.a.E {
   public String srcCode;
   public String trainCode;
   public ArrayList<String> classes;

   /**
    * Must not exceed the size of classes or 8, else c() reads past the list or returns null.
    */
   public int pageCount;

   public String date;
   public String dstCode;
   public String quota;

   // Each page gets a seat availability fragment for its class
   @Override
   public a.b.h.a.j_2 c(int position) {
      Bundle bundle = new Bundle();
      switch(position) {
         case 0:
            bundle.putString("cls", this.classes.get(position));
            bundle.putString("mdy", this.date);
            bundle.putString("src_code", this.srcCode);
            bundle.putString("dst_code", this.dstCode);
            bundle.putString("train_code", this.trainCode);
            bundle.putString("quota", this.quota);
            a.b.h.a.j_2 tab1 = new SeatAvailabilityFragment();
            if (tab1.g >= 0 && tab1.J()) {
               throw new IllegalStateException("Fragment already active and state has been saved");
            }
            tab1.i_3 = bundle;
            return tab1;
         case 1:
            bundle.putString("cls", this.classes.get(position));
            bundle.putString("mdy", this.date);
            bundle.putString("src_code", this.srcCode);
            bundle.putString("dst_code", this.dstCode);
            bundle.putString("train_code", this.trainCode);
            bundle.putString("quota", this.quota);
            a.b.h.a.j_2 tab2 = new SeatAvailabilityFragment();
            if (tab2.g >= 0 && tab2.J()) {
               throw new IllegalStateException("Fragment already active and state has been saved");
            }
            tab2.i_3 = bundle;
            return tab2;
         case 2:
            bundle.putString("cls", this.classes.get(position));
            bundle.putString("mdy", this.date);
            bundle.putString("src_code", this.srcCode);
            bundle.putString("dst_code", this.dstCode);
            bundle.putString("train_code", this.trainCode);
            bundle.putString("quota", this.quota);
            a.b.h.a.j_2 tab3 = new SeatAvailabilityFragment();
            if (tab3.g >= 0 && tab3.J()) {
               throw new IllegalStateException("Fragment already active and state has been saved");
            }
            tab3.i_3 = bundle;
            return tab3;
         case 3:
            bundle.putString("cls", this.classes.get(position));
            bundle.putString("mdy", this.date);
            bundle.putString("src_code", this.srcCode);
            bundle.putString("dst_code", this.dstCode);
            bundle.putString("train_code", this.trainCode);
            bundle.putString("quota", this.quota);
            a.b.h.a.j_2 tab4 = new SeatAvailabilityFragment();
            if (tab4.g >= 0 && tab4.J()) {
               throw new IllegalStateException("Fragment already active and state has been saved");
            }
            tab4.i_3 = bundle;
            return tab4;
         case 4:
            bundle.putString("cls", this.classes.get(position));
            bundle.putString("mdy", this.date);
            bundle.putString("src_code", this.srcCode);
            bundle.putString("dst_code", this.dstCode);
            bundle.putString("train_code", this.trainCode);
            bundle.putString("quota", this.quota);
            a.b.h.a.j_2 tab5 = new SeatAvailabilityFragment();
            if (tab5.g >= 0 && tab5.J()) {
               throw new IllegalStateException("Fragment already active and state has been saved");
            }
            tab5.i_3 = bundle;
            return tab5;
         case 5:
            bundle.putString("cls", this.classes.get(position));
            bundle.putString("mdy", this.date);
            bundle.putString("src_code", this.srcCode);
            bundle.putString("dst_code", this.dstCode);
            bundle.putString("train_code", this.trainCode);
            bundle.putString("quota", this.quota);
            a.b.h.a.j_2 tab6 = new SeatAvailabilityFragment();
            if (tab6.g >= 0 && tab6.J()) {
               throw new IllegalStateException("Fragment already active and state has been saved");
            }
            tab6.i_3 = bundle;
            return tab6;
         case 6:
            bundle.putString("cls", this.classes.get(position));
            bundle.putString("mdy", this.date);
            bundle.putString("src_code", this.srcCode);
            bundle.putString("dst_code", this.dstCode);
            bundle.putString("train_code", this.trainCode);
            bundle.putString("quota", this.quota);
            a.b.h.a.j_2 tab7 = new SeatAvailabilityFragment();
            if (tab7.g >= 0 && tab7.J()) {
               throw new IllegalStateException("Fragment already active and state has been saved");
            }
            tab7.i_3 = bundle;
            return tab7;
         case 7:
            bundle.putString("cls", this.classes.get(position));
            bundle.putString("mdy", this.date);
            bundle.putString("src_code", this.srcCode);
            bundle.putString("dst_code", this.dstCode);
            bundle.putString("train_code", this.trainCode);
            bundle.putString("quota", this.quota);
            a.b.h.a.j_2 tab8 = new SeatAvailabilityFragment();
            if (tab8.g >= 0 && tab8.J()) {
               throw new IllegalStateException("Fragment already active and state has been saved");
            }
            tab8.i_3 = bundle;
            return tab8;
         default:
            return null;
      }
   }

   /**
    * The km argument is stored as the train code.
    */
   public TrainPagerAdapter(
      a.b.h.a.q fm,
      int count,
      ArrayList<String> list,
      String date,
      String src_code,
      String dst_code,
      String km,
      String quota) {
      super(fm);
      this.pageCount = count;
      this.classes = list;
      this.date = date;
      this.srcCode = src_code;
      this.dstCode = dst_code;
      this.trainCode = km;
      this.quota = quota;
   }

   @Override
   public int a() {
      return this.pageCount;
   }
}
