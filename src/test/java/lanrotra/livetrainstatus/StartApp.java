/*
 * Opens whichever activity the manifest's launcher intent names, prints the texts on its window
 * and saves a PNG screenshot of its decor view; native graphics mode is what makes the drawing
 * produce real pixels.
 */
package lanrotra.livetrainstatus;

import static org.junit.Assert.assertFalse;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;

import java.io.File;
import java.io.FileOutputStream;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

/**
 * The start command: launches the manifest's launcher activity with the local railway server and
 * shows its first screen (its texts on the console, a screenshot in target/start-screen.png).
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class StartApp extends AppTestBase {

    @Test
    @SuppressWarnings("unchecked")
    public void launcherShowsItsFirstScreen() throws Exception {
        Intent launch = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        // The activity class is loaded by name from the launch intent, so the run follows the
        // manifest rather than a fixed class.
        Class<? extends Activity> type = (Class<? extends Activity>) Class.forName(launch.getComponent().getClassName());
        Activity activity = start(type, launch);
        View root = activity.getWindow().getDecorView();
        List<String> texts = texts(root);
        System.out.println("Launcher " + type.getName() + " shows: " + texts);
        // Math.max keeps each side at least 1 pixel, because createBitmap rejects a zero width or
        // height.
        Bitmap shot = Bitmap.createBitmap(Math.max(root.getWidth(), 1), Math.max(root.getHeight(), 1), Bitmap.Config.ARGB_8888);
        root.draw(new Canvas(shot));
        File file = new File("target/start-screen.png");
        FileOutputStream out = new FileOutputStream(file);
        // PNG is lossless, so the quality value of 100 has no effect.
        shot.compress(Bitmap.CompressFormat.PNG, 100, out);
        out.close();
        System.out.println("Screenshot: " + file.getAbsolutePath());
        assertFalse(activity.isFinishing());
    }
}
