/*
 * Does one piece of layout-dependent work after the observed view is laid out, chosen by mode. The
 * modes size a read-more button, set a search toolbar's heights, size a detail screen's spacer,
 * expand its map and contact buttons, set a bottom sheet's starting state, or run a given action.
 * Each mode casts the target to its own type, so mode and target must match. Every branch then
 * unregisters the listener. It uses the observer captured at registration while that is alive,
 * else the view's current one, because a dead ViewTreeObserver throws.
 */
package app.search.ui

import android.animation.ObjectAnimator
import android.text.TextUtils
import android.view.View
import android.view.ViewGroup
import android.view.ViewTreeObserver
import androidx.core.os.bundleOf
import androidx.core.view.isVisible
import ad.detail.presenter2.AdDetailFragment
import ad.detail.presenter2.scrollView
import app.logging.AppLogger
import zone.ScreenMode
import zone.SelectLocalityFragment
import app.common.util.CollectionUtils.isTrue
import com.google.android.material.bottomsheet.BottomSheetBehavior
import it.mivenia.android.widget.ReadAllView
import it.mivenia.android.widget.ToolbarSearchView

/**
 * This [ViewTreeObserver.OnGlobalLayoutListener] removes itself from the [ViewTreeObserver] after
 * handling the first layout pass of the observed view.
 */
internal class SelfRemovingLayoutListener(
    private val initialObserver: ViewTreeObserver,
    private val view: View,
    private val target: Any,
    private val mode: Int,
) : ViewTreeObserver.OnGlobalLayoutListener {

    /** Shows the read-more button of [target] only when its text is ellipsized (mode 0). */
    constructor(initialObserver: ViewTreeObserver, view: View, target: ReadAllView) :
        this(initialObserver, view, target, 0)

    /** Runs [action] after the first layout pass of [view] (mode 5). */
    constructor(initialObserver: ViewTreeObserver, view: View, action: () -> Unit) :
        this(initialObserver, view, action, 5)

    override fun onGlobalLayout() = when (mode) {
        0 -> {
            val view = target as ReadAllView
            // The text counts as truncated unless its layout shows otherwise
            var isTruncate = true
            // With no layout yet the default holds and the button is shown.
            val layout = view.textView.layout
            val maxLines = view.textView.maxLines
            if (layout != null) {
                val ellipsize = view.textView.ellipsize
                // With no non-marquee ellipsize mode and a positive maxLines there is no ellipsis
                // to find, so the button is hidden.
                if (ellipsize != null && ellipsize != TextUtils.TruncateAt.MARQUEE && maxLines > 0) {
                    try {
                        // Example: maxLines 3 with END ellipsize and text that needs 5 lines gives
                        // a 3-line layout whose last line has a nonzero ellipsis count, so the
                        // button shows. A failure here is logged and keeps the button shown.
                        isTruncate = layout.getEllipsisCount(layout.lineCount - 1) > 0
                    } catch (e: Exception) {
                        AppLogger.log("ReadAllView", "Could not get ellipsis status", null)
                    }
                } else {
                    isTruncate = false
                }
            }
            view.binding.actionButton.isVisible = isTruncate
            if (initialObserver.isAlive) {
                initialObserver.removeOnGlobalLayoutListener(this)
            } else {
                this.view.viewTreeObserver.removeOnGlobalLayoutListener(this)
            }
        }
        1 -> {
            val view = target as ToolbarSearchView
            val binding = view.views
            // Sizing counts as already done when, in adjust-pan mode, no keyboard height is known,
            // or otherwise when the suggestion card already has the expanded height.
            val isAlreadySized = if (view.isAdjustPan) {
                view.keyboardHeight <= 0
            } else {
                binding.suggestionCard.height == view.expandedHeight
            }
            if (!view.sizeApplied || !isAlreadySized) {
                if (view.expandedHeight > binding.suggestionCard.height) {
                    view.collapsedHeight = binding.suggestionCard.height
                } else if (view.isAdjustPan) {
                    // In adjust-pan mode the keyboard height becomes the bottom margin and is
                    // subtracted from the expanded height. For example, expanded 800 with keyboard
                    // 300 gives 500, while keyboard 900 leaves 800, since the difference would not
                    // be positive.
                    val bottomInset = view.keyboardHeight
                    val marginLayoutParams = view.layoutParams as ViewGroup.MarginLayoutParams
                    marginLayoutParams.bottomMargin = bottomInset
                    view.layoutParams = marginLayoutParams
                    val expandedHeight = view.expandedHeight
                    view.collapsedHeight = if (expandedHeight > bottomInset) expandedHeight - bottomInset else expandedHeight
                } else {
                    view.collapsedHeight = view.expandedHeight
                }
                view.applyHeight()
            }
            if (initialObserver.isAlive) {
                initialObserver.removeOnGlobalLayoutListener(this)
            } else {
                this.view.viewTreeObserver.removeOnGlobalLayoutListener(this)
            }
        }
        2 -> {
            val fragment = target as AdDetailFragment
            // Match the spacer to the measured height of the footer
            val contentLabel = fragment.binding.spacer

            val lp = fragment.binding.spacer.layoutParams
            // The spacer takes the footer's measured height, which is only known once layout has
            // run.
            lp.height = fragment.binding.footer.measuredHeight
            contentLabel.layoutParams = lp

            if (initialObserver.isAlive) {
                initialObserver.removeOnGlobalLayoutListener(this)
            } else {
                view.viewTreeObserver.removeOnGlobalLayoutListener(this)
            }
        }
        3 -> {
            val anon = target

            with(anon as AdDetailFragment) {
                if (isTrue(mapView?.autoExpand)) {
                    if (isTrue(mapView?.isExpanded())) {
                        val mapSection = this.mapView
                        // The checks are repeated on a local copy so the nullable mapView can be
                        // used directly.
                        if (mapSection != null && mapSection.autoExpand && mapSection.isExpanded()) {
                            val scrollView = binding.content.scrollView
                            // The map grows to the scroll view's height, and the scroll position
                            // animates over 150 ms to the offset that getMapSectionOffset returns.
                            mapSection.expand(scrollView.height)
                            ObjectAnimator.ofInt(scrollView, "scrollY", getMapSectionOffset(scrollView.id))
                                .setDuration(150L).start()
                        }
                    }
                }
                // The contact buttons animate only when isTrue does not report the map as
                // expanded.
                if (!isTrue(mapView?.isExpanded())) {
                    binding.detailContactButtons.animateDependentButtons(getContactButtonsPosition(), null)
                }
            }

            if (initialObserver.isAlive) {
                initialObserver.removeOnGlobalLayoutListener(this)
            } else {
                view.viewTreeObserver.removeOnGlobalLayoutListener(this)
            }
        }
        5 -> {
            @Suppress("UNCHECKED_CAST")
            (target as () -> Unit).invoke()

            if (initialObserver.isAlive) {
                initialObserver.removeOnGlobalLayoutListener(this)
            } else {
                view.viewTreeObserver.removeOnGlobalLayoutListener(this)
            }
        }
        else -> {
            val fragment = target as SelectLocalityFragment
            // containerHeight is stored first because the half-expanded branch computes from it.
            fragment.containerHeight = fragment.binding.container.height
            val screenMode: ScreenMode? = fragment.viewModel.stateStore.get("SCREEN_MODE")
            // The state is picked by the enum's ordinal, and a missing mode counts as HYBRID, so
            // reordering ScreenMode's constants changes which sheet state each mode gets.
            when ((screenMode ?: ScreenMode.HYBRID).ordinal) {
                1 -> {
                    fragment.bottomSheetBehaviour.state = BottomSheetBehavior.STATE_EXPANDED
                    fragment.onBottomSheetExpanded()
                }
                2 -> {
                    fragment.bottomSheetBehaviour.state = BottomSheetBehavior.STATE_COLLAPSED
                    fragment.onBottomSheetCollapsed()

                    // A collapsed sheet reports its peek height under MOVE_MAP_LOGO through the
                    // activity's fragment manager; with no activity, nothing is sent.
                    fragment.activity?.supportFragmentManager?.setFragmentResult(
                        "MOVE_MAP_LOGO",
                        bundleOf("MOVE_MAP_LOGO_BUNDLE" to fragment.bottomSheetBehaviour.let {
                            it.peekHeight.toFloat()
                        })
                    )
                }
                else -> {
                    fragment.bottomSheetBehaviour.state = BottomSheetBehavior.STATE_HALF_EXPANDED
                    fragment.onBottomSheetHalfExpanded()

                    fragment.activity?.supportFragmentManager?.setFragmentResult(
                        "MOVE_MAP_LOGO",
                        bundleOf("MOVE_MAP_LOGO_BUNDLE" to fragment.bottomSheetBehaviour.let {
                            // For example, a ratio of 0.5 and a 1200 px container report 600.
                            it.halfExpandedRatio * fragment.containerHeight
                        })
                    )
                }
            }

            if (initialObserver.isAlive) {
                initialObserver.removeOnGlobalLayoutListener(this)
            } else {
                view.viewTreeObserver.removeOnGlobalLayoutListener(this)
            }
        }
    }
}
