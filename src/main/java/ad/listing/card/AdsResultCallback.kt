/*
 * Handles the fragment's activity results and its load-more requests, with `kind` fixing which
 * result contract an instance serves. Login, ad-detail and note results resolve the view model's
 * pending change through consumePendingChange, while a failed login clears it. Contact, visit and
 * thread results look up the ad at the returned position, compare its id with the returned one,
 * log any mismatch, and then update the contact navigator either way. Load-more requests always
 * fetch the next batch in the view model's scope.
 */
package ad.listing.card

import adlist.OnLoadMoreAdsListener
import android.support.v4.media.session.a_2
import androidx.activity.result.ActivityResultCallback
import androidx.lifecycle.viewModelScope
import app.booking.ui.AdLoadResult
import app.contact.ContactAgencyListOutput
import app.contact.MessagingThreadDetailOutput
import app.coroutines.NoteResultOutput
import app.logging.AppLogger
import app.search.ui.MessageSent
import app.search.ui.VisitRequestSent
import ad.detail.presenter2.AdDetailNoteResultOutput
import ad.detail.ui.ActionDispatcher
import callbacks.ViewModelCallback
import it.mivenia.android.ContextualException
import kotlinx.coroutines.launch
import login.LoginResultOutcome

// One instance per result contract; `kind` selects which result type is handled.
class AdsResultCallback(
    private val fragment: AdsListFragment,
    private val kind: Int,
) : ActivityResultCallback<Any?>, OnLoadMoreAdsListener {

    /**
     * Kind 2 and any value not listed fall to the else branch and are handled as messaging-thread
     * results.
     */
    override fun onActivityResult(result: Any?) {
        when (kind) {
            0 -> {
                val outcome = result as LoginResultOutcome
                // A successful login applies the pending change; any other outcome discards it so
                // it is not applied by a later result.
                if (outcome.isSuccess) {
                    val viewModel = fragment.sharedViewModel
                    viewModel.stateHolder.consumePendingChange(ViewModelCallback(viewModel, 12))
                } else {
                    fragment.sharedViewModel.stateHolder.pendingChange = null
                }
            }
            1 -> {
                val output = result as ContactAgencyListOutput?
                if (output != null) {
                    val viewModel = fragment.sharedViewModel
                    val position = output.position
                    val ad = viewModel.findAdAt(position)
                    // If the ad now at that position has another id, say position 3 holding a
                    // different ad, the mismatch is logged, but the current ad is still updated
                    // and the message-sent event still fires.
                    if (output.adId == ad?.id) {
                        ad?.let {
                            fragment.contactNavigator.onAdUpdated(it)
                        }
                        a_2.I(fragment, MessageSent.INSTANCE)
                    } else {
                        val actualId = ad?.id
                        val expectedId = output.adId
                        AppLogger.logException(
                            "AdsListFragment",
                            ContextualException("Invalid ID in Contact Advertiser Callback", listOf("position=$position, expectedId=$expectedId, actualId=$actualId"), null)
                        )
                        ad?.let {
                            fragment.contactNavigator.onAdUpdated(it)
                        }
                        a_2.I(fragment, MessageSent.INSTANCE)
                    }
                }
            }
            3 -> {
                val noteOutput = result as AdDetailNoteResultOutput?
                if (noteOutput != null) {
                    val viewModel = fragment.sharedViewModel
                    // The returned status and note are applied to the pending change stored when
                    // the detail was opened.
                    viewModel.stateHolder.consumePendingChange(AdStatusUpdate(noteOutput.adStatus, viewModel, noteOutput.note))
                }
            }
            4 -> {
                val noteOutput = result as NoteResultOutput?
                if (noteOutput != null) {
                    val viewModel = fragment.sharedViewModel
                    viewModel.stateHolder.consumePendingChange(ActionDispatcher(7, viewModel, noteOutput.notes))
                }
            }
            5 -> {
                val loadResult = result as AdLoadResult?
                if (loadResult != null) {
                    val viewModel2 = fragment.sharedViewModel
                    val position2 = loadResult.position
                    val ad2 = viewModel2.findAdAt(position2)
                    // The visit flow follows the same id check as the contact branch, but here the
                    // visit event is sent once after either path.
                    if (loadResult.adId == ad2?.id) {
                        ad2?.let {
                            fragment.contactNavigator.onAdLoaded(it)
                        }
                    } else {
                        val actualId2 = ad2?.id
                        val expectedId2 = loadResult.adId
                        AppLogger.logException(
                            "AdsListFragment",
                            ContextualException("Invalid ID in Book Visit Callback", listOf("position=$position2, expectedId=$expectedId2, actualId=$actualId2"), null)
                        )
                        ad2?.let {
                            fragment.contactNavigator.onAdLoaded(it)
                        }
                    }
                    a_2.I(fragment, VisitRequestSent.INSTANCE)
                }
            }
            else -> {
                val threadOutput = result as MessagingThreadDetailOutput?
                if (threadOutput != null) {
                    val viewModel3 = fragment.sharedViewModel
                    val position3 = threadOutput.position
                    val ad3 = viewModel3.findAdAt(position3)
                    // Thread results reuse the visit-branch handling: the same id check, the
                    // onAdLoaded update and the visit-request event.
                    if (threadOutput.adId == ad3?.id) {
                        ad3?.let {
                            fragment.contactNavigator.onAdLoaded(it)
                        }
                    } else {
                        val actualId3 = ad3?.id
                        val expectedId3 = threadOutput.adId
                        AppLogger.logException(
                            "AdsListFragment",
                            ContextualException("Invalid ID in Book Visit Callback", listOf("position=$position3, expectedId=$expectedId3, actualId=$actualId3"), null)
                        )
                        ad3?.let {
                            fragment.contactNavigator.onAdLoaded(it)
                        }
                    }
                    a_2.I(fragment, VisitRequestSent.INSTANCE)
                }
            }
        }
    }

    /**
     * The page argument is not used; paging state is left to the view model, and the false flag
     * separates this fetch from the observer's refreshing fetch.
     */
    override fun onLoadMore(page: Int) {
        val viewModel = fragment.sharedViewModel
        viewModel.viewModelScope.launch { viewModel.fetchAds(false) }
    }
}
