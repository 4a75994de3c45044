// Stand-in for material Snackbar: a framework Toast carrying the text (Toast.makeText, so a Robolectric test reads
// it with ShadowToast.getTextOfLatestToast()) whose view is the snackbar's view: the text and, once setAction is
// called, an action button (a test finds it in ShadowToast.getLatestToast().getView() and clicks it).
package com.google.android.material.snackbar;

import android.content.Context;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

public class Snackbar {
    public static final int LENGTH_SHORT = -1;
    public static final int LENGTH_LONG = 0;

    private final Toast toast;
    private final LinearLayout view;

    private Snackbar(View anchor, CharSequence text, int duration) {
        Context context = anchor.getContext();
        toast = Toast.makeText(context, text, duration == LENGTH_LONG ? Toast.LENGTH_LONG : Toast.LENGTH_SHORT);
        view = new LinearLayout(context);
        TextView textView = new TextView(context);
        // The app reaches the text view through its id R8, its name for material's snackbar_text.
        textView.setId(context.getResources().getIdentifier("R8", "id", context.getPackageName()));
        textView.setText(text);
        view.addView(textView, new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.WRAP_CONTENT, 1));
        toast.setView(view);
    }

    public static Snackbar make(View view, CharSequence text, int duration) {
        return new Snackbar(view, text, duration);
    }

    public static Snackbar make(View view, int resId, int duration) {
        return make(view, view.getResources().getText(resId), duration);
    }

    /** make */
    public static Snackbar w0(View view, CharSequence text, int duration) {
        return make(view, text, duration);
    }

    /** The action button dismisses the snackbar after calling the listener. */
    public Snackbar setAction(int resId, final View.OnClickListener listener) {
        Button button = new Button(view.getContext());
        button.setText(resId);
        button.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                listener.onClick(v);
                toast.cancel();
            }
        });
        view.addView(button);
        return this;
    }

    /** getView */
    public View G() {
        return view;
    }

    public void show() {
        toast.show();
    }

    /** show */
    public void g0() {
        show();
    }
}
