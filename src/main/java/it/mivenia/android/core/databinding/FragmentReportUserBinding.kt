package it.mivenia.android.core.databinding

import android.view.View
import android.widget.EditText
import android.widget.LinearLayout
import android.widget.RadioGroup
import androidx.viewbinding.ViewBinding
import androidx.viewbinding.ViewBindings
import com.google.android.material.button.MaterialButton
import it.mivenia.android.ad.detail.report.presentation.AdErrorTypePicker
import it.mivenia.android.core.R

/**
 * Views of the screen that reports the other participant of a messaging thread (layout
 * fragment_report_user): the picker of the reasons with its radio group, the description and the
 * button that sends the report.
 */
class FragmentReportUserBinding(
    private val rootView: LinearLayout,
    @JvmField val errorTypePicker: AdErrorTypePicker,
    @JvmField val typeRadioGroup: RadioGroup,
    @JvmField val descriptionText: EditText,
    @JvmField val confirmButton: MaterialButton,
) : ViewBinding {

    override fun getRoot(): LinearLayout = rootView

    companion object {

        /** Every view is required: the first one missing throws, naming its resource. */
        @JvmStatic
        fun bind(root: View): FragmentReportUserBinding {
            fun <T : View> find(id: Int): T = ViewBindings.findChildViewById<T>(root, id)
                ?: throw NullPointerException("Missing required view with ID: " + root.resources.getResourceName(id))
            return FragmentReportUserBinding(
                root as LinearLayout,
                find(R.id.error_type_picker),
                find(R.id.radio_group),
                find(R.id.description_text),
                find(R.id.confirm_button),
            )
        }
    }
}
