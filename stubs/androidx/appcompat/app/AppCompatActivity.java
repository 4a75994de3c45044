// Stand-in for androidx.appcompat AppCompatActivity: a framework Activity whose toolbar becomes the framework
// action bar and whose fragment manager is the framework one.
package androidx.appcompat.app;

import android.app.Activity;

import androidx.appcompat.widget.Toolbar;
import androidx.fragment.app.FragmentManager;

public class AppCompatActivity extends Activity {

    public void setSupportActionBar(Toolbar toolbar) {
        setActionBar(toolbar);
    }

    /** setSupportActionBar */
    public void y0(Toolbar toolbar) {
        setSupportActionBar(toolbar);
    }

    public ActionBar getSupportActionBar() {
        android.app.ActionBar actionBar = getActionBar();
        return actionBar == null ? null : new ActionBar(actionBar);
    }

    /** getSupportActionBar */
    public ActionBar q0() {
        return getSupportActionBar();
    }

    /** getSupportFragmentManager */
    public FragmentManager Y() {
        return new FragmentManager(getFragmentManager());
    }
}
