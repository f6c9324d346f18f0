/*
 * A vertical search bar made of a toolbar with a text input and a card of suggestions beneath it,
 * which switches between an inset, rounded, blurred look and an expanded one. Focus is tracked in
 * focusInternal rather than by the framework: input focus, the clear button, enter or done, and
 * loss of window focus all lead to setFocusInternally, which runs the toolbar margin animation and
 * either passes control to SearchActionFunction or closes the keyboard and drops any pending list
 * expansion. The suggestion card's height is set through setListHeight, driven by the list
 * animator, the delayed expand runnable, setSuggestions and applyHeight. Listeners are held in
 * fields and released, together with the animator's listeners, on detach.
 */
package it.mivenia.android.widget

import android.animation.ValueAnimator
import android.content.Context
import android.graphics.Rect
import android.os.Build
import android.os.Parcelable
import android.text.Editable
import android.text.TextUtils
import android.text.TextWatcher
import android.text.method.KeyListener
import android.util.AttributeSet
import android.view.KeyEvent
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.Window
import android.view.WindowInsets
import android.view.WindowManager
import android.view.inputmethod.EditorInfo
import android.widget.LinearLayout
import android.widget.TextView
import androidx.annotation.DrawableRes
import androidx.appcompat.app.AppCompatActivity
import androidx.core.view.isVisible
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.ListAdapter
import androidx.recyclerview.widget.RecyclerView
import animation.FabInterpolator
import app.logging.AppLogger
import app.search.ui.CardAnimatorListener
import app.search.ui.SearchActionFunction
import app.search.ui.SearchAnimationListener
import app.search.ui.SearchSavedState
import app.search.ui.SelfRemovingLayoutListener
import app.search.ui.SheetStateListener
import app.search.ui.ToolbarResizeAnimation
import com.google.android.material.shape.CornerFamily
import com.google.android.material.shape.MaterialShapeDrawable
import app.resources.StyleableIds
import extensions.dpToPx
import extensions.orZero
import homepage.MessagingItemBinding
import it.mivenia.android.R
import theme.defaultPadding
import theme.dpToPixels
import theme.themeAttrOnPrimary
import theme.themeAttrOnSurface
import theme.themeAttrOutline
import utils.closeKeyboard

/**
 * The activity getter casts context to AppCompatActivity, so isAdjustPan and keyboardHeight throw
 * unless the view is created with such a context.
 */
class ToolbarSearchView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) : LinearLayout(context, attrs) {

    @JvmField val views: MessagingItemBinding
    /**
     * Captured in init before blur sets the input's keyListener to null, so it is the copy that
     * can re-enable typing.
     */
    var defaultKeyListener: KeyListener? = null

    var focusChangeListener: SheetStateListener? = null
    private var editorActionListener: TextView.OnEditorActionListener? = null
    private var clearClickListener: View.OnClickListener? = null
    /**
     * Called on every text change, with an empty string in place of null text; cleared on detach.
     */
    internal var queryTextChangeListener: ((CharSequence) -> Unit)? = null

    private var hasIcon = false
    /**
     * Set only by onRestoreInstanceState and never cleared here.
     */
    internal var stateRestored = false
    private var animateList = true
    /**
     * Changed only by setFocusInternally; isFocused reports it and applyFocus compares against it
     * to ignore repeated focus events.
     */
    private var focusInternal = false
    private var clearTextOnBlur = true

    /**
     * Read from the styled attribute at index 1, -1 when the attribute is absent.
     */
    var attrInt = DEFAULT_VALUE
    /**
     * End height of the expand animation and target of applyHeight; measureListHeight resets it to
     * 0.
     */
    internal var collapsedHeight = 0
    internal var expandedHeight = 0
    /**
     * Recorded by onApplyWindowInsets and subtracted in keyboardHeight.
     */
    private var systemBarsBottomInset = 0

    private var hintTextColor = 0
    private var searchTextColor = 0
    /**
     * Holds only the most recent animator started by animateListHeight, so onDetachedFromWindow
     * can strip its listeners and cancel it.
     */
    private var listAnimator: ValueAnimator? = null

    val isAdjustPan: Boolean
        get() {
            val window: Window = activity.window
            // Tests only the adjust-pan bit, so the result is true whenever that bit is set,
            // whatever the other bits of the mode are.
            return (window.attributes.softInputMode and WindowManager.LayoutParams.SOFT_INPUT_ADJUST_PAN) != 0
        }

    // region Initialization
    init {
        // Inflating with this as the root attaches the layout's children to this LinearLayout,
        // which is why bind(this) works on the next line.
        LayoutInflater.from(context).inflate(R.layout.search_toolbar_suggestion_view, this)

        views = MessagingItemBinding.bind(this)

        layoutParams = LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT)
        orientation = VERTICAL
        clipToPadding = false
        isFocusable = true
        isFocusableInTouchMode = true
        setBackgroundColor(defaultPadding(context))

        // Indexes are positional: 2 gives the hint, 4 and 5 the text and hint colors with theme
        // fallbacks, 6 list animation, 0 clear-on-blur, 1 attrInt and 3 the icon resource.
        with(context.obtainStyledAttributes(attrs, StyleableIds.attrGroup34)) {
            setSearchHint(getString(2))
            setSearchTextColor(getColor(4, context.themeAttrOutline))
            setSearchHintTextColor(getColor(5, context.themeAttrOnSurface))
            animateList = getBoolean(6, true)
            clearTextOnBlur = getBoolean(0, true)
            attrInt = getInt(1, DEFAULT_VALUE)

            val iconSet: Int = getResourceId(3, 0)
            // A resource id of 0 means the attribute was absent, so no icon is set.
            hasIcon = iconSet > 0
            if (hasIcon) views.icon.setImageResource(iconSet)

            // The TypedArray must be recycled once read; no attribute can be read after this call.
            recycle()
        }

        views.icon.visibility = View.GONE
        views.iconDivider.visibility = View.GONE

        defaultKeyListener = views.searchInput.keyListener

        // Framework focus changes go through applyFocus, which does nothing when the state already
        // matches or the view is disabled.
        views.searchInput.onFocusChangeListener = View.OnFocusChangeListener { _, hasFocus ->
            applyFocus(hasFocus)
        }
        views.searchInput.setOnEditorActionListener { view, actionId, event -> onEditorAction(view, actionId, event) }
        views.searchInput.addTextChangedListener(object : TextWatcher {

            override fun afterTextChanged(s: Editable?) {
            }

            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {
            }

            override fun onTextChanged(text: CharSequence?, start: Int, before: Int, count: Int) {
                queryTextChangeListener?.invoke(text ?: "")

                // An empty query cancels a queued delayed expansion, so a result from an earlier
                // query cannot open the card.
                if (text.isNullOrEmpty()) {
                    removeCallbacks(expandListRunnable)
                }
            }
        })

        views.suggestionList.layoutManager = LinearLayoutManager(context)
        views.clearButton.setOnClickListener {
            // Focus is set before the listener runs, so the search is already expanding when the
            // caller reacts.
            setFocusInternally(true)
            clearClickListener?.onClick(it)
        }

        // The card starts shifted up by 5 dp.
        views.suggestionCard.translationY = -context.dpToPixels(5f)
    }

    private val activity get() = context as AppCompatActivity

    internal val keyboardHeight: Int
        get() {
            // The part of the root view below the visible frame is what the keyboard and the
            // system bars cover; with a 2400 px root, a visible bottom at 1500 and a 100 px inset,
            // the result is 800.
            val contentView: View = activity.findViewById<ViewGroup>(android.R.id.content).getChildAt(0)
            val r = Rect()
            contentView.getWindowVisibleDisplayFrame(r)
            val heightDiff = contentView.rootView.height - r.bottom
            return (heightDiff - systemBarsBottomInset).orZero()
        }

    /**
     * Kept as one instance so removeCallbacks in onTextChanged and setFocusInternally can cancel
     * exactly this post.
     */
    private val expandListRunnable = Runnable {
        setListHeight(LayoutParams.WRAP_CONTENT)
    }

    /**
     * With animateList on, expansion waits 100 ms. It is posted on the view, which holds it until
     * the view is attached, so blur or an empty query can cancel it.
     */
    internal fun expandListDelayed() {
        if (animateList) {
            postDelayed(expandListRunnable, 100)
        } else {
            setListHeight(LayoutParams.WRAP_CONTENT)
        }
    }

    /**
     * Animates the suggest list appearance.
     */
    fun animateListHeight() {
        if (hasIcon) {
            views.icon.visibility = View.GONE
            views.iconDivider.visibility = View.GONE
        }

        // Direction follows the card's visibility: a visible card 600 px high animates from 600 to
        // 0, a hidden one from 0 to collapsedHeight.
        val (startHeight, endHeight) = if (views.suggestionCard.isVisible) {
            // Collapse list
            views.suggestionCard.height to 0
        } else {
            // Expand list
            0 to collapsedHeight
        }

        // True only for a hidden card with a positive collapsedHeight; after measureListHeight the
        // expansion runs from 0 to 0 and this is false.
        val sheetExpanding = endHeight > startHeight

        // Each frame writes the animated height through updateListHeight; the direction flag is
        // passed twice to CardAnimatorListener.
        listAnimator = ValueAnimator.ofInt(startHeight, endHeight).apply {
            interpolator = FabInterpolator(1)
            duration = 200
            addUpdateListener { animation -> updateListHeight(animation) }
            addListener(CardAnimatorListener(this@ToolbarSearchView, sheetExpanding, sheetExpanding))
        }

        listAnimator?.start()
    }

    /**
     *  Set toolbar corner radius
     */
    fun setToolbarCornerRounded(rounded: Boolean) {
        // The toolbar background must be a MaterialShapeDrawable, or the cast throws.
        val cardBackground = views.toolbar.background as MaterialShapeDrawable
        val cornerRound = if (rounded) 8.dpToPx(context) else 0

        // Rebuilding from the current model keeps its other shape settings and changes only the
        // corner radii, 8 dp or 0.
        val shapeModel = cardBackground.shapeAppearanceModel
            .toBuilder()
            .setAllCorners(CornerFamily.ROUNDED, cornerRound.toFloat())
            .build()

        cardBackground.setShapeAppearanceModel(shapeModel)
    }

    // endregion

    // region Views

    /**
     * Updates the suggest list height from the animator.
     */
    fun updateListHeight(animation: ValueAnimator) {
        // animatedValue is typed Any; orZero yields the Int passed to setListHeight.
        setListHeight(animation.animatedValue.orZero())
    }

    fun applyFocus(hasFocus: Boolean) {
        if (hasFocus == focusInternal || !isEnabled) return

        setFocusInternally(hasFocus)
    }

    private fun setSearchHint(value: String?) {
        // A missing hint attribute falls back to R.string.search_hint.
        views.searchInput.hint = value ?: resources.getString(R.string.search_hint)
    }

    fun setSearchTextColor(value: Int) {
        views.searchInput.setTextColor(value)

        this.searchTextColor = value
    }

    fun setSearchHintTextColor(value: Int) {
        views.searchInput.setHintTextColor(value)

        this.hintTextColor = value
    }

    /**
     * The text for the SearchInputView.
     */
    fun setText(text: CharSequence?) {
        views.searchInput.setText(text)

        // Puts the caret after the new text; null text gives position 0.
        views.searchInput.setSelection(views.searchInput.text?.length.orZero())
    }

    /**
     * Triggered when a text change occurs in the search input.
     */
    fun setOnQueryTextChangeListener(listener: (CharSequence) -> Unit) {
        this.queryTextChangeListener = listener
    }

    /**
     * The text into search input field.
     */
    fun getText(): CharSequence? {
        return views.searchInput.text
    }

    /**
     * The text hint color.
     */
    fun getSearchHintTextColor(): Int {
        return hintTextColor
    }

    /**
     * The text color.
     */
    fun getSearchTextColor(): Int {
        return searchTextColor
    }

    /**
     * The height of the toolbar.
     */
    fun getToolbarHeight(): Int {
        return views.toolbar.height
    }

    /**
     * Listener notified when the search loses its focus.
     */
    fun setOnFocusChangeListener(onFocusChangeListener: SheetStateListener?) {
        this.focusChangeListener = onFocusChangeListener
    }

    /**
     * Set the on click listener for the navigation icon.
     */
    fun setNavigationOnClickListener(listener: View.OnClickListener) {
        views.toolbar.setNavigationOnClickListener(listener)
    }

    /**
     * Set the icon for the navigation toolbar.
     * The icon is tinted with the "on-primary" color.
     */
    fun setNavigationIcon(@DrawableRes icon: Int) {
        views.toolbar.setNavigationIcon(icon)
        views.toolbar.setNavigationIconTint(context.themeAttrOnPrimary)
    }

    /**
     * Set the clear button click listener.
     */
    fun setOnButtonClearClickListener(listener: View.OnClickListener?) {
        clearClickListener = listener
    }

    /**
     * Triggered when an editor action occurs.
     */
    fun setOnEditorActionListener(onEditorActionListener: TextView.OnEditorActionListener) {
        editorActionListener = onEditorActionListener
    }

    /**
     * The adapter for the suggestion [RecyclerView].
     */
    fun <VH : RecyclerView.ViewHolder> setSuggestionAdapter(adapter: RecyclerView.Adapter<VH>) {
        views.suggestionList.adapter = adapter
    }

    /**
     * Shows [items] in the suggestion list, whose adapter must be a ListAdapter: the list opens
     * to fit them, and an empty list closes it.
     */
    fun setSuggestions(items: List<Any?>) {
        // ListAdapter applies the submitted list after diffing it, while the height change below
        // happens at once.
        @Suppress("UNCHECKED_CAST")
        (views.suggestionList.adapter as ListAdapter<Any?, *>).submitList(items)
        if (items.isEmpty()) {
            setListHeight(0)
        } else {
            expandListDelayed()
        }
    }

    /**
     * @return true if this view has focus
     */
    override fun isFocused(): Boolean {
        // Reports the search's own state, which can differ from whether the input holds framework
        // focus.
        return focusInternal
    }

    /**
     * Sets Enable/Disable
     */
    override fun setEnabled(enabled: Boolean) {
        super.setEnabled(enabled)

        // The input follows the enabled state; applyFocus also refuses focus changes while
        // disabled.
        views.searchInput.isEnabled = enabled
    }

    // endregion

    // region Custom View Handling

    companion object {

        private const val DEFAULT_VALUE = -1

        /** The clear button [clearButton] of [view] was clicked: expands it, then tells its listener. */
        @JvmStatic
        fun onClearButtonClick(view: ToolbarSearchView, clearButton: View) {
            // Same steps as the clear button listener set in init.
            view.setFocusInternally(true)
            view.clearClickListener?.onClick(clearButton)
        }

        /** Collapses the suggestion list of [view] to no height. */
        @JvmStatic
        fun collapseList(view: ToolbarSearchView) = view.setListHeight(0)
    }

    /**
     * Applies the focus state: expands the search on focus, collapses it otherwise.
     */
    private fun setFocusInternally(focus: Boolean) {
        // Set first so isFocused already reports the new state while the steps below and their
        // callbacks run.
        focusInternal = focus

        val views = views

        if (focus) {
            val endAction = SearchActionFunction(views, this)

            // Reset margins
            val toolbarAnim = animateToolbarMargins(0, 0, 0, 250)
            toolbarAnim.setAnimationListener(SearchAnimationListener(this, endAction))

        } else {
            views.searchContainer.isSelected = false
            views.searchInput.clearFocus()
            // Blur makes the input read-only in effect: no long click, ellipsized text, and a null
            // keyListener until defaultKeyListener is put back.
            views.searchInput.isLongClickable = false
            views.searchInput.ellipsize = TextUtils.TruncateAt.END

            views.searchInput.keyListener = null
            views.searchInput.closeKeyboard()

            // Drops any queued expansion so the card is not reopened after the blur.
            removeCallbacks(expandListRunnable)

            if (clearTextOnBlur) views.searchInput.text = null

            // The focus listener hears of the collapse before the list and toolbar animations
            // start.
            focusChangeListener?.onSheetCollapsed()

            animateListHeight()
            setToolbarCornerRounded(true)

            // Collapsed look: 16 dp side margins and an 8 dp top margin, animated over 250 ms.
            val margin = 16.dpToPx(context)
            val topMargin = 8.dpToPx(context)

            animateToolbarMargins(margin, margin, topMargin, 250)
        }
    }

    internal fun onEditorAction(view: TextView, actionId: Int, event: KeyEvent?): Boolean {
        // Dismiss keyboard and clear focus on done or enter
        if (event?.keyCode == KeyEvent.KEYCODE_ENTER || actionId == EditorInfo.IME_ACTION_DONE) {
            setFocusInternally(false)
        }

        // The caller's listener still sees every action; false is returned when none is set.
        return editorActionListener?.onEditorAction(view, actionId, event) ?: false
    }

    /**
     * Animates the toolbar margins.
     */
    fun animateToolbarMargins(endLeft: Int, endRight: Int, endTop: Int, duration: Long): ToolbarResizeAnimation {
        // The toolbar's layout params must be this LinearLayout's LayoutParams, or the cast
        // throws.
        val params = views.toolbar.layoutParams as LayoutParams
        val left = params.leftMargin
        val right = params.rightMargin
        val top = params.topMargin
        val bottom = params.bottomMargin
        // Starting from the current margins lets a new animation continue from wherever an earlier
        // one left the toolbar; the bottom margin stays unchanged.
        val toolbarAnim = ToolbarResizeAnimation(
            params,
            left, endLeft,
            right, endRight,
            top, endTop,
            bottom,
            this
        )
        toolbarAnim.duration = duration
        views.toolbar.startAnimation(toolbarAnim)

        // Returned so the caller can attach a listener, as setFocusInternally does.
        return toolbarAnim
    }

    /** True once [applyHeight] has sized the suggestion card. */
    internal var sizeApplied = false

    /** Sizes the suggestion card to [collapsedHeight], the height the layout pass worked out. */
    internal fun applyHeight() {
        setListHeight(collapsedHeight)
        sizeApplied = true
    }

    private fun setListHeight(lHeight: Int) {
        // Writing the height alone does nothing visible until requestLayout schedules a new layout
        // pass.
        views.suggestionCard.layoutParams.height = lHeight
        views.suggestionCard.requestLayout()
    }

    /**
     * Reset list height for re-expand animation.
     */
    fun measureListHeight() {
        // expandedHeight keeps the card's current height, while collapsedHeight is zeroed before
        // the layout pass.
        collapsedHeight = 0 // Default collapsed value
        expandedHeight = views.suggestionCard.height // Current list height

        // Measure
        views.suggestionCard.layoutParams.height = collapsedHeight
        views.suggestionCard.viewTreeObserver.apply {
            // The listener given to SelfRemovingLayoutListener calls expandListDelayed once the
            // layout pass runs.
            addOnGlobalLayoutListener(
                SelfRemovingLayoutListener(this, views.suggestionCard) {
                    expandListDelayed()
                }
            )
        }
    }

    // endregion

    override fun onSaveInstanceState(): Parcelable? {
        // Only the superclass state is wrapped; no field of this view is saved.
        return SearchSavedState(super.onSaveInstanceState())
    }

    override fun onRestoreInstanceState(state: Parcelable) {
        // The state must be a SearchSavedState, or the cast throws.
        val savedState: SearchSavedState = state as SearchSavedState

        super.onRestoreInstanceState(savedState.superState)

        stateRestored = true
    }

    override fun onApplyWindowInsets(insets: WindowInsets): WindowInsets {
        // API 30 and above read the system bars' bottom inset; older versions use the deprecated
        // system window inset.
        systemBarsBottomInset = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
            insets.getInsets(WindowInsets.Type.systemBars()).bottom
        } else {
            @Suppress("DEPRECATION")
            insets.systemWindowInsetBottom
        }
        // All insets are consumed, so children of this view receive none.
        return if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
            WindowInsets.CONSUMED
        } else {
            @Suppress("DEPRECATION")
            insets.consumeSystemWindowInsets()
        }
    }

    override fun onDetachedFromWindow() {
        super.onDetachedFromWindow()

        // Releases the caller's listeners so a detached view holds no references to them.
        queryTextChangeListener = null
        focusChangeListener = null

        // Listeners are removed before cancel, so cancelling does not deliver end or cancel
        // callbacks to CardAnimatorListener or the height updater.
        listAnimator?.removeAllUpdateListeners()
        listAnimator?.removeAllListeners()

        if (listAnimator?.isRunning == true) {
            AppLogger.debug("ToolbarSearchView", "Removing pending list animation")
            listAnimator?.cancel()
        }
    }

    override fun onWindowFocusChanged(hasWindowFocus: Boolean) {
        super.onWindowFocusChanged(hasWindowFocus)

        // Losing window focus while the search is expanded collapses it; regaining window focus
        // does not expand it again.
        if (!hasWindowFocus && focusInternal) setFocusInternally(false)
    }

}
