package app.ui.form

import android.view.View
import app.events.ImagePickerEvent

/**
 * Modes: 0 clears the attachment (the chip close icon), 1 opens the image picker, 2 submits, and
 * any other value goes back.
 */
class FeedbackClickListener(private val fragment: SendFeedbackFragment, private val mode: Int) : View.OnClickListener {

    override fun onClick(view: View?) {
        when (mode) {
            0 -> {
                fragment.viewModel.attachmentState.k(null)
            }
            2 -> {
                fragment.submitFeedback()
            }
            1 -> {
                val viewModel = fragment.viewModel
                viewModel.eventTracker.track(ImagePickerEvent)
                fragment.pickerLauncher.launch("image/*", null)
            }
            else -> {
                fragment.requireActivity().onBackPressed()
            }
        }
    }
}
