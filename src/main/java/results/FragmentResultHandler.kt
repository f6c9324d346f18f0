package results

import android.content.Intent
import android.os.Bundle
import app.content.PhotoType
import messaging.thread.AttachmentsDialogFragment
import messaging.thread.ThreadDetailFragment

/**
 * The results that fragments get from the sheets and dialogs they open. Kind 13: the kind of file
 * chosen in a thread's attachments sheet: a file to pick ([AttachmentsDialogFragment.ADD_ATTACH])
 * or a photo to take ([AttachmentsDialogFragment.TAKE_PHOTO]).
 */
class FragmentResultHandler(private val target: Any?, private val kind: Int) : (String, Bundle) -> Unit {

    override fun invoke(requestKey: String, result: Bundle) {
        check(kind == 13) { "No fragment result of kind $kind" }
        val fragment = target as ThreadDetailFragment
        when (result.getInt(AttachmentsDialogFragment.FILE_TYPE_KEY)) {
            AttachmentsDialogFragment.ADD_ATTACH -> fragment.documentLauncher.launch(
                Intent(Intent.ACTION_GET_CONTENT)
                    .setType("*/*")
                    .addCategory(Intent.CATEGORY_OPENABLE)
                    .putExtra(Intent.EXTRA_ALLOW_MULTIPLE, true)
            )
            AttachmentsDialogFragment.TAKE_PHOTO -> fragment.launchCameraCapture(PhotoType.PHOTO)
        }
    }
}
