package it.mivenia.android.widget

import homepage.ItemListSectionBinding
import app.common.util.MinHeightScrollListener
import snap.EdgeSnapHelper
import app.search.ui.SpacingItemDecoration
import app.utils2.AppUtils

import android.content.Context
import android.util.AttributeSet
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.widget.LinearLayout

import androidx.core.view.isVisible
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import it.mivenia.android.R

/**
 * Custom view used to implement an horizontal list view with a title shown on the top of the
 * horizontal list and a text view shown on the right of title.
 */
class HorizontalListView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null
) : LinearLayout(context, attrs, 0) {
    /**
     * Binding
     */
    val binding: ItemListSectionBinding

    /**
     * Title to show on the left of show all    
     */
    var title: String? = null
        set(value) {
            // Each setter pushes the value to its view before storing it, so the getter returns
            // the last value set, not what the view shows after outside changes.
            binding.textView.titleView.text = value
            field = value
        }

    /**
     * Set title all caps or not.
     */
    var titleAllCaps: Boolean = false
        set(value) {
            binding.textView.titleView.isAllCaps = value
            field = value
        }

    /**
     * Title visible or not
     */
    var titleVisible: Boolean = true
        set(value) {
            binding.textView.titleView.isVisible = value
            field = value
        }

    /**
     * Show all text to show on the left
     */
    var showAllText: String? = null
        set(value) {
            binding.textView.showAllView.text = value
            field = value
        }

    /**
     * Show all visible or not
     */
    var showAllVisible: Boolean = true
        set(value) {
            binding.textView.showAllView.isVisible = value
            field = value
        }

    /**
     * Separator visibility
     */
    var separatorVisible: Boolean = true
        set(value) {
            binding.imageView.separator.isVisible = value
            field = value
        }

    /**
     * Recycler adapter
     */
    var adapter: RecyclerView.Adapter<*>? = null
        set(value) {
            binding.layoutView.adapter = value
            field = value
        }

    /**
     * --------------------------------------------------------------------------------------------------------------------------
     * INITIALIZER
     * --------------------------------------------------------------------------------------------------------------------------
     */
    init {
        // Inflate the custom layout
        LayoutInflater.from(context).inflate(R.layout.item_list_section, this)

        // Create and bind binding
        binding = ItemListSectionBinding.bind(this)

        // Initialize layout params and orientation
        layoutParams = LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT)
        // Vertical stacking keeps the title row above the horizontal list.
        orientation = VERTICAL

        // Handle attrs
        if (attrs != null) {
            // Zero for both default style attribute and resource means only XML attributes and the
            // fallbacks below apply.
            val attributes = context.obtainStyledAttributes(
                attrs,
                R.styleable.HorizontalListView,
                DEFAULT_FLAG,
                DEFAULT_FLAG
            )

            // Title stays null when the attribute is absent.
            title = attributes.getString(R.styleable.HorizontalListView_hlv_title)
            titleAllCaps =
                attributes.getBoolean(R.styleable.HorizontalListView_hlv_titleAllCaps, false)
            titleVisible =
                attributes.getBoolean(R.styleable.HorizontalListView_hlv_showTitle, true)
            // From XML the separator defaults to hidden, while a view built with null attrs keeps
            // the property default of visible.
            separatorVisible =
                attributes.getBoolean(R.styleable.HorizontalListView_hlv_showSeparator, false)
            showAllVisible =
                attributes.getBoolean(R.styleable.HorizontalListView_hlv_showShowAll, true)
            // Falls back to the common "show all" string when the attribute is missing.
            showAllText = if (attributes.getString(R.styleable.HorizontalListView_hlv_showAllText)
                == null
            ) {
                context.getString(R.string.common_show_all)
            } else {
                attributes.getString(R.styleable.HorizontalListView_hlv_showAllText)
            }

            // Recycle attrs
            attributes.recycle()
        }

        // Setup recycler view
        setupRecyclerView(context)

        // Set padding text
        val padding = with(AppUtils) { context.dpToPixels(16f) }.toInt()

        // 16dp is converted to pixels and truncated, e.g. 32 px at density 2.0. Relative padding
        // swaps start and end in right-to-left layouts.
        binding.textView.titleView.setPaddingRelative(padding, padding, padding, padding)
        binding.textView.showAllView.setPaddingRelative(padding, padding, padding, padding)
    }

    /**
     * --------------------------------------------------------------------------------------------------------------------------
     * PRIVATE METHODS
     * --------------------------------------------------------------------------------------------------------------------------
     */

    /**
     * Setup recycler view
     */
    private fun setupRecyclerView(context: Context) {
        binding.layoutView.apply {
            // Horizontal and not reversed, so the first item sits at the start edge.
            layoutManager = LinearLayoutManager(context, LinearLayoutManager.HORIZONTAL, false)
            // Tells RecyclerView that adapter changes do not alter its own size, so item updates
            // skip relayout of the list itself.
            setHasFixedSize(true)
            addItemDecoration(
                SpacingItemDecoration(
                    resources.getDimensionPixelSize(R.dimen.detail_img_spacing),
                    resources.getDimensionPixelSize(R.dimen.margin_half)
                )
            )

            // Items snap so that one aligns with the start edge after a fling.
            val snapHelper = EdgeSnapHelper(Gravity.START)
            snapHelper.snapToEdge = true

            snapHelper.attachTo(this)
            addOnScrollListener(MinHeightScrollListener())
        }
    }

    /**
     * --------------------------------------------------------------------------------------------------------------------------
     * PUBLIC METHODS
     * --------------------------------------------------------------------------------------------------------------------------
     */

    /**
     * Set click listener for the show all text
     */
    fun setOnShowAllClickListener(listener: (View) -> Unit) {
        binding.textView.showAllView.setOnClickListener(listener)
    }

    /**
     * Enable or disable nested scrolling
     */
    override fun setNestedScrollingEnabled(enabled: Boolean) {
        // Applies to the inner list only; this container's own nested scrolling flag is left
        // unchanged.
        binding.layoutView.isNestedScrollingEnabled = enabled
    }

    /**
     * Companion
     */
    companion object {
        /**
         * Zero means no default style attribute or resource.
         */
        const val DEFAULT_FLAG = 0
    }
}
