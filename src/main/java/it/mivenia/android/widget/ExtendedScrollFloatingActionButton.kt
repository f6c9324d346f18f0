/*
 * Extended floating action button that ties its motions to a RecyclerView. `attachToRecyclerView`
 * creates two listeners from the styled durations, delays and margin. It adds the anchor listener
 * to `anchorMotion` and the slide listener to `slideMotion`. It then runs an initial motion that
 * depends on whether the list is at its top, and finally registers a scroll listener on the list.
 */
package it.mivenia.android.widget

import android.animation.Animator
import android.content.Context
import android.util.AttributeSet
import android.view.View
import androidx.recyclerview.widget.RecyclerView
import fab.ExtendedFabBase
import it.mivenia.android.R
import screen.ScreenUtils
import app.search.ui.FabAnchorAnimationListener
import app.search.ui.FabSlideInListener
import app.search.ui.ScrollListener

class ExtendedScrollFloatingActionButton @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null
) : ExtendedFabBase(
    context,
    attrs,
    R.attr.extendedScrollFloatingActionButtonStyle
) {

    /**
     * Negative values are stored as 0.
     */
    var fabShrinkThreshold: Int = 0
        set(value) {
            field = if (value < 0) 0 else value
        }

    private var scrollListener: FabSlideInListener? = null
    private var fabAnimator: FabAnchorAnimationListener? = null
    /**
     * Created once per button and shared by every list this button is attached to.
     */
    private val recyclerScrollListener = ScrollListener(this)

    /** The listener of the extend motion that [attachToRecyclerView] added, if any. */
    val extendListener: Animator.AnimatorListener?
        get() = scrollListener

    /** The listener of the shrink motion that [attachToRecyclerView] added, if any. */
    val shrinkListener: Animator.AnimatorListener?
        get() = fabAnimator

    private val edgeMargin: Int
    private val animationDuration: Long
    private val showDelay: Long
    private val startDelay: Long

    /**
     * Defaults when the style does not set them: 16dp edge margin, a 300 ms animation and no show
     * or start delay.
     */
    init {
        val array = context.obtainStyledAttributes(
            attrs,
            R.styleable.ExtendedScrollFloatingActionButton
        )
        edgeMargin = array.getDimensionPixelSize(
            R.styleable.ExtendedScrollFloatingActionButton_edgeMargin,
            ScreenUtils.dpToPx(16)
        )
        animationDuration = array.getInteger(
            R.styleable.ExtendedScrollFloatingActionButton_animationDuration,
            300
        ).toLong()
        showDelay = array.getInteger(
            R.styleable.ExtendedScrollFloatingActionButton_showDelay,
            0
        ).toLong()
        startDelay = array.getInteger(
            R.styleable.ExtendedScrollFloatingActionButton_startDelay,
            0
        ).toLong()
        array.recycle()
    }

    /**
     * Needs the button to already have a parent that is a View; otherwise the cast throws. The
     * fields keep only the listeners made by the latest call.
     */
    fun attachToRecyclerView(recyclerView: RecyclerView) {
        scrollListener = FabSlideInListener(this, animationDuration, showDelay)
        val animator = FabAnchorAnimationListener(
            (parent as View),
            this,
            edgeMargin,
            animationDuration,
            startDelay
        )
        fabAnimator = animator
        anchorMotion.listeners.add(animator)

        scrollListener?.let {
            slideMotion.listeners.add(it)
        }

        // `canScrollVertically(-1)` is false when the list is at its top, which selects motion 3;
        // any scrolled position selects motion 2.
        if (!recyclerView.canScrollVertically(-1)) {
            performMotion(3)
        } else {
            performMotion(2)
        }
        // Registered after the initial motion, so later scroll events drive the button from the
        // state chosen above.
        recyclerView.addOnScrollListener(recyclerScrollListener)
    }
}
