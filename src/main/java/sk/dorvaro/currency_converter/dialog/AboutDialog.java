/*
 * Builds and shows the about dialog: a view inflated from a layout, whose text view gets
 * contributor names joined from a string array by Utils, a title, an OK button that closes it, and
 * a second button that opens a URL read from string resources. Each call builds a new dialog and
 * keeps no reference to it.
 */
package sk.dorvaro.currency_converter.dialog;

import android.content.Context;
import android.content.DialogInterface;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;

import sk.dorvaro.currency_converter.R;
import sk.dorvaro.currency_converter.helper.Utils;

/**
 * Logic for about AlertDialog
 */
public class AboutDialog {

    public static void show(final Context context) {
        final LayoutInflater inflater = LayoutInflater.from(context);
        // Inflated with a null parent because the AlertDialog supplies the container through
        // setView.
        final View view = inflater.inflate(R.layout.f0, null);
        final TextView contributors = view.findViewById(R.id.x9);
        contributors.setText(Utils.getJoinedTextArray(context, R.array.e, true));
        final AlertDialog.Builder builder = new AlertDialog.Builder(context)
                .setTitle(R.string.F2)
                .setView(view)
                .setPositiveButton(android.R.string.ok, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(final DialogInterface dialog, final int which) {
                        dialog.dismiss();
                    }
                });
        builder.setNegativeButton(R.string.L4, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                Utils.openUrl(context, context.getString(R.string.J5));
            }
        });
        final AlertDialog dialog = builder.create();
        dialog.show();
    }
}
