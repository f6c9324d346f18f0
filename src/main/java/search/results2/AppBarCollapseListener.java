package search.results2;

import com.google.android.material.appbar.AppBarLayout;

/**
 * Keeps the app bar from being dragged: it moves only with the scrolling content.
 */
public final class AppBarCollapseListener extends AppBarLayout.Behavior.DragCallback {
    @Override
    public final boolean canDrag(AppBarLayout layout) {
        return false;
    }
}
