// Stand-in for androidx.core DrawableCompat: on the framework every drawable tints itself, so wrapping is the
// drawable itself.
package androidx.core.graphics.drawable;

import android.graphics.drawable.Drawable;

public final class DrawableCompat {
    /** wrap */
    public static Drawable r(Drawable drawable) {
        return drawable;
    }

    /** setTint */
    public static void n(Drawable drawable, int tint) {
        drawable.setTint(tint);
    }

    /** unwrap */
    public static Drawable q(Drawable drawable) {
        return drawable;
    }
}
