package app.historydb;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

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
        for (String pnr : new String[] {"111", "222", "333", "444"}) {
            db.insertPnr(pnr);
        }
        assertEquals(Arrays.asList("444", "333", "222"), db.getRecentPnrs());
        db.refreshPnr("111");
        assertEquals(Arrays.asList("111", "444", "333"), db.getRecentPnrs());
        assertFalse(db.refreshPnr("999"));
        db.clearAll();
        assertEquals(0, db.getRecentPnrs().size());
    }
}
