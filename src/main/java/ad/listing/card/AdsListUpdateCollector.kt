/*
 * Turns values from the fragment's state and event flows into view, navigation and dialog updates,
 * with `kind` fixing at construction which flow an instance collects. Counts update the title and
 * container page state. UI events start activities through the fragment's launchers, while boolean
 * flows toggle the list progress or a progress dialog. Lists, empty-state sources and positions
 * are applied to the adapter, the empty view and the visible cards. Every branch reads the
 * fragment's binding, view model or activity when a value arrives, so collection must only run
 * while the fragment's view exists.
 */
package ad.listing.card

import android.app.Activity
import android.view.View
import androidx.appcompat.app.AppCompatActivity
import androidx.lifecycle.viewModelScope
import activities.startActivityWithAnimation
import app.coroutines.NoteResultInput
import app.coroutines.NoteResultInputParams
import app.ad.model.AdUiModel
import app.logging.AppLogger
import app.main.events.AdDetail2
import app.main.events.ContactAdvertiser
import app.main.events.InsertNote
import app.main.events.OpenLocality
import app.main.events.Signal
import app.main.events.Thread
import app.main.events.UiEvent
import messages.SnackBarHost
import app.map.search2.DelegatingHelper
import app.util.AppUtils
import ad.detail.presenter2.AdDetailNoteResultInput
import ad.response.EmptyAdState
import ad.response.FilterSource
import ad.response.SearchNone
import app.util3.SdkUtils
import com.google.android.material.dialog.MaterialAlertDialogBuilder
import com.google.android.material.snackbar.Snackbar
import emptystate.EmptyViewFactory
import it.mivenia.android.geo.locality.presentation.SelectLocalityActivity
import it.mivenia.android.messaging.thread.presentation.MessagingThreadDetailSlidingActivity
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.launch
import login.LoginRequest
import mapping.AdMapper
import navigation.startSlidingActivity
import user.tracking.EntryPoint

// Collects the fragment's state and event flows; `kind` selects which flow is being collected.
class AdsListUpdateCollector(
    private val fragment: AdsListFragment,
    private val kind: Int,
) : FlowCollector<Any?> {

    /**
     * Each branch casts value to the type its flow carries; pairing a kind with the wrong flow
     * throws ClassCastException.
     */
    override suspend fun emit(value: Any?) {
        when (kind) {
            0 -> {
                val intValue = (value as Number).toInt()
                // The same count feeds the title, which is set only when showToolbar is true, and
                // the container's page state.
                val title = fragment.resultsTextFormatter.formatResultsText(intValue, fragment.columnCount)
                if (fragment.showToolbar) {
                    (fragment.requireActivity() as AppCompatActivity).supportActionBar?.title = title
                }
                // A non-null container is assumed to be an AdsListContainerFragment; any other
                // type fails the cast.
                val container = fragment.containerFragment
                if (container != null) {
                    (container as AdsListContainerFragment).viewModel.pageState.value = intValue
                }
                // The host activity reports success once any count
                // arrives.
                fragment.requireActivity().setResult(Activity.RESULT_OK)
            }
            1 -> {
                val event = value as UiEvent
                // Event types are tested in order and each handled one returns at once; any other
                // UiEvent is ignored.
                if (event is Signal) {
                    val entryPoint = fragment.sharedViewModel.stateHolder.entryPoint
                    AppUtils.launchActivityResult(fragment.loginLauncher, LoginRequest(entryPoint), fragment.requireActivity())
                    return
                }
                if (event is AdDetail2) {
                    val ad = event.ad
                    val entryPoint = fragment.sharedViewModel.stateHolder.entryPoint
                    val adStatus = event.adStatus
                    val adImagePosition = event.adImagePosition
                    fragment.galleryLauncher.launch(AdDetailNoteResultInput(ad, adStatus, adImagePosition, entryPoint), null)
                    return
                }
                if (event is InsertNote) {
                    // An ad without an id opens nothing, and a missing entry point falls back to
                    // EntryPoint.SavedAds as the note source.
                    val id = event.ad.id ?: return
                    val entryPoint = fragment.sharedViewModel.stateHolder.entryPoint
                    val source = entryPoint ?: EntryPoint.SavedAds
                    val adInfo = AdMapper.toAdInfo(event.ad)
                    val note = event.note
                    AppUtils.launchActivityResult(fragment.shareLauncher, NoteResultInput(NoteResultInputParams(id, note, source, adInfo)), fragment.requireActivity())
                    return
                }
                if (event is OpenLocality) {
                    // A detached fragment has no context, so the locality picker is skipped rather
                    // than crashing.
                    val context = fragment.context ?: return
                    context.startActivityWithAnimation(SelectLocalityActivity.localityIntent(context, null, null))
                    return
                }
                if (event is ContactAdvertiser) {
                    fragment.contactNavigator.openContact(event.args)
                    return
                }
                if (event is Thread) {
                    val context2 = fragment.context ?: return
                    fragment.startSlidingActivity(
                        MessagingThreadDetailSlidingActivity.threadIntent(context2, event.thread)
                    )
                    return
                }
            }
            2 -> {
                val adsView = fragment.binding.adListView
                val adapter = adsView.adsView.adapter
                // The empty view appears only when there is no adapter or it holds zero items; a
                // populated list is left untouched.
                if (adapter == null || adapter.itemCount == 0) {
                    adsView.hideProgress()
                    adsView.showEmptyView()
                }
            }
            3 -> {
                val order = value as OrderUiState
                val viewModel = fragment.sharedViewModel
                val field = order.field
                val direction = order.direction
                AppLogger.debug("AdsListViewModel", "PickerOrderSelectedEvent")
                // Re-selecting the current field and direction returns here, so only a real change
                // triggers a refresh.
                if (field == viewModel.sortField && direction == viewModel.sortDirection) return
                // The new sort is stored before the refresh is launched, so the refresh starts
                // after both values are set.
                viewModel.sortField = field
                viewModel.sortDirection = direction
                viewModel.viewModelScope.launch { viewModel.refreshAds() }
            }
            4 -> {
                if (value as Boolean) {
                    val adsView2 = fragment.binding.adListView
                    // The list is hidden while the progress shows.
                    adsView2.adsView.visibility = View.GONE
                    adsView2.showProgress()
                } else {
                    val adsView3 = fragment.binding.adListView
                    adsView3.hideProgress()
                    adsView3.adsView.visibility = View.VISIBLE
                }
            }
            5 -> {
                // The isShowing checks make repeated true or false emissions no-ops instead of
                // re-showing or re-hiding the dialog.
                if (value as Boolean) {
                    if (!fragment.progressDialog.value.isShowing) {
                        SdkUtils.setDialogVisible(fragment.progressDialog.value, true)
                    }
                } else if (fragment.progressDialog.value.isShowing) {
                    SdkUtils.setDialogVisible(fragment.progressDialog.value, false)
                }
            }
            6 -> {
                @Suppress("UNCHECKED_CAST")
                val list = value as List<AdUiModel>
                val adsView4 = fragment.binding.adListView
                val adapter2 = adsView4.adsView.adapter as AdAdapter?
                if (adapter2 != null) {
                    adapter2.submitItems(list)
                }
            }
            7 -> {
                // Only EmptyAdState and SearchNone do anything; any other FilterSource is ignored.
                when (val source = value as FilterSource) {
                    is EmptyAdState -> {
                        val adsView5 = fragment.binding.adListView
                        val context3 = adsView5.context
                        val emptyModel = EmptyViewFactory(context3).create(source.type, source.isUserLogged)
                        // If the factory returns null, the previously configured empty view is
                        // shown unchanged.
                        if (emptyModel != null) {
                            emptyModel.navigator = source.navigator
                            adsView5.setupEmptyView(emptyModel)
                        }
                        adsView5.showEmptyView()
                    }
                    SearchNone -> {
                        fragment.binding.adListView.hideEmptyView()
                    }
                }
            }
            8 -> {
                val intValue2 = (value as Number).toInt()
                // findViewByPosition returns null for positions not currently laid out, so only
                // visible cards are toggled, each to the inverse of its checkbox state.
                val adView = fragment.binding.adListView.adsView.layoutManager?.findViewByPosition(intValue2) as AdCardView?
                if (adView != null) {
                    adView.setSaved(!adView.binding.actionSave.isChecked, true)
                }
            }
            9 -> {
                val intValue3 = (value as Number).toInt()
                val adView2 = fragment.binding.adListView.adsView.layoutManager?.findViewByPosition(intValue3) as AdCardView?
                if (adView2 != null) {
                    adView2.setBlacklisted(!adView2.binding.actionBlacklist.isChecked)
                }
            }
            10 -> {
                val intValue4 = (value as Number).toInt()
                // Only codes 4 and 8 show a snackbar. For 8, column counts 0 and 1 share the first
                // message and other counts get the second; for 4, only a count of 1 gets its own
                // message and every other count, 0 included, gets the fourth.
                when (intValue4) {
                    4, 8 -> {
                        val layoutResId1 = if (intValue4 != 4) {
                            if (fragment.columnCount == 0 || fragment.columnCount == 1) 2131951763 else 2131951766
                        } else if (fragment.columnCount == 1) 2131951765 else 2131951768
                        val view = fragment.requireView()
                        val snackbar2 = Snackbar.make(view, layoutResId1, Snackbar.LENGTH_SHORT)
                        
                        val delegatingHelper = DelegatingHelper(snackbar2, snackbar2.view as Snackbar.SnackbarLayout)
                        delegatingHelper.applyTheme(1)
                        delegatingHelper.setAction(
                            2131952715,
                            SnackbarActionListener(fragment, 1)
                        )
                        val activity = fragment.getActivity()
                        // The snackbar is shown only through a SnackBarHost activity; elsewhere it
                        // is built and never displayed.
                        if (activity is SnackBarHost) {
                            (activity as SnackBarHost).showSnackBar(delegatingHelper)
                        }
                    }
                }
            }
            else -> {
                // Any kind outside 0 to 10 shows a non-cancelable alert closed only by OK;
                // context!! throws if the fragment is detached.
                val context = fragment.context!!
                MaterialAlertDialogBuilder(context)
                    .setTitle(2131952288)
                    .setPositiveButton(android.R.string.ok, null)
                    .setCancelable(false)
                    .create()
                    .show()
            }
        }
    }
}
