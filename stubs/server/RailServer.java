// Stands in for the railway enquiry servers the app calls: one local HTTP server computing each reply from RailData.
package server;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.awt.Color;
import java.awt.Graphics2D;
import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.sql.Connection;
import java.sql.DriverManager;
import java.sql.SQLException;
import java.time.Clock;
import java.time.LocalDate;
import java.time.LocalDateTime;
import java.time.format.DateTimeFormatter;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.concurrent.Executors;
import javax.imageio.ImageIO;

/**
 * The local railway server. {@link #start()} serves on a free port of 127.0.0.1 and returns the
 * base URL (no trailing slash); {@link AppLinks#pointAppAt} writes the app's link_* settings for it.
 * Paths are those of the real hosts' URLs, all under one base.
 */
public final class RailServer {
    static final DateTimeFormatter DMY = DateTimeFormatter.ofPattern("dd-MM-yyyy");
    static final DateTimeFormatter D_M_Y = DateTimeFormatter.ofPattern("d-M-yyyy");
    static final DateTimeFormatter DMONY = DateTimeFormatter.ofPattern("dd-MMM-yyyy", Locale.ENGLISH);
    static final DateTimeFormatter D_MON_Y = DateTimeFormatter.ofPattern("dd MMM yyyy", Locale.ENGLISH);

    private final RailData data;
    private final HttpServer http;

    private RailServer(RailData data, HttpServer http) {
        this.data = data;
        this.http = http;
    }

    /** Starts a server on a free local port with the bundled database and returns its base URL. */
    public static String start() throws IOException {
        return start(new File("src/main/assets/trains_and_stations3.db"));
    }

    static String start(File db) throws IOException {
        RailData data;
        try (Connection c = DriverManager.getConnection("jdbc:sqlite:" + db.getPath())) {
            data = new RailData(c, Clock.systemDefaultZone());
        } catch (SQLException e) {
            throw new IOException(e);
        }
        HttpServer http = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
        RailServer server = new RailServer(data, http);
        http.createContext("/", server::handle);
        http.setExecutor(Executors.newCachedThreadPool(r -> {
            Thread t = new Thread(r, "rail-server");
            t.setDaemon(true);
            return t;
        }));
        http.start();
        return "http://127.0.0.1:" + http.getAddress().getPort();
    }

    public static void main(String[] args) throws IOException {
        String base = args.length > 0 ? start(new File(args[0])) : start();
        System.out.println(base);
    }

    // ---------------------------------------------------------------- dispatch

    private void handle(HttpExchange ex) throws IOException {
        try {
            Map<String, String> p = params(ex.getRequestURI().getRawQuery());
            if (ex.getRequestMethod().equalsIgnoreCase("POST")) {
                byte[] body = readAll(ex.getRequestBody());
                p.putAll(params(new String(body, StandardCharsets.UTF_8)));
            }
            String path = ex.getRequestURI().getPath();
            String[] seg = path.split("/");
            String last = seg.length > 0 ? seg[seg.length - 1] : "";
            if (path.endsWith("/newtrainschedule") && p.containsKey("trainNo") && !p.containsKey("trainNum")) {
                json(ex, altSchedule(p.get("trainNo")));
            } else if (seg.length >= 3 && last.equals("fare") && p.containsKey("source")) {
                json(ex, altFare(seg[seg.length - 2], p));
            } else if (path.startsWith("/confirmtkt/pnr/")) {
                json(ex, altPnr(last, true));
            } else if (path.equals("/pnr")) {
                json(ex, altPnr(p.get("pnr"), false));
            } else if (path.endsWith("/findtrains")) {
                json(ex, findTrains(p.get("fromStation"), p.get("toStation")));
            } else if (path.endsWith("/newtrainschedule")) {
                json(ex, schedule(p.get("trainNum")));
            } else if (path.endsWith("/v1/seat")) {
                json(ex, seat(p));
            } else if (path.endsWith("/v1/fare") || path.equals("/fare")) {
                json(ex, fare(p));
            } else if (path.startsWith("/api/trains/") && path.endsWith("/availability")) {
                json(ex, currentAvailability(seg[3], p));
            } else if (path.endsWith("/pnrformcheck.php")) {
                html(ex, pnr(p.get("lccp_pnrno1")));
            } else if (path.startsWith("/status/") && last.endsWith("-today")) {
                html(ex, runningStatusPage(last.substring(0, last.length() - "-today".length())));
            } else if (path.endsWith("/v1/newlivestatus")) {
                json(ex, liveStatusRuns(p.get("trainNum")));
            } else if (path.equals("/mntes/") || path.equals("/mntes")) {
                html(ex, mntesPage());
            } else if (path.equals("/mntes/q")) {
                html(ex, mntes(p));
            } else if (path.equals("/ntes/index.html")) {
                html(ex, "<!DOCTYPE html><html><head><title>NTES</title><script src=\"/jquery.min.js\"></script></head>"
                        + "<body><h1>National Train Enquiry System</h1></body></html>");
            } else if (path.equals("/ntes/NTES") && "getTrainsViaStn".equals(p.get("action"))) {
                json(ex, trainsViaStation(p.get("viaStn"), hours(p.get("withinHrs"), 2)));
            } else if (path.endsWith("/send_mail.php")) {
                json(ex, sendMail(p));
            } else if (seg.length == 3 && (seg[1].equals("splash_35") || seg[1].equals("exit_35"))) {
                json(ex, appList(seg[2]));
            } else if (path.startsWith("/images/")) {
                icon(ex, last);
            } else if (path.endsWith("/inet_srcdest_cgi.cgi") || path.endsWith("/inet_srcdest_cgi_date.cgi")) {
                html(ex, srcDestTable(p.get("lccp_src_stncode"), p.get("lccp_dstn_stncode")));
            } else if (path.endsWith("/inet_trnnum_cgi.cgi")) {
                html(ex, trainNumberTable(p.get("lccp_trnname")));
            } else {
                send(ex, 404, "text/plain", "not found");
            }
        } catch (RuntimeException e) {
            send(ex, 500, "text/plain", String.valueOf(e));
        } finally {
            ex.close();
        }
    }

    // ---------------------------------------------------------------- trains between stations

    Object findTrains(String from, String to) {
        List<Object> list = new ArrayList<>();
        for (RailData.Train t : data.trains.values()) {
            RailData.Stop[] leg = data.leg(t, from, to);
            if (leg == null) {
                continue;
            }
            int km = leg[1].km - leg[0].km;
            int mins = leg[1].arriveMin() - leg[0].departMin();
            StringBuilder days = new StringBuilder();
            for (int d = 0; d < 7; d++) {
                days.append(t.days[Math.floorMod(d - (leg[0].day - 1), 7)] ? '1' : '0');
            }
            StringBuilder classes = new StringBuilder();
            List<Object> fares = new ArrayList<>();
            for (String cls : RailData.CLASSES) {
                boolean has = t.classes.contains(cls);
                classes.append(has ? '0' : '1');
                fares.add(has ? data.fare(t, leg, cls, "GN", null).get(10)[1] : "0");
            }
            Map<String, Object> m = new LinkedHashMap<>();
            m.put("trainNumber", t.no);
            m.put("trainName", t.name);
            m.put("departureTime", leg[0].depart);
            m.put("arrivalTime", leg[1].arrive);
            m.put("duration", (mins / 60) + "." + String.format("%02d", mins % 60));
            m.put("originStation", label(leg[0].station));
            m.put("destinationStation", label(leg[1].station));
            m.put("daysOfWeek", days.toString());
            m.put("classes", classes.toString());
            m.put("distance", String.valueOf(km));
            m.put("distance_str", String.valueOf(km));
            m.put("trainType", t.type);
            m.put("avgSpeed", String.valueOf(Math.round(km * 60.0 / Math.max(1, mins))));
            m.put("pantry", t.premium() || km > 1000 ? "1" : "0");
            // A train whose fares the railway has not published comes with an empty fares array.
            m.put("fares", data.unfared.contains(t.no) ? new ArrayList<>() : fares);
            list.add(m);
        }
        return obj("trainData", list);
    }

    static String label(RailData.Station s) {
        return s.name + " (" + s.code + ")";
    }

    // ---------------------------------------------------------------- schedule, coach, platform

    Object schedule(String number) {
        RailData.Train t = data.train(number);
        Map<String, Object> m = new LinkedHashMap<>();
        if (t == null) {
            m.put("error", "Train not found");
            return m;
        }
        StringBuilder days = new StringBuilder("Runs On:");
        for (int d = 0; d < 7; d++) {
            if (t.days[d]) {
                days.append(' ').append(RailData.DAY_NAMES[d]);
            }
        }
        m.put("trainNumber", t.no);
        m.put("trainName", t.name);
        m.put("daysRunning", days.toString());
        m.put("coachPosition", data.coachPosition(t));
        List<Object> stops = new ArrayList<>();
        for (RailData.Stop s : t.stops) {
            Map<String, Object> r = new LinkedHashMap<>();
            r.put("stationName", label(s.station));
            r.put("arrivalTime", s.isSource() ? "Source" : s.arrive);
            r.put("departureTime", s.isDestination() ? "Destination" : s.depart);
            r.put("distance", String.valueOf(s.km));
            r.put("distance_str", String.valueOf(s.km));
            r.put("avgDelay", s.isSource() || s.isDestination() ? "-" : String.valueOf(s.departMin() - s.arriveMin()));
            r.put("platform", String.valueOf(RailData.platform(t, s)));
            r.put("day", String.valueOf(s.day));
            stops.add(r);
        }
        m.put("scheduleData", stops);
        return m;
    }

    /** The schedule in the other servers' layout (chosen by a link_timetable containing "confirmtkt"). */
    Object altSchedule(String number) {
        RailData.Train t = data.train(number);
        Map<String, Object> m = new LinkedHashMap<>();
        if (t == null) {
            m.put("Schedule", new ArrayList<>());
            return m;
        }
        m.put("TrainNo", t.no);
        m.put("TrainName", t.name);
        Map<String, Object> days = new LinkedHashMap<>();
        String[] names = {"Mon", "Tue", "Wed", "Thu", "Fri", "Sat", "Sun"};
        for (int d = 0; d < 7; d++) {
            days.put(names[d], t.days[d]);
        }
        m.put("DaysOfRun", days);
        List<Object> stops = new ArrayList<>();
        for (RailData.Stop s : t.stops) {
            Map<String, Object> r = new LinkedHashMap<>();
            r.put("StationName", s.station.name);
            r.put("StationCode", s.station.code);
            r.put("ArrivalTime", s.isSource() ? "Source" : s.arrive);
            r.put("DepartureTime", s.isDestination() ? "Destination" : s.depart);
            r.put("Distance", String.valueOf(s.km));
            r.put("departureDelay", s.isSource() || s.isDestination() ? "-" : String.valueOf(s.departMin() - s.arriveMin()));
            r.put("ExpectedPlatformNo", String.valueOf(RailData.platform(t, s)));
            r.put("Day", String.valueOf(s.day));
            stops.add(r);
        }
        m.put("Schedule", stops);
        return m;
    }

    /** The fare in the other servers' layout: {link_fare}/{N}/fare?source&destination&doj&travelclass&quota. */
    Object altFare(String number, Map<String, String> p) {
        RailData.Train t = data.train(number);
        RailData.Stop[] leg = data.leg(t, p.get("source"), p.get("destination"));
        String cls = p.get("travelclass");
        LocalDate date = date(p.get("doj"), D_M_Y);
        if (!offered(t, leg, date, cls)) {
            return obj("Error", "Invalid query");
        }
        List<String[]> rows = data.fare(t, leg, cls.trim().toUpperCase(), p.get("quota"), date);
        Map<String, Object> m = new LinkedHashMap<>();
        m.put("TrainNo", t.no);
        m.put("TrainName", t.name);
        m.put("JourneyDate", DMY.format(date));
        m.put("Source", leg[0].station.code);
        m.put("Destination", leg[1].station.code);
        m.put("Distance", String.valueOf(leg[1].km - leg[0].km));
        List<Object> details = new ArrayList<>();
        for (String[] row : rows) {
            if (!row[0].equals("Total Fare")) {
                Map<String, Object> r = new LinkedHashMap<>();
                r.put("Key", row[0]);
                r.put("Value", row[1]);
                details.add(r);
            }
        }
        m.put("Details", details);
        m.put("Total", rows.get(10)[1]);
        return m;
    }

    /** PNR JSON layouts: A for {link_pnr}{PNR} under /confirmtkt/pnr/, B for {link_pnr}?pnr=. */
    Object altPnr(String number, boolean layoutA) {
        RailData.Booking b = data.booking(number);
        if (b == null) {
            return obj("error", "PNR not found");
        }
        RailData.Train t = data.train(b.train);
        String[] first = data.passengerStatus(b, 0);
        String date = DMY.format(data.today().plusDays(b.startOffset + t.stop(b.from).day - 1));
        String boarding = data.station(b.from).name.toUpperCase();
        String upto = data.station(b.to).name.toUpperCase();
        Map<String, Object> m = new LinkedHashMap<>();
        if (layoutA) {
            m.put("TrainName", t.name);
            m.put("TrainNo", t.no);
            m.put("Doj", date);
            m.put("Class", b.cls);
            m.put("BoardingStationName", b.from);
            m.put("BoardingPoint", boarding);
            m.put("ReservationUptoName", b.to);
            m.put("ReservationUpto", upto);
            m.put("ChartPrepared", data.chartPrepared(b) ? "Yes" : "No");
            Map<String, Object> pax = new LinkedHashMap<>();
            pax.put("BookingStatus", first[0]);
            pax.put("CurrentStatus", first[1]);
            pax.put("CoachPosition", first[2]);
            m.put("PassengerStatus", list(pax));
            return m;
        }
        Map<String, Object> journey = new LinkedHashMap<>();
        journey.put("trainName", t.name);
        journey.put("trainNumber", t.no);
        journey.put("boardingDate", date);
        journey.put("class", b.cls);
        journey.put("from", b.from);
        journey.put("boardingPoint", boarding);
        journey.put("reservedUpto", b.to);
        Map<String, Object> pax = new LinkedHashMap<>();
        pax.put("bookingStatus", first[0]);
        pax.put("currentStatus", first[1]);
        pax.put("berth", first[2]);
        m.put("journeyDetails", list(journey));
        m.put("otherDetails", list(obj("chartingStatus", data.chartPrepared(b) ? "Chart Prepared" : "Chart Not Prepared")));
        m.put("psgnDetails", list(pax));
        return m;
    }

    // ---------------------------------------------------------------- seat availability

    /** A train with a leg between the two stations, a date and a class that the train has. */
    static boolean offered(RailData.Train t, RailData.Stop[] leg, LocalDate date, String cls) {
        return leg != null && date != null && cls != null && t.classes.contains(cls.trim().toUpperCase());
    }

    Object seat(Map<String, String> p) {
        RailData.Train t = data.train(p.get("trainNo"));
        RailData.Stop[] leg = data.leg(t, p.get("sourceStation"), p.get("destinationStation"));
        String cls = p.get("class");
        LocalDate date = date(p.get("dt"), D_M_Y);
        if (!offered(t, leg, date, cls)) {
            return obj("errorMessage", "Invalid train, station, class or date - please check your query");
        }
        cls = cls.trim().toUpperCase();
        Map<String, Object> cluster = new LinkedHashMap<>();
        cluster.put("trainNo", t.no);
        cluster.put("dt", DMY.format(date));
        cluster.put("sourceStation", leg[0].station.code);
        cluster.put("destinationStation", leg[1].station.code);
        List<Object> days = new ArrayList<>();
        for (int i = 0; i < 10; i++) {
            LocalDate d = date.plusDays(i);
            Map<String, Object> r = new LinkedHashMap<>();
            r.put("date", DMY.format(d));
            r.put("status", data.availability(t, leg[0], cls, p.get("quota"), d));
            days.add(r);
        }
        Map<String, Object> m = new LinkedHashMap<>();
        m.put("clusterStation", list(cluster));
        m.put("seatAvailability", days);
        return m;
    }

    // ---------------------------------------------------------------- fare

    Object fare(Map<String, String> p) {
        RailData.Train t = data.train(p.get("trainNo"));
        RailData.Stop[] leg = data.leg(t, p.get("sourceStation"), p.get("destinationStation"));
        String cls = p.get("class");
        LocalDate date = date(p.get("dt"), D_M_Y);
        if (!offered(t, leg, date, cls)) {
            return obj("error", "Invalid train, station, class or date - please check your query");
        }
        cls = cls.trim().toUpperCase();
        String quota = p.get("quota") == null || p.get("quota").equals("null") ? "GN" : p.get("quota").trim().toUpperCase();
        Map<String, Object> cluster = new LinkedHashMap<>();
        cluster.put("trainNo", t.no);
        cluster.put("trainName", t.name);
        cluster.put("dt", DMY.format(date));
        cluster.put("sourceStation", leg[0].station.code);
        cluster.put("destinationStation", leg[1].station.code);
        cluster.put("quota", quota);
        List<Object> rows = new ArrayList<>();
        for (String[] row : data.fare(t, leg, cls, quota, date)) {
            Map<String, Object> r = new LinkedHashMap<>();
            r.put("fareType", row[0]);
            r.put("fare", row[1]);
            rows.add(r);
        }
        Map<String, Object> m = new LinkedHashMap<>();
        m.put("clusterStation", list(cluster));
        m.put("trainType", list(obj("distance", String.valueOf(leg[1].km - leg[0].km))));
        m.put("fareDetail", rows);
        return m;
    }

    // ---------------------------------------------------------------- current availability

    Object currentAvailability(String number, Map<String, String> p) {
        RailData.Train t = data.train(number);
        RailData.Stop[] leg = data.leg(t, p.get("source"), p.get("destination"));
        String cls = p.get("travelclass");
        LocalDate date = date(p.get("doj"), D_M_Y);
        if (!offered(t, leg, date, cls)) {
            return obj("Error", "No availability for this query");
        }
        cls = cls.trim().toUpperCase();
        String status = data.availability(t, leg[0], cls, p.get("quota"), date);
        String chance;
        String prediction;
        if (status.startsWith("AVAILABLE")) {
            chance = "Confirm";
            prediction = "100%";
        } else if (status.startsWith("RAC")) {
            chance = "Probable";
            prediction = "95%";
        } else if (status.contains("WL ")) {
            int n = Integer.parseInt(status.substring(status.lastIndexOf(' ') + 1));
            prediction = Math.max(5, 90 - 3 * n) + "%";
            chance = n <= 10 ? "Probable" : "No Chance";
        } else {
            chance = "Not Available";
            prediction = "0%";
        }
        Map<String, Object> m = new LinkedHashMap<>();
        m.put("ConfirmTktStatus", chance);
        m.put("CurrentStatus", status);
        m.put("Prediction", prediction);
        m.put("TravelClass", cls);
        return m;
    }

    // ---------------------------------------------------------------- PNR

    String pnr(String number) {
        RailData.Booking b = data.booking(number);
        if (b == null) {
            return "<!DOCTYPE html><html><head><title>PNR status</title></head><body>"
                    + "<p class=\"error\">PNR No. " + esc(number) + " is not valid or has been flushed.</p></body></html>";
        }
        RailData.Train t = data.train(b.train);
        String[] first = data.passengerStatus(b, 0);
        StringBuilder sb = new StringBuilder("<!DOCTYPE html><html><head><title>PNR ").append(b.pnr).append("</title></head><body>\n");
        sb.append("<table class=\"table table-striped table-bordered\">\n");
        sb.append(" <tr><th colspan=\"4\">Journey Details</th></tr>\n");
        sb.append(" <tr><td>Train Number</td><td>Train Name</td><td>Boarding Date</td><td>Class</td></tr>\n");
        LocalDate boarding = data.today().plusDays(b.startOffset + t.stop(b.from).day - 1);
        sb.append(row(t.no, t.name, DMY.format(boarding), b.cls));
        sb.append(" <tr><td>From</td><td>To</td><td>Reserved Upto</td><td>Boarding Point</td></tr>\n");
        sb.append(row(b.from, b.to, data.station(b.to).name.toUpperCase(), data.station(b.from).name.toUpperCase()));
        sb.append("</table>\n<table class=\"table table-striped table-bordered\">\n");
        sb.append(" <tr><td>Booking Status</td><td>Current Status</td><td>Coach Position</td></tr>\n");
        sb.append(row(first[0], first[1], first[2]));
        if (data.chartPrepared(b)) {
            sb.append(" <tr><td>Charting Status</td><td>Chart Prepared</td></tr>\n");
        }
        return sb.append("</table>\n</body></html>\n").toString();
    }

    static String row(String... cells) {
        StringBuilder sb = new StringBuilder(" <tr>");
        for (String c : cells) {
            sb.append("<td>").append(esc(c)).append("</td>");
        }
        return sb.append("</tr>\n").toString();
    }

    // ---------------------------------------------------------------- running status

    /** One run's position now: expected times per stop and the index of the last stop reached (-1: not started). */
    final class Run {
        final RailData.Train t;
        final LocalDate start;
        final boolean cancelled;
        final LocalDateTime[] arr, dep;
        int reached = -1;

        Run(RailData.Train t, LocalDate start) {
            this.t = t;
            this.start = start;
            this.cancelled = data.disruption("EC", t, start) != null;
            int n = t.stops.size();
            arr = new LocalDateTime[n];
            dep = new LocalDateTime[n];
            LocalDateTime now = data.now();
            for (RailData.Stop s : t.stops) {
                int late = data.delay(t, start, s);
                arr[s.index] = RailData.at(start, s.arriveMin() + late);
                dep[s.index] = RailData.at(start, s.departMin() + late);
                if (!cancelled && !(s.isSource() ? dep[s.index] : arr[s.index]).isAfter(now)) {
                    reached = s.index;
                }
            }
        }

        int late(RailData.Stop s) {
            return data.delay(t, start, s);
        }

        boolean departed(int i) {
            return i >= 0 && i < t.stops.size() - 1 && !dep[i].isAfter(data.now());
        }

        String where() {
            if (cancelled) {
                return "Train is cancelled for the run starting " + DMONY.format(start);
            }
            if (reached < 0) {
                return "Yet to start from " + label(t.first().station) + " at " + t.first().depart;
            }
            RailData.Stop s = t.stops.get(reached);
            String delay = late(s) == 0 ? "on time" : late(s) + " min late";
            if (reached == t.stops.size() - 1) {
                return "Currently at " + label(s.station) + ", reached destination " + delay;
            }
            return (departed(reached) ? "Currently departed from " : "Currently at ") + label(s.station) + " " + delay;
        }
    }

    String runningStatusPage(String number) {
        RailData.Train t = data.train(number);
        if (t == null) {
            return "<!DOCTYPE html><html><head><title>Running status</title></head><body>"
                    + "<div class=\"card-header\"><h1>Train " + esc(number) + " not found</h1></div></body></html>";
        }
        Run run = currentRun(t);
        StringBuilder sb = new StringBuilder("<!DOCTYPE html><html><head><title>").append(t.no).append(" running status</title></head><body>\n");
        sb.append("<div class=\"card-header\"><h1>").append(t.no).append(' ').append(esc(t.name)).append(" Running Status</h1> | <a href=\"/\">Home</a> <small>Started ")
                .append(DMONY.format(run.start)).append("</small> ").append(esc(run.where())).append("</div>\n");
        sb.append("<table class=\"table table-bordered table-responsive\">\n <thead><tr><th>Station</th><th>Arrival</th><th>Departure</th><th>PF</th></tr></thead>\n <tbody>\n");
        for (RailData.Stop s : t.stops) {
            String note = run.late(s) == 0 ? "On time" : run.late(s) + " min late";
            sb.append(s.index == run.reached ? "  <tr class=\"table-success\">" : "  <tr>");
            sb.append("<td><abbr title=\"").append(s.station.code).append("\">").append(esc(s.station.name)).append("</abbr></td>");
            sb.append(s.isSource() ? "<td><span>Source</span></td>"
                    : "<td>" + s.arrive + " / <span>" + hm(run.arr[s.index]) + "</span> <small>" + note + "</small></td>");
            sb.append(s.isDestination() ? "<td><span>Destination</span></td>"
                    : "<td>" + s.depart + " / <span>" + hm(run.dep[s.index]) + "</span> <small>" + note + "</small></td>");
            sb.append("<td>PF: ").append(RailData.platform(t, s)).append("</td></tr>\n");
        }
        return sb.append(" </tbody>\n</table>\n</body></html>\n").toString();
    }

    /** The latest run that has started (or today's run when none has). */
    Run currentRun(RailData.Train t) {
        LocalDate today = data.today();
        int span = t.last().day;
        for (int back = 0; back < span + 7; back++) {
            LocalDate start = today.minusDays(back);
            if (t.runsOn(start)) {
                Run r = new Run(t, start);
                if (r.reached >= 0 || r.cancelled) {
                    return r;
                }
            }
        }
        return new Run(t, today);
    }

    Object liveStatusRuns(String number) {
        RailData.Train t = data.train(number);
        List<Object> runs = new ArrayList<>();
        if (t == null) {
            return runs;
        }
        for (int off = 1; off >= -1; off--) {
            Run run = new Run(t, data.today().plusDays(off));
            Map<String, Object> m = new LinkedHashMap<>();
            m.put("startDate", D_MON_Y.format(run.start));
            m.put("departed", String.valueOf(run.reached >= 0));
            m.put("curStn", t.stops.get(Math.max(0, run.reached)).station.code);
            List<Object> stations = new ArrayList<>();
            for (RailData.Stop s : t.stops) {
                Map<String, Object> r = new LinkedHashMap<>();
                r.put("stnCode", s.station.code);
                r.put("actArr", s.isSource() ? "00:00" : hm(run.arr[s.index]));
                r.put("actDep", s.isDestination() ? "00:00" : hm(run.dep[s.index]));
                r.put("dayCnt", String.valueOf(s.day - 1));
                r.put("schArrTime", s.isSource() ? "00:00" : s.arrive);
                r.put("schDepTime", s.isDestination() ? "00:00" : s.depart);
                r.put("distance", String.valueOf(s.km));
                r.put("journeyDate", DMONY.format(run.start.plusDays(s.day - 1)));
                r.put("pfNo", String.valueOf(RailData.platform(t, s)));
                stations.add(r);
            }
            m.put("stations", stations);
            runs.add(m);
        }
        return runs;
    }

    String mntesPage() {
        LocalDate today = data.today();
        DateTimeFormatter dm = DateTimeFormatter.ofPattern("dd-MMM", Locale.ENGLISH);
        return "<!DOCTYPE html><html><head><title>NTES</title><script src=\"/jquery.min.js\"></script></head><body>\n"
                + "<input type=\"hidden\" name=\"jYesterday\" value=\"" + dm.format(today.minusDays(1)) + "\">"
                + "<input type=\"hidden\" name=\"jToday\" value=\"" + dm.format(today) + "\">"
                + "<input type=\"hidden\" name=\"jTomorrow\" value=\"" + dm.format(today.plusDays(1)) + "\">\n</body></html>\n";
    }

    String mntes(Map<String, String> p) {
        String opt = p.getOrDefault("opt", "");
        String sub = p.getOrDefault("subOpt", "");
        if (opt.equals("TrainRunning") && sub.equals("FindStationList")) {
            RailData.Train t = data.train(p.get("trainNo"));
            StringBuilder sb = new StringBuilder("<div><select id=\"jStation\"><option value=\"\">---Select---</option>");
            if (t != null) {
                for (RailData.Stop s : t.stops) {
                    sb.append("<option value=\"").append(s.station.code).append("\">").append(esc(s.station.name)).append("</option>");
                }
            }
            return sb.append("</select></div>").toString();
        }
        if (opt.equals("TrainRunning") && sub.equals("ShowRunC")) {
            return runAtStation(p.get("trainNo"), p.get("jStation"), p.get("jDate"));
        }
        if (opt.equals("LiveStation")) {
            String input = p.getOrDefault("jFromStationInput", "");
            return liveStation(input.substring(input.lastIndexOf('-') + 1).trim(), hours(p.get("nHr"), 4));
        }
        LocalDate date = date(p.get("excpDate"), DMONY);
        date = date == null ? data.today() : date;
        String type = opt.equals("ExcpTrains") ? "EPC" : p.getOrDefault("excpType", "");
        return exceptions(type, date);
    }

    String runAtStation(String number, String code, String jDate) {
        RailData.Train t = data.train(number);
        RailData.Stop s = t == null ? null : t.stop(code == null ? "" : code);
        LocalDate date = date(jDate, DMONY);
        if (s == null || date == null) {
            return "<div><p>No running information</p></div>";
        }
        Run run = new Run(t, RailData.startFor(s, date));
        int late = run.late(s);
        String[][] rows = {
            {"Train Name", t.no + " " + t.name}, {"Journey Station", s.station.name}, {"Journey Date", DMONY.format(date)},
            {"Scheduled Arrival", s.isSource() ? "SRC" : s.arrive}, {"Actual Arrival", s.isSource() ? "SRC" : hm(run.arr[s.index])},
            {"Scheduled Departure", s.isDestination() ? "DSTN" : s.depart},
            {"Actual Departure", s.isDestination() ? "DSTN" : hm(run.dep[s.index])},
            {"Delay Arrival", RailData.hhmm(late)}, {"Delay Departure", RailData.hhmm(late)},
            {"Exp. Platform No.", String.valueOf(RailData.platform(t, s))},
            {"Last Location", run.reached < 0 ? "Not started" : label(t.stops.get(run.reached).station) + " at "
                    + hm(run.departed(run.reached) ? run.dep[run.reached] : run.arr[run.reached])}};
        StringBuilder sb = new StringBuilder("<div><table id=\"ResTab\">");
        for (String[] r : rows) {
            sb.append("<tr><td>").append(esc(r[0])).append("</td><td>").append(esc(r[1])).append("</td></tr>");
        }
        return sb.append("</table></div>").toString();
    }

    // ---------------------------------------------------------------- live station

    /** Runs due at a station within the next hours: {run, stop}, in order of expected time. */
    List<Object[]> dueAt(RailData.Station st, int hours) {
        List<Object[]> due = new ArrayList<>();
        LocalDateTime now = data.now();
        LocalDateTime until = now.plusHours(hours);
        for (RailData.Train t : data.trains.values()) {
            RailData.Stop s = t.stop(st.code);
            if (s == null) {
                continue;
            }
            for (int back = -1; back <= t.last().day + 1; back++) {
                LocalDate start = data.today().minusDays(back);
                if (!t.runsOn(start) || data.cancelledAt(t, start, s)) {
                    continue;
                }
                Run run = new Run(t, start);
                LocalDateTime in = s.isSource() ? run.dep[s.index] : run.arr[s.index];
                LocalDateTime out = s.isDestination() ? run.arr[s.index] : run.dep[s.index];
                if (!out.isBefore(now) && !in.isAfter(until)) {
                    due.add(new Object[] {run, s, in});
                }
            }
        }
        due.sort((a, b) -> ((LocalDateTime) a[2]).compareTo((LocalDateTime) b[2]));
        return due;
    }

    String liveStation(String code, int hours) {
        RailData.Station st = data.station(code);
        if (st == null) {
            return "<!DOCTYPE html><html><body><p>Invalid station " + esc(code) + "</p></body></html>";
        }
        StringBuilder sb = new StringBuilder("<!DOCTYPE html><html><body>\n<table class=\"table table-bordered table-condensed table-striped\">\n");
        sb.append(" <tr><td colspan=\"5\">").append(esc(st.name.toUpperCase())).append(" (").append(st.code).append(") trains in the next ")
                .append(hours).append(" hours</td></tr>\n");
        sb.append(" <tr><td>Train</td><td>Scheduled</td><td>Expected</td><td>Delay</td><td>PF</td></tr>\n");
        sb.append(" <tr><td></td><td>Arr Dep</td><td>Arr Dep</td><td>Arr Dep</td><td></td></tr>\n");
        for (Object[] d : dueAt(st, hours)) {
            Run run = (Run) d[0];
            RailData.Stop s = (RailData.Stop) d[1];
            int late = run.late(s);
            String sched = (s.isSource() ? "SRC" : s.arrive) + " " + (s.isDestination() ? "DST" : s.depart);
            String exp = (s.isSource() ? "SRC" : hm(run.arr[s.index])) + " " + (s.isDestination() ? "DST" : hm(run.dep[s.index]));
            sb.append(" <tr><td><a href=\"#\">").append(run.t.no).append("</a> <a href=\"#\">").append(esc(run.t.name)).append("</a></td><td>")
                    .append(sched).append("</td><td>").append(exp).append("</td><td>").append(s.isSource() ? "00:00" : RailData.hhmm(late))
                    .append(' ').append(s.isDestination() ? "00:00" : RailData.hhmm(late)).append("</td><td>")
                    .append(RailData.platform(run.t, s)).append("</td></tr>\n");
        }
        return sb.append("</table>\n</body></html>\n").toString();
    }

    Object trainsViaStation(String code, int hours) {
        RailData.Station st = data.station(code);
        if (st == null) {
            return obj("error", "Invalid station");
        }
        List<Object> list = new ArrayList<>();
        for (Object[] d : dueAt(st, hours)) {
            Run run = (Run) d[0];
            RailData.Stop s = (RailData.Stop) d[1];
            int late = run.late(s);
            Map<String, Object> m = new LinkedHashMap<>();
            m.put("trainNo", run.t.no);
            m.put("trainName", run.t.name);
            m.put("actArr", s.isSource() ? "SOURCE" : hm(run.arr[s.index]));
            m.put("delayArr", late == 0 || s.isSource() ? "RIGHT TIME" : RailData.hhmm(late));
            m.put("actDep", s.isDestination() ? "DESTINATION" : hm(run.dep[s.index]));
            m.put("delayDep", late == 0 || s.isDestination() ? "RIGHT TIME" : RailData.hhmm(late));
            m.put("pfNo", String.valueOf(RailData.platform(run.t, s)));
            list.add(m);
        }
        return obj("allTrains", list);
    }

    // ---------------------------------------------------------------- exceptions

    String exceptions(String type, LocalDate date) {
        String kind = type.equals("ER") ? "ER" : type.equals("ED") ? "ED" : type.equals("EPC") ? "EPC" : "EC";
        String title = kind.equals("EC") ? "Fully Cancelled Trains" : kind.equals("EPC") ? "Partially Cancelled Trains"
                : kind.equals("ER") ? "Rescheduled Trains" : "Diverted Trains";
        StringBuilder sb = new StringBuilder("<!DOCTYPE html><html><body>\n<table class=\"table table-bordered table-condensed table-striped\">\n");
        sb.append(" <tr><td colspan=\"5\">").append(title).append(" (").append(DMONY.format(date)).append(")</td></tr>\n");
        switch (kind) {
            case "EC": sb.append(" <tr><td>Train</td><td>Type</td><td>Start Date</td></tr>\n"); break;
            case "EPC": sb.append(" <tr><td>Train</td><td>Type</td><td>Start Date</td><td>Cancelled Between</td></tr>\n <tr><td></td><td></td><td></td><td>From / To</td></tr>\n"); break;
            case "ER": sb.append(" <tr><td>Train</td><td>Type</td><td>Start Date</td><td>Rescheduled To</td><td>Delay</td></tr>\n"); break;
            default: sb.append(" <tr><td>Train</td><td>Type</td><td>Start Date</td><td>Diverted</td></tr>\n <tr><td></td><td></td><td></td><td>From / To</td></tr>\n");
        }
        for (RailData.Disruption d : data.disruptions) {
            LocalDate start = data.today().plusDays(d.startOffset);
            RailData.Train t = data.train(d.train);
            if (!d.kind.equals(kind) || !start.equals(date) || t == null) {
                continue;
            }
            String route = t.first().station.code + "-" + t.last().station.code;
            String startTime = DMONY.format(start) + " " + t.first().depart;
            sb.append(" <tr>");
            switch (kind) {
                case "EC":
                    sb.append("<td><span>").append(t.no).append("</span> <a href=\"#\">").append(esc(t.name)).append("</a> <font>").append(t.type)
                            .append("</font> <font>").append(DMONY.format(start)).append("</font> <font>").append(route).append("</font></td><td>")
                            .append(t.type).append("</td><td>").append(startTime).append("</td>");
                    break;
                case "EPC":
                    sb.append("<td><span>").append(t.no).append("</span> <a href=\"#\">").append(esc(t.name)).append("</a> <font>").append(route)
                            .append("</font></td><td>").append(t.type).append("</td><td>").append(startTime).append("</td><td><span>")
                            .append(esc(data.station(d.from).name)).append(" [").append(d.from).append("</span> <span>")
                            .append(esc(data.station(d.to).name)).append(" [").append(d.to).append("</span></td>");
                    break;
                case "ER":
                    LocalDateTime to = RailData.at(start, t.first().departMin() + d.minutes);
                    sb.append("<td><span>").append(t.no).append("</span> <a href=\"#\">").append(esc(t.name)).append("</a> <font>").append(route)
                            .append("</font></td><td>").append(t.type).append("</td><td>").append(startTime).append("</td><td>")
                            .append(DMONY.format(to.toLocalDate())).append(' ').append(hm(to)).append("</td><td>")
                            .append(RailData.hhmm(d.minutes)).append("</td>");
                    break;
                default:
                    sb.append("<td><span>").append(t.no).append(' ').append(esc(t.name)).append("</span> <font>").append(t.type).append("</font> <font>")
                            .append(route).append("</font></td><td>").append(t.type).append("</td><td>").append(startTime).append("</td><td><font>")
                            .append(esc(data.station(d.from).name)).append("</font> <span>").append(d.from).append("</span> <font>")
                            .append(esc(data.station(d.to).name)).append("</font> <span>").append(d.to).append("</span></td>");
            }
            sb.append("</tr>\n");
        }
        return sb.append("</table>\n</body></html>\n").toString();
    }

    // ---------------------------------------------------------------- feedback mail, app lists

    Object sendMail(Map<String, String> p) {
        for (String field : new String[] {"name", "email_phn", "msg"}) {
            if (p.get(field) == null || p.get(field).trim().isEmpty()) {
                Map<String, Object> m = new LinkedHashMap<>();
                m.put("error", true);
                m.put("message", "Please fill in " + field);
                return m;
            }
        }
        Map<String, Object> m = new LinkedHashMap<>();
        m.put("error", false);
        m.put("message", "Mail sent");
        return m;
    }

    Object appList(String appCode) {
        List<Object> list = new ArrayList<>();
        if (appCode.equals("1231")) {
            for (String[] a : data.apps) {
                Map<String, Object> m = new LinkedHashMap<>();
                m.put("application_name", a[0]);
                m.put("application_link", a[1]);
                m.put("icon", a[2]);
                list.add(m);
            }
        }
        return obj("data", list);
    }

    void icon(HttpExchange ex, String name) throws IOException {
        boolean known = false;
        for (String[] a : data.apps) {
            known |= a[2].equals(name);
        }
        if (!known) {
            send(ex, 404, "text/plain", "no icon");
            return;
        }
        BufferedImage img = new BufferedImage(48, 48, BufferedImage.TYPE_INT_RGB);
        Graphics2D g = img.createGraphics();
        g.setColor(Color.getHSBColor((name.hashCode() & 0xff) / 255f, 0.6f, 0.8f));
        g.fillRect(0, 0, 48, 48);
        g.dispose();
        ByteArrayOutputStream png = new ByteArrayOutputStream();
        ImageIO.write(img, "png", png);
        send(ex, 200, "image/png", png.toByteArray());
    }

    // ---------------------------------------------------------------- old scrapes

    String srcDestTable(String from, String to) {
        StringBuilder sb = new StringBuilder("<!DOCTYPE html><html><body>\n<table class=\"table_border_both_left\">\n");
        sb.append(" <tr><td colspan=\"13\">Trains between ").append(esc(from)).append(" and ").append(esc(to)).append("</td></tr>\n");
        sb.append(" <tr><td>Train No.</td><td>Train Name</td><td>From</td><td>Dep.</td><td>To</td><td>Arr.</td>"
                + "<td>M</td><td>T</td><td>W</td><td>T</td><td>F</td><td>S</td><td>S</td></tr>\n");
        for (RailData.Train t : data.trains.values()) {
            RailData.Stop[] leg = data.leg(t, from, to);
            if (leg == null) {
                continue;
            }
            sb.append(" <tr><td><input type=\"radio\" onclick=\"show('").append(t.no).append("','").append(leg[0].day).append("','")
                    .append(leg[0].station.code).append("','").append(leg[1].station.code).append("')\">").append(t.no).append("</td><td>").append(esc(t.name)).append("</td><td>")
                    .append(leg[0].station.code).append("</td><td>").append(leg[0].depart).append("</td><td title=\"Station Code ")
                    .append(leg[1].station.code).append("\">").append(leg[1].station.code).append("</td><td>").append(leg[1].arrive).append("</td>");
            for (int d = 0; d < 7; d++) {
                boolean runs = t.days[Math.floorMod(d - (leg[0].day - 1), 7)];
                sb.append("<td><font color=\"").append(runs ? "green" : "red").append("\">").append(runs ? "Y" : "N").append("</font></td>");
            }
            sb.append("</tr>\n");
        }
        return sb.append("</table>\n</body></html>\n").toString();
    }

    String trainNumberTable(String number) {
        RailData.Train t = data.train(number);
        StringBuilder sb = new StringBuilder("<!DOCTYPE html><html><body>\n<table class=\"table_border_both\">\n");
        sb.append(" <tr><td colspan=\"6\">").append(t == null ? "Train not found" : t.no + " " + esc(t.name)).append("</td></tr>\n");
        sb.append(" <tr><td>Station Code</td><td>Station Name</td><td>Day</td><td>Arrival</td><td>Day</td><td>Departure</td></tr>\n");
        if (t != null) {
            for (RailData.Stop s : t.stops) {
                sb.append(row(s.station.code, s.station.name, String.valueOf(s.day), s.isSource() ? "Source" : s.arrive,
                        String.valueOf(s.day), s.isDestination() ? "Destination" : s.depart));
            }
        }
        return sb.append("</table>\n</body></html>\n").toString();
    }

    // ---------------------------------------------------------------- helpers

    static String hm(LocalDateTime t) {
        return String.format("%02d:%02d", t.getHour(), t.getMinute());
    }

    static int hours(String s, int fallback) {
        try {
            return Integer.parseInt(s.trim());
        } catch (RuntimeException e) {
            return fallback;
        }
    }

    static LocalDate date(String s, DateTimeFormatter f) {
        try {
            return LocalDate.parse(s.trim(), f);
        } catch (RuntimeException e) {
            return null;
        }
    }

    static Map<String, Object> obj(String key, Object value) {
        Map<String, Object> m = new LinkedHashMap<>();
        m.put(key, value);
        return m;
    }

    static List<Object> list(Object item) {
        List<Object> l = new ArrayList<>();
        l.add(item);
        return l;
    }

    static Map<String, String> params(String raw) {
        Map<String, String> p = new LinkedHashMap<>();
        if (raw == null || raw.isEmpty()) {
            return p;
        }
        for (String pair : raw.split("&")) {
            int eq = pair.indexOf('=');
            try {
                String k = URLDecoder.decode(eq < 0 ? pair : pair.substring(0, eq), "UTF-8");
                String v = eq < 0 ? "" : URLDecoder.decode(pair.substring(eq + 1), "UTF-8");
                p.put(k, v);
            } catch (IOException | IllegalArgumentException e) {
                // a malformed pair is left out
            }
        }
        return p;
    }

    static String esc(String s) {
        return s == null ? "" : s.replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;").replace("\"", "&quot;");
    }

    static String toJson(Object o) {
        StringBuilder sb = new StringBuilder();
        writeJson(sb, o);
        return sb.toString();
    }

    @SuppressWarnings("unchecked")
    static void writeJson(StringBuilder sb, Object o) {
        if (o instanceof Map) {
            sb.append('{');
            boolean first = true;
            for (Map.Entry<String, Object> e : ((Map<String, Object>) o).entrySet()) {
                sb.append(first ? "" : ",");
                first = false;
                writeJson(sb, e.getKey());
                sb.append(':');
                writeJson(sb, e.getValue());
            }
            sb.append('}');
        } else if (o instanceof List) {
            sb.append('[');
            boolean first = true;
            for (Object item : (List<Object>) o) {
                sb.append(first ? "" : ",");
                first = false;
                writeJson(sb, item);
            }
            sb.append(']');
        } else if (o instanceof Boolean || o instanceof Number) {
            sb.append(o);
        } else if (o == null) {
            sb.append("null");
        } else {
            sb.append('"');
            for (char c : o.toString().toCharArray()) {
                if (c == '"' || c == '\\') {
                    sb.append('\\').append(c);
                } else if (c < 0x20) {
                    sb.append(String.format("\\u%04x", (int) c));
                } else {
                    sb.append(c);
                }
            }
            sb.append('"');
        }
    }

    static byte[] readAll(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buf = new byte[4096];
        for (int n; (n = in.read(buf)) > 0; ) {
            out.write(buf, 0, n);
        }
        return out.toByteArray();
    }

    static void json(HttpExchange ex, Object body) throws IOException {
        send(ex, 200, "application/json; charset=utf-8", toJson(body));
    }

    static void html(HttpExchange ex, String body) throws IOException {
        send(ex, 200, "text/html; charset=utf-8", body);
    }

    static void send(HttpExchange ex, int status, String type, String body) throws IOException {
        send(ex, status, type, body.getBytes(StandardCharsets.UTF_8));
    }

    static void send(HttpExchange ex, int status, String type, byte[] body) throws IOException {
        ex.getResponseHeaders().set("Content-Type", type);
        ex.sendResponseHeaders(status, body.length == 0 ? -1 : body.length);
        try (OutputStream out = ex.getResponseBody()) {
            out.write(body);
        }
    }
}
