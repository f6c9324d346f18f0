package k;

import android.view.Menu;

/**
 * Stands for AppCompat's panel state (AppCompatDelegateImpl.PanelFeatureState, package-private in
 * AppCompat), under the minified name that the code uses: a is the panel's feature id, h its menu,
 * i whether it is open.
 */
public final class y_2 {
    public final int a;
    public Menu h;
    public boolean i;

    public y_2(int featureId) {
        this.a = featureId;
    }
}
