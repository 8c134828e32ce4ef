#!/usr/bin/env python3
"""Builds the bundled data: src/main/assets/trains_and_stations3.db and station_list.json.

Deterministic: same input tables, same bytes. Run from the repo root: python3 tools/make-data.py
Tables (columns as the app's queries read them):
  station(scode TEXT, sname TEXT, lat TEXT, lng TEXT)
  trains(tid INTEGER, tno TEXT, tname TEXT, ttype TEXT, day TEXT "YYYYYYN" Monday first,
         class TEXT space-separated class codes, istnid TEXT source code, istno TEXT destination code)
  schedule(tid INTEGER, scode TEXT, arrive TEXT "HH:MM" ('' at the source), depart TEXT "HH:MM"
           ('' at the destination), day INTEGER 1-based run day, distance INTEGER km)
  android_metadata(locale TEXT); PRAGMA user_version = 138 (the helpers' version).
"""
import json
import os
import sqlite3

ROOT = os.path.dirname(os.path.dirname(os.path.abspath(__file__)))
ASSETS = os.path.join(ROOT, "src", "main", "assets")

STATIONS = [
    ("NDLS", "New Delhi", "28.6430", "77.2194"),
    ("NZM", "Hazrat Nizamuddin", "28.5884", "77.2536"),
    ("AGC", "Agra Cantt", "27.1584", "77.9903"),
    ("GWL", "Gwalior Jn", "26.2173", "78.1828"),
    ("JHS", "Jhansi Jn", "25.4461", "78.5667"),
    ("BPL", "Bhopal Jn", "23.2669", "77.4128"),
    ("ET", "Itarsi Jn", "22.6138", "77.7624"),
    ("NGP", "Nagpur Jn", "21.1522", "79.0885"),
    ("BZA", "Vijayawada Jn", "16.5185", "80.6195"),
    ("MAS", "Chennai Central", "13.0827", "80.2757"),
    ("SBC", "KSR Bengaluru", "12.9780", "77.5697"),
    ("GTL", "Guntakal Jn", "15.1693", "77.3646"),
    ("SUR", "Solapur", "17.6635", "75.8937"),
    ("BSL", "Bhusaval Jn", "21.0470", "75.7875"),
    ("KOTA", "Kota Jn", "25.2232", "75.8810"),
    ("RTM", "Ratlam Jn", "23.3418", "75.0490"),
    ("COR", "Chittaurgarh Jn", "24.8795", "74.6296"),
    ("UDZ", "Udaipur City", "24.5687", "73.7021"),
    ("BRC", "Vadodara Jn", "22.3106", "73.1810"),
    ("ST", "Surat", "21.2048", "72.8407"),
    ("ADI", "Ahmedabad Jn", "23.0258", "72.6012"),
    ("MMCT", "Mumbai Central", "18.9696", "72.8194"),
    ("HWH", "Howrah Jn", "22.5834", "88.3424"),
    ("DHN", "Dhanbad Jn", "23.7916", "86.4291"),
    ("GAYA", "Gaya Jn", "24.8036", "84.9998"),
    ("DDU", "Pt Deen Dayal Upadhyaya Jn", "25.2782", "83.1194"),
    ("PRYJ", "Prayagraj Jn", "25.4447", "81.8262"),
    ("CNB", "Kanpur Central", "26.4543", "80.3512"),
]

# tno, name, type, days (Mon..Sun), classes, stops: (code, arrive, depart, day, km)
TRAINS = [
    ("12952", "MUMBAI RAJDHANI", "RAJ", "YYYYYYY", "1A 2A 3A", [
        ("NDLS", "", "16:55", 1, 0), ("KOTA", "21:37", "21:42", 1, 465),
        ("RTM", "00:35", "00:38", 2, 731), ("BRC", "03:48", "03:58", 2, 992),
        ("MMCT", "08:35", "", 2, 1386)]),
    ("12951", "MUMBAI RAJDHANI", "RAJ", "YYYYYYY", "1A 2A 3A", [
        ("MMCT", "", "17:00", 1, 0), ("BRC", "21:06", "21:16", 1, 394),
        ("RTM", "00:38", "00:41", 2, 655), ("KOTA", "03:20", "03:30", 2, 921),
        ("NDLS", "08:32", "", 2, 1386)]),
    ("12963", "MEWAR EXPRESS", "SF", "YYYYYYY", "1A 2A 3A SL", [
        ("NZM", "", "19:00", 1, 0), ("KOTA", "00:55", "01:05", 2, 458),
        ("COR", "04:25", "04:35", 2, 630), ("UDZ", "07:05", "", 2, 744)]),
    ("12964", "MEWAR EXPRESS", "SF", "YYYYYYY", "1A 2A 3A SL", [
        ("UDZ", "", "18:15", 1, 0), ("COR", "20:45", "20:55", 1, 114),
        ("KOTA", "00:10", "00:20", 2, 286), ("NZM", "06:30", "", 2, 744)]),
    ("12301", "HOWRAH RAJDHANI", "RAJ", "YYYYYNY", "1A 2A 3A", [
        ("HWH", "", "16:50", 1, 0), ("DHN", "20:09", "20:14", 1, 259),
        ("GAYA", "22:10", "22:13", 1, 458), ("DDU", "00:45", "00:55", 2, 661),
        ("PRYJ", "02:40", "02:42", 2, 813), ("CNB", "04:55", "05:00", 2, 1006),
        ("NDLS", "10:00", "", 2, 1447)]),
    ("12302", "HOWRAH RAJDHANI", "RAJ", "YYYYYYY", "1A 2A 3A", [
        ("NDLS", "", "16:55", 1, 0), ("CNB", "21:35", "21:40", 1, 441),
        ("PRYJ", "23:45", "23:47", 1, 634), ("DDU", "02:05", "02:15", 2, 786),
        ("GAYA", "04:25", "04:28", 2, 989), ("DHN", "06:30", "06:35", 2, 1188),
        ("HWH", "09:55", "", 2, 1447)]),
    ("12621", "TAMIL NADU EXPRESS", "SF", "YYYYYYY", "1A 2A 3A SL", [
        ("NDLS", "", "22:30", 1, 0), ("AGC", "01:08", "01:10", 2, 195),
        ("GWL", "02:55", "03:00", 2, 313), ("JHS", "04:10", "04:18", 2, 411),
        ("BPL", "08:05", "08:15", 2, 702), ("ET", "09:35", "09:40", 2, 794),
        ("NGP", "14:15", "14:25", 2, 1091), ("BZA", "01:35", "01:50", 3, 1787),
        ("MAS", "07:10", "", 3, 2182)]),
    ("12627", "KARNATAKA EXPRESS", "SF", "YYYYYYY", "1A 2A 3A SL", [
        ("SBC", "", "19:20", 1, 0), ("GTL", "00:55", "01:05", 2, 297),
        ("SUR", "07:45", "07:50", 2, 685), ("BSL", "17:40", "17:45", 2, 1250),
        ("ET", "21:25", "21:35", 2, 1495), ("BPL", "23:15", "23:25", 2, 1587),
        ("JHS", "03:15", "03:23", 3, 1878), ("GWL", "04:28", "04:31", 3, 1975),
        ("AGC", "06:10", "06:15", 3, 2093), ("NDLS", "09:40", "", 3, 2281)]),
    ("12834", "HWH ADI SUPERFAST", "SF", "YNYNYNY", "2A 3A SL", [
        ("HWH", "", "23:55", 1, 0), ("NGP", "21:45", "21:55", 2, 1130),
        ("BSL", "04:55", "05:05", 3, 1522), ("ST", "12:28", "12:33", 3, 1830),
        ("BRC", "14:05", "14:15", 3, 1959), ("ADI", "16:15", "", 3, 2059)]),
    ("12009", "SHATABDI EXPRESS", "SHT", "YYYYYYN", "CC", [
        ("MMCT", "", "06:25", 1, 0), ("ST", "09:13", "09:18", 1, 263),
        ("BRC", "10:55", "11:00", 1, 392), ("ADI", "12:45", "", 1, 491)]),
    ("12007", "CHENNAI SHATABDI", "SHT", "YYNYYYY", "CC", [
        ("MAS", "", "06:00", 1, 0), ("SBC", "10:50", "", 1, 362)]),
]


def build(path):
    if os.path.exists(path):
        os.remove(path)
    db = sqlite3.connect(path)
    db.execute("PRAGMA page_size = 4096")
    db.execute("CREATE TABLE android_metadata (locale TEXT)")
    db.execute("INSERT INTO android_metadata VALUES ('en_US')")
    db.execute("CREATE TABLE station (scode TEXT, sname TEXT, lat TEXT, lng TEXT)")
    db.execute("CREATE TABLE trains (tid INTEGER, tno TEXT, tname TEXT, ttype TEXT, day TEXT,"
               " class TEXT, istnid TEXT, istno TEXT)")
    db.execute("CREATE TABLE schedule (tid INTEGER, scode TEXT, arrive TEXT, depart TEXT,"
               " day INTEGER, distance INTEGER)")
    db.executemany("INSERT INTO station VALUES (?,?,?,?)", STATIONS)
    codes = {s[0] for s in STATIONS}
    for tid, (tno, name, ttype, days, classes, stops) in enumerate(TRAINS, 1):
        db.execute("INSERT INTO trains VALUES (?,?,?,?,?,?,?,?)",
                   (tid, tno, name, ttype, days, classes, stops[0][0], stops[-1][0]))
        for code, arr, dep, day, km in stops:
            assert code in codes, code
            db.execute("INSERT INTO schedule VALUES (?,?,?,?,?,?)", (tid, code, arr, dep, day, km))
    db.execute("PRAGMA user_version = 138")
    db.commit()
    db.execute("VACUUM")
    db.close()


def main():
    os.makedirs(ASSETS, exist_ok=True)
    build(os.path.join(ASSETS, "trains_and_stations3.db"))
    names = sorted(s[1].upper() + " - " + s[0] for s in STATIONS)
    with open(os.path.join(ASSETS, "station_list.json"), "w", encoding="utf-8") as f:
        json.dump(names, f, indent=1)
        f.write("\n")


if __name__ == "__main__":
    main()
