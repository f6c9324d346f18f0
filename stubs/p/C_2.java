package p;

import android.view.View;
import androidx.appcompat.widget.ListPopupWindow;

/**
 * Stands for AppCompat's standard menu popup (StandardMenuPopup, package-private in AppCompat),
 * under the minified name that the code uses: h is the popup window the menu shows in, m the
 * anchor view it was shown from.
 */
public final class C_2 {
    public final ListPopupWindow h;
    public View m;

    public C_2(ListPopupWindow window) {
        this.h = window;
    }

    /** Whether the menu's window is showing. */
    public boolean a() {
        return h.isShowing();
    }

    public void dismiss() {
        if (h.isShowing()) {
            h.dismiss();
        }
    }
}
