// Stand-in for androidx.fragment FragmentTransaction: a framework FragmentTransaction; a commit runs on the
// main looper, as the real one does.
package androidx.fragment.app;

public class FragmentTransaction {
    private final android.app.FragmentTransaction transaction;

    FragmentTransaction(android.app.FragmentTransaction transaction) {
        this.transaction = transaction;
    }

    /** replace */
    public FragmentTransaction C(int containerViewId, Fragment fragment) {
        transaction.replace(containerViewId, fragment);
        return this;
    }

    /** commit */
    public int r() {
        return transaction.commit();
    }

    /** commitAllowingStateLoss */
    public int q() {
        return transaction.commitAllowingStateLoss();
    }
}
