package it.mivenia.android.search.presentation.edit

import android.content.Context
import android.text.Spanned
import android.util.AttributeSet
import android.view.Gravity
import android.view.View
import android.widget.LinearLayout
import android.widget.ProgressBar
import android.widget.TextView
import androidx.annotation.StringRes
import androidx.core.view.isVisible
import app.search.ui.BannerView
import dimens.toPx
import it.mivenia.android.R
import app.search.SwitchItemView
import switchitem.zeroLeftPadding
import app.search.ActiveSearchesState
import app.search.DisabledState
import app.search.ErrorState
import app.search.LoadingState
import app.search.NotAvailableState
import app.search.TooManyActiveSearches
import app.text.HtmlText

/**
 * Vertical card body. Only the "not available" description starts visible; the switch, banner and
 * loading indicator stay hidden until the setters below show them.
 */
class EditSearchActiveSearchCardBodySection @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
) : LinearLayout(context, attrs, 0) {

    private val activeSearchSwitch = SwitchItemView(context).apply {
        setSwitchText(R.string.switch_prompt_active_srch)
        zeroLeftPadding()
        // The listener field is read when the switch toggles, so a listener set later still takes
        // effect. Toggles before that are dropped.
        setOnCheckedChangeListener { _, isChecked ->
            activeSearchSwitchListener?.invoke(isChecked)
        }
        isVisible = false
    }

    /**
     * Banner to show a message to the user.
     */
    private val activeSearchBanner: BannerView = BannerView(context).apply {
        isVisible = false
        layoutParams = LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT)
            .apply {
                topMargin = 8.toPx(context)
            }
    }

    /**
     * Indicator of loading.
     */
    private val loadingIndicator: ProgressBar = ProgressBar(context).apply {
        layoutParams = LayoutParams(
            16.toPx(context),
            16.toPx(context),
        )
        gravity = Gravity.CENTER_HORIZONTAL
        isIndeterminate = true
        isVisible = false
    }

    private val notAvailableDescription: TextView = TextView(context).apply {
        setText(R.string.ads_no_category_loading_error)
    }

    /**
     * Attributes relative to active search switch click callback.
     */
    private var activeSearchSwitchListener: ((isChecked: Boolean) -> Unit)? = null

    init {
        orientation = VERTICAL
        layoutParams = LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT)

        // The order of addView sets the vertical order: description, switch, banner, then the
        // loading indicator.
        addView(notAvailableDescription)
        addView(activeSearchSwitch)
        addView(activeSearchBanner)
        addView(loadingIndicator)
    }

    // Active Search area

    /**
     * Shows a banner with the specified message and button text and sets its click listener.
     *
     * @param message The message to be displayed in the banner.
     * @param buttonText The text for the button in the banner.
     * @param onDismissRequest A function to be invoked when the button in the banner is clicked.
     */
    fun showBanner(
        message: Spanned,
        buttonText: Int?,
        onDismissRequest: (View) -> Unit,
    ) {
        // Each call replaces the button click listener. Nothing in this class hides the banner
        // again.
        activeSearchBanner.apply {
            isVisible = true
            setBannerMessage(message)
            setButtonText(buttonText)
            setOnButtonClickListener {
                onDismissRequest(it)
            }
        }
    }

    fun setActiveSearchAvailable(available: Boolean) {
        // While loading, the call is dropped, not deferred. Call this again after
        // setLoading(false) to apply availability.
        if (loadingIndicator.isVisible) {
            return
        }
        activeSearchSwitch.isVisible = available
        notAvailableDescription.isVisible = available.not()
        // This overwrites isEnabled and alpha from setActiveSearchSwitchEnabled.
        setActiveSearchSwitchEnabled(available)
    }

    fun setActiveSearchNotAvailableDesc(@StringRes value: Int) {
        activeSearchNotAvailableDesc = value
    }

    fun setActiveSearchSwitchChecked(value: Boolean) {
        activeSearchSwitch.isChecked = value
    }

    /**
     * Sets the enabled state of the active search switch and changes its alpha.
     *
     * @param value True to enable the switch and set its alpha to 1f, false to disable the switch
     *              and set its alpha to 0.5f.
     */
    fun setActiveSearchSwitchEnabled(value: Boolean) {
        activeSearchSwitch.apply {
            isEnabled = value
            // A disabled switch is drawn at half opacity.
            alpha = if (value) 1f else 0.5f
        }
    }

    /**
     * Sets the loading state of the view.
     *
     * @param isLoading True to show the loading indicator and hide other views, false to hide the
     *                  loading indicator and show other views.
     */
    fun setLoading(isLoading: Boolean) {
        // setLoading(true) hides the switch, so a following setLoading(false) finds it hidden and
        // shows the description instead.
        val alertsArea = notAvailableDescription
        val activeSearchArea = activeSearchSwitch
        loadingIndicator.isVisible = isLoading
        if (isLoading) {
            activeSearchArea.isVisible = false
            alertsArea.isVisible = false
        } else {
            if (activeSearchArea.isVisible) {
                activeSearchArea.isVisible = true
            } else {
                alertsArea.isVisible = true
            }
        }
    }

    /**
     * Sets the listener for when the active search switch is clicked.
     *
     * @param listener The function to be invoked when the active search switch is clicked.
     *                 The function takes a Boolean parameter indicating whether the switch is
     *                 checked or not.
     */
    fun setOnSwitchActiveSearchClickListener(listener: (isChecked: Boolean) -> Unit) {
        activeSearchSwitchListener = listener
    }

    /* The states that the setters above set, as properties: each reads the state back from its view. */

    var isLoading: Boolean
        get() = loadingIndicator.isVisible
        @JvmName("assignLoading") set(value) = setLoading(value)

    var isActiveSearchAvailable: Boolean
        get() = activeSearchSwitch.isVisible
        @JvmName("assignActiveSearchAvailable") set(value) = setActiveSearchAvailable(value)

    var isActiveSearchSwitchChecked: Boolean
        get() = activeSearchSwitch.isChecked
        @JvmName("assignActiveSearchSwitchChecked") set(value) = setActiveSearchSwitchChecked(value)

    var isActiveSearchSwitchEnabled: Boolean
        get() = activeSearchSwitch.isEnabled
        @JvmName("assignActiveSearchSwitchEnabled") set(value) = setActiveSearchSwitchEnabled(value)

    /** The text shown when the search can't be an active search (a string resource). */
    @StringRes
    var activeSearchNotAvailableDesc: Int = R.string.ads_no_category_loading_error
        @JvmName("assignActiveSearchNotAvailableDesc") set(value) {
            field = value
            notAvailableDescription.setText(value)
        }

    /** The text that the card's info button shows under the switch; built when first shown. */
    private var suggestionText: TextView? = null

    /** Shows [text] under the switch, as the card's info. */
    fun showSuggestionText(text: String) {
        val view = suggestionText ?: TextView(context).also {
            suggestionText = it
            addView(it, LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT).apply {
                topMargin = 8.toPx(context)
            })
        }
        view.text = text
        view.isVisible = true
    }

    /** Hides the info that [showSuggestionText] shows. */
    fun hideSuggestionViews() {
        suggestionText?.isVisible = false
    }

    /**
     * Shows [state], the active-search state of a search sheet: hidden when disabled, loading, not
     * available (with the reason), available with the switch as chosen, or blocked by the limit of
     * active searches.
     */
    fun updateUi(state: Any?) {
        isVisible = state != DisabledState.INSTANCE
        when (state) {
            LoadingState.INSTANCE -> setLoading(true)
            ErrorState.INSTANCE -> {
                setLoading(false)
                setActiveSearchAvailable(true)
                setActiveSearchSwitchChecked(false)
                setActiveSearchSwitchEnabled(false)
            }
            is NotAvailableState -> {
                setLoading(false)
                setActiveSearchAvailable(false)
                setActiveSearchSwitchChecked(false)
                setActiveSearchNotAvailableDesc(state.message)
            }
            is ActiveSearchesState -> {
                setLoading(false)
                setActiveSearchAvailable(true)
                setActiveSearchSwitchChecked(state.isChecked)
            }
            is TooManyActiveSearches -> {
                setLoading(false)
                setActiveSearchAvailable(true)
                setActiveSearchSwitchChecked(state.enabled)
                val limit = state.activeSearchesCount.max
                showBanner(
                    HtmlText.from(resources.getQuantityString(R.plurals.edit_search_max_searches_warning, limit, limit)),
                    null,
                ) { activeSearchBanner.isVisible = false }
            }
        }
    }
}
