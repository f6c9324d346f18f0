/*
 * Dispatches clicks on the send-feedback screen by mode: 0 clears the view model's attachment, 1
 * tracks the picker event and opens a single image chooser, 2 submits, and any other mode goes
 * back.
 */
package app.ui.form

import android.view.View
import app.events.ImagePickerEvent
import picker.PickerArgument

internal class FeedbackClickListener(private val fragment: SendFeedbackFragment, private val mode: Int) : View.OnClickListener {

    override fun onClick(view: View?) {
        when (mode) {
            0 -> {
                fragment.viewModel.attachmentState.value = null
            }
            2 -> {
                fragment.submitFeedback()
            }
            1 -> {
                val viewModel = fragment.viewModel
                viewModel.eventTracker.track(ImagePickerEvent)
                fragment.pickerLauncher.launch(PickerArgument.SingleFileChooser("image/*", null, true), null)
            }
            else -> {
                fragment.requireActivity().onBackPressed()
            }
        }
    }
}
