/*
 * Runs an exit screen: a grid of promoted apps and, on back press, a confirmation dialog that may
 * load native ads. onCreate loads AppPreferences and calls decideFetch. decideFetch uses the time
 * stored under "time_of_get_app_EXIT" to choose between the cached list in "exit_json"
 * (loadExitApps) and a fresh fetch on a background thread (fetchExitApps). Static accessors expose
 * apps, storage, exitdialog, fetchDone and the ad-filling methods.
 */
package lanrotra.livetrainstatus.Splashexitmatrixapps34.activities;

import android.support.v7.app.AppCompatActivity;

import android.annotation.TargetApi;
import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Build;
import android.os.Bundle;
import android.os.RemoteException;
import android.text.TextUtils;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RatingBar;
import android.widget.TextView;

import app.adapters.AppGridAdapter;
import app.ui.listeners.AppInstallAdLoadedListener;
import app.ui.listeners.BackActivityAdListener;
import app.ui.listeners.BackActivityCallback;
import app.ui.listeners.BackActivityTouchListener;
import app.ui.listeners.ContentAdLoadedListener;
import app.ui.listeners.DismissAndRestartListener;
import app.ui.listeners.ExitClickListener;
import app.ui.listeners.ExitFetchTask;
import app.ui.listeners.ItemClickOpenUrlListener;
import app.ui.listeners.SetAdapterTask;
import app.model.AppRecord;
import app.prefs.AppPreferences;

import com.google.android.gms.ads.AdLoader;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.VideoController;
import com.google.android.gms.ads.VideoOptions;
import com.google.android.gms.ads.formats.NativeAd;
import com.google.android.gms.ads.formats.NativeAdOptions;
import com.google.android.gms.ads.formats.NativeAppInstallAd;
import com.google.android.gms.ads.formats.NativeContentAd;

import com.google.android.gms.ads.formats.MediaView;
import com.google.android.gms.ads.formats.NativeAppInstallAdView;
import com.google.android.gms.ads.formats.NativeContentAdView;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import lanrotra.livetrainstatus.R;
import lanrotra.livetrainstatus.Splashexitmatrixapps34.View.ExpandableGridView;

public class BackActivity extends AppCompatActivity {
	/**
	 * Rebuilt on every back press, so getExitDialog returns the most recently built dialog, or
	 * null before the first back press.
	 */
	public Dialog exitdialog;
	public AppPreferences storage;
	/**
	 * Promoted apps parsed from the cached JSON. loadExitApps clears and refills this same list
	 * object in place and hands it to each new adapter.
	 */
	public ArrayList<AppRecord> apps = new ArrayList<AppRecord>();
	public int gethour;
	public ExpandableGridView appGrid;
	/**
	 * Changed only through setFetchDone; while it is false, an empty cached app array makes
	 * loadExitApps call fetchExitApps.
	 */
	public boolean fetchDone = false;

	/**
	 * Fills an app-install ad view. It registers each child view with adView, sets the text, icon
	 * and media, and hides optional fields that are null. setNativeAd is called last, after every
	 * view is registered.
	 */
	public final void populateInstallAd(NativeAppInstallAd nativeAppInstallAd,
			NativeAppInstallAdView adView) {
		VideoController vc = nativeAppInstallAd.getVideoController();
		vc.setVideoLifecycleCallbacks(new BackActivityCallback(BackActivity.this));
		adView.setHeadlineView(adView.findViewById(R.id.appinstall_headline));
		adView.setBodyView(adView.findViewById(R.id.appinstall_body));
		adView.setCallToActionView(adView
				.findViewById(R.id.appinstall_call_to_action));
		adView.setIconView(adView.findViewById(R.id.appinstall_app_icon));
		adView.setPriceView(adView.findViewById(R.id.appinstall_price));
		adView.setStarRatingView(adView.findViewById(R.id.appinstall_stars));
		adView.setStoreView(adView.findViewById(R.id.appinstall_store));
		((TextView) adView.getHeadlineView()).setText(nativeAppInstallAd.getHeadline());
		TextView bodyView = (TextView) adView.getBodyView();
		CharSequence callToAction = null;
		CharSequence body;
		body = nativeAppInstallAd.getBody();
		bodyView.setText(body);
		Button callToActionView = (Button) adView.getCallToActionView();
		callToAction = nativeAppInstallAd.getCallToAction();
		callToActionView.setText(callToAction);
		((ImageView) adView.getIconView()).setImageDrawable(nativeAppInstallAd.getIcon().getDrawable());
		MediaView mediaView = (MediaView) adView
				.findViewById(R.id.appinstall_media);
		ImageView mainImageView = (ImageView) adView
				.findViewById(R.id.appinstall_image);
		// When the ad has video content, the MediaView is used and the image view is removed from
		// the layout. Otherwise the first image is shown, so the ad must hold at least one image.
		if (vc.hasVideoContent()) {
			adView.setMediaView(mediaView);
			mainImageView.setVisibility(View.GONE);
		} else {
			adView.setImageView(mainImageView);
			mediaView.setVisibility(View.GONE);
			mainImageView.setImageDrawable(nativeAppInstallAd.getImages().get(0).getDrawable());
		}
		// Null optional fields are made INVISIBLE rather than GONE, so they keep their space and
		// the layout does not shift.
		if (nativeAppInstallAd.getPrice() == null) {
			adView.getPriceView().setVisibility(View.INVISIBLE);
		} else {
			adView.getPriceView().setVisibility(View.VISIBLE);
			((TextView) adView.getPriceView()).setText(nativeAppInstallAd
					.getPrice());
		}
		if (nativeAppInstallAd.getStore() == null) {
			adView.getStoreView().setVisibility(View.INVISIBLE);
		} else {
			adView.getStoreView().setVisibility(View.VISIBLE);
			((TextView) adView.getStoreView())
					.setText(nativeAppInstallAd.getStore());
		}
		if (nativeAppInstallAd.getStarRating() == null) {
			adView.getStarRatingView().setVisibility(View.INVISIBLE);
		} else {
			((RatingBar) adView.getStarRatingView())
					.setRating(nativeAppInstallAd.getStarRating().floatValue());
			adView.getStarRatingView().setVisibility(View.VISIBLE);
		}
		adView.setNativeAd(nativeAppInstallAd);
	}

	/**
	 * This method never calls super, so pressing back only shows the exit dialog. The dialog is
	 * not cancelable, so back and outside touches do not dismiss it. Ads are requested only when
	 * isNetworkAvailable is true; the dialog is shown either way.
	 */
	@Override
	public void onBackPressed() {
		exitdialog = new Dialog(this, android.R.style.Theme_Translucent_NoTitleBar);
		exitdialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
		exitdialog.setContentView(R.layout.customdailog2);
		exitdialog.setCancelable(false);
		exitdialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));

		if (isNetworkAvailable()) {  
			String advanceId = getString(R.string.AdMob_nativeadvance);
			// The builder receives, in order, an install-ad listener, a content-ad listener,
			// native ad options wrapping default video options, and an ad listener.
			AppInstallAdLoadedListener installListener = new AppInstallAdLoadedListener(BackActivity.this);
			ContentAdLoadedListener contentListener = new ContentAdLoadedListener(this);
			VideoOptions videoOptions = new VideoOptions.Builder().build();
			NativeAdOptions adOptions = new NativeAdOptions.Builder().setVideoOptions(videoOptions).build();
			BackActivityAdListener adListener = new BackActivityAdListener(BackActivity.this);
			AdLoader adLoader = new AdLoader.Builder(this, advanceId)
					.forAppInstallAd(installListener)
					.forContentAd(contentListener)
					.withNativeAdOptions(adOptions)
					.withAdListener(adListener)
					.build();

			adLoader.loadAd(new AdRequest.Builder().build());
		}

		final TextView dialog_txt = (TextView) exitdialog.findViewById(R.id.txt_dia);

		Button no_btn = (Button) exitdialog.findViewById(R.id.btn_no);
		// No and Yes each get a touch listener and a click listener, both built with this
		// activity.
		no_btn.setOnTouchListener(new BackActivityTouchListener(this));
		no_btn.setOnClickListener(new DismissAndRestartListener(this));
		Button yes_btn = (Button) exitdialog.findViewById(R.id.btn_yes);
		yes_btn.setOnTouchListener(new BackActivityTouchListener(this));
		yes_btn.setOnClickListener(new ExitClickListener(this));
		exitdialog.show();
	}

	/**
	 * Fills a content ad view the same way as populateInstallAd, with an advertiser and logo in
	 * place of price, store and rating. An empty image list leaves the image view unset, and a
	 * null logo is made INVISIBLE.
	 */
	public final void populateContentAd(NativeContentAd nativeContentAd,
			NativeContentAdView adView) {
		adView.setHeadlineView(adView
				.findViewById(R.id.contentad_headline));
		adView.setImageView(adView.findViewById(R.id.contentad_image));
		adView.setBodyView(adView.findViewById(R.id.contentad_body));
		adView.setCallToActionView(adView
				.findViewById(R.id.contentad_call_to_action));
		adView.setLogoView(adView.findViewById(R.id.contentad_logo));
		adView.setAdvertiserView(adView
				.findViewById(R.id.contentad_advertiser));
		((TextView) adView.getHeadlineView())
				.setText(nativeContentAd.getHeadline());
		TextView bodyView = (TextView) adView.getBodyView();
		CharSequence advertiser = null;
		CharSequence body;
		body = nativeContentAd.getBody();
		bodyView.setText(body);
		TextView callToActionView = (TextView) adView.getCallToActionView();
		CharSequence callToAction;
		callToAction = nativeContentAd.getCallToAction();
		callToActionView.setText(callToAction);
		TextView advertiserView = (TextView) adView.getAdvertiserView();
		advertiser = nativeContentAd.getAdvertiser();
		advertiserView.setText(advertiser);
		List<NativeAd.Image> images = nativeContentAd.getImages();
		if (images.size() > 0) {
			((ImageView) adView.getImageView())
					.setImageDrawable(images.get(0).getDrawable());

		}
		NativeAd.Image logoImage = nativeContentAd.getLogo();
		if (logoImage == null) {
			adView.getLogoView().setVisibility(View.INVISIBLE);
		} else {
			((ImageView) adView.getLogoView())
					.setImageDrawable(logoImage.getDrawable());
			adView.getLogoView().setVisibility(View.VISIBLE);
		}
		adView.setNativeAd(nativeContentAd);
	}

	/**
	 * This and the following static methods take the activity as an argument and forward to its
	 * fields or methods.
	 */
	public static AppPreferences getStorage(BackActivity activity) {
		return activity.storage;
	}

	public static void showInstallAd(BackActivity activity, NativeAppInstallAd nativeAppInstallAd, NativeAppInstallAdView adView) {
		activity.populateInstallAd(nativeAppInstallAd, adView);
	}

	public static void showContentAd(BackActivity activity, NativeContentAd nativeContentAd, NativeContentAdView adView) {
		activity.populateContentAd(nativeContentAd, adView);
	}

	public static boolean setFetchDone(BackActivity activity, boolean done) {
		activity.fetchDone = done;
		return done;
	}

	public static void runDecideFetch(BackActivity activity) {
		activity.decideFetch();
	}

	public static ArrayList getApps(BackActivity activity) {
		return activity.apps;
	}

	public static Dialog getExitDialog(BackActivity activity) {
		return activity.exitdialog;
	}

	/**
	 * storage must be set before decideFetch reads from it, and appGrid must be found and expanded
	 * before loadExitApps sets its click listener.
	 */
	@Override
	@TargetApi(Build.VERSION_CODES.JELLY_BEAN)
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_back);
		getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
				WindowManager.LayoutParams.FLAG_FULLSCREEN);
		storage = AppPreferences.getInstance(this);
		appGrid = (ExpandableGridView) findViewById(R.id.gvAppList);
		appGrid.setExpanded(true);
		decideFetch();
	}

	public final void fetchExitApps() {
		new Thread(new ExitFetchTask(this)).start();
	}
	
	public boolean isNetworkAvailable() {
        ConnectivityManager connectivityManager = (ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo activeNetworkInfo = connectivityManager.getActiveNetworkInfo();
        // A network that is still connecting counts as available; no active network gives false.
        return activeNetworkInfo != null && activeNetworkInfo.isConnectedOrConnecting();
    }

	/**
	 * Chooses between the cached list and a new fetch, based on the hours since the time stored
	 * under "time_of_get_app_EXIT". When the device is offline, the cache is always used.
	 */
	public final void decideFetch() {
		Calendar now = Calendar.getInstance();
		SimpleDateFormat dateFormat = new SimpleDateFormat(
				"dd-MM-yyyy HH:mm:ss");
		// The current time is formatted and parsed back with the same pattern as the stored value,
		// so both have whole-second precision and compare on equal terms.
		String dateString = dateFormat.format(now.getTime());
		String time_from_input = storage
				.getPreference("time_of_get_app_EXIT");
		try {
			Date currentDate = dateFormat.parse(dateString);
			Date oldDate = dateFormat.parse(time_from_input);
			long diff = currentDate.getTime() - oldDate.getTime();
			// Integer division truncates: 5 h 59 min gives 5 and loads the cache, while 6 h gives
			// 6 and fetches when online. A stored time in the future gives a negative count, which
			// also fetches when online.
			gethour = (int) (diff / (1000 * 60 * 60)); // no of hours
		} catch (Exception e) {
			// A missing or unparseable stored time lands here, and a count of 0 selects the cached
			// list.
			gethour = 0; 
			e.printStackTrace();
		}
		if ((gethour >= 0 && gethour < 6) || !isNetworkAvailable()) {
			loadExitApps();
		}else{
			fetchExitApps();
		}
	}

	/**
	 * Stores the current time in the exact pattern decideFetch parses; any other pattern would
	 * make that parse fail and set gethour to 0.
	 */
	public void saveExitTime() {
		Calendar now = Calendar.getInstance();
		SimpleDateFormat dateFormat = new SimpleDateFormat(
				"dd-MM-yyyy HH:mm:ss");
		String dateString = dateFormat.format(now.getTime());
		storage.setPreference("time_of_get_app_EXIT", dateString);
	}
	
	/**
	 * Rebuilds apps from the "data" array of the cached "exit_json" string and passes a new
	 * AppGridAdapter to SetAdapterTask. A null or empty string calls fetchExitApps. An empty array
	 * calls fetchExitApps only while fetchDone is false.
	 */
	public final void loadExitApps() {
		String json = storage.getPreference("exit_json");
		if (!TextUtils.isEmpty(json)) {
			try {
				JSONObject object = new JSONObject(json);
				JSONArray array = object.getJSONArray("data");
				if (array.length() > 0) { 
					// apps is cleared only after the array is known to be non-empty, so an empty
					// array keeps the previous entries.
					apps.clear();
					for (int i = 0; i < array.length(); i++) {
						JSONObject app = array.getJSONObject(i);

						// getString throws JSONException when a key is missing. That ends the loop
						// and skips the adapter, but the entries added before it stay in apps.
						String name = app.getString("application_name");
						String link = app.getString("application_link");
						String icon = app.getString("icon");

						// The icon file name is appended to a fixed image base URL.
						AppRecord record = new AppRecord(getSharedPreferences("lanrotra.livetrainstatus", MODE_PRIVATE).getString("link_exit_icons", "http://exitapps.example/images/") +icon, name, link);
						apps.add(record);
					}
					AppGridAdapter adapter = new AppGridAdapter(BackActivity.this, apps);
					// Posting through runOnUiThread lets this method set the adapter whichever
					// thread calls it.
					runOnUiThread(new SetAdapterTask(BackActivity.this,adapter)); 
				} else {
					if (!fetchDone) {
						fetchExitApps();
					}
				}
			} catch (JSONException e) {
				e.printStackTrace();
			}
		} else {
			fetchExitApps();
		}
		// The item click listener is set on every call, whether or not any data was loaded.
		appGrid.setOnItemClickListener(new ItemClickOpenUrlListener(this));
	}
}
