// Stands in for a JDBC SQLite driver: reads the rows of a table from an SQLite 3 file (read-only, tables with rowid only).
package server;

import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/** Reads whole tables of a small SQLite database file held in memory. Values come back as text. */
final class SqliteReader {
    private final byte[] db;
    private final int pageSize;
    private final int usable;

    SqliteReader(byte[] db) {
        if (db.length < 100 || !new String(db, 0, 15, StandardCharsets.US_ASCII).equals("SQLite format 3")) {
            throw new IllegalArgumentException("not an SQLite 3 file");
        }
        this.db = db;
        int size = u16(16);
        this.pageSize = size == 1 ? 65536 : size;
        this.usable = pageSize - (db[20] & 0xff);
    }

    /** Every row of the table, in rowid order, as column name -> value (null for SQL NULL). */
    List<Map<String, String>> rows(String table) {
        for (List<String> master : records(1)) {
            if ("table".equals(master.get(0)) && table.equalsIgnoreCase(master.get(1))) {
                List<String> columns = columnNames(master.get(4));
                List<Map<String, String>> out = new ArrayList<>();
                for (List<String> rec : records(Integer.parseInt(master.get(3)))) {
                    Map<String, String> row = new LinkedHashMap<>();
                    for (int i = 0; i < columns.size(); i++) {
                        row.put(columns.get(i), i < rec.size() ? rec.get(i) : null);
                    }
                    out.add(row);
                }
                return out;
            }
        }
        throw new IllegalArgumentException("no table " + table);
    }

    private static List<String> columnNames(String sql) {
        String body = sql.substring(sql.indexOf('(') + 1, sql.lastIndexOf(')'));
        List<String> names = new ArrayList<>();
        for (String def : body.split(",")) {
            names.add(def.trim().split("\\s+")[0].replace("`", "").replace("\"", ""));
        }
        return names;
    }

    private List<List<String>> records(int page) {
        List<List<String>> out = new ArrayList<>();
        walk(page, out);
        return out;
    }

    private void walk(int page, List<List<String>> out) {
        int base = (page - 1) * pageSize;
        int hdr = page == 1 ? base + 100 : base;
        int type = db[hdr] & 0xff;
        int cells = u16(hdr + 3);
        int ptrs = hdr + (type == 0x05 ? 12 : 8);
        for (int i = 0; i < cells; i++) {
            int cell = base + u16(ptrs + 2 * i);
            if (type == 0x05) {
                walk(u32(cell), out);
            } else if (type == 0x0d) {
                long[] v = varint(cell);
                long payload = v[0];
                long[] rowid = varint(cell + (int) v[1]);
                out.add(record(payload(cell + (int) v[1] + (int) rowid[1], (int) payload)));
            } else {
                throw new IllegalStateException("unexpected page type " + type);
            }
        }
        if (type == 0x05) {
            walk(u32(hdr + 8), out);
        }
    }

    private byte[] payload(int at, int size) {
        int max = usable - 35;
        byte[] out = new byte[size];
        if (size <= max) {
            System.arraycopy(db, at, out, 0, size);
            return out;
        }
        int min = ((usable - 12) * 32 / 255) - 23;
        int local = min + ((size - min) % (usable - 4));
        if (local > max) {
            local = min;
        }
        System.arraycopy(db, at, out, 0, local);
        int done = local;
        int next = u32(at + local);
        while (done < size && next != 0) {
            int base = (next - 1) * pageSize;
            int n = Math.min(usable - 4, size - done);
            System.arraycopy(db, base + 4, out, done, n);
            done += n;
            next = u32(base);
        }
        return out;
    }

    private static List<String> record(byte[] p) {
        long[] h = varint(p, 0);
        int headerEnd = (int) h[0];
        int pos = (int) h[1];
        List<Long> types = new ArrayList<>();
        while (pos < headerEnd) {
            long[] t = varint(p, pos);
            types.add(t[0]);
            pos += (int) t[1];
        }
        int data = headerEnd;
        List<String> values = new ArrayList<>();
        for (long t : types) {
            if (t == 0) {
                values.add(null);
            } else if (t >= 1 && t <= 6) {
                int len = t == 5 ? 6 : t == 6 ? 8 : (int) t;
                long v = p[data];
                for (int i = 1; i < len; i++) {
                    v = (v << 8) | (p[data + i] & 0xff);
                }
                values.add(Long.toString(v));
                data += len;
            } else if (t == 7) {
                long bits = 0;
                for (int i = 0; i < 8; i++) {
                    bits = (bits << 8) | (p[data + i] & 0xff);
                }
                values.add(Double.toString(Double.longBitsToDouble(bits)));
                data += 8;
            } else if (t == 8 || t == 9) {
                values.add(t == 8 ? "0" : "1");
            } else {
                int len = (int) ((t - (t % 2 == 0 ? 12 : 13)) / 2);
                values.add(new String(p, data, len, StandardCharsets.UTF_8));
                data += len;
            }
        }
        return values;
    }

    private long[] varint(int at) {
        return varint(db, at);
    }

    /** {value, length in bytes} */
    private static long[] varint(byte[] b, int at) {
        long v = 0;
        for (int i = 0; i < 8; i++) {
            int c = b[at + i] & 0xff;
            v = (v << 7) | (c & 0x7f);
            if ((c & 0x80) == 0) {
                return new long[] {v, i + 1};
            }
        }
        return new long[] {(v << 8) | (b[at + 8] & 0xff), 9};
    }

    private int u16(int at) {
        return ((db[at] & 0xff) << 8) | (db[at + 1] & 0xff);
    }

    private int u32(int at) {
        return ((db[at] & 0xff) << 24) | ((db[at + 1] & 0xff) << 16) | ((db[at + 2] & 0xff) << 8) | (db[at + 3] & 0xff);
    }
}
