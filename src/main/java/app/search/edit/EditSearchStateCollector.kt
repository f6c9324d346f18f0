/*
 * Renders the create-or-update search screen from the view model's flows, using one collector
 * instance per flow, with id deciding how each emitted value is read. Id 0 closes the screen on a
 * save result and id 1 writes the search name back into its input. Id 2 shows the saved search's
 * zone labels and map, id 3 drives the alerts card, and any other id drives the active-search
 * card. Limit states show a banner whose button is an EditSearchActionHandler with id 6 to 9, then
 * post a ScrollTask to the scroll view so it runs after the current UI work. Header suffixes read
 * "(actual/max)", so 3 alerts out of 5 shows "(3/5)".
 */
package app.search.edit

import android.view.View

import it.mivenia.android.R
import it.mivenia.android.domain.ServiceLocator

import kotlinx.coroutines.flow.FlowCollector

import app.net.transform.ErrorMapper

import results.SaveAborted
import results.SaveCompleted
import results.SaveResult

import searchcriteria.createRemoveLabelActions
import searchcriteria.getLabels

import states.ActiveSearchState
import app.search.ActiveSearchesState
import states.AlertsDefaultState
import states.AlertsErrorState
import states.AlertsExpandedState
import states.AlertsHiddenState
import states.AlertsLoadingState
import app.search.AlertsState
import states.DailyResultsLimitState
import app.search.DisabledState
import app.search.ErrorState
import states.LoadingState
import app.search.NotAvailableState
import states.RealTimeAlertsLimitState
import states.RealTimeResultsLimitState
import app.search.TooManyActiveSearches

import textutils.toHtml

import utils.AppUtils

/** Collects the states of [CreateOrUpdateSearchFragment]; [id] selects the state being collected. */
class EditSearchStateCollector(
    val fragment: CreateOrUpdateSearchFragment,
    val id: Int
) : FlowCollector<Any?> {

    /**
     * The suppression covers the casts of handler instances to (View) -> Unit, which cannot be
     * checked at run time because function type arguments are erased.
     */
    @Suppress("UNCHECKED_CAST")
    override suspend fun emit(value: Any?) {
        // value is cast to the type its id expects, so pairing a collector with the wrong flow
        // throws ClassCastException on the first emission.
        when (id) {
            0 -> {
                val result = value as SaveResult
                if (result is SaveCompleted) {
                    // A completed save reports code 1 and an aborted one code 0, both with the
                    // search. Any other SaveResult leaves the screen open.
                    fragment.sendResultAndDismiss(1, result.search)
                } else if (result is SaveAborted) {
                    fragment.sendResultAndDismiss(0, result.search)
                }
            }
            1 -> {
                val newName = (value as SearchNameState).searchName
                val searchNameInput = fragment.viewBinding.searchNameInput
                // The cursor goes to the smaller of the computed index and the current selection
                // end. For example, if the computed index is 8 and the cursor sits at 3, it stays
                // at 3; if the index is 2, the cursor moves to 2. selectionEnd is read before
                // setText replaces the text.
                val newSelection = AppUtils.calculateNewSelectionIndex(newName.length)
                val index = if (newSelection >= searchNameInput.selectionEnd) {
                    searchNameInput.selectionEnd
                } else {
                    newSelection
                }
                // Replace the text without notifying the name watcher
                val watcher = fragment.searchNameInputWatcher
                searchNameInput.removeTextChangedListener(watcher)
                searchNameInput.setText(newName)
                searchNameInput.setSelection(index)
                // The watcher is re-attached only after setSelection, so later user edits reach it
                // again while the cursor move stays unreported too.
                searchNameInput.addTextChangedListener(watcher)
            }
            2 -> {
                when (val state = value as SavedSearchState) {
                    is SavedSearchResult -> {
                        val criteria = state.criteria
                        val context = fragment.requireContext()
                        // With no labels the zone list is hidden, but the zones container and the
                        // map are still shown.
                        val labels = criteria.getLabels(context)
                        if (labels.isNotEmpty()) {
                            val removeActions = createRemoveLabelActions(criteria, ErrorMapper(24))
                            fragment.viewBinding.zonesList.visibility = View.VISIBLE
                            fragment.viewBinding.zonesList.setLabels(labels, removeActions)
                        } else {
                            fragment.viewBinding.zonesList.visibility = View.GONE
                        }
                        fragment.viewBinding.zonesContainer.visibility = View.VISIBLE
                        // Each SavedSearchResult creates a new map fragment, and replace swaps out
                        // whatever fragment the container already holds. commit schedules the
                        // transaction instead of running it at once.
                        val searchFragment = ServiceLocator.getSearchFragmentFactory().createSearchFragment(state.search)
                        fragment.childFragmentManager
                            .beginTransaction()
                            .replace(R.id.managed_map_fragment_container, searchFragment, null)
                            .commit()
                    }
                    is NoSavedSearch -> {
                        // NoSavedSearch hides the labels and the map together by hiding their
                        // shared container.
                        fragment.viewBinding.zonesContainer.visibility = View.GONE
                    }
                }
            }
            3 -> {
                val alertsSection = fragment.getAlertsBody()
                // AlertsHiddenState hides the alerts container and loading shows it with the
                // spinner on. Every other alerts state calls setLoading(false).
                when (val state = value as AlertsState) {
                    is AlertsHiddenState -> {
                        fragment.viewBinding.alertsContainer.visibility = View.GONE
                    }
                    is AlertsLoadingState -> {
                        fragment.viewBinding.alertsContainer.visibility = View.VISIBLE
                        alertsSection.setLoading(true)
                    }
                    is AlertsErrorState -> {
                        // An error uses view mode 1 as the expanded state does, but it disables
                        // both push switches and sets no header suffix.
                        alertsSection.setViewMode(1)
                        alertsSection.setLoading(false)
                        fragment.viewBinding.alertsContainer.visibility = View.VISIBLE
                        fragment.getAlertsBody().setDailyPushNotificationEnabled(false)
                        fragment.getAlertsBody().setImmediatePushNotificationEnabled(false)
                    }
                    is AlertsExpandedState -> {
                        fragment.viewBinding.alertsContainer.visibility = View.VISIBLE
                        fragment.viewBinding.alertsCard.setHeaderSuffix(
                            "(${state.activeAlertsCount.actual}/${state.activeAlertsCount.max})"
                        )
                        alertsSection.setLoading(false)
                        alertsSection.setViewMode(1)
                        alertsSection.setImmediatePushNotificationsChecked(state.isImmediatePushChecked)
                        alertsSection.setDailyPushNotificationsChecked(state.isDailyPushChecked)
                    }
                    is AlertsDefaultState -> {
                        fragment.viewBinding.alertsContainer.visibility = View.VISIBLE
                        alertsSection.setLoading(false)
                        // The default state uses view mode 0 with single push and email switches.
                        // Each switch takes its visibility and its checked value from the state.
                        alertsSection.setViewMode(0)
                        alertsSection.setPushNotificationsVisible(state.pushVisibility)
                        alertsSection.setPushNotificationsChecked(state.pushChecked)
                        alertsSection.setEmailNotificationsVisible(state.emailVisibility)
                        alertsSection.setEmailNotificationsChecked(state.emailChecked)
                    }
                    is RealTimeAlertsLimitState -> {
                        alertsSection.setLoading(false)
                        fragment.viewBinding.alertsCard.setHeaderSuffix(
                            "(${state.realTimeAlertsCount.actual}/${state.realTimeAlertsCount.max})"
                        )
                        alertsSection.setViewMode(1)
                        // The real-time alerts-count limit forces the immediate switch off and
                        // keeps the daily one from the state. The banner text is a plural resource
                        // chosen and formatted with the max count, so a max of 5 picks the form
                        // for 5 and inserts 5.
                        alertsSection.setImmediatePushNotificationsChecked(false)
                        alertsSection.setDailyPushNotificationsChecked(state.isDailyPushChecked)
                        val maxAlerts = state.realTimeAlertsCount.max
                        val message = alertsSection.resources.getQuantityString(2131820602, maxAlerts, maxAlerts)
                        // The banner button runs handler id 6, which returns UpdateSearch as the
                        // entry point and dismisses the fragment.
                        alertsSection.showImmediateBanner(
                            message.toHtml(),
                            2131952688,
                            EditSearchActionHandler(fragment, 6) as (View) -> Unit
                        )
                        // Hiding the daily banner leaves only the immediate banner showing, just
                        // as the daily-limit branch hides the immediate one.
                        alertsSection.hideDailyBanner()
                        fragment.viewBinding.scrollView.post(ScrollTask(fragment, 0))
                    }
                    is RealTimeResultsLimitState -> {
                        alertsSection.setLoading(false)
                        fragment.viewBinding.alertsCard.setHeaderSuffix(
                            "(${state.realTimeAlertsCount.actual}/${state.realTimeAlertsCount.max})"
                        )
                        alertsSection.setViewMode(1)
                        // This has the same layout as the alerts-count limit. The banner counts
                        // realTimeLimitHitCount while the header still shows the alerts count, and
                        // the button runs handler id 7.
                        alertsSection.setImmediatePushNotificationsChecked(false)
                        alertsSection.setDailyPushNotificationsChecked(state.isDailyPushChecked)
                        val limit = state.realTimeLimitHitCount
                        val message = alertsSection.resources.getQuantityString(2131820606, limit, limit)
                        alertsSection.showImmediateBanner(
                            message.toHtml(),
                            2131952835,
                            EditSearchActionHandler(fragment, 7) as (View) -> Unit
                        )
                        alertsSection.hideDailyBanner()
                        fragment.viewBinding.scrollView.post(ScrollTask(fragment, 1))
                    }
                    is DailyResultsLimitState -> {
                        alertsSection.setLoading(false)
                        fragment.viewBinding.alertsCard.setHeaderSuffix(
                            "(${state.realTimeAlertsCount.actual}/${state.realTimeAlertsCount.max})"
                        )
                        alertsSection.setViewMode(1)
                        alertsSection.setImmediatePushNotificationsChecked(state.isImmediatePushChecked)
                        // This is the mirror of the real-time cases: the daily switch is forced
                        // off, the immediate one keeps the state's value, and the banner sits on
                        // the daily row with handler id 8.
                        alertsSection.setDailyPushNotificationsChecked(false)
                        val limit = state.dailyAlertsLimitHitCount
                        val message = alertsSection.resources.getQuantityString(2131820604, limit, limit)
                        alertsSection.showDailyBanner(
                            message.toHtml(),
                            2131952835,
                            EditSearchActionHandler(fragment, 8) as (View) -> Unit
                        )
                        // The immediate banner is hidden through its view with a null-safe call,
                        // because immediateBanner is nullable.
                        alertsSection.immediateBanner?.visibility = View.GONE
                        fragment.viewBinding.scrollView.post(ScrollTask(fragment, 2))
                    }
                }
            }
            else -> {
                when (val state = value as ActiveSearchState) {
                    is DisabledState -> {
                        fragment.viewBinding.activeSearchContainer.visibility = View.GONE
                    }
                    is LoadingState -> {
                        fragment.viewBinding.activeSearchContainer.visibility = View.VISIBLE
                        fragment.getActiveSearchBody().setLoading(true)
                    }
                    is ErrorState -> {
                        fragment.viewBinding.activeSearchContainer.visibility = View.VISIBLE
                        fragment.getActiveSearchBody().setLoading(false)
                        // An error keeps the switch marked available but unchecked and disabled,
                        // and sets no header suffix.
                        fragment.getActiveSearchBody().setActiveSearchAvailable(true)
                        fragment.getActiveSearchBody().setActiveSearchSwitchChecked(false)
                        fragment.getActiveSearchBody().setActiveSearchSwitchEnabled(false)
                    }
                    is NotAvailableState -> {
                        fragment.viewBinding.activeSearchContainer.visibility = View.VISIBLE
                        fragment.getActiveSearchBody().setLoading(false)
                        fragment.viewBinding.activeSearchCard.setHeaderSuffix(
                            "(${state.activeSearchesCount.actual}/${state.activeSearchesCount.max})"
                        )
                        // NotAvailableState marks the switch unavailable and unchecked and shows
                        // state.message as its description.
                        fragment.getActiveSearchBody().setActiveSearchAvailable(false)
                        fragment.getActiveSearchBody().setActiveSearchSwitchChecked(false)
                        fragment.getActiveSearchBody().setActiveSearchNotAvailableDesc(state.message)
                    }
                    is ActiveSearchesState -> {
                        fragment.viewBinding.activeSearchContainer.visibility = View.VISIBLE
                        fragment.getActiveSearchBody().setLoading(false)
                        fragment.viewBinding.activeSearchCard.setHeaderSuffix(
                            "(${state.activeSearchesCount.actual}/${state.activeSearchesCount.max})"
                        )
                        fragment.getActiveSearchBody().setActiveSearchAvailable(true)
                        fragment.getActiveSearchBody().setActiveSearchSwitchChecked(state.isChecked)
                    }
                    is TooManyActiveSearches -> {
                        fragment.viewBinding.activeSearchContainer.visibility = View.VISIBLE
                        fragment.viewBinding.activeSearchCard.setHeaderSuffix(
                            "(${state.activeSearchesCount.actual}/${state.activeSearchesCount.max})"
                        )
                        fragment.getActiveSearchBody().setLoading(false)
                        fragment.getActiveSearchBody().setActiveSearchAvailable(true)
                        // Over the limit the switch stays available and keeps the state's checked
                        // value. The banner button runs handler id 9, which reaches the handler's
                        // else branch and sends code 2 with no search.
                        fragment.getActiveSearchBody().setActiveSearchSwitchChecked(state.isSwitchChecked)
                        val activeSearchBody = fragment.getActiveSearchBody()
                        val maxSearches = state.activeSearchesCount.max
                        val message = fragment.resources.getQuantityString(2131820603, maxSearches, maxSearches)
                        activeSearchBody.showBanner(
                            message.toHtml(),
                            2131952688,
                            EditSearchActionHandler(fragment, 9) as (View) -> Unit
                        )
                        // Each limit branch posts its own ScrollTask index, 0 to 3, after its
                        // banner is shown.
                        fragment.viewBinding.scrollView.post(ScrollTask(fragment, 3))
                    }
                }
            }
        }
    }
}
