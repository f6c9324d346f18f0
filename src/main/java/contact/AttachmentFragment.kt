package contact

import androidx.fragment.app.Fragment
import androidx.fragment.app.viewModels
import androidx.lifecycle.ViewModel
import attachments.Attachment
import kotlinx.coroutines.flow.MutableStateFlow

/** A form that lets the user attach a file to the message; the chosen file goes to [attachmentViewModel]. */
class AttachmentFragment : Fragment() {

    private val viewModel: AttachmentViewModel by viewModels()

    fun attachmentViewModel(): AttachmentViewModel = viewModel
}

/** The file attached to the message being written, null while there is none. */
class AttachmentViewModel : ViewModel() {

    val attachment = MutableStateFlow<Attachment?>(null)
}
