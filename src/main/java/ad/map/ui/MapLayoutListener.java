/*
 * Runs a deferred action when a view is laid out, chosen by an int mode, using a stored view and a
 * payload whose type depends on that mode. Mode 0 scrolls a map section's carousel to a stored
 * Integer position. Any mode other than 0 or 1 shows a Tooltip against the laid-out view. Both of
 * these remove themselves first, so they fire once, while mode 1 stays registered and acts on
 * every visible layout.
 */
package ad.map.ui;

import android.view.View;
import android.view.ViewGroup;

import app.tabs.ClickListener;

import app.ui.tooltip.Tooltip;

import it.mivenia.android.MainActivity;
import it.mivenia.android.ad.detail.map.presentation.AdMapSectionView;

public final class MapLayoutListener implements View.OnLayoutChangeListener {
    public final int mode;
    public final Object payload;
    public final View view;

    public MapLayoutListener(ViewGroup view, Object obj, int mode) {
        this.mode = mode;
        this.view = view;
        this.payload = obj;
    }

    @Override // android.view.View.OnLayoutChangeListener
    public final void onLayoutChange(View view, int left, int top, int right, int bottom, int oldLeft, int oldTop, int oldRight, int oldBottom) {
        switch (this.mode) {
            case 0:
                // Removing the listener before scrolling keeps later layout passes from repeating
                // the scroll; the stored view must be an AdMapSectionView and the payload an
                // Integer.
                view.removeOnLayoutChangeListener(this);
                ((AdMapSectionView) this.view).binding.mapCarousel.scrollToPosition(((Integer) this.payload).intValue());
                return;
            case 1: {
                View watchedView = this.view;
                // Hidden or gone views are skipped on this pass.
                if (watchedView.getVisibility() == View.VISIBLE) {
                    ((ClickListener) this.payload).onLayoutVisible(watchedView);
                    return;
                }
                return;
            }
            default:
                view.removeOnLayoutChangeListener(this);
                ((Tooltip) this.view).show((MainActivity) this.payload, view);
                return;
        }
    }

    /**
     * Fixes mode 1, so the payload here is always a ClickListener.
     */
    public MapLayoutListener(ClickListener clickListener, View view) {
        this.mode = 1;
        this.payload = clickListener;
        this.view = view;
    }
}
