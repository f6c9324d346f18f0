package k;

import android.content.Context;
import android.graphics.Rect;
import android.view.Menu;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.PopupWindow;
import androidx.appcompat.view.ActionMode;
import androidx.core.view.ViewPropertyAnimatorCompat;

/**
 * Stands for AppCompat's delegate (AppCompatDelegateImpl), whose state AppCompat keeps
 * package-private, under the minified name that the code uses: the sub-decor A with its status
 * guard C, the action mode u shown in v (or in the popup w, shown by x), its fade animation y, the
 * callback n told when it finishes, the panels L, and whether the delegate has an action bar (F),
 * lets the guard keep the top inset (H) or is destroyed (Q).
 */
public final class z_2 {
    public final Context k_4;
    public final Window l;
    public final ViewGroup A;
    public View v;
    public View C;
    public Rect z0;
    public Rect A0;
    public boolean H;
    public PopupWindow w;
    public Runnable x;
    public ViewPropertyAnimatorCompat y;
    public Object n;
    public ActionMode u;
    public y_2[] L;
    public boolean F;
    public boolean Q;
    /** Whether a back press is taken by the action mode or an open panel. */
    public boolean backCallbackEnabled;

    public z_2(Context context, Window window, ViewGroup subDecor) {
        this.k_4 = context;
        this.l = window;
        this.A = subDecor;
    }

    /** Tells the window callback that the panel of featureId closed. */
    public void r(int featureId, y_2 panel, Menu menu) {
        if (menu == null && panel != null) {
            menu = panel.h;
        }
        Window.Callback callback = l.getCallback();
        if (callback != null && !Q && (panel == null || panel.i)) {
            callback.onPanelClosed(featureId, menu);
        }
    }

    /** Closes panel; with doCallback the window callback hears of it. */
    public void t(y_2 panel, boolean doCallback) {
        if (doCallback) {
            r(panel.a, panel, null);
        }
        panel.i = false;
        J();
    }

    /** Takes back presses while an action mode runs or a panel is open. */
    public void J() {
        boolean panelOpen = false;
        if (L != null) {
            for (y_2 panel : L) {
                if (panel != null && panel.i) {
                    panelOpen = true;
                    break;
                }
            }
        }
        backCallbackEnabled = u != null || panelOpen;
    }
}
