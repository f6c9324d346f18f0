package p;

import android.os.Handler;
import android.os.Looper;
import android.view.View;
import androidx.appcompat.widget.ListPopupWindow;
import java.util.ArrayList;
import java.util.List;

/**
 * Stands for AppCompat's cascading menu popup (CascadingMenuPopup, package-private in AppCompat),
 * under the minified name that the code uses: h holds the menus shown, each in its own popup
 * window, and o the anchor view they were shown from.
 */
public final class f_2 {
    public final List<Item> h = new ArrayList<>();
    /** Posts the opening of a hovered item's submenu, with the item's menu as its token. */
    public final Handler f = new Handler(Looper.getMainLooper());
    public View o;

    /** Whether the first menu's window is showing. */
    public boolean a() {
        return !h.isEmpty() && h.get(0).a.isShowing();
    }

    /** Dismisses every shown menu, the innermost first. */
    public void dismiss() {
        for (int i = h.size() - 1; i >= 0; i--) {
            Item item = h.get(i);
            if (item.a.isShowing()) {
                item.a.dismiss();
            }
        }
        h.clear();
    }

    /** One shown menu and its popup window. */
    public static final class Item {
        public final ListPopupWindow a;
        /** The menu that the window shows. */
        public Object b;

        public Item(ListPopupWindow window) {
            this.a = window;
        }
    }
}
