/*
 * Base section that shows a title, an expandable table and an action button, optionally restyled
 * as a card. init inflates the layout and looks up each required child, throwing if one is absent.
 * It builds the binding, sets defaults and then calls the overridable configure(). Callers feed
 * rows through setItems, which runs raw data through transformer before the table sees it, and
 * tune the table through the forwarding setters. hasCardViewContainer changes the layout only when
 * set to true.
 */
package ad.detail.ui

import ad.detail.presenter2.Hideable
import ad.detail.presenter2.TitledSectionView
import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.TextView
import androidx.core.view.isGone
import androidx.core.view.isVisible
import app.compat.CompatHelper
import app.search.ui.CheckboxGroupViewModelState
import app.search.ui.ListBaseAdapter
import app.transform.ListTransform
import androidx.viewbinding.ViewBindings
import com.google.android.material.button.MaterialButton
import com.google.android.material.card.MaterialCardView
import homepage.AdInfoCardBinding
import homepage.CheckableRowBinding
import it.mivenia.android.R
import it.mivenia.android.widget.ExpandableTableLayout

abstract class ExpandableTableCardView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0,
) : LinearLayout(context, attrs, defStyleAttr), TitledSectionView, Hideable {

    val binding: AdInfoCardBinding
    /**
     * Default margin in pixels. It is reused as the bottom padding from configure() and as the
     * side and bottom margins of the card and the action button.
     */
    val contentMargins = resources.getDimensionPixelSize(R.dimen.default_margin)
    private val cardPadding: Int = resources.getDimensionPixelSize(R.dimen.single_margin)
    private val cardElevation: Float = resources.getDimension(R.dimen.cardview_default_elevation)
    private val cardRadius: Float = resources.getDimension(R.dimen.cardview_default_radius)
    /**
     * Only setItems reads it, so replace it before items are set for the new conversion to apply.
     */
    var transformer: ListTransform = CompatHelper(4)

    /** The binding holds its views untyped; this is its table. */
    private val tableLayout: ExpandableTableLayout<Any?>
        get() = binding.tableLayout as ExpandableTableLayout<Any?>
    private var actionClickListener: OnClickListener? = null

    /**
     * Setting true styles the card and gives the action button full width with the same side and
     * bottom margins. Setting false only stores the flag and does not undo earlier styling.
     */
    var hasCardViewContainer: Boolean = false
        set(value) {
            if (value) {
                (binding.imageView as MaterialCardView).also {
                    it.radius = cardRadius.toFloat()
                    it.cardElevation = cardElevation
                    it.setContentPadding(cardPadding, cardPadding, cardPadding, cardPadding)
                    it.layoutParams = LinearLayout.LayoutParams(
                        ViewGroup.LayoutParams.MATCH_PARENT,
                        ViewGroup.LayoutParams.WRAP_CONTENT,
                    ).apply {
                        setMargins(contentMargins, 0, contentMargins, contentMargins)
                    }
                    // Inside also the receiver is still this section, so this drops the section's
                    // own bottom padding to 0. The card's bottom margin of contentMargins takes
                    // its place.
                    setPadding(paddingLeft, paddingTop, paddingRight, 0)
                }
                binding.subtitleView.apply {
                    layoutParams = LinearLayout.LayoutParams(
                        ViewGroup.LayoutParams.MATCH_PARENT,
                        ViewGroup.LayoutParams.WRAP_CONTENT,
                    ).also {
                        it.setMargins(contentMargins, 0, contentMargins, contentMargins)
                    }
                }
            }
            field = value
        }

    init {
        LayoutInflater.from(context).inflate(R.layout.ad_info_card, this)
        val imageView = ViewBindings.findChildViewById(this, R.id.imageView) as MaterialCardView?
            ?: throw NullPointerException("Missing required view with ID: " + resources.getResourceName(R.id.imageView))
        val tableLayout = ViewBindings.findChildViewById(this, R.id.tableLayout) as ExpandableTableLayout<Any?>?
            ?: throw NullPointerException("Missing required view with ID: " + resources.getResourceName(R.id.tableLayout))
        val subtitleView = ViewBindings.findChildViewById(this, R.id.subtitleView) as MaterialButton?
            ?: throw NullPointerException("Missing required view with ID: " + resources.getResourceName(R.id.subtitleView))
        val titleView = ViewBindings.findChildViewById(this, R.id.titleView) as TextView?
            ?: throw NullPointerException("Missing required view with ID: " + resources.getResourceName(R.id.titleView))
        val layoutView = ViewBindings.findChildViewById<android.view.View>(this, R.id.layoutView)
            ?: throw NullPointerException("Missing required view with ID: " + resources.getResourceName(R.id.layoutView))
        binding = AdInfoCardBinding(this, imageView, tableLayout, subtitleView, titleView, CheckableRowBinding(layoutView, 0))
        setCenterShowMoreText(false)
        // Assigning false leaves the layout untouched and only records the flag.
        hasCardViewContainer = false
        subtitleView.setOnClickListener(null)
        // Called from the base constructor, so a subclass override runs before the subclass's own
        // properties are initialized.
        configure()
    }

    /**
     * Also forces the action button visible each time a listener is given.
     */
    open fun setActionOnClickListener(onClickListener: OnClickListener) {
        actionClickListener = onClickListener
        binding.subtitleView.also {
            it.isVisible = true
            it.setOnClickListener(actionClickListener)
        }
    }

    open fun setActionLabel(value: Int) {
        binding.subtitleView.setText(value)
    }

    open fun setActionLabel(value: String) {
        binding.subtitleView.setText(value)
    }

    open fun setMaxLines(value: Int) {
        tableLayout.setMaxLines(value)
    }

    open fun configure() {
        orientation = VERTICAL
        // Only the bottom padding changes, to contentMargins. Setting hasCardViewContainer to true
        // later resets it to 0.
        setPadding(paddingLeft, paddingTop, paddingRight, contentMargins)
    }

    private fun setCenterShowMoreText(value: Boolean) {
        tableLayout.showMoreTextVisible = value
    }

    /**
     * Sets the start and end margins and zeroes top and bottom. Does nothing if the table's layout
     * params are not margin params.
     */
    fun setHorizontalMargins(start: Int, end: Int) {
        (tableLayout.layoutParams as? MarginLayoutParams)?.setMargins(start, 0, end, 0)
    }

    /**
     * A single slot: each call replaces the previous callback on the table.
     */
    fun setAllContentShownListener(onAllContentShown: (Boolean) -> Unit) {
        tableLayout.onAllContentShown = onAllContentShown
    }

    fun setShowMoreClickListener(listener: CheckboxGroupViewModelState) {
        tableLayout.onShowMoreClickListener = listener
    }

    /**
     * Mutates the show-more button's existing params in place, applying one value to all four
     * sides. The cast throws if they are not margin params.
     */
    fun setShowMoreMargins(margins: Int) {
        (tableLayout.showMoreButton.layoutParams as MarginLayoutParams).apply {
            this.marginStart = margins
            this.topMargin = margins
            this.marginEnd = margins
            this.bottomMargin = margins
        }
    }

    override fun setTitle(value: String) {
        binding.titleView.text = value
    }

    fun setColumns(value: Int) {
        tableLayout.columns = value
    }

    fun setAdapter(adapter: ListBaseAdapter) {
        tableLayout.adapter = adapter
    }

    /**
     * Java callers see this as setItems. It makes the section visible on every call, even when the
     * converted list is empty.
     */
    @JvmName("setItems")
    fun setItems(data: List<*>) {
        val items = transformer.convert(data)
        isVisible = true
        tableLayout.setItems(items)
    }

    /**
     * Final, so subclasses cannot change it. It hides only the root of the row binding held in
     * listView.
     */
    final override fun hide() {
        (binding.listView as CheckableRowBinding).root.isGone = true
    }
}
