/*
 * Turns activity results for a thread screen into view-model changes, with the branch chosen by
 * the integer type given at construction. Type 0 replaces threadInfo with
 * Participant.withUserBlocked(participant, true), type 1 collects picked content URIs from the
 * result intent, and any other type attaches the view model's pendingPhotoUri. Every branch acts
 * only on RESULT_OK.
 */
package messaging.thread

import android.app.Activity
import androidx.activity.result.ActivityResult
import androidx.activity.result.ActivityResultCallback
import messaging2.Participant

class AttachmentResultHandler(
    private val fragment: ThreadDetailFragment,
    private val type: Int
) : ActivityResultCallback<ActivityResult> {

    override fun onActivityResult(result: ActivityResult) {
        when (type) {
            0 -> {
                if (result.resultCode == Activity.RESULT_OK) {
                    val viewModel = fragment.getViewModel()
                    // canReply is recomputed from isBlocked only when no save is pending;
                    // otherwise its current value stays.
                    if (!viewModel.hasPendingSave) {
                        viewModel.canReply.value = !viewModel.isBlocked
                    }
                    val team = viewModel.threadArgs.participant
                    viewModel.threadInfo.value = Participant.withUserBlocked(
                        team,
                        true
                    )
                }
            }

            1 -> {
                if (result.resultCode == Activity.RESULT_OK) {
                    val context = fragment.requireContext()
                    val intent = result.data
                    val uris = when {
                        // Multi-select results carry their items in clipData, which wins over the
                        // single data URI; three picked items give a three-element list and data
                        // is ignored.
                        intent?.clipData != null -> {
                            (0 until intent.clipData!!.itemCount).map { index ->
                                intent.clipData!!.getItemAt(index).uri
                            }
                        }

                        intent?.data != null -> {
                            listOf(intent.data!!)
                        }

                        else -> {
                            emptyList()
                        }
                    }

                    // With neither clipData nor data the list is empty and addAttachments is not
                    // called.
                    if (uris.isNotEmpty()) {
                        val viewModel = fragment.getViewModel()
                        viewModel.addAttachments(context.contentResolver, uris)
                    }
                }
            }

            else -> {
                if (result.resultCode == Activity.RESULT_OK) {
                    val uri = fragment.getViewModel().pendingPhotoUri
                    // A null pendingPhotoUri means nothing is attached even on RESULT_OK.
                    if (uri != null) {
                        fragment.getViewModel().addAttachments(
                            fragment.requireContext().contentResolver,
                            listOf(uri)
                        )
                    }
                }
            }

        }
    }
}
