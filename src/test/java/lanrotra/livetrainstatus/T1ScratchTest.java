package lanrotra.livetrainstatus;

import android.content.ContentValues;
import android.net.Uri;
import android.provider.MediaStore;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLog;

@RunWith(RobolectricTestRunner.class)
public class T1ScratchTest extends AppTestBase {
    @Test
    public void probe() throws Exception {
        ShadowLog.stream = System.out;
        Uri u = app.getContentResolver().insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, new ContentValues());
        System.out.println("PROBE insert " + u);
        try { System.out.println("PROBE out " + app.getContentResolver().openOutputStream(u)); } catch (Exception e) { System.out.println("PROBE ex " + e); }
        System.out.println("PROBE bmp " + android.graphics.BitmapFactory.decodeResource(app.getResources(), R.drawable.banner));
        System.out.println("PROBE img " + MediaStore.Images.Media.insertImage(app.getContentResolver(), android.graphics.BitmapFactory.decodeResource(app.getResources(), R.drawable.banner), null, null));
    }
}
