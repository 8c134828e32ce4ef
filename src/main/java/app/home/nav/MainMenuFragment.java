/*
 * Builds the main menu screen: onCreateView picks a light or dark layout from a stored theme
 * preference, starts loading an AdMob interstitial, and gives each menu tile an opener listener
 * that holds this fragment. The openers read the public context and intent fields and call
 * startActivity on the fragment, and some then call showInterstitial or showAdIfReady. Two ad
 * objects are shared state: adManager is created in onCreateView and reloaded by AdLoaderCallback
 * after each close, while interstitialAd is recreated on each onResume. Call order matters:
 * onAttach must set context before onCreateView runs, and the show helpers check for a null ad.
 */
package app.home.nav;

import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.Uri;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.Toast;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.InterstitialAd;

import app.listeners.AppConstants;

public class MainMenuFragment extends android.support.v4.app.Fragment {

    /**
     * Each tile field is assigned once in onCreateView; both the light and dark layouts must
     * contain every id looked up there, or setOnClickListener throws on a null view.
     */
    public LinearLayout searchTrainButton, nearestStationButton, trainDivertedButton, seatAvailabilityButton;
    public LinearLayout routeScheduleButton, liveStatusButton,pnrStatusButton,fareEnquiryButton,seatMapButton;
    public LinearLayout searchTrainsButton,coachLocatorButton,setAlarmButton,railwayHelplineButton;
    public LinearLayout trainCancelledButton, trainRescheduledButton,stationStatusButton,rateUsButton, bookTicketButton;
    public LinearLayout timeTableButton, platformLocatorButton;
    /**
     * Set in onAttach and cleared in onDetach. Openers read it, so a click after onDetach would build an
     * intent with a null context.
     */
    public Context context;
    /**
     * Scratch slot shared by most openers, each overwriting it with the intent it is about to
     * start, so it only holds the last one launched; BookTicketOpener and NearestStationOpener
     * leave it untouched.
     */
    public Intent intent;
    /**
     * AdMob interstitial, null until onCreateView creates it; AdLoaderCallback requests a new ad
     * after each close so a later showAdIfReady can find a loaded one.
     */
    public InterstitialAd adManager;
    /**
     * Facebook interstitial read by showInterstitial from the FindTrainOpener and TimeTableOpener
     * clicks; null until the first onResume.
     */
    public com.facebook.ads.InterstitialAd interstitialAd;
    /**
     * Set in onCreateView from the private preferences file; only the theme key is read here.
     */
    public SharedPreferences preferences;


    public MainMenuFragment() {
        // Required empty public constructor
    }

    /**
     * Throws a NullPointerException if called before onCreateView creates adManager; both callers,
     * onCreateView and AdLoaderCallback.onAdClosed, run after that point.
     */
    public static void requestAd(MainMenuFragment fragment) {
        AdRequest newAdRequest = new AdRequest.Builder().build();
        fragment.adManager.loadAd(newAdRequest);
    }

    /**
     * Both checks are needed: interstitialAd stays null until onResume runs, and isAdLoaded is false
     * until loading finishes.
     */
    public static void showInterstitial(MainMenuFragment fragment) {
        if (fragment.interstitialAd != null && fragment.interstitialAd.isAdLoaded()) {
            fragment.interstitialAd.show();
        }
    }

    /**
     * Checks that adManager is not null and that adManager.isLoaded() returns true before calling
     * adManager.show().
     */
    public static void showAdIfReady(MainMenuFragment fragment) {
        if (fragment.adManager != null && fragment.adManager.isLoaded()) {
            fragment.adManager.show();
        }
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // Openers build their intents from this field rather than calling getContext themselves.
        this.context = context;

    }

    @Override
    public void onDetach() {
        super.onDetach();
        this.context=null;

    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        View view;
        // Depends on context having already been set by onAttach; otherwise this line throws.
        preferences = context.getSharedPreferences("lanrotra.livetrainstatus", Context.MODE_PRIVATE);
        String theme = preferences.getString("theme", "light");
        // Only the exact string light selects the light layout; a stored dark or a differently
        // cased Light selects the dark one, and a missing key defaults to light.
        view = inflater.inflate(theme.equals("light") ? lanrotra.livetrainstatus.R.layout.fragment_live_light : lanrotra.livetrainstatus.R.layout.fragment_live_dark, container, false);

        // Admob Interstitial Ad
        adManager = new InterstitialAd(getContext());
        // The ad unit id has to be set before loadAd runs in requestAd below.
        adManager.setAdUnitId(getString(lanrotra.livetrainstatus.R.string.AdMob_InterstitialAd));
        // The listener is attached before the first request, so every close of this ad triggers a
        // reload.
        adManager.setAdListener(new AdLoaderCallback(this));
        // Starts the first load now; showAdIfReady skips showing until this load finishes.
        requestAd(this);

        searchTrainButton = view.findViewById(lanrotra.livetrainstatus.R.id.search_train_ll);
        searchTrainButton.setOnClickListener(new SearchTrainOpener(this));

        // The ll_timetable tile uses TimeTableOpener, which starts RouteSchedule, while
        // ll_routeschedule below uses RouteScheduleOpener, which starts TimeTable_Activity.
        timeTableButton = view.findViewById(lanrotra.livetrainstatus.R.id.ll_timetable);
        timeTableButton.setOnClickListener(new TimeTableOpener(this));

        routeScheduleButton = view.findViewById(lanrotra.livetrainstatus.R.id.ll_routeschedule);
        routeScheduleButton.setOnClickListener(new RouteScheduleOpener(this));

        // LiveStatusOpener is the only opener wired here that uses the AdMob interstitial through
        // showAdIfReady.
        liveStatusButton = view.findViewById(lanrotra.livetrainstatus.R.id.ll_livestatus);
        liveStatusButton.setOnClickListener(new LiveStatusOpener(this));

        pnrStatusButton = view.findViewById(lanrotra.livetrainstatus.R.id.ll_pnrstatus);
        pnrStatusButton.setOnClickListener(new PnrStatusOpener(this));

        fareEnquiryButton = view.findViewById(lanrotra.livetrainstatus.R.id.ll_fareenquiry);
        fareEnquiryButton.setOnClickListener(new FareEnquiryOpener(this));

        // ll_searchtrains is wired to FindTrainOpener, which also offers the Facebook
        // interstitial, while searchTrainButton above uses SearchTrainOpener.
        searchTrainsButton = view.findViewById(lanrotra.livetrainstatus.R.id.ll_searchtrains);
        searchTrainsButton.setOnClickListener(new FindTrainOpener(this));

        seatAvailabilityButton = view.findViewById(lanrotra.livetrainstatus.R.id.ll_seatavailability);
        seatAvailabilityButton.setOnClickListener(new SeatAvailabilityOpener(this));

        stationStatusButton = view.findViewById(lanrotra.livetrainstatus.R.id.ll_stationstatus);
        stationStatusButton.setOnClickListener(new StationStatusOpener(this));

        platformLocatorButton = view.findViewById(lanrotra.livetrainstatus.R.id.ll_platformlocator);
        platformLocatorButton.setOnClickListener(new PlatformEnquiryOpener(this));

        coachLocatorButton = view.findViewById(lanrotra.livetrainstatus.R.id.ll_coachlocator);
        coachLocatorButton.setOnClickListener(new CoachLocatorOpener(this));

        trainCancelledButton = view.findViewById(lanrotra.livetrainstatus.R.id.ll_traincancelled);
        trainCancelledButton.setOnClickListener(new TrainCancelledOpener(this));

        trainRescheduledButton = view.findViewById(lanrotra.livetrainstatus.R.id.ll_trainrescheduled);
        trainRescheduledButton.setOnClickListener(new TrainRescheduledOpener(this));

        trainDivertedButton = view.findViewById(lanrotra.livetrainstatus.R.id.ll_traindiverted);
        trainDivertedButton.setOnClickListener(new TrainDivertedOpener(this));

        seatMapButton = view.findViewById(lanrotra.livetrainstatus.R.id.ll_seatmap);
        seatMapButton.setOnClickListener(new SeatMapOpener(this));

        setAlarmButton = view.findViewById(lanrotra.livetrainstatus.R.id.ll_setalarm);
        setAlarmButton.setOnClickListener(new AlarmOpener(this));

        railwayHelplineButton = view.findViewById(lanrotra.livetrainstatus.R.id.ll_railwayhelpline);
        railwayHelplineButton.setOnClickListener(new RailwayHelplineOpener(this));

        rateUsButton = view.findViewById(lanrotra.livetrainstatus.R.id.ll_rateus);
        rateUsButton.setOnClickListener(new RateUsListener(this));

        bookTicketButton = view.findViewById(lanrotra.livetrainstatus.R.id.booktcket);
        bookTicketButton.setOnClickListener(new BookTicketOpener(this));

        nearestStationButton = view.findViewById(lanrotra.livetrainstatus.R.id.ll_nearest_station);
        nearestStationButton.setOnClickListener(new NearestStationOpener(this));
        return view;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    /**
     * The Facebook interstitial is created and loaded on every call to onResume, so each call replaces
     * the previous instance.
     */
    @Override
    public void onResume() {
        super.onResume();
        interstitialAd = new com.facebook.ads.InterstitialAd(getContext(),
                getResources().getString(lanrotra.livetrainstatus.R.string.fb_interstitial));
        // MainMenuInterstitialListener reacts to no event, so load results are seen only through
        // isAdLoaded in showInterstitial.
        interstitialAd.setAdListener(new MainMenuInterstitialListener(this));
        interstitialAd.loadAd();
    }




    @Override
    public void onPause() {
        super.onPause();
    }


    @Override
    public void onStart() {
        super.onStart();
    }

    @Override
    public void onStop() {
        super.onStop();
    }

    public void openRatingPage() {
        Uri uri = Uri.parse(AppConstants.playStoreUrl);
        // A local intent is used here, so the shared intent field keeps whatever the last opener
        // stored.
        Intent intent1 = new Intent(Intent.ACTION_VIEW, uri);
        // NEW_TASK combined with CLEAR_TASK opens the store page in a fresh task instead of on top
        // of this app's back stack.
        intent1.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK |
                Intent.FLAG_ACTIVITY_CLEAR_TASK);
        try {
            // startActivity throws ActivityNotFoundException when no installed app can handle the
            // URI; the catch turns that into a toast instead of a crash.
            startActivity(intent1, null);
        } catch (ActivityNotFoundException e) {
            Toast.makeText(getContext(), "You don't have Google Play installed", Toast.LENGTH_LONG).show();
        }
    }
}
