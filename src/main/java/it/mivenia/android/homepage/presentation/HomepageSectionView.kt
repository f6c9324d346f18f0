/*
 * Builds a titled list section inside a FrameLayout. The constructor inflates the header and
 * content views and applies the XML attributes. setItems then turns each model of type T into a
 * row through the view binder, so setViewBinder must be called first. Each row keeps its model in
 * its view tag, and the click handlers cast that tag back, passing it with its index to the item
 * listener or to the notifications handler. The show-all handler, the visibility setters and the
 * button text all work on the shared binding, which every method reads after construction.
 */
package it.mivenia.android.homepage.presentation

import app.homepage.ApplicationContext
import app.homepage.ContextRequiredEvent
import app.homepage.ErrorTypeState
import databinding.HomepageSectionBinding
import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.FrameLayout
import android.widget.LinearLayout

/**
 * A custom view that handles listing items.
 *
 * @param T     model type.
 */
class HomepageSectionView<T, V: View> : FrameLayout {
    // Private members.
    private val binding: HomepageSectionBinding

    /** The views of the section, as the home page pads them. */
    val sectionBinding: HomepageSectionBinding
        get() = binding
    /**
     * Read from resources on first use, then reused for the side margins of every separator.
     */
    private val padding by lazy { resources.getDimensionPixelSize(R.dimen.padding_small) }

    internal var onItemClickListener: ContextRequiredEvent? = null
    private var viewBinder: ErrorTypeState? = null
    /**
     * Starts as a no-op, so notification clicks need no null check before a handler is set.
     */
    private var onNotificationsClickListener: (T) -> Unit = { /* no-op */ }

    // Private setter.
    private fun setShowAllTextView(showAllText: String?) {
        binding.sectionHeader.showAllButton.text = showAllText
    }

    /**
     * Set list of data to load into list.
     */
    fun setItems(items: List<T>) {
        // setItems cannot build rows without a binder, so calling it before setViewBinder throws
        // instead of showing an empty section.
        if (viewBinder == null) {
            throw IllegalArgumentException("Invalid view binder (null)")
        }

        // Rebuild all rows from scratch.
        val wrapper: LinearLayout = binding.sectionContent
        // Clearing first makes a repeated call replace the earlier rows and separators rather than
        // append to them.
        wrapper.removeAllViews()

        items.forEachIndexed { idx, item ->
            // Item
            val item = viewBinder!!.createRowView(idx, item).apply {
                isClickable = true
                // The model is stored on the row, and the listener reads it back from the clicked
                // view; idx is captured per row, so the second row reports index 1.
                tag = item
                setOnClickListener { view ->
                    onItemClickListener?.onItemClick(idx, view.tag as T)
                }
                // The notifications view also carries the model, and its click passes that tag,
                // cast to T, to onNotificationsClickListener.
                binding.notificationsView.tag = item
                binding.notificationsView.setOnClickListener { n  ->
                    onNotificationsClickListener(n.tag as T)
                }
            }

            // Separator (if necessary)
            wrapper.addView(item)
            // Separators go only between rows: three items give row, separator, row, separator,
            // row, which is five children, while one item or an empty list adds none.
            if (idx < items.size - 1) {
                // Inflating against wrapper without attaching gives the separator layout params
                // generated by the LinearLayout, so the margin step below has params to change.
                val separator = LayoutInflater
                    .from(wrapper.context)
                    .inflate(R.layout.ad_detail_separator, wrapper, false)

                // Margin.
                val lp = separator.layoutParams
                if (lp is MarginLayoutParams) {
                    lp.leftMargin = padding
                    lp.rightMargin = padding
                    separator.layoutParams = lp
                }

                wrapper.addView(separator)
            }
        }

        // Invalidate.
        invalidate()
        // The children changed after the last measure pass, so the section is redrawn and measured
        // again.
        requestLayout()
    }

    /**
     * Set click handler to handle when an item has been clicked.
     */
    fun setOnListItemClickListener(onItemClickListener: ContextRequiredEvent?) {
        this.onItemClickListener = onItemClickListener
    }

    /**
     * Set handler to handle when an list-item's notifications button has been clicked.
     */
    fun setOnNotificationsClickListener(onNotificationsClickListener: (t: T) -> Unit) {
        this.onNotificationsClickListener = onNotificationsClickListener
    }

    /**
     * Set or clear the handler of the show-all action.
     */
    fun setOnShowAllClickListener(onShowAllClickListener: ApplicationContext?) {
        // A null handler removes the click listener from the show-all button instead of leaving
        // the old one in place.
        if (onShowAllClickListener != null) {
            binding.sectionHeader.showAllButton.setOnClickListener { onShowAllClickListener?.onButtonClick(it) }
        } else {
            binding.sectionHeader.showAllButton.setOnClickListener(null)
        }
    }

    /**
     * Set the view binder to handle items visualization.
     */
    fun setViewBinder(viewBinder: ErrorTypeState?) {
        this.viewBinder = viewBinder
    }

    /**
     * Define the show all button visibility state.
     */
    fun setVisibilityShowAll(visible: Boolean) {
        binding.sectionHeader.showAllButton.visibility = if (visible) {
            View.VISIBLE
        } else {
            View.GONE
        }
    }

    /**
     * Define separator visibility state.
     */
    fun setVisibilitySeparator(visible: Boolean) {
        binding.separator.visibility = if (visible) {
            View.VISIBLE
        } else {
            View.GONE
        }
    }

    /**
     * JvmOverloads creates both the code-only constructor and the two-argument one used when
     * inflating from XML; the default style attribute is always 0.
     */
    @JvmOverloads
    constructor(context: Context, attrs: AttributeSet? = null) : super(context, attrs, 0) {
        // Inflated and attached to this view first, because the setters below and every public
        // method read binding.
        binding = HomepageSectionBinding.inflate(LayoutInflater.from(context), this, true)

        // Without attrs no styled values are read, so the header keeps what the inflated layout
        // defines.
        attrs?.apply {
            context
                .obtainStyledAttributes(this, R.styleable.HomepageSectionView, 0, 0)
                .apply {
                    // Defaults when an attribute is absent: show-all visible, title not all-caps,
                    // section separator hidden.
                    val showAll = getBoolean(R.styleable.HomepageSectionView_showAllVisible, true)
                    val showAllBold = getBoolean(R.styleable.HomepageSectionView_showAllBold, false)
                    val separator =
                        getBoolean(R.styleable.HomepageSectionView_separatorVisible, false)

                    val title = getString(R.styleable.HomepageSectionView_title)
                    val titleColor = getResourceId(R.styleable.HomepageSectionView_titleColor, R.color.text)
                    // A missing showAllText attribute falls back to the ad_detail_all string
                    // resource.
                    val showAllText = getString(R.styleable.HomepageSectionView_showAllText)
                        ?: context.getString(R.string.ad_detail_all)

                    // Apply the styled attribute values.
                    setVisibilityShowAll(showAll)
                    setVisibilitySeparator(separator)

                    binding.sectionHeader.sectionTitle.apply {
                        text = title
                        isAllCaps = showAllBold
                    }

                    setShowAllTextView(showAllText)

                    // The TypedArray is handed back only after every attribute above has been
                    // read.
                    recycle()
                }
        }
    }
}
