/*
 * Lays out and drives the call, message and visit-request buttons of the advertiser section. The
 * constructor reads an orientation attribute, inflates a vertical or horizontal layout and wraps
 * the three buttons in a ComponentWrapper. It routes their clicks through onClick to the
 * AdCardListener. Setting buttonsVisibilityState shows a subset of the buttons and, when the
 * horizontal layout is in use, rewrites their constraints with a ConstraintSet.
 * animateDependentButtons compares a position with this view's top to slide this view and a paired
 * instance out of or into view, and detaches the snackbar-aware Behavior while they are hidden.
 */
package it.mivenia.android.ad.detail.advertiser.presentation

import android.animation.ObjectAnimator
import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import androidx.annotation.IntDef
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.constraintlayout.widget.ConstraintSet
import androidx.coordinatorlayout.widget.CoordinatorLayout
import app.contact.AdCardListener
import app.contact.ContactButtonsAnimatorListener
import app.helpers2.CommonUtils
import app.resources.StyleableIds
import app.ui.anim.ViewListenerUtils
import app.support.AppUtils
import ad.detail.action.ViewCallback
import app.map.search2.ComponentWrapper
import com.google.android.material.button.MaterialButton
import com.google.android.material.snackbar.Snackbar.SnackbarLayout
import androidx.coordinatorlayout.widget.CoordinatorLayout.AttachedBehavior
import androidx.coordinatorlayout.widget.CoordinatorLayout.LayoutParams as CoordinatorLayoutParams
import androidx.coordinatorlayout.widget.CoordinatorLayout.Behavior as ViewBehavior
import homepage.AdvertiserContactButtonsBinding
import it.mivenia.android.R
import androidx.viewbinding.ViewBindings

/**
 * Contact buttons (call, message and visit request) of the ad detail advertiser section.
 *
 * The three buttons are identified by the IDs listed below:
 * - R.id.ad_detail_contact_call_button - for the "call" button.
 * - R.id.ad_detail_contact_message_button - for the "message" button.
 * - R.id.ad_detail_contact_request_visit_button - for the "request visit" button.
 *
 */
class AdDetailAdvertiserContactButtons @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null
) : ConstraintLayout(context, attrs, 0), View.OnClickListener, AttachedBehavior {

    /**
     * List of available ids for buttons visibility state.
     */
    @Retention(AnnotationRetention.BINARY)
    @Target(
        AnnotationTarget.VALUE_PARAMETER,
        AnnotationTarget.FUNCTION,
        AnnotationTarget.PROPERTY,
        AnnotationTarget.PROPERTY_GETTER
    )
    /**
     * Lint uses this to restrict annotated ints to the four BUTTON_* constants; it adds no check
     * at runtime.
     */
    @IntDef(
        BUTTON_ALL_VISIBLE,
        BUTTON_CALL_VISIBLE,
        BUTTON_CALL_MESSAGE_VISIBLE,
        BUTTON_MESSAGE_VISIBLE
    )
    annotation class ButtonsVisibilityState

    // Binding of the inflated buttons.
    private lateinit var bindingAdapter: ComponentWrapper

    /**
     * If set, it would represent the other [AdDetailAdvertiserContactButtons] which will
     * be considered by the primary one as "dependent" by it.
     */
    private var dependentButtons: AdDetailAdvertiserContactButtons? = null

    /**
     * Listener notified when a contact button is clicked.
     */
    private var onContactItemClickListener: AdCardListener? = null

    /**
     * Last top position of this view.
     */
    var lastTop = 0

    /**
     * Distance by which the buttons are translated when hiding or showing them.
     */
    private val buttonSpacing = AppUtils.getDimensionPixels(context, 2131165268)
    /**
     * Takes 8dp converted to pixels and truncates it; at a density of 2.625 that is 21 pixels. The
     * visibility setter uses it as the outer gap in every constraint it writes.
     */
    private val margins = AppUtils.dpToPixels(context, 8.0f).toInt()

    private var animator: ObjectAnimator? = null

    /** The animation that slides the buttons in when the detail opens ([animator]), once it ran. */
    var visibilityAnimator: android.animation.Animator?
        get() = animator
        set(value) {
            // Any non-null value must be an ObjectAnimator, or this cast throws
            // ClassCastException.
            animator = value as ObjectAnimator?
        }

    /**
     * Shows or hides the buttons for the scroll [state] of the content, as [animateDependentButtons]
     * does; [beforeAnimation] runs when an animation starts.
     */
    fun animateVisibility(state: Int, beforeAnimation: (() -> Any?)?) {
        // The wrapping lambda drops the callback's result so it fits the Unit callback. A null
        // beforeAnimation still passes a non-null lambda, which does nothing when invoked.
        animateDependentButtons(state) { beforeAnimation?.invoke() }
    }

    /**
     * True while the buttons are being animated.
     */
    var isAnimating = false

    /**
     * Field which indicates if we consider the contact buttons hidden or not according to
     * the animation.
     */
    private var isHidden = false

    /**
     * Last position provided to [animateDependentButtons].
     * We check this value to avoid showing-hiding multiple times for same position.
     */
    private var lastRequestedState = Int.MIN_VALUE

    /**
     * Whether the buttons are considered shown.
     */
    var buttonsShown = true

    /**
     * Contains the current visibility state of the buttons.
     * Setting it updates the buttons visibility and, for horizontal buttons, their constraints.
     */
    @get:ButtonsVisibilityState
    @ButtonsVisibilityState
    var buttonsVisibilityState: Int = BUTTON_MESSAGE_VISIBLE
        set(value) {
            // The field must be written first, because canShowText below reads
            // buttonsVisibilityState through the getter and needs the new value. The initializer
            // BUTTON_MESSAGE_VISIBLE sets only the field, so until the first assignment the
            // buttons keep the visibility of the inflated layout.
            field = value
            // Only the four constants match. Any other value leaves visibilities and constraints
            // untouched, but it still re-registers listeners and, since it is not
            // BUTTON_ALL_VISIBLE, restores the call label.
            when (value) {
                BUTTON_CALL_VISIBLE -> {
                    // GONE rather than INVISIBLE removes a hidden button from measurement, so the
                    // remaining buttons can take its space.
                    bindingAdapter.getPrimaryButton().visibility = View.VISIBLE
                    bindingAdapter.getSecondaryButton().visibility = View.GONE
                    bindingAdapter.getTertiaryButton().visibility = View.GONE
                }

                BUTTON_CALL_MESSAGE_VISIBLE -> {
                    bindingAdapter.getPrimaryButton().visibility = View.VISIBLE
                    bindingAdapter.getSecondaryButton().visibility = View.VISIBLE
                    bindingAdapter.getTertiaryButton().visibility = View.GONE
                }

                BUTTON_MESSAGE_VISIBLE -> {
                    bindingAdapter.getPrimaryButton().visibility = View.GONE
                    bindingAdapter.getSecondaryButton().visibility = View.VISIBLE
                    bindingAdapter.getTertiaryButton().visibility = View.GONE
                }

                BUTTON_ALL_VISIBLE -> {
                    bindingAdapter.getPrimaryButton().visibility = View.VISIBLE
                    bindingAdapter.getSecondaryButton().visibility = View.VISIBLE
                    bindingAdapter.getTertiaryButton().visibility = View.VISIBLE
                }
            }
            // Registers all three buttons, hidden ones included, so that every click goes through
            // onClick whatever state was set before.
            bindingAdapter.getPrimaryButton().setOnClickListener(this)
            bindingAdapter.getSecondaryButton().setOnClickListener(this)
            bindingAdapter.getTertiaryButton().setOnClickListener(this)

            // The call text is hidden only when all three buttons share a horizontal row on a small screen.
            val canShowText =
                buttonsLayoutOrientation == LinearLayout.VERTICAL
                        || buttonsVisibilityState != BUTTON_ALL_VISIBLE
                        || AppUtils.isLargeScreen(context)
            // Example: horizontal orientation, BUTTON_ALL_VISIBLE and a small screen give
            // canShowText false, so the call button becomes icon-only with no icon padding.
            // Switching to BUTTON_CALL_MESSAGE_VISIBLE restores the label and the 8dp padding.
            if (canShowText) {
                bindingAdapter.getPrimaryButton().text =
                    context.getString(R.string.ad_detail_contact_button_call)
                bindingAdapter.getPrimaryButton()
                    .setIconPadding(AppUtils.dpToPixels(context, 8.0f).toInt())
            } else {
                // An empty label together with zero icon padding leaves only the icon, with no gap
                // kept for text.
                bindingAdapter.getPrimaryButton().text = ""
                bindingAdapter.getPrimaryButton().iconPadding = 0
            }
            // This is the same condition the constructor uses to inflate the horizontal layout, so
            // the edits below always target that layout and its ad_detail_advertiser_parent view.
            // BUTTON_ALL_VISIBLE has no case here, so the cloned set is reapplied unchanged and
            // keeps whatever constraints are current.
            if (buttonsLayoutOrientation == LinearLayout.HORIZONTAL || AppUtils.isLargeScreen(context)) {
                val newSet = ConstraintSet()
                // Cloning the current constraints means each case overrides links only for the
                // visible buttons. Links of buttons that are gone stay as they were.
                newSet.clone(this)
                when (buttonsVisibilityState) {
                    BUTTON_CALL_VISIBLE -> {
                        // A width of 0 means match-constraint, so the call button stretches
                        // between the start and end links set below. It sits one margin from each
                        // parent edge and one margin below ad_detail_advertiser_parent.
                        newSet.constrainWidth(bindingAdapter.getPrimaryButton().id, 0)
                        newSet.connect(
                            bindingAdapter.getPrimaryButton().id,
                            ConstraintSet.TOP,
                            R.id.ad_detail_advertiser_parent,
                            ConstraintSet.BOTTOM,
                            margins
                        )
                        newSet.connect(
                            bindingAdapter.getPrimaryButton().id,
                            ConstraintSet.BOTTOM,
                            ConstraintSet.PARENT_ID,
                            ConstraintSet.BOTTOM,
                            margins
                        )
                        newSet.connect(
                            bindingAdapter.getPrimaryButton().id,
                            ConstraintSet.START,
                            ConstraintSet.PARENT_ID,
                            ConstraintSet.START,
                            margins
                        )
                        newSet.connect(
                            bindingAdapter.getPrimaryButton().id,
                            ConstraintSet.END,
                            ConstraintSet.PARENT_ID,
                            ConstraintSet.END,
                            margins
                        )
                    }

                    BUTTON_CALL_MESSAGE_VISIBLE -> {
                        // The call button fills the space left by the message button.
                        val messageHalfMargin = margins / 2
                        // Clears the message button's existing start link, so the only start link
                        // it keeps is the one to the call button set below.
                        newSet.clear(bindingAdapter.getSecondaryButton().id, ConstraintSet.START)
                        newSet.constrainWidth(bindingAdapter.getPrimaryButton().id, 0)
                        // Each button contributes half of the gap, so together they sit one full
                        // margin apart. With margins of 21, integer division gives 10 per side and
                        // a gap of 20.
                        newSet.connect(
                            bindingAdapter.getPrimaryButton().id,
                            ConstraintSet.END,
                            bindingAdapter.getSecondaryButton().id,
                            ConstraintSet.START,
                            messageHalfMargin
                        )
                        // Linking the two buttons to each other in both directions forms a
                        // horizontal chain, so the solver places them by their shared gap instead
                        // of by either button alone.
                        newSet.connect(
                            bindingAdapter.getSecondaryButton().id,
                            ConstraintSet.START,
                            bindingAdapter.getPrimaryButton().id,
                            ConstraintSet.END,
                            messageHalfMargin
                        )
                        newSet.connect(
                            bindingAdapter.getPrimaryButton().id,
                            ConstraintSet.START,
                            ConstraintSet.PARENT_ID,
                            ConstraintSet.START,
                            margins
                        )
                        // Both buttons hang below ad_detail_advertiser_parent and end one margin
                        // above the parent bottom, the same vertical bounds as in the
                        // single-button cases.
                        newSet.connect(
                            bindingAdapter.getPrimaryButton().id,
                            ConstraintSet.TOP,
                            R.id.ad_detail_advertiser_parent,
                            ConstraintSet.BOTTOM,
                            margins
                        )
                        newSet.connect(
                            bindingAdapter.getPrimaryButton().id,
                            ConstraintSet.BOTTOM,
                            ConstraintSet.PARENT_ID,
                            ConstraintSet.BOTTOM,
                            margins
                        )
                        newSet.connect(
                            bindingAdapter.getSecondaryButton().id,
                            ConstraintSet.TOP,
                            R.id.ad_detail_advertiser_parent,
                            ConstraintSet.BOTTOM,
                            margins
                        )
                        newSet.connect(
                            bindingAdapter.getSecondaryButton().id,
                            ConstraintSet.BOTTOM,
                            ConstraintSet.PARENT_ID,
                            ConstraintSet.BOTTOM,
                            margins
                        )
                        // Only the message button is pinned to the parent end; its own width is
                        // left as the layout defines it.
                        newSet.connect(
                            bindingAdapter.getSecondaryButton().id,
                            ConstraintSet.END,
                            ConstraintSet.PARENT_ID,
                            ConstraintSet.END,
                            margins
                        )
                    }

                    BUTTON_MESSAGE_VISIBLE -> {
                        // With the message button alone, it gets the same full-width placement as
                        // the call-only case, applied to the secondary button.
                        newSet.constrainWidth(bindingAdapter.getSecondaryButton().id, 0)
                        newSet.connect(
                            bindingAdapter.getSecondaryButton().id,
                            ConstraintSet.TOP,
                            R.id.ad_detail_advertiser_parent,
                            ConstraintSet.BOTTOM,
                            margins
                        )
                        newSet.connect(
                            bindingAdapter.getSecondaryButton().id,
                            ConstraintSet.BOTTOM,
                            ConstraintSet.PARENT_ID,
                            ConstraintSet.BOTTOM,
                            margins
                        )
                        newSet.connect(
                            bindingAdapter.getSecondaryButton().id,
                            ConstraintSet.START,
                            ConstraintSet.PARENT_ID,
                            ConstraintSet.START,
                            margins
                        )
                        newSet.connect(
                            bindingAdapter.getSecondaryButton().id,
                            ConstraintSet.END,
                            ConstraintSet.PARENT_ID,
                            ConstraintSet.END,
                            margins
                        )
                    }
                }
                // Writes the edited set back onto this layout's children; nothing above changes
                // the layout until this call.
                newSet.applyTo(this)
            }
        }

    /**
     * Get the dependent buttons.
     *
     * @return [dependentButtons]
     */
    fun getDependentButtons(): AdDetailAdvertiserContactButtons? {
        return dependentButtons
    }

    /**
     * Set the dependent buttons.
     */
    fun setDependentButtons(buttons: AdDetailAdvertiserContactButtons?) {
        // The link is one-way: only the instance holding the reference animates the pair, and this
        // call does not set the reverse link on buttons.
        dependentButtons = buttons
    }

    fun getMargins(): Int {
        return margins
    }

    /**
     * Orientation of the buttons, read from the XML attributes.
     */
    private var buttonsLayoutOrientation = 0

    fun getOnContactItemClickListener(): AdCardListener? {
        return onContactItemClickListener
    }

    /**
     * If set it will send events to the listener.
     *
     * @param listener an instance of [AdCardListener].
     */
    fun setOnContactItemClickListener(listener: AdCardListener?) {
        onContactItemClickListener = listener
    }

    /**
     * Matches the clicked view by id against the three buttons. A view with any other id, or a
     * null listener, leads to no call.
     */
    override fun onClick(view: View) {
        if (view.id == bindingAdapter.getPrimaryButton().id) {
            onContactItemClickListener?.onCallClicked()
        } else if (view.id == bindingAdapter.getSecondaryButton().id) {
            onContactItemClickListener?.onMessageClicked()
        } else if (view.id == bindingAdapter.getTertiaryButton().id) {
            onContactItemClickListener?.onVisitRequestClicked()
        }
    }

    /**
     * Behaviour attached while this view is hosted by a [CoordinatorLayout].
     *
     * @return [Behavior] instance.
     */
    override fun getBehavior(): Behavior {
        // Each call returns a new Behavior, which CoordinatorLayout uses for this child when its
        // layout params carry none. animateDependentButtons later removes or recreates it through
        // those params.
        return Behavior()
    }

    /**
     * Helper class used to create the coordinator behaviour.
     */
    class Behavior : ViewBehavior<AdDetailAdvertiserContactButtons>() {
        override fun layoutDependsOn(
            parent: CoordinatorLayout,
            child: AdDetailAdvertiserContactButtons,
            dependency: View
        ): Boolean {
            // Only snackbars count as dependencies, so onDependentViewChanged runs as a snackbar
            // appears, moves or resizes.
            return dependency is SnackbarLayout
        }

        override fun onDependentViewChanged(
            parent: CoordinatorLayout,
            child: AdDetailAdvertiserContactButtons,
            dependency: View
        ): Boolean {
            var dependencyChanged = false
            if (dependency is SnackbarLayout) {
                // Keep the snackbar above the buttons by using their height as its bottom margin.
                val snackParams = dependency.layoutParams as ViewGroup.MarginLayoutParams
                // Example: buttons 168 px tall give the snackbar a bottom margin of 168 px. A
                // height of 0, before this view is laid out, leaves no margin.
                snackParams.bottomMargin = child.height
                // bringToFront moves the buttons to the end of their parent's drawing order, and
                // the layout request applies the new snackbar margin.
                child.bringToFront()
                val childParent = child.getParent()
                childParent.requestLayout()
                dependencyChanged = true
            }
            // True tells CoordinatorLayout that the child changed; any dependency that is not a
            // snackbar yields false.
            return dependencyChanged
        }
    }

    companion object {
        /**
         * Contact buttons visibility state.
         */
        const val BUTTON_ALL_VISIBLE: Int = 3
        const val BUTTON_MESSAGE_VISIBLE: Int = 2
        const val BUTTON_CALL_VISIBLE: Int = 1
        /**
         * These are plain values, not bit flags: CALL_MESSAGE is 0 and ALL is 3, so they cannot be
         * combined.
         */
        const val BUTTON_CALL_MESSAGE_VISIBLE = 0
    }

    init {
        // Without attributes, buttonsLayoutOrientation stays 0, which equals
        // LinearLayout.HORIZONTAL, so an instance created in code inflates the horizontal layout.
        if (attrs != null) {
            context.theme.obtainStyledAttributes(
                attrs,
                StyleableIds.contactButtons,
                0,
                0
            ).apply {
                // Reads index 0 of the styleable array, and a missing attribute also falls back to
                // HORIZONTAL. recycle must come after the last read, since the TypedArray cannot
                // be used after it.
                buttonsLayoutOrientation = getInt(0, LinearLayout.HORIZONTAL)
                recycle()
            }
        }

        // Inflate the buttons.
        val inflater = LayoutInflater.from(context)
        // The vertical layout is used only when the orientation isn't horizontal and the screen
        // isn't large. A large screen always takes the horizontal layout and, in the setter, the
        // constraint edits.
        bindingAdapter = if (buttonsLayoutOrientation != LinearLayout.HORIZONTAL &&
            !AppUtils.isLargeScreen(context)
        ) {
            // Inflating with this view as root attaches the layout's views to this
            // ConstraintLayout, so the lookups below search its children.
            inflater.inflate(R.layout.advertiser_contact_buttons, this)
            // Each lookup fails fast with a NullPointerException naming the missing id. The
            // MaterialButton cast throws ClassCastException if a view with that id has another
            // type.
            val callButton =
                ViewBindings.findChildViewById<View>(this, R.id.ad_detail_contact_call_button) as MaterialButton?
                    ?: throw NullPointerException(
                        "Missing required view with ID: " +
                                resources.getResourceName(R.id.ad_detail_contact_call_button)
                    )
            val messageButton =
                ViewBindings.findChildViewById<View>(this, R.id.ad_detail_contact_message_button) as MaterialButton?
                    ?: throw NullPointerException(
                        "Missing required view with ID: " +
                                resources.getResourceName(R.id.ad_detail_contact_message_button)
                    )
            val visitRequestButton =
                ViewBindings.findChildViewById<View>(this, R.id.ad_detail_contact_request_visit_button) as MaterialButton?
                    ?: throw NullPointerException(
                        "Missing required view with ID: " +
                                resources.getResourceName(R.id.ad_detail_contact_request_visit_button)
                    )
            // Both branches build the binding from the same three buttons. They differ only in the
            // trailing argument and in which ComponentWrapper slot receives the binding.
            val dataBinding = AdvertiserContactButtonsBinding(
                this,
                callButton,
                messageButton,
                visitRequestButton,
                1
            )
            ComponentWrapper(null, dataBinding, false)
        } else {
            inflater.inflate(R.layout.advertiser_contact_buttons_horizontal, this)
            val callButton =
                ViewBindings.findChildViewById<View>(this, R.id.ad_detail_contact_call_button) as MaterialButton?
                    ?: throw NullPointerException(
                        "Missing required view with ID: " +
                                resources.getResourceName(R.id.ad_detail_contact_call_button)
                    )
            val messageButton =
                ViewBindings.findChildViewById<View>(this, R.id.ad_detail_contact_message_button) as MaterialButton?
                    ?: throw NullPointerException(
                        "Missing required view with ID: " +
                                resources.getResourceName(R.id.ad_detail_contact_message_button)
                    )
            val visitRequestButton =
                ViewBindings.findChildViewById<View>(this, R.id.ad_detail_contact_request_visit_button) as MaterialButton?
                    ?: throw NullPointerException(
                        "Missing required view with ID: " +
                                resources.getResourceName(R.id.ad_detail_contact_request_visit_button)
                    )
            // Only the horizontal layout must contain ad_detail_advertiser_parent, because the
            // visibility setter anchors buttons below it there.
            if (ViewBindings.findChildViewById<View>(this, R.id.ad_detail_advertiser_parent) == null) {
                throw NullPointerException(
                    "Missing required view with ID: " +
                            resources.getResourceName(R.id.ad_detail_advertiser_parent)
                )
            }
            val dataBinding = AdvertiserContactButtonsBinding(
                this,
                callButton,
                messageButton,
                visitRequestButton,
                0
            )
            ComponentWrapper(dataBinding, null, false)
        }

        // The buttons answer from the start: a section whose visibility state is never set (a
        // private advertiser's) keeps the buttons of its layout.
        listOf(bindingAdapter.getPrimaryButton(), bindingAdapter.getSecondaryButton(), bindingAdapter.getTertiaryButton()).forEach { it.setOnClickListener(this) }

        setBackgroundColor(AppUtils.getThemeAttrAccent(context))

        ViewListenerUtils.addListener(this, ViewCallback(this, this, 26))
    }

    /**
     * Animates this view together with the [dependentButtons], if set, hiding or showing them
     * according to the given position compared with the top of this view.
     *
     * @param state           position compared with the top of this view.
     * @param beforeAnimation given callback executed before animation starts.
     */
    fun animateDependentButtons(state: Int, beforeAnimation: (() -> Unit)?) {
        // Refreshes lastTop from the current top on every call, before any early return, so state
        // is always compared with where the view is now.
        if (lastTop != top) {
            lastTop = top
        }

        val dependentButtons = dependentButtons
        // Two guards apply: a pair that is already animating ignores the request, and a repeated
        // state is dropped before lastRequestedState is written. lastRequestedState starts at
        // Int.MIN_VALUE, so the first real position always passes. Without a dependent,
        // isAnimating is ignored, so the Behavior toggle still runs.
        if ((dependentButtons != null && isAnimating) || lastRequestedState == state) {
            // nop.
            return
        }

        lastRequestedState = state
        // The safe cast makes both Behavior changes below no-ops when the parent is not a
        // CoordinatorLayout.
        val coordinatorParams = layoutParams as? CoordinatorLayoutParams
        // Example: with a top of 600, a state of 450 hides the buttons and detaches the Behavior.
        // A later state of 700 reattaches a fresh Behavior only because isHidden was set.
        if (state <= lastTop) {
            // Detach the behavior while the buttons are hidden.
            isHidden = true
            coordinatorParams?.setBehavior(null)
        } else if (state > lastTop && isHidden) {
            isHidden = false
            coordinatorParams?.setBehavior(Behavior())
        }

        // Animate both buttons.
        if (dependentButtons == null || isAnimating) {
            // Without a dependent, the method ends here, having updated only isHidden and the
            // Behavior.
            return
        }
        if (isHidden) {
            // Hiding slides from 0 to buttonSpacing, and only when buttonsShown is true on both
            // instances. If either is false, nothing runs.
            if (!dependentButtons.buttonsShown || !buttonsShown) {
                return
            }
            // beforeAnimation runs only when an animation actually starts, after all the guards.
            beforeAnimation?.invoke()
            // Translate buttons by [buttonSpacing].
            isAnimating = true
            // isAnimating is set before this call and never cleared in this class. Until it is
            // reset, later calls with a dependent return at the first guard.
            CommonUtils.animateViewsValue(
                arrayOf(this, dependentButtons),
                0,
                buttonSpacing,
                ContactButtonsAnimatorListener(
                    this,
                    dependentButtons,
                    1
                )
            )
        } else {
            // Showing slides back from buttonSpacing to 0, and only when buttonsShown is false on
            // both instances. One true value blocks it.
            if (dependentButtons.buttonsShown || buttonsShown) {
                return
            }
            beforeAnimation?.invoke()
            isAnimating = true
            CommonUtils.animateViewsValue(
                arrayOf(this, dependentButtons),
                buttonSpacing,
                0,
                ContactButtonsAnimatorListener(
                    this,
                    dependentButtons,
                    0
                )
            )
        }
    }
}
