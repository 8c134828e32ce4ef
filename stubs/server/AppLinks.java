// Stands in for the settings a real install gets from its servers: points the app's link_* preferences at the local railway server.
package server;

import android.content.SharedPreferences;

/** Writes every endpoint setting the app reads into its preferences file "lanrotra.livetrainstatus". */
public final class AppLinks {
    private AppLinks() {
    }

    /**
     * Points all link_* preferences at a running {@link RailServer}; {@code base} is the URL that
     * {@link RailServer#start()} returned. Call before the first activity starts.
     */
    public static void pointAppAt(SharedPreferences prefs, String base) {
        String schedule = base + "/v1/newtrainschedule";
        prefs.edit()
                .putString("link_search_train", base + "/api/findtrains")
                .putString("link_livestatus", base + "/status/")
                .putString("link_newlivestatus", base + "/v1/newlivestatus")
                .putString("link_seat_avail", base + "/v1/seat")
                .putString("link_timetable", schedule)
                .putString("link_coach", schedule)
                .putString("link_platform", schedule)
                .putString("link_route_map", schedule)
                .putString("link_pnr", base + "/pnrformcheck.php")
                .putString("link_fare", base + "/v1/fare")
                .putString("link_station", base + "/mntes/q?opt=LiveStation&subOpt=show")
                .putString("link_cancelled", base + "/mntes/q?opt=MainMenu&subOpt=excep&excpType=EC")
                .putString("link_partially", base + "/mntes/q?opt=ExcpTrains&subOpt=show")
                .putString("link_reshedule", base + "/mntes/q?opt=MainMenu&subOpt=excep&excpType=ER")
                .putString("link_diverted", base + "/mntes/q?opt=MainMenu&subOpt=excep&excpType=ED")
                .putString("link_mntes", base + "/mntes/")
                .putString("link_ntes", base + "/ntes/index.html")
                .putString("link_current_avail", base + "/api/trains/")
                .putString("link_fare_details", base + "/fare")
                .putString("link_form", base + "/indian_railway/send_mail.php")
                .putString("link_feed", base + "/")
                .putString("link_gcm", base + "/gcm")
                .putString("link_splash_icons", base + "/images/")
                .putString("link_exit_icons", base + "/images/")
                .putString("link_findtrains", base + "/api/findtrains")
                .putString("link_findtrains_api", base + "/api/findtrains")
                .putString("link_srcdest_cgi", base + "/cgi_bin/inet_srcdest_cgi.cgi")
                .putString("link_srcdest_date_cgi", base + "/cgi_bin/inet_srcdest_cgi_date.cgi")
                .putString("link_trnnum_cgi", base + "/cgi_bin/inet_trnnum_cgi.cgi")
                .commit();
    }
}
