/*
 * Drives the calculator both as opened from the converter and on its own. The first test types an
 * amount on the converter, opens the calculator from it and computes there. It then hands the
 * result back through Robolectric's result delivery. The second test checks that a repeated
 * operator and a full stop and restart keep the number being typed. The key ids are the layout's
 * own; each loop and click is labelled with the key it stands for.
 */
package sk.dorvaro.currency_converter;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.widget.EditText;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;

import sk.dorvaro.currency_converter.helper.Prefs;

@RunWith(RobolectricTestRunner.class)
public class CalculatorActivityTest {

    /**
     * The prefs set below skip the first-run screens and count the rates as fresh, so
     * ConvertActivity starts straight onto the list without a download.
     */
    @Test
    public void computesFromTheAmountAndReturnsTheResultIntoIt() {
        Context context = RuntimeEnvironment.getApplication();
        Prefs.setWizardFinished(context, true);
        Prefs.setHelpFinished(context, true);
        Prefs.setLastUpdated(context, System.currentTimeMillis()); // rates count as fresh: no download
        // setup runs create, start and resume, so the views and their listeners exist.
        ConvertActivity convert = Robolectric.buildActivity(ConvertActivity.class).setup().get();
        EditText amount = convert.findViewById(R.id.x3);
        amount.setText("12");

        convert.findViewById(R.id.e1).performClick();
        // The intent and request code ConvertActivity used to open the calculator; both are needed
        // to send the answer back.
        ShadowActivity.IntentForResult opened = shadowOf(convert).getNextStartedActivityForResult();
        CalculatorActivity calculator = Robolectric.buildActivity(CalculatorActivity.class, opened.intent).setup().get();
        EditText display = calculator.findViewById(R.id.W7);
        // The calculator starts from the amount the converter passed.
        assertEquals("12", display.getText().toString());

        for (int key : new int[]{R.id.S1, R.id.E1, R.id.U1, R.id.F1, R.id.P1}) { // x 3 + 4 =
            calculator.findViewById(key).performClick();
        }
        // 12 × 3 = 36, + 4 = 40.
        assertEquals("40", display.getText().toString());

        // This key ends the calculator with the display as its result.
        calculator.findViewById(R.id.T1).performClick();
        ShadowActivity result = shadowOf(calculator);
        // Delivers the calculator's result to ConvertActivity as if it had returned, which writes
        // it into the amount field.
        shadowOf(convert).receiveResult(opened.intent, result.getResultCode(), result.getResultIntent());
        assertEquals("40", amount.getText().toString());
    }

    @Test
    public void aRepeatedOperatorOrALeftAndResumedScreenKeepsTheEntry() {
        // The "calc.result" extra is the starting value, here 2.
        ActivityController<CalculatorActivity> calculator = Robolectric.buildActivity(CalculatorActivity.class,
                new Intent().putExtra("calc.result", "2")).setup();
        EditText display = calculator.get().findViewById(R.id.W7);
        calculator.get().findViewById(R.id.U1).performClick(); // + +
        calculator.get().findViewById(R.id.U1).performClick();
        // The second + replaces the first instead of applying it, so 2 stays.
        assertEquals("2", display.getText().toString());

        calculator.get().findViewById(R.id.E1).performClick(); // 3, then the app is left and resumed
        // A full pause, stop, restart and resume must not lose the 3 being typed.
        calculator.pause().stop().restart().start().resume();
        assertEquals("3", display.getText().toString());
        // = then applies 2 + 3.
        calculator.get().findViewById(R.id.P1).performClick();
        assertEquals("5", display.getText().toString());
    }
}
