package homepage

import android.widget.RelativeLayout
import androidx.core.widget.NestedScrollView
import binding.UiEvent
import com.google.android.material.appbar.MaterialToolbar
import it.mivenia.android.ad.detail.report.presentation.AdErrorTypePicker
import it.mivenia.android.widget.FormTextInputEditText
import it.mivenia.android.widget.FormTextInputLayout
import stateview.StateViewBinding

/**
 * Views of the error report form (layout fragment_report_errors), as adreport.ReportErrorsViewBinder
 * finds them: the bottom bar with the send button and the consent, the three text fields (contact
 * e-mail, message, name) with their layouts, the error type picker, the scroll view and the
 * toolbar.
 */
class FragmentReportErrorsBinding(
    private val rootView: RelativeLayout,
    @JvmField val stateView: StateViewBinding,
    @JvmField val contactInput: FormTextInputEditText,
    @JvmField val contactInputLayout: FormTextInputLayout,
    @JvmField val errorTypePicker: AdErrorTypePicker,
    @JvmField val messageInput: FormTextInputEditText,
    @JvmField val messageInputLayout: FormTextInputLayout,
    @JvmField val titleInput: FormTextInputEditText,
    @JvmField val titleInputLayout: FormTextInputLayout,
    @JvmField val scrollView: NestedScrollView,
    @JvmField val toolbar: MaterialToolbar,
) : UiEvent {

    /** The layout of the name field, which the title input fills. */
    val nameInputLayout: FormTextInputLayout get() = titleInputLayout

    /** The layout of the contact e-mail field. */
    val emailInputLayout: FormTextInputLayout get() = contactInputLayout

    /** The layout of the description field, which the message input fills. */
    val descriptionInputLayout: FormTextInputLayout get() = messageInputLayout

    /** The bottom bar, which holds the privacy consent. */
    val privacyConsentLayout: StateViewBinding get() = stateView

    override fun getRoot(): RelativeLayout = rootView
}
