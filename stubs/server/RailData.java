// Stands in for the railway operators' data behind the enquiry servers: stations, trains and schedules from the bundled DB, plus bookings and exceptions.
package server;

import java.sql.Connection;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.time.Clock;
import java.time.LocalDate;
import java.time.LocalDateTime;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * The local railway's data set and the rules that answer enquiries from it. Stations, trains and
 * schedules are read from the app's bundled database; bookings, seat blocks, exceptions and delays
 * are this railway's own, with dates counted in days from today, so every day has the same picture.
 */
final class RailData {
    static final String[] CLASSES = {"1A", "2A", "3A", "CC", "FC", "SL", "2S", "3E"};
    static final String[] DAY_NAMES = {"MON", "TUE", "WED", "THU", "FRI", "SAT", "SUN"};

    final Map<String, Station> stations = new LinkedHashMap<>();
    final Map<String, Train> trains = new LinkedHashMap<>();
    final List<Booking> bookings = new ArrayList<>();
    final List<Block> blocks = new ArrayList<>();
    final List<Disruption> disruptions = new ArrayList<>();
    final List<String[]> apps = new ArrayList<>();
    final List<String> unfared = new ArrayList<>();
    final Clock clock;

    static final class Station {
        String code, name, lat, lng;
    }

    static final class Stop {
        Station station;
        String arrive, depart;
        int day, km, index;

        boolean isSource() {
            return arrive.isEmpty();
        }

        boolean isDestination() {
            return depart.isEmpty();
        }

        /** Minutes from 00:00 of the train's start day. */
        int arriveMin() {
            return (day - 1) * 1440 + minutes(isSource() ? depart : arrive);
        }

        int departMin() {
            return (day - 1) * 1440 + minutes(isDestination() ? arrive : depart);
        }
    }

    static final class Train {
        String tid, no, name, type;
        boolean[] days = new boolean[7];
        List<String> classes = new ArrayList<>();
        List<Stop> stops = new ArrayList<>();

        Stop stop(String code) {
            for (Stop s : stops) {
                if (s.station.code.equalsIgnoreCase(code)) {
                    return s;
                }
            }
            return null;
        }

        Stop first() {
            return stops.get(0);
        }

        Stop last() {
            return stops.get(stops.size() - 1);
        }

        boolean runsOn(LocalDate start) {
            return days[start.getDayOfWeek().getValue() - 1];
        }

        boolean premium() {
            return type.equals("RAJ") || type.equals("SHT");
        }

        boolean superfast() {
            return premium() || type.equals("SF");
        }
    }

    /** A PNR: passengers booked in one go; bookings are kept in the order they were made. */
    static final class Booking {
        String pnr, train, from, to, cls, quota;
        int startOffset;
        boolean cancelled;
        String[] passengers;
    }

    /** Seats of a class and quota taken on a run before any PNR listed here (group and counter bookings). */
    static final class Block {
        String train, cls, pool;
        int startOffset, seats;
    }

    /** EC cancelled, EPC partially cancelled, ER rescheduled, ED diverted, DL running late. */
    static final class Disruption {
        String kind, train, from, to;
        int startOffset, minutes;
    }

    RailData(Connection db, Clock clock) throws SQLException {
        this.clock = clock;
        ResultSet r = db.createStatement().executeQuery("SELECT scode, sname, lat, lng FROM station");
        while (r.next()) {
            Station s = new Station();
            s.code = r.getString("scode").trim();
            s.name = r.getString("sname").trim();
            s.lat = r.getString("lat");
            s.lng = r.getString("lng");
            stations.put(s.code, s);
        }
        Map<String, Train> byTid = new LinkedHashMap<>();
        r = db.createStatement().executeQuery("SELECT tid, tno, tname, ttype, day, class FROM trains");
        while (r.next()) {
            Train t = new Train();
            t.tid = r.getString("tid");
            t.no = r.getString("tno").trim();
            t.name = r.getString("tname").trim();
            t.type = r.getString("ttype").trim();
            String flags = r.getString("day").trim();
            for (int i = 0; i < 7 && i < flags.length(); i++) {
                t.days[i] = flags.charAt(i) == 'Y' || flags.charAt(i) == 'y';
            }
            t.classes.addAll(Arrays.asList(r.getString("class").trim().split("\\s+")));
            trains.put(t.no, t);
            byTid.put(t.tid, t);
        }
        r = db.createStatement().executeQuery("SELECT tid, scode, arrive, depart, day, distance FROM schedule");
        while (r.next()) {
            Train t = byTid.get(r.getString("tid"));
            Station st = stations.get(r.getString("scode").trim());
            if (t == null || st == null) {
                continue;
            }
            Stop s = new Stop();
            s.station = st;
            s.arrive = r.getString("arrive") == null ? "" : r.getString("arrive").trim();
            s.depart = r.getString("depart") == null ? "" : r.getString("depart").trim();
            s.day = r.getInt("day");
            s.km = r.getInt("distance");
            s.index = t.stops.size();
            t.stops.add(s);
        }
        trains.values().removeIf(t -> t.stops.size() < 2);
        ownData();
    }

    private void ownData() {
        block("12952", "3A", "GN", 0, 450);
        block("12952", "3A", "GN", 1, 454);
        block("12952", "3A", "GN", 2, 470);
        block("12952", "3A", "GN", 3, 200);
        block("12952", "2A", "GN", 1, 170);
        block("12952", "1A", "GN", 0, 24);
        block("12963", "SL", "GN", 1, 512);
        block("12963", "3A", "GN", 0, 120);
        block("12301", "2A", "GN", 0, 180);
        block("12009", "CC", "GN", -1, 200);
        block("12009", "CC", "GN", 0, 410);
        block("12621", "SL", "GN", 4, 530);
        booking("8830412765", "12963", "NZM", "UDZ", "SL", "GN", 1, true, "AMIT VERMA");
        booking("4521876309", "12963", "NZM", "UDZ", "SL", "GN", 1, false, "PRIYA SINGH", "ROHAN SINGH");
        booking("2345678901", "12952", "NDLS", "MMCT", "3A", "GN", 3, false, "RAHUL SHARMA");
        booking("6104982735", "12301", "HWH", "NDLS", "2A", "GN", 0, false, "SUMAN DAS");
        booking("3389012456", "12009", "MMCT", "ADI", "CC", "GN", -1, false, "NEHA PATEL");
        booking("7012345678", "12621", "NDLS", "MAS", "3A", "TQ", 2, false, "K RAMAN");
        booking("5907723418", "12627", "SBC", "NDLS", "SL", "GN", 0, false, "ARJUN RAO", "MEERA RAO");
        disruption("EC", "12302", 0, null, null, 0);
        disruption("EC", "12964", 1, null, null, 0);
        disruption("EPC", "12627", 0, "JHS", "NDLS", 0);
        disruption("ER", "12621", 0, null, null, 135);
        disruption("ED", "12952", 0, "KOTA", "BRC", 0);
        disruption("DL", "12963", 0, "KOTA", null, 15);
        disruption("DL", "12963", -1, "COR", null, 20);
        disruption("DL", "12952", -1, "KOTA", null, 10);
        disruption("DL", "12301", 0, "DDU", null, 40);
        unfared.add("12007");
        apps.add(new String[] {"Train Tools", "market://details?id=com.example.traintools", "traintools.png"});
        apps.add(new String[] {"Metro Map", "market://details?id=com.example.metromap", "metromap.png"});
        apps.add(new String[] {"Bus Timings", "https://play.google.com/store/apps/details?id=com.example.bustimings", "bustimings.png"});
    }

    private void block(String train, String cls, String pool, int offset, int seats) {
        Block b = new Block();
        b.train = train;
        b.cls = cls;
        b.pool = pool;
        b.startOffset = offset;
        b.seats = seats;
        blocks.add(b);
    }

    private void booking(String pnr, String train, String from, String to, String cls, String quota, int offset,
            boolean cancelled, String... passengers) {
        Booking b = new Booking();
        b.pnr = pnr;
        b.train = train;
        b.from = from;
        b.to = to;
        b.cls = cls;
        b.quota = quota;
        b.startOffset = offset;
        b.cancelled = cancelled;
        b.passengers = passengers;
        bookings.add(b);
    }

    private void disruption(String kind, String train, int offset, String from, String to, int minutes) {
        Disruption d = new Disruption();
        d.kind = kind;
        d.train = train;
        d.startOffset = offset;
        d.from = from;
        d.to = to;
        d.minutes = minutes;
        disruptions.add(d);
    }

    // ---------------------------------------------------------------- time

    LocalDate today() {
        return LocalDate.now(clock);
    }

    LocalDateTime now() {
        return LocalDateTime.now(clock);
    }

    static int minutes(String hhmm) {
        String[] p = hhmm.split(":");
        return Integer.parseInt(p[0].trim()) * 60 + Integer.parseInt(p[1].trim());
    }

    static String hhmm(int minutes) {
        int m = Math.floorMod(minutes, 1440);
        return String.format("%02d:%02d", m / 60, m % 60);
    }

    static LocalDateTime at(LocalDate start, int minutes) {
        return start.atStartOfDay().plusMinutes(minutes);
    }

    // ---------------------------------------------------------------- trains

    Train train(String no) {
        return no == null ? null : trains.get(no.trim());
    }

    Station station(String code) {
        return code == null ? null : stations.get(code.trim().toUpperCase());
    }

    /** Both stops exist and run in this order on the train. */
    Stop[] leg(Train t, String from, String to) {
        if (t == null) {
            return null;
        }
        Stop a = t.stop(from == null ? "" : from.trim());
        Stop b = t.stop(to == null ? "" : to.trim());
        return a != null && b != null && a.index < b.index ? new Stop[] {a, b} : null;
    }

    /** Start date of the run that leaves {@code s} on {@code date}. */
    static LocalDate startFor(Stop s, LocalDate date) {
        return date.minusDays(s.day - 1);
    }

    Disruption disruption(String kind, Train t, LocalDate start) {
        for (Disruption d : disruptions) {
            if (d.kind.equals(kind) && d.train.equals(t.no) && today().plusDays(d.startOffset).equals(start)) {
                return d;
            }
        }
        return null;
    }

    boolean cancelledAt(Train t, LocalDate start, Stop s) {
        if (disruption("EC", t, start) != null) {
            return true;
        }
        Disruption p = disruption("EPC", t, start);
        return p != null && s.index >= t.stop(p.from).index && s.index <= t.stop(p.to).index;
    }

    /** Minutes late at a stop on the run that started on {@code start}. */
    int delay(Train t, LocalDate start, Stop s) {
        Disruption r = disruption("ER", t, start);
        if (r != null) {
            return r.minutes;
        }
        Disruption d = disruption("DL", t, start);
        return d != null && s.index >= t.stop(d.from).index ? d.minutes : 0;
    }

    static int platform(Train t, Stop s) {
        // The platform is made up from a hash of train number and station code, folded into 1 to
        // 6.
        return 1 + Math.floorMod((t.no + s.station.code).hashCode(), 6);
    }

    // ---------------------------------------------------------------- coaches and seats

    static String coachLetter(String cls) {
        switch (cls) {
            case "1A": return "H";
            case "2A": return "A";
            case "3A": return "B";
            case "CC": return "C";
            case "FC": return "F";
            case "2S": return "D";
            case "3E": return "M";
            default: return "S";
        }
    }

    static int coachCount(Train t, String cls) {
        switch (cls) {
            case "1A": return 1;
            case "2A": return t.premium() ? 4 : 2;
            case "3A": return t.premium() ? 8 : 4;
            case "CC": return t.premium() ? 8 : 4;
            case "FC": return 1;
            case "2S": return 4;
            case "3E": return 2;
            default: return 8;
        }
    }

    static int berths(String cls) {
        switch (cls) {
            case "1A": return 24;
            case "2A": return 48;
            case "3A": return 64;
            case "CC": return 78;
            case "FC": return 30;
            case "2S": return 108;
            case "3E": return 80;
            default: return 72;
        }
    }

    String coachPosition(Train t) {
        StringBuilder sb = new StringBuilder("L SLR");
        if (!t.premium()) {
            sb.append(" GS GS");
        }
        for (String cls : CLASSES) {
            if (t.classes.contains(cls)) {
                if (cls.equals("SL") || cls.equals("CC")) {
                    sb.append(t.premium() ? " PC" : "");
                }
                for (int i = 1; i <= coachCount(t, cls); i++) {
                    sb.append(' ').append(coachLetter(cls)).append(i);
                }
            }
        }
        return sb.append(t.premium() ? " SLR" : " GS SLR").toString();
    }

    static String pool(String quota) {
        if (quota == null) {
            return "GN";
        }
        switch (quota.trim().toUpperCase()) {
            case "TQ":
            case "PT":
                return "TQ";
            case "LD":
                return "LD";
            default:
                return "GN";
        }
    }

    /** {first seat number, seats} of the quota pool in the class. */
    static int[] poolSeats(Train t, String cls, String pool) {
        int cap = coachCount(t, cls) * berths(cls);
        int tq = cls.equals("1A") || cls.equals("FC") ? 0 : (cap + 9) / 10;
        int ld = cls.equals("SL") || cls.equals("3A") ? 6 : 0;
        int gn = cap - tq - ld;
        switch (pool) {
            case "TQ": return new int[] {gn + ld + 1, tq};
            case "LD": return new int[] {gn + 1, ld};
            default: return new int[] {1, gn};
        }
    }

    static int racLimit(Train t, String cls, String pool) {
        if (!pool.equals("GN")) {
            return 0;
        }
        switch (cls) {
            case "SL": return coachCount(t, cls) * 4;
            case "3A": return coachCount(t, cls) * 2;
            case "2A": return coachCount(t, cls);
            default: return 0;
        }
    }

    /** Places taken in a pool on a run: blocked seats, then every passenger of the PNRs in booking order. */
    private List<String> queue(Train t, String cls, String pool, LocalDate start, boolean withCancelled) {
        List<String> q = new ArrayList<>();
        int offset = (int) (start.toEpochDay() - today().toEpochDay());
        for (Block b : blocks) {
            if (b.train.equals(t.no) && b.cls.equals(cls) && b.pool.equals(pool) && b.startOffset == offset) {
                for (int i = 0; i < b.seats; i++) {
                    q.add("");
                }
            }
        }
        for (Booking b : bookings) {
            if (b.train.equals(t.no) && b.cls.equals(cls) && pool(b.quota).equals(pool) && b.startOffset == offset
                    && (withCancelled || !b.cancelled)) {
                for (int i = 0; i < b.passengers.length; i++) {
                    q.add(b.pnr + "/" + i);
                }
            }
        }
        return q;
    }

    /** Status of place {@code pos} (0-based) of a pool: {"CNF", coach, berth} / {"RAC", n} / {"WL", n}. */
    static String[] place(Train t, String cls, String pool, int pos) {
        int[] seats = poolSeats(t, cls, pool);
        if (pos < seats[1]) {
            int seat = seats[0] + pos - 1;
            return new String[] {"CNF", coachLetter(cls) + (seat / berths(cls) + 1), String.valueOf(seat % berths(cls) + 1)};
        }
        int rac = racLimit(t, cls, pool);
        if (pos < seats[1] + rac) {
            return new String[] {"RAC", String.valueOf(pos - seats[1] + 1)};
        }
        return new String[] {"WL", String.valueOf(pos - seats[1] - rac + 1)};
    }

    /** Availability text for a class, quota and boarding date (e.g. AVAILABLE-0042, RAC 4, GNWL 12/WL 12). */
    String availability(Train t, Stop board, String cls, String quota, LocalDate date) {
        LocalDate start = startFor(board, date);
        if (date.isBefore(today())) {
            return "TRAIN DEPARTED";
        }
        if (!t.runsOn(start)) {
            return "TRAIN NOT RUNNING";
        }
        if (cancelledAt(t, start, board)) {
            return "TRAIN CANCELLED";
        }
        if (date.isAfter(today().plusDays(120))) {
            return "NOT AVAILABLE";
        }
        String pool = pool(quota);
        int[] seats = poolSeats(t, cls, pool);
        if (seats[1] == 0) {
            return "NOT AVAILABLE";
        }
        int taken = queue(t, cls, pool, start, false).size();
        if (taken < seats[1]) {
            return String.format("AVAILABLE-%04d", seats[1] - taken);
        }
        String[] next = place(t, cls, pool, taken);
        if (next[0].equals("RAC")) {
            return "RAC " + next[1];
        }
        if (Integer.parseInt(next[1]) > 100) {
            return "REGRET/WL";
        }
        return pool + "WL " + next[1] + "/WL " + next[1];
    }

    Booking booking(String pnr) {
        for (Booking b : bookings) {
            if (pnr != null && b.pnr.equals(pnr.trim())) {
                return b;
            }
        }
        return null;
    }

    /** {booking status, current status, coach} of a passenger. */
    String[] passengerStatus(Booking b, int passenger) {
        Train t = train(b.train);
        LocalDate start = today().plusDays(b.startOffset);
        String pool = pool(b.quota);
        String key = b.pnr + "/" + passenger;
        String[] booked = place(t, b.cls, pool, queue(t, b.cls, pool, start, true).indexOf(key));
        String bookingText = booked[0].equals("CNF") ? "CNF/" + booked[1] + "/" + booked[2] + "/" + b.quota
                : (booked[0].equals("WL") ? pool + "WL " : "RAC ") + booked[1] + "/" + b.quota;
        if (b.cancelled) {
            return new String[] {bookingText, "CAN", "-"};
        }
        if (cancelledAt(t, start, t.stop(b.from))) {
            return new String[] {bookingText, "TRAIN CANCELLED", "-"};
        }
        String[] now = place(t, b.cls, pool, queue(t, b.cls, pool, start, false).indexOf(key));
        String current = now[0].equals("CNF") ? "CNF/" + now[1] + "/" + now[2] : now[0] + " " + now[1];
        return new String[] {bookingText, current, now[0].equals("CNF") ? now[1] : "-"};
    }

    boolean chartPrepared(Booking b) {
        Train t = train(b.train);
        Stop s = t.stop(b.from);
        return !now().isBefore(at(today().plusDays(b.startOffset), s.departMin()).minusHours(4));
    }

    // ---------------------------------------------------------------- fares

    static double rate(String cls) {
        switch (cls) {
            case "1A": return 2.30;
            case "2A": return 1.35;
            case "3A": return 0.93;
            case "CC": return 0.90;
            case "FC": return 1.20;
            case "2S": return 0.22;
            case "3E": return 0.85;
            default: return 0.37;
        }
    }

    static int reservation(String cls) {
        switch (cls) {
            case "1A": return 60;
            case "2A": case "FC": return 50;
            case "SL": return 20;
            case "2S": return 15;
            default: return 40;
        }
    }

    static boolean ac(String cls) {
        return !(cls.equals("SL") || cls.equals("2S"));
    }

    /** The twelve fare rows (type, amount) in the servers' order; the eleventh is the total. */
    List<String[]> fare(Train t, Stop[] leg, String cls, String quota, LocalDate date) {
        int km = Math.max(leg[1].km - leg[0].km, cls.equals("SL") ? 200 : 50);
        int base = (int) Math.round(km * rate(cls));
        int res = reservation(cls);
        int sf = !t.superfast() ? 0 : cls.equals("1A") ? 75 : cls.equals("SL") ? 30 : cls.equals("2S") ? 15 : 45;
        String q = quota == null ? "GN" : quota.trim().toUpperCase();
        int tatkal = 0;
        if (pool(q).equals("TQ")) {
            int[] range = cls.equals("SL") ? new int[] {100, 200} : cls.equals("2S") ? new int[] {10, 15}
                    : cls.equals("CC") ? new int[] {125, 225} : new int[] {300, 500};
            tatkal = Math.min(range[1], Math.max(range[0], (int) Math.round(base * (cls.equals("2S") ? 0.1 : 0.3))));
            if (q.equals("PT")) {
                tatkal = tatkal * 3 / 2;
            }
        }
        int concession = q.equals("SS") ? (int) Math.round(base * 0.4) : 0;
        int dynamic = 0;
        if (t.premium() && date != null && pool(q).equals("GN")) {
            int[] seats = poolSeats(t, cls, "GN");
            int taken = queue(t, cls, "GN", startFor(leg[0], date), false).size();
            dynamic = (int) Math.round(base * Math.min(0.5, 0.1 * (taken * 10 / Math.max(1, seats[1]))));
        }
        int gst = ac(cls) ? (int) Math.round((base + res + sf + tatkal + dynamic) * 0.05) : 0;
        int catering = !t.premium() ? 0 : cls.equals("1A") ? 515 : cls.equals("2A") ? 455 : cls.equals("CC") ? 250 : 405;
        int total = base + res + sf + tatkal + gst + catering + dynamic - concession;
        List<String[]> rows = new ArrayList<>();
        rows.add(new String[] {"Base Charges", String.valueOf(base)});
        rows.add(new String[] {"Reservation Charges", String.valueOf(res)});
        rows.add(new String[] {"Superfast Charges", String.valueOf(sf)});
        rows.add(new String[] {"Fuel Amount", "0"});
        rows.add(new String[] {"Total Concession", String.valueOf(concession)});
        rows.add(new String[] {"Tatkal Fare", String.valueOf(tatkal)});
        rows.add(new String[] {"Service Tax", String.valueOf(gst)});
        rows.add(new String[] {"Other Charge", "0"});
        rows.add(new String[] {"Catering Charges", String.valueOf(catering)});
        rows.add(new String[] {"Dynamic Fare", String.valueOf(dynamic)});
        rows.add(new String[] {"Total Fare", String.valueOf(total)});
        rows.add(new String[] {"WP Service Tax", "0"});
        return rows;
    }
}
