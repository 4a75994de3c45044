// Stand-in for androidx.appcompat ActionBar: a view of the framework action bar.
package androidx.appcompat.app;

public class ActionBar {
    private final android.app.ActionBar actionBar;

    ActionBar(android.app.ActionBar actionBar) {
        this.actionBar = actionBar;
    }

    /** setDisplayHomeAsUpEnabled: shows the up button, which reaches onOptionsItemSelected as android.R.id.home */
    public void X(boolean showHomeAsUp) {
        actionBar.setDisplayHomeAsUpEnabled(showHomeAsUp);
    }
}
