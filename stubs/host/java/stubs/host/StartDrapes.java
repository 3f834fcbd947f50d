// Stand-in for the Android host (the launcher and the screen): starts Drapes under Robolectric as a
// launcher would, from the manifest's launcher activity, with the Firestore data file of stubs/ and
// the Pixabay stand-in server, then writes a PNG of the window on top to target/drapes.png.
// Not part of the test run: mvn -B -q test -Dtest=StartDrapes -Dsurefire.failIfNoSpecifiedTests=false
package stubs.host;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.ContentProvider;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.ProviderInfo;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.view.View;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

import java.io.FileOutputStream;

import stubs.pixabay.PixabayServer;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class StartDrapes {
    @Test
    public void start() throws Exception {
        int port = PixabayServer.start(8765);
        System.setProperty("drapes.pixabay.url", "http://127.0.0.1:" + port + "/api/");
        System.setProperty("drapes.firestore.data", "stubs/firestore-data.json");
        Application app = RuntimeEnvironment.getApplication();
        // Android creates the manifest's content providers as the app starts (androidx.startup's
        // initialises WorkManager for the auto-wallpaper work); Robolectric does not.
        for (ProviderInfo provider : app.getPackageManager()
                .getPackageInfo(app.getPackageName(), PackageManager.GET_PROVIDERS).providers) {
            Robolectric.buildContentProvider(Class.forName(provider.name).asSubclass(ContentProvider.class)).create(provider);
        }
        Intent intent = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        Activity activity = null;
        // Each activity that the one on top starts is brought up in turn, as the system would.
        while (intent != null) {
            Class<? extends Activity> type = Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class);
            activity = Robolectric.buildActivity(type, intent).setup().get();
            settle();
            // Ends at the first activity that has started no other by the end of its settle, and
            // that activity is the one drawn.
            intent = shadowOf(activity).getNextStartedActivity();
        }
        View window = activity.getWindow().getDecorView();
        Bitmap png = Bitmap.createBitmap(window.getWidth(), window.getHeight(), Bitmap.Config.ARGB_8888);
        window.draw(new Canvas(png));
        try (FileOutputStream out = new FileOutputStream("target/drapes.png")) {
            png.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        PixabayServer.stop();
    }

    /** Lets background loads (images, queries) finish and their results reach the main thread. */
    private static void settle() throws InterruptedException {
        // Waits a fixed three seconds in all, 30 idles 100 ms apart, while a device runs
        // main-thread work as it arrives; a load that takes longer than this is drawn unfinished.
        for (int i = 0; i < 30; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(100);
        }
    }
}
