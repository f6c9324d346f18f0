package k;

import android.view.View;
import androidx.core.view.ViewCompat;
import androidx.core.view.ViewPropertyAnimatorListenerAdapter;

/**
 * Stands for AppCompat's action-mode fade listener (package-private in AppCompat), under the
 * minified name that the code uses. Kind 2 ends the fade-out of an action mode: its view is hidden,
 * the popup dismissed and the insets requested again.
 */
public final class p_2 extends ViewPropertyAnimatorListenerAdapter {
    private final z_2 delegate;
    private final int kind;

    public p_2(z_2 delegate, int kind) {
        this.delegate = delegate;
        this.kind = kind;
    }

    @Override
    public void onAnimationEnd(View view) {
        if (kind == 2) {
            delegate.v.setVisibility(View.GONE);
            if (delegate.w != null) {
                delegate.w.dismiss();
            } else if (delegate.v.getParent() instanceof View) {
                ViewCompat.requestApplyInsets((View) delegate.v.getParent());
            }
        }
        if (delegate.y != null) {
            delegate.y.setListener(null);
        }
        delegate.y = null;
        ViewCompat.requestApplyInsets(delegate.A);
    }
}
