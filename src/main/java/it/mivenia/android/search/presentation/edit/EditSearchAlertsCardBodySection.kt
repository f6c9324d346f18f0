/*
 * Shows the alerts part of a search sheet in one of two layouts that setViewMode builds on demand:
 * push and email switches (mode 0), or immediate and daily push switches, each followed by its
 * banner, plus a loading indicator (mode 1). Only the first setViewMode call builds views. Every
 * setter works through nullable view fields, so a setter aimed at the layout that wasn't built
 * does nothing. updateUi turns an alerts state into setter calls, and switch changes reach callers
 * through the listener fields.
 */
package it.mivenia.android.search.presentation.edit

import android.content.Context
import android.text.Spanned
import android.util.AttributeSet
import android.view.Gravity
import android.view.View
import android.widget.LinearLayout
import android.widget.ProgressBar
import androidx.core.view.isVisible
import app.search.ui.BannerView
import dimens.toPx
import it.mivenia.android.R
import app.search.SwitchItemView
import switchitem.zeroLeftPadding
import android.widget.TextView
import app.search.AlertsEmpty
import app.search.AlertsHidden
import app.search.AlertsLoading
import app.search.PushAndEmailNotification
import app.search.RealTimeNotification
import app.search.TooManyRealTimeNotificationSearches
import app.search.TooManyResultsForDailyNotification
import app.search.TooManyResultsForRealTimeNotification
import app.text.HtmlText

class EditSearchAlertsCardBodySection @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
) : LinearLayout(context, attrs, 0) {

    /**
     * Each switch's change callback reads its listener field when it fires, so a listener set
     * after setViewMode still takes effect, and a change made while no listener is set is dropped.
     */
    private var pushNotificationsListener: ((Boolean) -> Unit)? = null

    private var emailNotificationsListener: ((Boolean) -> Unit)? = null

    private var immediateNotificationsListener: ((Boolean) -> Unit)? = null

    private var dailyNotificationsListener: ((Boolean) -> Unit)? = null

    /**
     * A switch to enable or disable email notifications.
     */
    private var emailNotificationsSwitch: SwitchItemView? = null
    /**
     * Built only in mode 0; whether it is visible decides if setEmailNotificationsVisible clears
     * the email switch's top margin.
     */
    private var pushNotificationsSwitch: SwitchItemView? = null

    /**
     * A switch to enable or disable immediate push notifications.
     */
    private var immediatePushNotificationSwitch: SwitchItemView? = null

    /**
     * A switch to enable or disable daily push notifications.
     */
    private var dailyPushNotificationSwitch: SwitchItemView? = null

    /**
     * Banner to show a message to the user for the immediate notification.
     */
    var immediateBanner: BannerView? = null

    /**
     * Banner to show a message to the user for the daily notification.
     */
    private var dailyBanner: BannerView? = null

    /**
     * Indicator of loading.
     */
    private var loadingIndicator: ProgressBar? = null

    /**
     * Set by the first setViewMode call so that every later call returns at once, whatever mode it
     * asks for. For example, once a mode-1 state has been shown, setViewMode(0) for a
     * push-and-email state keeps the mode-1 views, and the push and email setters that follow
     * change nothing.
     */
    private var viewModeApplied = false

    init {
        orientation = VERTICAL
        layoutParams = LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT)
    }

    fun hideDailyBanner() {
        dailyBanner?.isVisible = false
    }

    /**
     * Does nothing until mode 1 has built the banner. With a null onDismissRequest, no new button
     * listener is set, so any listener from an earlier call stays in place.
     */
    fun showDailyBanner(
        message: Spanned,
        buttonText: Int?,
        onDismissRequest: ((View) -> Unit)?,
    ) {
        dailyBanner?.apply {
            isVisible = true
            setBannerMessage(message)
            setButtonText(buttonText)
            onDismissRequest?.let { dismissListener ->
                setOnButtonClickListener {
                    dismissListener(it)
                }
            }
        }
    }

    /**
     * Same rules as showDailyBanner, applied to the banner under the immediate switch.
     */
    fun showImmediateBanner(
        message: Spanned,
        buttonText: Int?,
        onDismissRequest: ((View) -> Unit)?,
    ) {
        immediateBanner?.apply {
            isVisible = true
            setBannerMessage(message)
            setButtonText(buttonText)
            onDismissRequest?.let { dismissListener ->
                setOnButtonClickListener {
                    dismissListener(it)
                }
            }
        }
    }

    /**
     * A disabled switch is also dimmed to half alpha and an enabled one is restored to full;
     * outside mode 1 this does nothing.
     */
    fun setDailyPushNotificationEnabled(value: Boolean) {
        dailyPushNotificationSwitch?.apply {
            isEnabled = value
            alpha = if (value) 1f else 0.5f
        }
    }

    fun setDailyPushNotificationsChecked(value: Boolean) {
        dailyPushNotificationSwitch?.isChecked = value
    }

    fun setEmailNotificationsChecked(value: Boolean) {
        emailNotificationsSwitch?.isChecked = value
    }

    fun setEmailNotificationsVisible(value: Boolean) {
        // When the push switch is missing or hidden, the email switch's top margin is set to 0 so
        // no gap is left above it. For example, in mode 0 the email switch starts with an 8 dp top
        // margin; with push hidden it drops to 0, while its left, right and bottom margins are
        // kept.
        if (pushNotificationsSwitch?.isVisible != true) {
            val emailNotificationsSwitchLayoutParams =
                emailNotificationsSwitch?.layoutParams as? LayoutParams
            emailNotificationsSwitchLayoutParams?.setMargins(
                emailNotificationsSwitchLayoutParams.leftMargin,
                0,
                emailNotificationsSwitchLayoutParams.rightMargin,
                emailNotificationsSwitchLayoutParams.bottomMargin,
            )
        }
        emailNotificationsSwitch?.isVisible = value
    }

    fun setImmediatePushNotificationEnabled(value: Boolean) {
        immediatePushNotificationSwitch?.apply {
            isEnabled = value
            alpha = if (value) 1f else 0.5f
        }
    }

    fun setImmediatePushNotificationsChecked(value: Boolean) {
        immediatePushNotificationSwitch?.isChecked = value
    }

    /**
     * Sets the loading state of the view.
     */
    fun setLoading(isLoading: Boolean) {
        // Only toggles the indicator and leaves the switches as they are; before mode 1 the
        // indicator doesn't exist, so this does nothing.
        loadingIndicator?.isVisible = isLoading
    }

    fun setOnSwitchDailyClickListener(listener: ((Boolean) -> Unit)) {
        this.dailyNotificationsListener = listener
    }

    fun setOnSwitchEmailClickListener(listener: ((Boolean) -> Unit)) {
        this.emailNotificationsListener = listener
    }

    fun setOnSwitchImmediateClickListener(listener: ((Boolean) -> Unit)) {
        this.immediateNotificationsListener = listener
    }

    fun setOnSwitchPushClickListener(listener: ((Boolean) -> Unit)) {
        this.pushNotificationsListener = listener
    }

    fun setPushNotificationsChecked(value: Boolean) {
        pushNotificationsSwitch?.isChecked = value
    }

    fun setPushNotificationsVisible(value: Boolean) {
        pushNotificationsSwitch?.isVisible = value
    }

    fun setViewMode(viewMode: Int) {
        if (viewModeApplied) return
        viewModeApplied = true

        // Gives an 8 dp top margin, converted to pixels, to space the email switch below the push
        // switch. Only mode 0 uses these params; in mode 1 they are built but not used.
        val marginLayoutParams = LayoutParams(
            LayoutParams.MATCH_PARENT,
            LayoutParams.WRAP_CONTENT,
        ).apply {
            setMargins(
                this.leftMargin,
                8.toPx(context),
                this.rightMargin,
                this.bottomMargin,
            )
        }
        // A mode other than 0 or 1 matches no branch and adds no views, but viewModeApplied is
        // already true, so no later call can build a layout.
        when (viewMode) {
            // Push and email switches
            0 -> {
                pushNotificationsSwitch = SwitchItemView(context).apply {
                    setSwitchText(R.string.pref_new_ads)
                    setIcon(R.drawable.ic_pref_push)
                    setOnCheckedChangeListener { _, isChecked ->
                        pushNotificationsListener?.invoke(isChecked)
                    }
                }
                emailNotificationsSwitch = SwitchItemView(context).apply {
                    layoutParams = marginLayoutParams
                    setSwitchText(R.string.pref_new_ads_mail)
                    setIcon(R.drawable.ic_pref_email)
                    setOnCheckedChangeListener { _, isChecked ->
                        emailNotificationsListener?.invoke(isChecked)
                    }
                }
                // The order of the addView calls sets the on-screen order: push above email.
                addView(pushNotificationsSwitch)
                addView(emailNotificationsSwitch)
            }
            // Immediate and daily push switches, each with its banner
            1 -> {
                immediatePushNotificationSwitch = SwitchItemView(context).apply {
                    setSwitchText(R.string.pref_new_ads_on_active_search_push)
                    setOnCheckedChangeListener { _, isChecked ->
                        immediateNotificationsListener?.invoke(isChecked)
                    }
                    zeroLeftPadding()
                }
                // Both banners start hidden; only showImmediateBanner, showDailyBanner and
                // updateUi show them.
                immediateBanner = BannerView(context).apply {
                    isVisible = false
                }
                dailyPushNotificationSwitch = SwitchItemView(context).apply {
                    setSwitchText(R.string.pref_new_ads_on_active_search_daily_push)
                    setOnCheckedChangeListener { _, isChecked ->
                        dailyNotificationsListener?.invoke(isChecked)
                    }
                    zeroLeftPadding()
                }
                dailyBanner = BannerView(context).apply {
                    isVisible = false
                }
                // A 16 dp square, indeterminate spinner that starts hidden; setLoading is the only
                // thing that shows it.
                loadingIndicator = ProgressBar(context).apply {
                    layoutParams = LayoutParams(
                        16.toPx(context),
                        16.toPx(context),
                    )
                    gravity = Gravity.CENTER_HORIZONTAL
                    isIndeterminate = true
                    isVisible = false
                }
                // Adding the views in this order puts each banner directly below its switch and
                // the spinner last.
                addView(immediatePushNotificationSwitch)
                addView(immediateBanner)
                addView(dailyPushNotificationSwitch)
                addView(dailyBanner)
                addView(loadingIndicator)
            }
        }
    }

    /* The states that the setters above set, as properties: each reads the state back from its view. */

    var isLoading: Boolean
        get() = loadingIndicator?.isVisible == true
        /**
         * Reads false when the indicator hasn't been built, whatever was last passed to the
         * setter.
         */
        @JvmName("assignLoading") set(value) = setLoading(value)

    var viewMode: Int
        get() = when { pushNotificationsSwitch != null -> 0; immediatePushNotificationSwitch != null -> 1; else -> -1 }
        @JvmName("assignViewMode") set(value) = setViewMode(value)

    /**
     * This getter and the ones below read false when their switch belongs to the other layout or
     * no layout is built yet, so reading back a value that was set in the wrong mode gives false,
     * not the value passed.
     */
    var dailyPushNotificationEnabled: Boolean
        get() = dailyPushNotificationSwitch?.isEnabled == true
        @JvmName("assignDailyPushNotificationEnabled") set(value) = setDailyPushNotificationEnabled(value)

    var immediatePushNotificationEnabled: Boolean
        get() = immediatePushNotificationSwitch?.isEnabled == true
        @JvmName("assignImmediatePushNotificationEnabled") set(value) = setImmediatePushNotificationEnabled(value)

    var dailyPushNotificationsChecked: Boolean
        get() = dailyPushNotificationSwitch?.isChecked == true
        @JvmName("assignDailyPushNotificationsChecked") set(value) = setDailyPushNotificationsChecked(value)

    var immediatePushNotificationsChecked: Boolean
        get() = immediatePushNotificationSwitch?.isChecked == true
        @JvmName("assignImmediatePushNotificationsChecked") set(value) = setImmediatePushNotificationsChecked(value)

    var pushNotificationsVisible: Boolean
        get() = pushNotificationsSwitch?.isVisible == true
        @JvmName("assignPushNotificationsVisible") set(value) = setPushNotificationsVisible(value)

    var pushNotificationsChecked: Boolean
        get() = pushNotificationsSwitch?.isChecked == true
        @JvmName("assignPushNotificationsChecked") set(value) = setPushNotificationsChecked(value)

    var emailNotificationsVisible: Boolean
        get() = emailNotificationsSwitch?.isVisible == true
        @JvmName("assignEmailNotificationsVisible") set(value) = setEmailNotificationsVisible(value)

    var emailNotificationsChecked: Boolean
        get() = emailNotificationsSwitch?.isChecked == true
        @JvmName("assignEmailNotificationsChecked") set(value) = setEmailNotificationsChecked(value)

    /** The text that the card's info button shows under the switches; built when first shown. */
    private var suggestionText: TextView? = null

    /** Shows [text] under the switches, as the card's info. */
    fun showSuggestionText(text: String) {
        // Built on the first call and appended after the existing children. If no layout exists
        // yet, the views a later setViewMode adds will appear below this text.
        val view = suggestionText ?: TextView(context).also {
            suggestionText = it
            addView(it, LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT).apply {
                topMargin = 8.toPx(context)
            })
        }
        view.text = text
        // The text is shown again here because hideSuggestionViews only hides the view and never
        // removes it.
        view.isVisible = true
    }

    /** Hides the info that [showSuggestionText] shows. */
    fun hideSuggestionViews() {
        suggestionText?.isVisible = false
    }

    /**
     * Shows [state], the alerts state of a search sheet: hidden, loading, the push and email
     * switches, or the immediate and daily switches with the banner of the limit that blocks one.
     */
    fun updateUi(state: Any?) {
        // The section is hidden only for AlertsHidden; null, or any state not handled below,
        // leaves it visible with its views unchanged.
        isVisible = state !is AlertsHidden
        // The loading branch only shows the indicator once mode 1 exists; in mode 0, or before any
        // mode is set, it changes nothing.
        when (state) {
            is AlertsLoading -> setLoading(true)
            is AlertsEmpty -> {
                // Both switches are disabled and dimmed, while their checked state and any banner
                // stay as the previous state left them.
                setViewMode(1)
                setLoading(false)
                setDailyPushNotificationEnabled(false)
                setImmediatePushNotificationEnabled(false)
            }
            is RealTimeNotification -> {
                setLoading(false)
                setViewMode(1)
                // Re-enables both switches after AlertsEmpty dimmed them and hides both banners,
                // so no limit warning from an earlier state stays on screen.
                setDailyPushNotificationEnabled(true)
                setImmediatePushNotificationEnabled(true)
                setImmediatePushNotificationsChecked(state.immediatePushSwitchChecked)
                setDailyPushNotificationsChecked(state.dailyPushSwitchChecked)
                immediateBanner?.isVisible = false
                hideDailyBanner()
            }
            is PushAndEmailNotification -> {
                setLoading(false)
                setViewMode(0)
                // The push switch's visibility is set before the email switch's, so the margin
                // check in setEmailNotificationsVisible sees this state's push visibility.
                setPushNotificationsVisible(state.pushSwitchEnabled)
                setPushNotificationsChecked(state.pushSwitchChecked)
                setEmailNotificationsVisible(state.emailSwitchEnabled)
                setEmailNotificationsChecked(state.emailSwitchChecked)
            }
            is TooManyRealTimeNotificationSearches -> {
                setLoading(false)
                setViewMode(1)
                // Only the immediate switch is unchecked; its enabled state stays as the previous
                // state left it, and the banner below it gives the reason.
                setImmediatePushNotificationsChecked(false)
                setDailyPushNotificationsChecked(state.dailyPushSwitchChecked)
                // The limit selects the plural form and also fills in its number. For example,
                // with max 3 the quantity string for 3 is formatted with 3, then HtmlText.from
                // turns it into the Spanned that the banner shows.
                val limit = state.realTimeNotificationSearchesCount.max
                // Passing null for both the button text and the dismiss callback sets no new
                // button listener on the banner.
                showImmediateBanner(
                    HtmlText.from(resources.getQuantityString(R.plurals.edit_search_max_alerts_warning, limit, limit)),
                    null,
                    null,
                )
                hideDailyBanner()
            }
            is TooManyResultsForRealTimeNotification -> {
                setLoading(false)
                setViewMode(1)
                setImmediatePushNotificationsChecked(false)
                setDailyPushNotificationsChecked(state.dailyPushSwitchChecked)
                // maxResults is used both to select the plural form and as the number formatted
                // into the message.
                showImmediateBanner(
                    HtmlText.from(resources.getQuantityString(R.plurals.edit_search_realtime_limit_warning, state.maxResults, state.maxResults)),
                    null,
                    null,
                )
                hideDailyBanner()
            }
            is TooManyResultsForDailyNotification -> {
                setLoading(false)
                setViewMode(1)
                setImmediatePushNotificationsChecked(state.immediatePushSwitchChecked)
                setDailyPushNotificationsChecked(false)
                // Mirrors the real-time case: the daily switch is unchecked and its banner is
                // shown, while the immediate banner is hidden.
                showDailyBanner(
                    HtmlText.from(resources.getQuantityString(R.plurals.edit_search_daily_limit_warning, state.maxResults, state.maxResults)),
                    null,
                    null,
                )
                immediateBanner?.isVisible = false
            }
        }
    }
}
