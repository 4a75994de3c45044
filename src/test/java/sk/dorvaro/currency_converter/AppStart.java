/*
 * Starts whatever activity the manifest marks as the launcher, waits through LocalRates, then
 * prints every visible non-empty text on the screen. It also draws the window into a bitmap and
 * writes it as target/screenshot.png. The launcher class is looked up from the package manager, so
 * the run follows the manifest and names no activity itself. The qualifiers give a 360 by 760 dp
 * screen, and native graphics mode makes the drawn pixels real.
 */
package sk.dorvaro.currency_converter;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

import java.io.FileOutputStream;

/**
 * The README's start command: starts the launcher activity of the manifest under Robolectric, with the rates
 * sources pointed at the local stand-in server, prints what the screen shows and writes target/screenshot.png.
 * Not part of the test run (see the pom).
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h760dp") // a phone's screen, not the tests' tall one
public class AppStart {
    /**
     * Serves the rates to the app for the length of the test.
     */
    @Rule
    public LocalRates rates = new LocalRates();

    @Test
    public void start() throws Exception {
        Context context = RuntimeEnvironment.getApplication();
        // The same intent the home screen would use; its component names the launcher activity.
        Intent launch = context.getPackageManager().getLaunchIntentForPackage(context.getPackageName());
        Class<? extends Activity> launcher = Class.forName(launch.getComponent().getClassName()).asSubclass(Activity.class);
        // setup takes the activity through create, start, resume and its first layout, so the
        // views have sizes.
        Activity activity = Robolectric.buildActivity(launcher, launch).setup().get();
        LocalRates.await(() -> false);

        // The decor view holds the whole window, toolbar included.
        View root = activity.getWindow().getDecorView();
        System.out.println("Started " + launcher.getName() + ", the screen shows:");
        print(root);
        // The bitmap takes the laid-out size of the window, so it matches the configured screen.
        Bitmap bitmap = Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888);
        root.draw(new Canvas(bitmap));
        // The target directory has to exist; the stream is closed by try-with-resources even when
        // compress fails.
        try (FileOutputStream out = new FileOutputStream("target/screenshot.png")) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("Screenshot: target/screenshot.png");
    }

    /**
     * Walks the tree depth-first, so texts print in layout order.
     */
    private static void print(View view) {
        // An invisible or gone view hides its whole subtree, so none of its children are printed.
        if (view.getVisibility() != View.VISIBLE) {
            return;
        }
        // Buttons, being TextViews, are printed as well.
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            System.out.println("  " + ((TextView) view).getText());
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                print(((ViewGroup) view).getChildAt(i));
            }
        }
    }
}
