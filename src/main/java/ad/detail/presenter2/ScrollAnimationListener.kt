/*
 * Acts as a one-shot global layout listener that switches the detail screen into a map-focused
 * state. It saves the scroll offset, the contact-button position and their visibility into the
 * fragment, hides the buttons and menu items, and shows the back arrow and title. If the map
 * section is visible, it expands it to the scroll view's height, animates scrollY to the map
 * offset over 150 ms and locks scrolling. It then unregisters itself.
 */
package ad.detail.presenter2

import android.animation.ObjectAnimator
import android.view.View
import android.view.ViewTreeObserver
import androidx.coordinatorlayout.widget.CoordinatorLayout
import com.google.android.material.appbar.AppBarLayout
import it.mivenia.android.ad.detail.map.presentation.AdMapSectionView
import it.mivenia.android.widget.LockableNestedScrollView

class ScrollAnimationListener(
    private val observer: ViewTreeObserver,
    private val appBar: AppBarLayout,
    private val fragment: AdDetailFragment,
    private val title: String,
    private val mapSection: AdMapSectionView
) : ViewTreeObserver.OnGlobalLayoutListener {

    override fun onGlobalLayout() {
        val f = fragment
        val height = (f.binding.content.scrollView as LockableNestedScrollView).height
        f.pendingInitialScroll = false
        f.scrollOffset = (f.binding.content.scrollView as LockableNestedScrollView).scrollY
        f.scrollTarget = f.getContactButtonsPosition()
        // The visibility is saved before the buttons are set to GONE two lines below.
        f.adSlotView = f.binding.contactButtons.visibility
        f.binding.toolbar.setNavigationIcon(R.drawable.ic_action_back_arrow)
        f.binding.contactButtons.visibility = View.GONE
        ActionBarHelper.getActionBar(f)?.setDisplayShowTitleEnabled(true)
        ActionBarHelper.getActionBar(f)?.title = title
        f.binding.toolbar.hideMenuItems()
        if (mapSection.isVisibleToUser) {
            mapSection.expand(height)
            ObjectAnimator.ofInt(f.binding.content.scrollView as LockableNestedScrollView, "scrollY",
                f.getMapSectionOffset((f.binding.content.scrollView as LockableNestedScrollView).id)).setDuration(150L).start()
            (f.binding.content.scrollView as LockableNestedScrollView).scrollable = false
            // The drag callback is attached only once the app bar has been laid out; otherwise
            // this step is skipped.
            if (f.binding.appBar.isLaidOut) {
                val behavior = (f.binding.appBar.layoutParams as CoordinatorLayout.LayoutParams).behavior as AppBarLayout.Behavior?
                behavior?.setDragCallback(OnDateCheckChangedListener())
            }
        }
        // Removing a listener from an observer that is no longer alive throws
        // IllegalStateException, so that case falls back to the app bar's current observer.
        if (observer.isAlive) {
            observer.removeOnGlobalLayoutListener(this)
        } else {
            appBar.viewTreeObserver.removeOnGlobalLayoutListener(this)
        }
    }
}
