/*
 * Shows a bottom sheet with four attachment actions and reports the chosen one to the parent
 * fragment manager as a fragment result, then closes itself. The layout is inflated in
 * onCreateView and each button is wired to this click listener in onViewCreated. onClick maps the
 * view id to one of the companion codes, and sendFileTypeResult puts that code in a Bundle under
 * FILE_TYPE_KEY and publishes it under REQUEST_KEY.
 */
package messaging.thread

import android.app.Dialog
import android.os.Bundle
import android.support.v4.media.session.a_2
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import com.google.android.material.bottomsheet.BottomSheetDialog
import com.google.android.material.bottomsheet.BottomSheetDialogFragment
import it.mivenia.android.core.R

class AttachmentsDialogFragment : BottomSheetDialogFragment(), View.OnClickListener {

    private val binding by a_2.L<it.mivenia.android.core.databinding.DialogAttachmentsLayoutBinding>(this, ViewBindingFactory.attachments, ViewBindingFactory.noOp)

    /**
     * A listener reads these integer codes back from FILE_TYPE_KEY, and it must register under the
     * same REQUEST_KEY to receive them.
     */
    companion object {
        const val ADD_ATTACH = 0
        const val CUSTOM_OFFER = 1
        const val INSTANT_BOOK = 2
        const val TAKE_PHOTO = 3
        const val FILE_TYPE_KEY = "file_type"
        const val REQUEST_KEY = "101"
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?,
    ): View {
        return inflater.inflate(R.layout.dialog_attachments_layout, container, false)
    }

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        // The cast relies on BottomSheetDialogFragment building a BottomSheetDialog.
        val dialog = super.onCreateDialog(savedInstanceState) as BottomSheetDialog
        dialog.setOnShowListener(BottomSheetExpander(dialog))
        return dialog
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        binding.buttonGalleryAttachment.setOnClickListener(this)
        binding.buttonCustomOffer.setOnClickListener(this)
        binding.buttonInstantBook.setOnClickListener(this)
        binding.buttonPhotoAttachment.setOnClickListener(this)
    }

    override fun onClick(view: View) {
        // Any other id matches no branch, so no result is sent and the sheet stays open.
        when (view.id) {
            R.id.button_gallery_attachment -> sendFileTypeResult(ADD_ATTACH)
            R.id.button_custom_offer -> sendFileTypeResult(CUSTOM_OFFER)
            R.id.button_instant_book -> sendFileTypeResult(INSTANT_BOOK)
            R.id.button_photo_attachment -> sendFileTypeResult(TAKE_PHOTO)
        }
    }

    private fun sendFileTypeResult(fileType: Int) {
        val bundle = Bundle()
        bundle.putInt(FILE_TYPE_KEY, fileType)
        // The result goes to the parent's fragment manager, not this fragment's, and dismiss then
        // closes the sheet after every choice.
        parentFragmentManager.setFragmentResult(REQUEST_KEY, bundle)
        dismiss()
    }
}
