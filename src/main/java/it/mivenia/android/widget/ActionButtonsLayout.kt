/*
 * Builds a row of action buttons and an item count whose visible set and click wiring depend on a
 * numeric style read from XML. Construction inflates the layout into this view and requires four
 * children by id. It then reads the style, adds elevation for every style but 4, and configures
 * the buttons. Each button sends its clicks to this view, whose onClick picks a stored listener by
 * view id; a click with no stored listener does nothing.
 */
package it.mivenia.android.widget

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.LinearLayout
import android.widget.TextView
import com.google.android.material.button.MaterialButton
import compat.ViewElevationCompat
import homepage.FilterSectionBinding
import it.mivenia.android.R
import app.resources.StyleableIds
import app.utils2.AppUtils
import androidx.viewbinding.ViewBindings

class ActionButtonsLayout @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null
) : LinearLayout(context, attrs, R.attr.actionsLayoutStyle), View.OnClickListener {

    val binding: FilterSectionBinding

    init {
        LayoutInflater.from(context).inflate(2131558429, this)
        // Each lookup throws NullPointerException naming the missing id, so the inflated layout
        // must contain all four views with these types.
        val deleteAllButton = ViewBindings.findChildViewById(this, R.id.buttonView) as MaterialButton?
            ?: throw NullPointerException("Missing required view with ID: " + resources.getResourceName(R.id.buttonView))
        val sortButton = ViewBindings.findChildViewById(this, R.id.layoutView) as MaterialButton?
            ?: throw NullPointerException("Missing required view with ID: " + resources.getResourceName(R.id.layoutView))
        val viewModeButton = ViewBindings.findChildViewById(this, R.id.checkboxGroupView) as MaterialButton?
            ?: throw NullPointerException("Missing required view with ID: " + resources.getResourceName(R.id.checkboxGroupView))
        val itemsCountView = ViewBindings.findChildViewById(this, 2131363385) as TextView?
            ?: throw NullPointerException("Missing required view with ID: " + resources.getResourceName(2131363385))
        binding = FilterSectionBinding(this, deleteAllButton, sortButton, viewModeButton, itemsCountView, 0)
    }

    /**
     * Changing the style reruns updateButtons, while setting the same value again does nothing.
     * Elevation is decided once in init and does not follow later changes.
     */
    var actionbarLayoutStyle: Int = 0
        set(value) {
            if (field != value) {
                field = value
                updateButtons()
            }
        }

    private var sortListener: (() -> Unit)? = null
    private var viewModeListener: (() -> Unit)? = null
    private var filtersListener: (() -> Unit)? = null
    private var deleteAllListener: (() -> Unit)? = null

    init {
        attrs?.let {
            context.theme.obtainStyledAttributes(it, StyleableIds.actionButtonsLayout, 0, 0).apply {
                // Goes through the setter: an attribute value of 3 differs from the initial 0, so
                // updateButtons runs here and again below; a missing attribute leaves 0, which
                // matches no style.
                actionbarLayoutStyle = getInt(0, 0)
                recycle()
            }
        }

        // Every style except 4 gets an elevation.
        if (actionbarLayoutStyle != 4) {
            val radius = resources.getDimension(R.dimen.search_action_layout_elevation)
            ViewElevationCompat.setElevation(this, radius)
        }

        updateButtons()
    }

    private fun updateButtons() {
        // Each branch shows views and attaches listeners but never hides what an earlier style
        // showed, apart from the sort button in style 2 and the delete-all button in style 4.
        // Values outside 1 to 6 change nothing.
        when (actionbarLayoutStyle) {
            1 -> {
                configureFiltersButton()
                // The relabelled filters button is checkboxGroupView, so onClick sends its clicks
                // to the view-mode listener.
                binding.checkboxGroupView.visibility = View.VISIBLE
                showSortButton()
                binding.layoutView.setOnClickListener(this)
                binding.checkboxGroupView.setOnClickListener(this)
            }
            2 -> {
                configureFiltersButton()
                binding.checkboxGroupView.visibility = View.VISIBLE
                // INVISIBLE hides the sort button but keeps its space in the row; its click
                // listener is still attached below.
                binding.layoutView.visibility = View.INVISIBLE
                binding.checkboxGroupView.setOnClickListener(this)
                binding.layoutView.setOnClickListener(this)
            }
            3 -> {
                showSortButton()
                binding.layoutView.setOnClickListener(this)
            }
            4 -> {
                (binding.valueGroup as View).visibility = View.VISIBLE
                binding.buttonView.visibility = View.GONE
            }
            5 -> {
                (binding.valueGroup as View).visibility = View.VISIBLE
                binding.buttonView.visibility = View.VISIBLE
                (binding.buttonView as MaterialButton).text = binding.buttonView.context.getString(R.string.favorites_delete_all)
                binding.buttonView.setOnClickListener(this)
            }
            6 -> {
                (binding.valueGroup as View).visibility = View.VISIBLE
                showSortButton()
                binding.layoutView.setOnClickListener(this)
            }
        }
    }

    /**
     * Relabels checkboxGroupView with the filters text and an icon passed through tintDrawable.
     */
    private fun configureFiltersButton() {
        with(binding.checkboxGroupView as MaterialButton) {
            text = this@ActionButtonsLayout.context.getString(R.string.listing_filters)
            icon = app.ui.resources.tintDrawable(
                AppUtils.getDrawableOrNull(
                    this@ActionButtonsLayout.context,
                    R.drawable.ic_toolbar_filters_24dp
                ),
                null
            )
        }
    }

    /** Sets the buttons back to what the current style shows; a state's own settings come after. */
    fun reset() = updateButtons()

    /**
     * Only changes visibility and attaches no click listener, so a sort button shown this way
     * ignores clicks unless the current style attached one.
     */
    fun showSortButton() {
        binding.layoutView.visibility = View.VISIBLE
    }

    override fun onClick(view: View) {
        when (view.id) {
            R.id.buttonView -> deleteAllListener?.invoke()
            R.id.layoutView -> sortListener?.invoke()
            R.id.checkboxGroupView -> viewModeListener?.invoke()
        }
    }

    /**
     * The style makes the count visible only in styles 4, 5 and 6.
     */
    fun setItemsCount(count: String) {
        (binding.valueGroup as TextView).text = count
    }

    /**
     * Each setter replaces the stored listener; onClick reads it at click time, so it may be set
     * before or after the style is applied.
     */
    fun setOnDeleteAllClickListener(onClick: () -> Unit) {
        deleteAllListener = onClick
    }

    fun setOnFiltersClickListener(onClick: () -> Unit) {
        filtersListener = onClick
    }

    fun setOnSortClickListener(onClick: () -> Unit) {
        sortListener = onClick
    }

    fun setOnViewModeClickListener(onClick: () -> Unit) {
        viewModeListener = onClick
    }

}
