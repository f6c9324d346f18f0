package it.mivenia.android.core.databinding

import android.view.View
import android.widget.EditText
import android.widget.LinearLayout
import androidx.core.widget.NestedScrollView
import androidx.viewbinding.ViewBinding
import androidx.viewbinding.ViewBindings
import com.google.android.material.appbar.MaterialToolbar
import com.google.android.material.button.MaterialButton
import com.google.android.material.chip.ChipGroup
import com.google.android.material.textfield.TextInputLayout
import it.mivenia.android.core.R
import it.mivenia.android.feedback.presentation.widget.FeedbackRadioTextGroup
import stateview.StateViewBinding

/**
 * Views of the feedback form (layout send_feedback_fragment): the toolbar over a scrolling form
 * with the feedback type choice and its details, the description and email fields, the chips of
 * the attached file, the bottom bar (attach button and privacy box) and the send button.
 */
internal class SendFeedbackFragmentBinding(
    private val rootView: LinearLayout,
    @JvmField val toolbar: MaterialToolbar,
    @JvmField val scrollView: NestedScrollView,
    @JvmField val radioGroup: FeedbackRadioTextGroup,
    @JvmField val feedbackTypeDetails: View,
    @JvmField val descriptionInputLayout: TextInputLayout,
    @JvmField val messageInput: EditText,
    @JvmField val emailInputLayout: TextInputLayout,
    @JvmField val titleInput: EditText,
    @JvmField val attachmentChips: ChipGroup,
    @JvmField val stateView: StateViewBinding,
    @JvmField val sendButton: MaterialButton,
) : ViewBinding {

    /** The description field, which the layout names message_input. */
    val descriptionEditText: EditText get() = messageInput

    /** The email field, which the layout names title_input. */
    val emailEditText: EditText get() = titleInput

    /** The bottom bar's button, which attaches a file. */
    val attachButton: View get() = stateView.primaryView as View

    /** The bottom bar, which holds the privacy box. */
    val privacyLayout: StateViewBinding get() = stateView

    override fun getRoot(): LinearLayout = rootView

    companion object {

        /** Every view is required: the first one missing throws, naming its resource. */
        @JvmStatic
        fun bind(root: View): SendFeedbackFragmentBinding {
            fun <T : View> find(id: Int): T = ViewBindings.findChildViewById<T>(root, id)
                ?: throw NullPointerException("Missing required view with ID: " + root.resources.getResourceName(id))
            return SendFeedbackFragmentBinding(
                root as LinearLayout,
                find(R.id.toolbar),
                find(R.id.scroll_view),
                find(R.id.radio_group),
                find(R.id.feedback_type_details),
                find(R.id.description_input_layout),
                find(R.id.message_input),
                find(R.id.email_input_layout),
                find(R.id.title_input),
                find(R.id.attachments),
                StateViewBinding.bind(find(R.id.state_view)),
                find(R.id.send_button),
            )
        }
    }
}
