/*
 * Checks the local history stores on Robolectric's application context. PnrStatusDb keeps the
 * three newest PNRs, newest first, and a refresh moves an existing one to the top. The second test
 * has PnrStatusDb, FareEnquiryShortDb and FareEnquiryDb write in turn, so each fare helper must
 * still store and read its own rows after another helper has opened the database first.
 */
package app.historydb;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.util.Arrays;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class HistoryDbTest {

    @Test
    public void recentPnrsAreTheThreeNewestAndARepeatMovesToTop() throws Exception {
        PnrStatusDb db = new PnrStatusDb(RuntimeEnvironment.getApplication());
        // Four PNRs are inserted, but getRecentPnrs returns only the three newest, so "111" is
        // already missing from the first list.
        for (String pnr : new String[] {"111", "222", "333", "444"}) {
            db.insertPnr(pnr);
        }
        assertEquals(Arrays.asList("444", "333", "222"), db.getRecentPnrs());
        // Refreshing a stored but dropped PNR puts it back on top and pushes "222" out, while an
        // unknown PNR makes refreshPnr return false.
        db.refreshPnr("111");
        assertEquals(Arrays.asList("111", "444", "333"), db.getRecentPnrs());
        assertFalse(db.refreshPnr("999"));
        db.clearAll();
        assertEquals(0, db.getRecentPnrs().size());
    }

    @Test
    public void bothFareHistoriesWorkWhicheverHelperCreatedTheFile() throws Exception {
        new PnrStatusDb(RuntimeEnvironment.getApplication()).insertPnr("111");
        FareEnquiryShortDb fares = new FareEnquiryShortDb(RuntimeEnvironment.getApplication());
        fares.insertFareEnquiry("KOTA", "UDZ", "12963");
        FareEnquiryDb trainFares = new FareEnquiryDb(RuntimeEnvironment.getApplication());
        trainFares.insertFareEnquiry("KOTA", "UDZ", "1", "2", "2027", "12963", "GN", "3A");
        assertTrue(trainFares.refreshFareEnquiry("KOTA", "UDZ", "1", "2", "2027", "12963", "GN", "3A"));
        // Element 0 of each returned row is skipped; elements 1 to 8 come back as the eight fields
        // in insertion order.
        assertEquals(Arrays.asList("KOTA", "UDZ", "1", "2", "2027", "12963", "GN", "3A"),
                trainFares.getRecentFareEnquiries().get(0).subList(1, 9));
        assertEquals(Arrays.asList("KOTA", "UDZ", "12963"), fares.getRecentFareEnquiries().get(0).subList(1, 4));
    }
}
