/*
 * Checks the price-scanner path from start to end under Robolectric. The converter's drawer item
 * and its confirmation start OcrCaptureActivity for a result, and the scanner applies the flash
 * and theme preferences. A text block is then recognised and tapped on the overlay. The scanner's
 * result is fed back to the converter, which puts the price into its amount field.
 */
package sk.dorvaro.currency_converter;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Rect;
import android.hardware.Camera;
import android.os.Looper;
import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;

import com.google.android.gms.vision.CameraSource;
import com.google.android.gms.vision.text.TextBlock;
import com.google.android.gms.vision.text.TextRecognizer;
import com.google.android.material.navigation.NavigationView;

import androidx.appcompat.app.AlertDialog;
import androidx.preference.PreferenceManager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.util.ReflectionHelpers;

import sk.dorvaro.currency_converter.helper.Prefs;
import sk.dorvaro.currency_converter.helper.Utils;
import sk.dorvaro.currency_converter.ocr.OcrCaptureActivity;

@RunWith(RobolectricTestRunner.class)
public class OcrCaptureActivityTest {

    @Test
    public void tappedPriceBecomesTheAmount() {
        Context context = RuntimeEnvironment.getApplication();
        Prefs.setWizardFinished(context, true);
        Prefs.setHelpFinished(context, true);
        Prefs.setLastUpdated(context, System.currentTimeMillis()); // rates count as fresh: no download
        // The "dark" theme is checked later through the scanner's colorPrimary.
        Prefs.setTheme(context, "dark");
        // commit stores the flash flag before the activity reads it.
        PreferenceManager.getDefaultSharedPreferences(context).edit().putBoolean(Prefs.flashDuringScanKey, true).commit();
        ConvertActivity convert = Robolectric.buildActivity(ConvertActivity.class).setup().get();

        // the drawer's "price scanner" and its OK
        NavigationView drawer = convert.findViewById(R.id.Z6);
        // Calling onNavigationItemSelected directly skips opening the drawer. The item shows a
        // dialog whose OK starts the scanner for a result.
        convert.onNavigationItemSelected(drawer.getMenu().findItem(R.id.W6));
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        // The scanner is built from the very intent the converter started, and that intent is
        // passed back with the result, so the converter sees the request it made.
        ShadowActivity.IntentForResult scan = shadowOf(convert).getNextStartedActivityForResult();
        OcrCaptureActivity scanner = Robolectric.buildActivity(OcrCaptureActivity.class, scan.intent).setup().get();
        // the "flash during scan" setting and the chosen theme reach the scanner
        assertEquals(Camera.Parameters.FLASH_MODE_TORCH, ((CameraSource) ReflectionHelpers.getField(scanner, "cameraSource")).getFlashMode());
        assertEquals(0xFF37474F, Utils.resolveThemeColor(scanner, android.R.attr.colorPrimary)); // the "dark" style

        // one block over the whole preview, tapped in the middle of the overlay
        TextRecognizer.detect(new TextBlock("12.50", new Rect(0, 0, 1280, 1024)));
        // Idling lets the detection reach the overlay before the tap.
        shadowOf(Looper.getMainLooper()).idle();
        View overlay = scanner.findViewById(R.id.graphic_overlay);
        int[] at = new int[2];
        overlay.getLocationOnScreen(at);
        // The overlay's screen position plus half its size gives its centre. Only an ACTION_UP is
        // sent, and that is what the scanner's dispatchTouchEvent acts on here.
        scanner.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_UP,
                at[0] + overlay.getWidth() / 2f, at[1] + overlay.getHeight() / 2f, 0));

        ShadowActivity result = shadowOf(scanner);
        // receiveResult hands the scanner's result code and intent to the converter as the answer
        // to its request.
        shadowOf(convert).receiveResult(scan.intent, result.getResultCode(), result.getResultIntent());
        assertEquals("12.50", ((EditText) convert.findViewById(R.id.x3)).getText().toString());
    }
}
