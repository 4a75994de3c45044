// Stand-in for androidx.appcompat SearchView: the framework SearchView (a menu item's action view, built by the
// framework MenuInflater with the Context constructor), reporting to the app's query listener.
package androidx.appcompat.widget;

import android.content.Context;

public class SearchView extends android.widget.SearchView {

    public interface OnQueryTextListener {
        /** onQueryTextChange */
        boolean a(String newText);

        /** onQueryTextSubmit */
        boolean b(String query);
    }

    public SearchView(Context context) {
        super(context);
    }

    public void setOnQueryTextListener(final OnQueryTextListener listener) {
        super.setOnQueryTextListener(new android.widget.SearchView.OnQueryTextListener() {
            @Override
            public boolean onQueryTextSubmit(String query) {
                return listener.b(query);
            }

            @Override
            public boolean onQueryTextChange(String newText) {
                return listener.a(newText);
            }
        });
    }
}
