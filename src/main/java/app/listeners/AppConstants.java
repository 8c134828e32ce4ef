/*
 * Holds app-wide strings and a numeric code as mutable static fields, plus a helper that gives a
 * view the press-animation touch listener.
 */
package app.listeners;

import android.content.Context;
import android.view.View;

public class AppConstants {
	public static String appName = "Live Train Status";

	public static String gcmUrl = "http://push.example/service/storeGCM/example_dev";
	public static String developerUrl = "https://play.google.com/store/apps/developer?id=Example+Dev";
	public static String blogUrl = "https://blog.exampledev.example/";
	public static String playStoreUrl = "https://play.google.com/store/apps/details?id=com.example.livetrainstatus&hl=en";

	public static int appCode = 1231;

	/**
	 * Each call builds a new listener for the view, replacing any touch listener it already had.
	 */
	public static void attachTouchListener(Context context, View view) {
		view.setOnTouchListener(new PressAnimationTouchListener(context));
	}
}
