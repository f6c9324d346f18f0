/*
 * Shows a filter row with a title, an optional icon and up to two value texts, and can mark itself
 * as selected through a custom drawable state. The constructor inflates the row layout into itself
 * and fails fast when a required child is missing. Title and icon go through a label helper built
 * on the title view, while the value setters write straight to their text views.
 */
package app.filters.widget

import android.content.Context
import android.graphics.drawable.Drawable
import android.view.LayoutInflater
import android.view.View
import android.widget.RelativeLayout
import android.widget.TextView
import app.adapters.MultiTypeHolder
import binding.MultiViewBinding

class FilterValueView @JvmOverloads constructor(
    context: Context
) : RelativeLayout(context, null, R.attr.filterValueViewStyle) {

    companion object {
        private val CHECKED_STATE = intArrayOf(R.attr.state_value_selected)
    }

    private val binding: MultiViewBinding
    private val labelDelegate: MultiTypeHolder

    var valueSelected: Boolean = false
        set(checked) {
            // The field is stored before refreshDrawableState because the refresh calls
            // onCreateDrawableState, which reads it to decide whether the selected state is added.
            field = checked
            refreshDrawableState()
        }

    init {
        LayoutInflater.from(context).inflate(R.layout.filter_value_view, this)
        // A missing child throws NullPointerException naming the resource, so a broken layout
        // fails at construction instead of at first use.
        val firstValueView = W4.a_2.n(this, R.id.first_filter_value) as TextView?
            ?: throw NullPointerException("Missing required view with ID: " + resources.getResourceName(R.id.first_filter_value))
        val titleView = W4.a_2.n(this, R.id.filter_value_title) as TextView?
            ?: throw NullPointerException("Missing required view with ID: " + resources.getResourceName(R.id.filter_value_title))
        val secondValueView = W4.a_2.n(this, R.id.second_filter_value) as TextView?
            ?: throw NullPointerException("Missing required view with ID: " + resources.getResourceName(R.id.second_filter_value))
        binding = MultiViewBinding(this, firstValueView, titleView, secondValueView)
        labelDelegate = MultiTypeHolder(titleView, 28)
    }

    override fun onCreateDrawableState(extraSpace: Int): IntArray {
        // One extra slot is reserved because mergeDrawableStates writes into this array and needs
        // room for the selected state.
        val drawableState = super.onCreateDrawableState(extraSpace + 1)
        if (valueSelected) {
            mergeDrawableStates(drawableState, CHECKED_STATE)
        }
        return drawableState
    }

    /**
     * A null value hides the first value view with GONE so it takes no space in the row, and any
     * non-null text shows it.
     */
    @JvmName("setFirstValue")
    fun setFirstValue(value: String?) {
        (binding.primaryView as TextView).text = value
        (binding.primaryView as TextView).visibility = if (value != null) View.VISIBLE else View.GONE
    }

    /**
     * Same rule as setFirstValue, applied to the second value view.
     */
    @JvmName("setSecondValue")
    fun setSecondValue(value: String?) {
        (binding.contentView as TextView).text = value
        (binding.contentView as TextView).visibility = if (value != null) View.VISIBLE else View.GONE
    }

    /**
     * Both icon overloads and both title overloads route to the label helper, one taking a
     * drawable or string and the other a resource id.
     */
    @JvmName("setIcon")
    fun setIcon(drawable: Drawable) {
        labelDelegate.setIcon(drawable)
    }

    @JvmName("setTitle")
    fun setTitle(text: String?) {
        labelDelegate.showText(text)
    }

    @JvmName("setIcon")
    fun setIcon(resid: Int) {
        labelDelegate.setIconRes(resid)
    }

    @JvmName("setTitle")
    fun setTitle(resid: Int) {
        labelDelegate.setTextRes(resid)
    }
}
