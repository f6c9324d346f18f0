/*
 * Turns the search_list_row layout into a view of its own and hands its parts out through the
 * SearchPanelViews getters, so code written against that interface can fill in the row's search,
 * active-search status, alert frequency and buttons. The binding is made once in init, and every
 * getter returns a view from it.
 */
package app.search

import android.content.Context
import android.view.LayoutInflater
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.TextView
import app.search.style.Padding
import com.airbnb.lottie.LottieAnimationView
import com.google.android.material.button.MaterialButton
import databinding.SearchRowBinding
import it.mivenia.android.R
import it.mivenia.android.search.presentation.RowSearchView

/**
 * A row of a section of searches (layout search_list_row) as a view of its own, the search and its
 * active search status, alerts and buttons, with the inner space of [style].
 */
class ActiveSearchRowLayout(context: Context, style: Padding) : FrameLayout(context), SearchPanelViews {

    private val binding: SearchRowBinding

    init {
        // Inflating with this frame as root attaches the row's views as its children, which bind
        // then looks up.
        LayoutInflater.from(context).inflate(R.layout.search_list_row, this)
        binding = SearchRowBinding.bind(this)
        // Start and end follow the layout direction, so in a right-to-left layout start is the
        // right side.
        setPaddingRelative(style.start, style.top, style.end, style.bottom)
    }

    /**
     * Left and right here are absolute sides, unlike the start and end that init applies.
     */
    override fun setPadding(padding: layout.Padding) {
        setPadding(padding.left, padding.top, padding.right, padding.bottom)
    }

    /**
     * Reads the current padding as absolute sides, so setPadding(getPadding()) leaves it
     * unchanged.
     */
    override fun getPadding(): layout.Padding = layout.Padding(paddingLeft, paddingTop, paddingRight, paddingBottom)

    override fun getActiveSearchView(): ViewGroup = binding.activeSearchContainer

    override fun getActiveSearchTextView(): TextView = binding.activeSearchStatusText

    override fun getActiveSearchGreenDotView(): LottieAnimationView = binding.activeSearchEnabledGreenDot

    override fun getNotificationsAlertsView(): ViewGroup = binding.notificationsContainer

    override fun getNotificationsAlertsFrequencyView(): TextView = binding.notificationsFrequencyText

    override fun getLeftButtonView(): ViewGroup = binding.leftButtonContainer

    override fun getRightButtonView(): MaterialButton = binding.rightButton

    override fun getButtonsContainerView(): ViewGroup = binding.buttonsContainer

    override fun getSearchContext(): Context = context

    override fun getSearchView(): RowSearchView = binding.rowSearchView
}
