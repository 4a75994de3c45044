// Stand-in for androidx.fragment Fragment: the framework Fragment, hosted by the activity's framework
// FragmentManager (view in the container, lifecycle, options menu once setHasOptionsMenu is called).
package androidx.fragment.app;

public class Fragment extends android.app.Fragment {
}
