package search.results2;

import com.google.android.material.appbar.AppBarLayout;

/**
 * Overrides a with an empty body, so calls to it have no effect.
 */
public final class AppBarCollapseListener extends com.google.android.material.appbar.f_2 {
    @Override
    public final void a(AppBarLayout layout) {
    }
}
