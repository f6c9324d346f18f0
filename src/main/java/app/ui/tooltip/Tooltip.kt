/*
 * Shows an overlay on an activity. Setters store the message, action, icon, width and arrow side;
 * show then builds the children and adds this view to the group two levels above the content view,
 * and dismiss takes it away again. A scrim drawable darkens everything except the target's bounds.
 * Touches in that hole dismiss silently and are passed to the target, while taps elsewhere hit a
 * backdrop that dismisses with notification. onLayout places the bubble above the bottom edge and
 * lines it up with the anchor view.
 */
package app.ui.tooltip

import android.graphics.Point
import android.graphics.Rect
import android.graphics.RectF
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup
import android.view.ViewGroup.LayoutParams.MATCH_PARENT
import android.view.ViewGroup.LayoutParams.WRAP_CONTENT
import android.widget.FrameLayout
import androidx.annotation.DrawableRes
import androidx.annotation.StringRes
import androidx.core.view.ViewCompat
import app.search.ui.BackPressCallback
import app.ui.resources.resolveTextStyleColor
import app.ui.text.TextStyle
import androidx.activity.ComponentActivity
import it.mivenia.android.MainActivity

/**
 * Full-screen overlay that dims the screen, leaves the target view uncovered and shows
 * a tooltip bubble ([TooltipContentView]) on top of the activity content.
 */
class Tooltip(activity: MainActivity) : FrameLayout(activity, null, 0), TooltipListener {

    private val backPressedCallback = BackPressCallback(this, 6)

    private var showCloseIcon = false
    private var smallText = false

    /**
     * Set by dismiss and never cleared, so a second dismiss does nothing and the listener is told
     * only once.
     */
    private var dismissed = false
    private var requestedWidth: Int? = null
    private var anchor: View? = null
    var activity: MainActivity? = null
    private var targetView: View? = null
    private var anchorBounds: Rect? = null
    private var anchorBottom = false
    private var TooltipDismissListener: TooltipDismissListener? = null
    private var message: CharSequence? = null
    private var actionText: String? = null
    private var actionListener: TooltipActionListener? = null
    private var imageRes = 0
    private var imageTint: Int? = null
    private val tooltipId: Int = ViewCompat.generateViewId()
    private val guideId: Int = ViewCompat.generateViewId()
    private val backdropId: Int = ViewCompat.generateViewId()
    private var arrowMargin = 0
    private val bottomMargin: Int = resources.getDimensionPixelSize(2131166509)
    private val leftMargin: Int = resources.getDimensionPixelSize(2131166512)
    private val rightMargin: Int = resources.getDimensionPixelSize(2131166516)

    init {
        layoutParams = ViewGroup.LayoutParams(MATCH_PARENT, MATCH_PARENT)
        tag = "it.mivenia.android:tooltip"
        // An off-screen layer lets the DST_OUT cutout of TooltipScrimDrawable clear only the scrim
        // in this view, so the target shows through.
        setLayerType(View.LAYER_TYPE_SOFTWARE, null)
        isClickable = true
        showCloseIcon = true
        smallText = true
    }

    fun setOnDismissListener(TooltipDismissListener: TooltipDismissListener?) {
        this.TooltipDismissListener = TooltipDismissListener
    }

    fun setRequestedWidth(width: Int?) {
        requestedWidth = width
    }

    fun setAnchor(anchor: View?) {
        this.anchor = anchor
    }

    fun setAnchorBottom(bottom: Boolean) {
        anchorBottom = bottom
    }

    fun setAction(message: String?, listener: TooltipActionListener?) {
        actionText = message
        setOnTooltipActionListener(listener)
    }

    private fun setOnTooltipActionListener(actionListener: TooltipActionListener?) {
        this.actionListener = actionListener
    }

    fun setMessage(message: CharSequence?) {
        this.message = message
    }

    fun setMessage(@StringRes message: Int) {
        this.message = context.getString(message)
    }


    fun setShowCloseIcon(showCloseIcon: Boolean) {
        this.showCloseIcon = showCloseIcon
    }

    fun setSmallText(smallText: Boolean) {
        this.smallText = smallText
    }

    fun setImage(@DrawableRes res: Int) {
        imageRes = res
    }

    fun setImageTint(tint: Int?) {
        imageTint = tint
    }


    fun show(activity: MainActivity, target: View?) {
        val contentParent = getContentParent(activity)
        // A view already tagged like this one (see init) means a tooltip is attached, so this call
        // adds nothing and registers no back callback.
        if (contentParent.findViewWithTag<View>("it.mivenia.android:tooltip") != null) return

        activity.onBackPressedDispatcher.addCallback(activity, backPressedCallback)

        this.targetView = target

        val root = getContentParent(activity)
        // With a null target there is no cutout and anchorBounds stays null, so every touch goes
        // to the backdrop or the bubble.
        val targetBounds = target?.let {
            Rect().apply {
                // Get global bounds and map relative to the content parent
                val rootLeft = root.left
                val rootTop = root.top
                it.getGlobalVisibleRect(this)
                offset(-rootLeft, -rootTop)
            }
        }

        setBackground(
            TooltipScrimDrawable(cutoutBounds = targetBounds?.let { RectF(it) })
        )

        this.anchorBounds = targetBounds

        val backdrop = View(context).apply {
            id = backdropId
            isClickable = true
            setOnClickListener { dismiss(true) }
        }
        // Added first so it lies under the bubble; the clickable bubble takes its own taps, and
        // the backdrop dismisses on any other tap.
        addView(backdrop, FrameLayout.LayoutParams(MATCH_PARENT, MATCH_PARENT))

        val contentView = TooltipContentView(context).apply {
            id = tooltipId
            isClickable = true
            setShowCloseIcon(showCloseIcon = showCloseIcon)
            setMessage(message)
            setAction(actionText)
            setImage(imageRes, imageTint)
            setArrowPosition(anchorBottom)
            setOnTooltipListener(this@Tooltip)

            if (this@Tooltip.smallText) {
                binding.titleView.setTextAppearance(
                    resolveTextStyleColor(context, TextStyle.h5)
                )
            }
        }
        addView(
            contentView,
            FrameLayout.LayoutParams(
                requestedWidth ?: MATCH_PARENT,
                WRAP_CONTENT
            ).apply {
                leftMargin = this@Tooltip.leftMargin
                rightMargin = this@Tooltip.rightMargin
                // The bottom margin applies only when the arrow is at the bubble's bottom, and
                // onLayout subtracts it when computing the bubble's top.
                if (!anchorBottom) {
                    bottomMargin = this@Tooltip.bottomMargin
                }
            }
        )

        contentView.viewTreeObserver.addOnGlobalLayoutListener(TooltipLayoutListener(contentView, this))

        root.addView(this)
    }

    fun dismiss(notifyListener: Boolean) {
        if (dismissed) return
        val tooltipDismissListener = TooltipDismissListener
        // The listener hears first, with the flag passed through, before the back callback and the
        // view are removed.
        tooltipDismissListener?.onTooltipDismissed(notifyListener)

        backPressedCallback.remove()

        activity?.let {
            getContentParent(it).removeView(this)
        }

        dismissed = true
    }


    override fun onTouchEvent(event: MotionEvent): Boolean {
        var handled = false
        val insideCutout = anchorBounds?.contains(event.x.toInt(), event.y.toInt()) == true
        if (insideCutout) {
            dismiss(notifyListener = false)
            // The result is true only if the target consumed the event; touches outside the cutout
            // return false here.
            handled = targetView?.dispatchTouchEvent(event) == true
        }
        return handled
    }

    override fun onInterceptTouchEvent(event: MotionEvent): Boolean {
        // Touches inside the cutout are taken from the children and routed to onTouchEvent, which
        // closes the tooltip without notifying and hands the event to the target view.
        return anchorBounds?.contains(event.x.toInt(), event.y.toInt()) == true
    }

    override fun onAction() {
        // With no action listener the tap is ignored and the tooltip stays open; otherwise it
        // closes with notification before the action runs.
        actionListener?.let {
            dismiss(notifyListener = true)
            it.onAction()
        }
    }

    override fun onDismiss() {
        dismiss(notifyListener = true)
    }

    override fun onDetachedFromWindow() {
        super.onDetachedFromWindow()
        activity = null
        targetView = null
        anchor = null
    }

    override fun onLayout(changed: Boolean, l: Int, t: Int, r: Int, b: Int) {
        super.onLayout(changed, l, t, r, b)

        val contentView = findViewById<View>(tooltipId) as? TooltipContentView ?: return
        val guideView = findViewById<View>(guideId)

        var left = contentView.left
        var right = contentView.right

        val layoutParams = contentView.layoutParams as FrameLayout.LayoutParams
        // Here bottom is still the view's own bottom property, because the local bottom is
        // declared two lines later; it is the fallback when no guide view is found.
        val guideTop = guideView?.top ?: bottom
        // The bubble sits above that edge by its bottom margin: bottom 2000, margin 40 and height
        // 300 give top 1660 and bottom 1960.
        val top = guideTop - layoutParams.bottomMargin - contentView.height
        val bottom = top + contentView.height

        val anchor = anchor
        if (anchor != null) {
            if (contentView.layoutParams.width == MATCH_PARENT) {
                val location = IntArray(2)
                anchor.getLocationOnScreen(location)
                val anchorScreenPos = Point(location[0], location[1])
                // For a full-width bubble only the arrow moves: an anchor at screen x 500 with
                // width 100 and a bubble left of 32 give an arrow at 518.
                contentView.setArrowCoordinate(anchorScreenPos.x + anchor.width / 2 - left)
            } else {
                val location = IntArray(2)
                anchor.getLocationOnScreen(location)
                val anchorScreenPos = Point(location[0], location[1])
                // A narrower bubble is centred on the anchor instead: a centre of 550 and a width
                // of 400 give left 350 and right 750.
                left = (anchorScreenPos.x + anchor.width / 2) - (contentView.width / 2)
                right = left + contentView.width
            }
        }

        contentView.layout(left, top, right, bottom)
    }

    companion object {
        fun getContentParent(activity: ComponentActivity): ViewGroup {
            // Climbs two parents above android.R.id.content, and the cast throws
            // ClassCastException if that parent is not a ViewGroup.
            return (activity.findViewById<View>(android.R.id.content) as ViewGroup).parent.parent as ViewGroup
        }
    }
}
