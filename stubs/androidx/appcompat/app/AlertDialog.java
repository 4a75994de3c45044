// Stand-in for androidx.appcompat AlertDialog: the framework AlertDialog, and a Builder that sets it up under the
// names the app calls (short names are the obfuscated ones, each noted with its real name).
package androidx.appcompat.app;

import android.content.Context;
import android.content.DialogInterface;
import android.view.View;

public class AlertDialog extends android.app.AlertDialog {

    AlertDialog(Context context) {
        super(context);
    }

    public static class Builder {
        private final AlertDialog dialog;

        public Builder(Context context) {
            dialog = new AlertDialog(context);
        }

        public Builder setTitle(int titleId) {
            return J(titleId);
        }

        /** setTitle */
        public Builder J(int titleId) {
            return K(dialog.getContext().getText(titleId));
        }

        /** setTitle */
        public Builder K(CharSequence title) {
            dialog.setTitle(title);
            return this;
        }

        /** setMessage */
        public Builder m(int messageId) {
            return n(dialog.getContext().getText(messageId));
        }

        /** setMessage */
        public Builder n(CharSequence message) {
            dialog.setMessage(message);
            return this;
        }

        public Builder setIcon(int iconId) {
            return g(iconId);
        }

        /** setIcon */
        public Builder g(int iconId) {
            dialog.setIcon(iconId);
            return this;
        }

        public Builder setView(View view) {
            return M(view);
        }

        /** setView */
        public Builder M(View view) {
            dialog.setView(view);
            return this;
        }

        public Builder setPositiveButton(int textId, DialogInterface.OnClickListener listener) {
            return B(textId, listener);
        }

        /** setPositiveButton */
        public Builder B(int textId, DialogInterface.OnClickListener listener) {
            return button(BUTTON_POSITIVE, textId, listener);
        }

        /** setNegativeButton */
        public Builder r(int textId, DialogInterface.OnClickListener listener) {
            return button(BUTTON_NEGATIVE, textId, listener);
        }

        /** setNeutralButton */
        public Builder u(int textId, DialogInterface.OnClickListener listener) {
            return button(BUTTON_NEUTRAL, textId, listener);
        }

        private Builder button(int which, int textId, DialogInterface.OnClickListener listener) {
            dialog.setButton(which, dialog.getContext().getText(textId), listener);
            return this;
        }

        public Builder setCancelable(boolean cancelable) {
            return d(cancelable);
        }

        /** setCancelable */
        public Builder d(boolean cancelable) {
            dialog.setCancelable(cancelable);
            return this;
        }

        public AlertDialog create() {
            return a();
        }

        /** create */
        public AlertDialog a() {
            return dialog;
        }

        /** show: creates the dialog and shows it */
        public AlertDialog O() {
            dialog.show();
            return dialog;
        }
    }
}
