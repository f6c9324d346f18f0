/*
 * Clickable text span for the thread screen whose click action depends on the constructor type:
 * type 0 navigates to DialOrCopyPhoneNumber with the participant's phone, and any other type sets
 * defaultState to ReportStatus.Success and launches reportUser in the view model's scope. Both
 * types keep default span styling except the underline.
 */
package messaging.thread

import Pa.ReportStatus
import R8.DialOrCopyPhoneNumber
import android.text.TextPaint
import android.text.style.ClickableSpan
import androidx.lifecycle.viewModelScope
import kotlinx.coroutines.launch

class ClickableSpanLink(
    private val fragment: ThreadDetailFragment, private val type: Int
) :
    ClickableSpan() {

    override fun onClick(view: android.view.View) {
        when (type) {
            0 -> {
                val viewModel = fragment.getViewModel()
                // Nothing happens when the participant has no phone.
                viewModel.threadArgs.participant.phone?.let { phone ->
                    viewModel.navigate(DialOrCopyPhoneNumber(phone))
                }
            }

            else -> {
                val viewModel = fragment.getViewModel()
                viewModel.defaultState.value = ReportStatus.Success
                viewModel.viewModelScope.launch { viewModel.reportUser() }
            }
        }
    }

    override fun updateDrawState(paint: TextPaint) {
        when (type) {
            0 -> {
                super.updateDrawState(paint)
                paint.setUnderlineText(false)
            }

            else -> {
                super.updateDrawState(paint)
                paint.setUnderlineText(false)
            }
        }
    }
}
