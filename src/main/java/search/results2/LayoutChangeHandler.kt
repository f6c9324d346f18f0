/*
 * Reacts to layout changes of a view in one of two ways, chosen by mode. Mode 0 keeps the
 * fragment's content view pushed below the view whenever the view's height changes. Any other mode
 * runs the fragment's one-time UI setup after the first layout and then unregisters itself. The
 * fragment's binding and resources are read on every call, so the fragment must still have its
 * view.
 */
package search.results2

import android.view.View
import androidx.coordinatorlayout.widget.CoordinatorLayout

class LayoutChangeHandler(private val fragment: SearchResultsFragment, private val mode: Int) :
    View.OnLayoutChangeListener {

    override fun onLayoutChange(
        view: View,
        left: Int,
        top: Int,
        right: Int,
        bottom: Int,
        oldLeft: Int,
        oldTop: Int,
        oldRight: Int,
        oldBottom: Int
    ) {
        when (mode) {
            0 -> {
                // Keeps the content view below this view whenever its height changes
                if(view.height != oldBottom - oldTop) {
                    // The margin is the view's new height plus the spacing_s dimension; for
                    // example, a 120 px view with 16 px spacing gives a 136 px top margin.
                    // requestLayout makes the changed margin take effect.
                    val dp8 = fragment.resources.getDimensionPixelSize(R.dimen.spacing_s)
                    (fragment.binding.contentView.layoutParams as CoordinatorLayout.LayoutParams).topMargin = view.height + dp8
                    fragment.binding.contentView.requestLayout()
                }
            }
            else -> {
                // One-time setup after the first layout pass
                view.removeOnLayoutChangeListener(this)
                
                // These calls run once, after the view has been laid out, since the listener is
                // removed before them.
                fragment.updateSheetOffset()
                fragment.setupBottomSheet()
                fragment.setupMapFab()
                fragment.setupSortFab()
                fragment.setupAdList()
                fragment.setupMapFragment()
                fragment.setupAppBar()
                
                // Finally, the filter bar gets a new click listener and the fragment's
                // layoutCallback is replaced, both built around the fragment.
                fragment.binding.filterBar.setOnFilterClickListener(SearchResultsHandler(fragment, 0))
                fragment.layoutCallback = SearchResultsFunction(fragment, 1)
            }
        }
    }
}
