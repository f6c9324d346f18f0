/*
 * Turns activity results into AdDetailContract events on the owner's view model, with kind
 * choosing how the result is read. Kind 0 expects a ContactMessagingResult and emits
 * AgencyContacted on success, even when no ad is current. Kind 1 and every other kind emit
 * BookingVisitCreated only when both the result and the current page's ad are non-null.
 */
package ad.detail.presenter

import androidx.activity.result.ActivityResultCallback
import app.booking.ui.AdLoadResult
import app.contact.ContactMessagingResult
import app.contact.MessagingThreadDetailOutput

class AdDetailResultCallback(
    private val owner: AgencyMapFragment,
    private val kind: Int
) : ActivityResultCallback<Any?> {

    override fun onActivityResult(result: Any?) {
        when (kind) {
            0 -> {
                // Non-null cast: a null result with kind 0 throws.
                val contactResult = result as ContactMessagingResult
                if (contactResult.success) {
                    val viewModel = owner.viewModel
                    val pagedAd = viewModel.currentPageAd
                    // pagedAd may be null here because AgencyContacted accepts a nullable ad,
                    // unlike BookingVisitCreated, which is why the other branches check for null.
                    viewModel.emitEvent(AgencyContacted(pagedAd?.ad))
                }
            }
            1 -> {
                val loadResult = result as AdLoadResult?
                if (loadResult != null) {
                    val viewModel = owner.viewModel
                    val pagedAd = viewModel.currentPageAd
                    if (pagedAd != null) {
                        val ad = pagedAd.ad
                        if (ad != null) {
                            viewModel.emitEvent(BookingVisitCreated(ad))
                        }
                    }
                }
            }
            else -> {
                // Although it is read as thread output, this branch emits the same
                // BookingVisitCreated as kind 1.
                val threadOutput = result as MessagingThreadDetailOutput?
                if (threadOutput != null) {
                    val viewModel = owner.viewModel
                    val pagedAd = viewModel.currentPageAd
                    if (pagedAd != null) {
                        val ad = pagedAd.ad
                        if (ad != null) {
                            viewModel.emitEvent(BookingVisitCreated(ad))
                        }
                    }
                }
            }
        }
    }
}
