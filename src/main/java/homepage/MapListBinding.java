/*
 * Binds a LinearLayout-rooted layout. bind walks four required children in order (coordinator,
 * touch wrapper, swipe-refresh layout, fragment container) and builds the binding only when all
 * are present. Otherwise it throws a NullPointerException naming the missing id. getRoot returns
 * the linear layout.
 */
package homepage;

import android.view.View;
import android.widget.LinearLayout;

import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.fragment.app.FragmentContainerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import it.mivenia.android.R;
import it.mivenia.android.search.map.presentation.widget.TouchableWrapper;

public final class MapListBinding implements ViewBinding {
    public final LinearLayout rootLayout;
    public final CoordinatorLayout coordinator;
    public final TouchableWrapper touchWrapper;
    public final SwipeRefreshLayout refreshLayout;

    public MapListBinding(LinearLayout rootLayout, CoordinatorLayout coordinator,
                          TouchableWrapper touchWrapper, SwipeRefreshLayout refreshLayout) {
        this.rootLayout = rootLayout;
        this.coordinator = coordinator;
        this.touchWrapper = touchWrapper;
        this.refreshLayout = refreshLayout;
    }

    public static MapListBinding bind(View rootView) {
        // Tracks the id of the view checked last, reported if it is missing.
        int resourceId = R.id.coordinatorLayout;
        // The nested ifs make each lookup depend on the one before it, so resourceId holds the id
        // being looked up when a null appears. For example, if coordinatorLayout and touchWrapper
        // exist but swipeRefresh does not, the message names swipeRefresh and mapContainer is
        // never searched.
        CoordinatorLayout id = (CoordinatorLayout) ViewBindings.findChildViewById(rootView, R.id.coordinatorLayout);
        if (id != null) {
            resourceId = R.id.touchWrapper;
            TouchableWrapper touchWrapper = (TouchableWrapper) ViewBindings.findChildViewById(rootView, R.id.touchWrapper);
            if (touchWrapper != null) {
                resourceId = R.id.swipeRefresh;
                SwipeRefreshLayout refreshLayout = (SwipeRefreshLayout) ViewBindings.findChildViewById(rootView, R.id.swipeRefresh);
                if (refreshLayout != null) {
                    resourceId = R.id.mapContainer;
                    // The fragment container is only checked for presence; it is not stored in the
                    // binding.
                    FragmentContainerView fragmentContainer = (FragmentContainerView) ViewBindings.findChildViewById(rootView, R.id.mapContainer);
                    if (fragmentContainer != null) {
                        // Casting rootView throws ClassCastException if the root is not a
                        // LinearLayout, even when every child was found.
                        return new MapListBinding((LinearLayout) rootView, id, touchWrapper, refreshLayout);
                    }
                }
            }
        }

        String resourceName = rootView.getResources().getResourceName(resourceId);
        throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
    }

    @Override
    public View getRoot() {
        return this.rootLayout;
    }
}
