/*
 * Robolectric records the intent InitActivity starts instead of starting it, so the test reads
 * that intent back, loads the class it names and builds that activity itself with the same intent.
 * Once the main looper is drained, the window's decor view is drawn into a bitmap.
 */
import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Looper;
import android.view.View;

import com.pelbelor.enhancer.activities.InitActivity;

import java.io.File;
import java.io.FileOutputStream;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;

import static org.robolectric.Shadows.shadowOf;

/**
 * Starts the app under Robolectric, its host here, as a launcher would: InitActivity first, then the
 * activity it starts. The host's part is to install the device tool, here the stand-in in stubs/.
 * Writes a picture of the main screen to target/main-screen.png. Run: mvn -B -q test -Pstart
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class StartApp {

    @Test
    public void start() throws Exception {
        // Points the app's native library directory at the stubs folder under the working
        // directory; it is set before InitActivity is built.
        RuntimeEnvironment.getApplication().getApplicationInfo().nativeLibraryDir = new File("stubs").getAbsolutePath();

        Intent launch = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER);
        Activity init = Robolectric.buildActivity(InitActivity.class, launch).setup().get();
        // Null if InitActivity started nothing, and then the next line fails with a
        // NullPointerException.
        Intent next = shadowOf(init).getNextStartedActivity();
        Class<? extends Activity> type = Class.forName(next.getComponent().getClassName()).asSubclass(Activity.class);
        Activity main = Robolectric.buildActivity(type, next).setup().visible().get();
        // Runs posted main-thread work so the screen is settled before it is drawn.
        shadowOf(Looper.getMainLooper()).idle();

        View screen = main.getWindow().getDecorView();
        Bitmap picture = Bitmap.createBitmap(screen.getWidth(), screen.getHeight(), Bitmap.Config.ARGB_8888);
        // Native graphics mode makes this draw real pixels.
        screen.draw(new android.graphics.Canvas(picture));
        File png = new File("target/main-screen.png").getAbsoluteFile();
        try (FileOutputStream out = new FileOutputStream(png)) {
            picture.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("Main screen: " + png);
    }
}
