package it.mivenia.android.core.databinding

import android.view.View
import android.widget.LinearLayout
import androidx.viewbinding.ViewBinding
import androidx.viewbinding.ViewBindings
import com.google.android.material.button.MaterialButton
import it.mivenia.android.core.R

/**
 * Views of a checkbox group sheet (layout fragment_checkbox_group): the button applying the
 * selection.
 */
class FragmentCheckboxGroupBinding(
    private val rootView: LinearLayout,
    @JvmField val applyButton: MaterialButton,
) : ViewBinding {

    override fun getRoot(): LinearLayout = rootView

    companion object {

        /** The button is required: without it this throws, naming its resource. */
        @JvmStatic
        fun bind(root: View): FragmentCheckboxGroupBinding {
            val id = R.id.apply_button
            val applyButton = ViewBindings.findChildViewById<MaterialButton>(root, id)
                ?: throw NullPointerException("Missing required view with ID: " + root.resources.getResourceName(id))
            return FragmentCheckboxGroupBinding(root as LinearLayout, applyButton)
        }
    }
}
