/*
 * Holds the views of the contact form: its toolbar and scroll view, the input layouts and text
 * fields for the name, the phone prefix and number, the email and the message, the privacy
 * checkbox and the submit button. bind looks each one up under the given root and passes them
 * straight to the constructor. The first lookup that finds nothing throws, so a binding built by
 * bind has every view.
 */
package it.mivenia.android.core.databinding

import android.view.View
import android.widget.EditText
import android.widget.LinearLayout
import androidx.core.widget.NestedScrollView
import androidx.viewbinding.ViewBinding
import androidx.viewbinding.ViewBindings
import com.google.android.material.appbar.MaterialToolbar
import com.google.android.material.button.MaterialButton
import com.google.android.material.textfield.TextInputLayout
import it.mivenia.android.core.R
import it.mivenia.android.widget.ImmoCheckBox

/**
 * Views of the contact form (layout fragment_feedback): the toolbar over a scrolling form with the
 * name, phone (country prefix and number), email and message fields, the privacy box and the
 * submit button.
 */
class FragmentFeedbackBinding(
    private val rootView: LinearLayout,
    @JvmField val toolbar: MaterialToolbar,
    @JvmField val scrollView: NestedScrollView,
    @JvmField val nameInputLayout: TextInputLayout,
    @JvmField val nameEditText: EditText,
    @JvmField val phoneInputLayout: TextInputLayout,
    @JvmField val phoneCountryEditText: EditText,
    @JvmField val phoneEditText: EditText,
    @JvmField val emailInputLayout: TextInputLayout,
    @JvmField val emailEditText: EditText,
    @JvmField val messageEditText: EditText,
    @JvmField val privacyCheckBox: ImmoCheckBox,
    @JvmField val submitButton: MaterialButton,
) : ViewBinding {

    /**
     * Returns the root as the LinearLayout it was stored as, so callers get that type without
     * casting.
     */
    override fun getRoot(): LinearLayout = rootView

    companion object {

        /** Every view is required: the first one missing throws, naming its resource. */
        @JvmStatic
        fun bind(root: View): FragmentFeedbackBinding {
            // find returns the view typed as the matching constructor parameter, which Kotlin
            // infers from where each call sits, or throws a NullPointerException naming the
            // missing resource.
            fun <T : View> find(id: Int): T = ViewBindings.findChildViewById<T>(root, id)
                ?: throw NullPointerException("Missing required view with ID: " + root.resources.getResourceName(id))
            // Arguments are evaluated left to right, so the lookups run in constructor order and
            // the first missing view in that order is the one reported. The cast comes first, so a
            // root that is not a LinearLayout throws ClassCastException before any lookup.
            return FragmentFeedbackBinding(
                root as LinearLayout,
                find(R.id.toolbar),
                find(R.id.scroll_view),
                find(R.id.name_input_layout),
                find(R.id.name_edit_text),
                find(R.id.phone_input_layout),
                find(R.id.phone_country_edit_text),
                find(R.id.phone_edit_text),
                find(R.id.email_input_layout),
                find(R.id.email_edit_text),
                find(R.id.message_edit_text),
                find(R.id.privacy_check_box),
                find(R.id.submit_button),
            )
        }
    }
}
