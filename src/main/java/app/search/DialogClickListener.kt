/*
 * Routes a dialog click to one of eleven host types, picked by the index given at construction.
 * The branches track an event and clear a listener, delete searches or ads, navigate back, dismiss
 * an error, invoke an action, submit feedback, or rebuild a retry dialog. Each branch casts the
 * instance to the type it expects, so the instance and index must be passed as a matching pair; a
 * mismatch fails with a cast error only when the button is clicked. The clicked button's own
 * index, i, plays no part in the choice.
 */
package app.search

import android.content.DialogInterface
import ad.detail.presenter2.AdDetailFragment
import ad.detail.presenter2.AdDetailPresenter
import ad.listing.card.AdsListContainerFragment
import ad.listing.card.AdsListFragment
import app.booking.ui.BookVisitFragment
import app.main.events.NavigateBack
import app.map3.DrawAroundPointFragment
import app.map3.ErrorDismissed
import app.registration.RegistrationFragment
import app.tracking.TrackingDelegate
import app.feedback.ProgressBarFeedbackDelegate
import app.tracking.events.DeleteAllSearchesEvent
import app.ui.action.DialogAction
import app.ui.form.SendFeedbackFragment
import app.ui.retry.RetryableDialog
import app.ui.retry.RetryableDialogState
import navigation.NavigationDispatcher
import user.tracking.AnalyticsManager
import zone.SelectLocalityFragment

class DialogClickListener(instance: Any, index: Int) : DialogInterface.OnClickListener {
    private val instance: Any = instance
    /**
     * Selects the branch of onClick: 0 to 9 each have a case, and any other value falls to the
     * SelectLocalityFragment case.
     */
    private val index: Int = index

    override fun onClick(dialogInterface: DialogInterface, i: Int) {
        val obj: Any = this.instance
        when (this.index) {
            0 -> {
                AnalyticsManager.track(DeleteAllSearchesEvent)
                val searchDeleteDialog = obj as SearchDeleteDialog
                val searchDeleteListener =
                    searchDeleteDialog.listener
                if (searchDeleteListener != null) {
                    searchDeleteListener.onSearchSaved()
                }
                // Clearing the listener means SearchDeleteDialog.onDismiss, if it runs afterwards,
                // no longer calls onSearchDeleted on it; this matches the dialog's own
                // confirm-button handler.
                searchDeleteDialog.listener = null
                return
            }

            1 -> {
                (obj as SearchesListFragment).viewModel.deleteAllSearches()
                return
            }

            2 -> {
                val registrationListener =
                    (obj as RegistrationFragment).registrationListener
                registrationListener?.onPreRegistrationSuccess()
                return
            }

            3 -> {
                val presenter =
                    (obj as AdDetailFragment).presenter as AdDetailPresenter
                // While the presenter is loading, the click only restores its view state, and
                // navigation happens only once loading is over.
                if (presenter.isLoading) {
                    presenter.restoreViewState()
                    return
                }
                (presenter.adNavCoordinator as NavigationDispatcher).popAndNavigate()
                return
            }

            4 -> {
                (obj as BookVisitFragment).activity?.onBackPressedDispatcher?.onBackPressed()
                return
            }

            5 -> {
                (obj as DrawAroundPointFragment)
                    .drawViewModel
                    .errorEvent
                    .value = ErrorDismissed
                return
            }

            6 -> {
                ((obj as ProgressBarFeedbackDelegate).action as DialogAction).invoke()
                return
            }

            7 -> {
                (obj as SendFeedbackFragment).submitFeedback()
                return
            }

            8 -> {
                // The container must hold a child fragment under the tag "AdsListFragment", since
                // the cast fails when the lookup returns null.
                val adsListFragment =
                    (obj as AdsListContainerFragment).childFragmentManager.findFragmentByTag("AdsListFragment") as AdsListFragment
                adsListFragment.sharedViewModel.deleteAllAdsInStorage()
                return
            }

            9 -> {
                val retryableDialog = obj as RetryableDialog
                // The content view is rebuilt with createView(false) and set only when the dialog
                // exists; a saved state is then reapplied, while a null state leaves the fresh
                // view as created.
                val createView = retryableDialog.createView(false)
                val dialog = retryableDialog.dialog
                if (dialog != null) {
                    dialog.setContentView(createView)
                }
                val state: RetryableDialogState? = retryableDialog.state
                if (state != null) {
                    retryableDialog.applyState(state)
                    return
                } else {
                    return
                }
            }

            else -> {
                (obj as SelectLocalityFragment).viewModel.navigate(NavigateBack)
            }
        }
    }
}
