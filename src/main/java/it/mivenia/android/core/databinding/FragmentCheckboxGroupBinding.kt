package it.mivenia.android.core.databinding

import android.view.View
import android.widget.LinearLayout
import androidx.viewbinding.ViewBinding
import androidx.viewbinding.ViewBindings
import com.google.android.material.button.MaterialButton
import it.mivenia.android.core.R
import it.mivenia.android.filters.presentation.widget.FilterCheckboxGroupLayout

/**
 * Views of a checkbox group sheet (layout fragment_checkbox_group): the button applying the
 * selection, and the [content] the checkboxes are shown in.
 */
class FragmentCheckboxGroupBinding(
    private val rootView: LinearLayout,
    @JvmField val applyButton: MaterialButton,
    @JvmField val content: Content,
) : ViewBinding {

    override fun getRoot(): LinearLayout = rootView

    /** The checkbox section of the sheet, as the layout listener names it: [content] (its group and "select all" row). */
    val checkboxGroup: Content get() = content

    /**
     * The body of the sheet: its [container], the group of the filter checkboxes,
     * [checkboxGroup] (StateCollector kind 7 fills it from the sheet's filters), and the "select
     * all" row above it, [multiSelectAll].
     */
    class Content(
        @JvmField val container: LinearLayout,
        @JvmField val checkboxGroup: FilterCheckboxGroupLayout,
        @JvmField val multiSelectAll: View,
    )

    companion object {

        /** Every view is required: a missing one throws, naming its resource. */
        @JvmStatic
        fun bind(root: View): FragmentCheckboxGroupBinding {
            val applyButton = required<MaterialButton>(root, R.id.apply_button)
            val content = Content(
                required(root, R.id.container),
                required(root, R.id.checkbox_group_view),
                required(root, R.id.multi_select_all),
            )
            return FragmentCheckboxGroupBinding(root as LinearLayout, applyButton, content)
        }

        private fun <T : View> required(root: View, id: Int): T =
            ViewBindings.findChildViewById<T>(root, id)
                ?: throw NullPointerException("Missing required view with ID: " + root.resources.getResourceName(id))
    }
}
