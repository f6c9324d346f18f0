/*
 * Applies values from the edit search view model's flows to an EditSearchFragment: its binding
 * views, its alerts and active search cards, the activity result and child fragments. One
 * collector class serves every flow. Each instance keeps a fixed kind, and emit casts each value
 * to the type that kind expects, so pairing a kind with the wrong flow fails with
 * ClassCastException on the first value. Kinds 0 to 6 cover route events, the search name field,
 * the alerts card, the active search card, the locality card and map, the filters card and the
 * creation date, and any other kind is read as the delete dialog state. Several branches write
 * only some of a card's properties, so anything a state leaves unset keeps the value from the
 * previous state.
 */
package app.editsearch

import android.app.Activity
import android.content.Intent
import androidx.core.view.isVisible
import androidx.fragment.app.commit
import app.bridge.DelegateBridge
import app.main.events.OnSearchSaved
import app.main.events.SearchDeletedEvent
import app.main.events.UiEvent
import app.search.*
import filters.SearchFilterUtils
import it.mivenia.android.R
import it.mivenia.android.domain.ServiceLocator
import it.mivenia.android.search.presentation.edit.EditSearchAlertsCardBodySection
import it.mivenia.android.search.presentation.edit.EditSearchFilterCardBodySection
import it.mivenia.android.search.presentation.edit.EditSearchLocalityCardBodySection
import kotlinx.coroutines.flow.FlowCollector
import numbers.orZero
import states.ActiveSearchState
import textutils.toSpanned
import java.text.SimpleDateFormat
import java.util.Locale

/** Collects one of the edit search flows; [kind] selects which flow the values come from. */
class EditSearchEventCollector(
  private val fragment: EditSearchFragment,
  private val kind: Int,
) : FlowCollector<Any?> {

  /**
   * Branches on kind for every value. An exception from a cast, requireActivity or
   * requireArguments propagates out of emit and ends the collect call that supplied the value.
   */
  override suspend fun emit(value: Any?) {
    when (kind) {
      // Route events: only OnSearchSaved and SearchDeletedEvent act, and any other UiEvent is
      // ignored.
      0 -> {
        when (val event = value as UiEvent) {
          is OnSearchSaved -> {
            val search = event.search
            // With a null search the activity still finishes but no result is set here, so the
            // caller receives whatever result was set earlier, or RESULT_CANCELED if none was set.
            if (search != null) {
              // Action 1 marks a save and 0 marks a delete. The title is taken from the name field
              // as it is now, trimmed, not from the saved search.
              val intent =
                Intent()
                  .putExtra("result_search", search)
                  .putExtra("result_search_action", 1)
                  .putExtra(
                    "search_title",
                    fragment.binding.textInputEditTextSearchName.text?.trim().toString(),
                  )
              // requireActivity throws if the fragment is detached, whereas the finish call below
              // goes through the nullable activity and is skipped in that case.
              fragment.requireActivity().setResult(Activity.RESULT_OK, intent)
            }
            fragment.activity?.finish()
          }
          is SearchDeletedEvent -> {
            // Only the deleted id goes back to the caller, and the activity finishes
            // unconditionally.
            val intent =
              Intent()
                .putExtra("result_search_id", event.searchId)
                .putExtra("result_search_action", 0)
            val activity = fragment.requireActivity()
            activity.setResult(Activity.RESULT_OK, intent)
            activity.finish()
          }
          else -> {}
        }
      }
      // Search name: writes the state's text into the edit text while keeping the cursor as close
      // to its old place as the new text allows.
      1 -> {
        val editNameText = (value as SearchNameUiState).text
        fragment.binding.textInputEditTextSearchName.apply {
          // selectionEnd is read before setText, which resets the selection, and is clamped to the
          // new length. With the cursor at 8 and new text of 5 characters, end becomes 5; with the
          // cursor at 3, it stays 3.
          val end =
            if (editNameText.length.orZero() >= selectionEnd) {
              selectionEnd
            } else {
              editNameText.length.orZero()
            }
          // The listener is detached during setText so this programmatic change is not reported to
          // it as typing, and it is attached again afterwards.
          removeTextChangedListener(fragment.resultLauncher)
          setText(editNameText)
          setSelection(end)
          addTextChangedListener(fragment.resultLauncher)
        }
      }
      // Alerts card: every state but AlertsHidden shows the card. The three limit states and
      // RealTimeNotification set the header suffix to actual/max, so 3 of 5 reads (3/5); the other
      // states leave the last suffix in place.
      2 -> {
        when (val alertsState = value as AlertsState) {
          is AlertsHidden -> fragment.alertsCard.isVisible = false
          is AlertsLoading -> {
            fragment.alertsCard.isVisible = true
            (fragment.alertsCard.body as EditSearchAlertsCardBodySection).isLoading = true
          }
          is AlertsEmpty -> {
            fragment.alertsCard.isVisible = true
            (fragment.alertsCard.body as EditSearchAlertsCardBodySection).apply {
              // Both push switches are disabled, while their checked values and any banners are
              // left as they were.
              viewMode = 1
              isLoading = false
              dailyPushNotificationEnabled = false
              immediatePushNotificationEnabled = false
            }
          }
          is TooManyRealTimeNotificationSearches -> {
            // Immediate alerts are forced off and daily keeps its checked value. The banner
            // reports the max, which also picks the plural form, and its button calls
            // goToManageSavedSearches.
            fragment.alertsCard.isVisible = true
            fragment.alertsCard.headerSuffix =
              "(${alertsState.realTimeSearchesCount.actual}/${alertsState.realTimeSearchesCount.max})"
            (fragment.alertsCard.body as EditSearchAlertsCardBodySection).apply {
              isLoading = false
              viewMode = 1
              immediatePushNotificationsChecked = false
              dailyPushNotificationsChecked = alertsState.dailyPushSwitchChecked
              showImmediateBanner(
                message =
                  resources
                    .getQuantityString(
                      R.plurals.edit_search_max_instant_push_warning_text,
                      alertsState.realTimeSearchesCount.max,
                      alertsState.realTimeSearchesCount.max,
                    )
                    .toSpanned(),
                buttonText = R.string.edit_search_max_searches_warning_cta,
                onDismissRequest = { fragment.goToManageSavedSearches() },
              )
              // Only the immediate banner stays; the daily one is hidden.
              hideDailyBanner()
            }
          }
          is TooManyResultsForDailyNotification -> {
            // Mirror of the previous case for daily alerts: daily is forced off, immediate keeps
            // its checked value, the daily banner shows the max results, and the immediate banner
            // is hidden.
            fragment.alertsCard.isVisible = true
            fragment.alertsCard.headerSuffix =
              "(${alertsState.realTimeSearchesCount.actual}/${alertsState.realTimeSearchesCount.max})"
            (fragment.alertsCard.body as EditSearchAlertsCardBodySection).apply {
              isLoading = false
              viewMode = 1
              immediatePushNotificationsChecked = alertsState.immediatePushSwitchChecked
              dailyPushNotificationsChecked = false
              val fromSavedSearches =
                fragment.requireArguments().getBoolean("extra_from_saved_Searches")
              if (fromSavedSearches) {
                // The saved-search wording comes with no button and no dismiss action.
                showDailyBanner(
                  message =
                    resources
                      .getQuantityString(
                        R.plurals.edit_search_max_daily_push_result_warning_text_saved_search,
                        alertsState.maxResults,
                        alertsState.maxResults,
                      )
                      .toSpanned(),
                  buttonText = null,
                  onDismissRequest = null,
                )
              } else {
                // Otherwise the banner's button calls doOnMapsButtonClicked.
                showDailyBanner(
                  message =
                    resources
                      .getQuantityString(
                        R.plurals.edit_search_max_daily_push_result_warning_text,
                        alertsState.maxResults,
                        alertsState.maxResults,
                      )
                      .toSpanned(),
                  buttonText = R.string.edit_search_max_push_result_warning_cta,
                  onDismissRequest = { fragment.doOnMapsButtonClicked() },
                )
              }
              // Hidden through its visibility directly; when immediateBanner is null nothing
              // happens.
              immediateBanner?.isVisible = false
            }
          }
          is TooManyResultsForRealTimeNotification -> {
            // Same shape as the daily case with the roles swapped: immediate is forced off, daily
            // keeps its value, the immediate banner shows the max results, and the daily banner is
            // hidden.
            fragment.alertsCard.isVisible = true
            fragment.alertsCard.headerSuffix =
              "(${alertsState.realTimeSearchesCount.actual}/${alertsState.realTimeSearchesCount.max})"
            (fragment.alertsCard.body as EditSearchAlertsCardBodySection).apply {
              isLoading = false
              viewMode = 1
              immediatePushNotificationsChecked = false
              dailyPushNotificationsChecked = alertsState.dailyPushSwitchChecked
              val fromSavedSearches =
                fragment.requireArguments().getBoolean("extra_from_saved_Searches")
              if (fromSavedSearches) {
                showImmediateBanner(
                  message =
                    resources
                      .getQuantityString(
                        R.plurals.edit_search_max_instant_push_result_warning_text_saved_search,
                        alertsState.maxResults,
                        alertsState.maxResults,
                      )
                      .toSpanned(),
                  buttonText = null,
                  onDismissRequest = null,
                )
              } else {
                showImmediateBanner(
                  message =
                    resources
                      .getQuantityString(
                        R.plurals.edit_search_max_instant_push_result_warning_text,
                        alertsState.maxResults,
                        alertsState.maxResults,
                      )
                      .toSpanned(),
                  buttonText = R.string.edit_search_max_push_result_warning_cta,
                  onDismissRequest = { fragment.doOnMapsButtonClicked() },
                )
              }
              hideDailyBanner()
            }
          }
          is PushAndEmailNotification -> {
            // The only state that uses viewMode 0. The *Enabled flags set the visibility of the
            // push and email switches, and the header suffix is not touched.
            fragment.alertsCard.isVisible = true
            (fragment.alertsCard.body as EditSearchAlertsCardBodySection).apply {
              pushNotificationsVisible = alertsState.pushSwitchEnabled
              emailNotificationsVisible = alertsState.emailSwitchEnabled
              viewMode = 0
              isLoading = false
              pushNotificationsChecked = alertsState.pushSwitchChecked
              emailNotificationsChecked = alertsState.emailSwitchChecked
            }
          }
          is RealTimeNotification -> {
            fragment.alertsCard.isVisible = true
            fragment.alertsCard.headerSuffix =
              "(${alertsState.realTimeSearchesCount.actual}/${alertsState.realTimeSearchesCount.max})"
            (fragment.alertsCard.body as EditSearchAlertsCardBodySection).apply {
              isLoading = false
              viewMode = 1
              // Re-enables both switches, which AlertsEmpty sets to false; the limit states never
              // touch these enabled flags.
              dailyPushNotificationEnabled = true
              immediatePushNotificationEnabled = true
              immediatePushNotificationsChecked = alertsState.immediatePushSwitchChecked
              dailyPushNotificationsChecked = alertsState.dailyPushSwitchChecked
              // Both banners are hidden, clearing any left by a limit state.
              immediateBanner?.isVisible = false
              hideDailyBanner()
            }
          }
        }
      }
      // Active search card: DisabledState, LoadingState and ErrorState are matched by equality
      // with their INSTANCE objects, and the other states by type.
      3 -> {
        when (val activeSearchState = value as ActiveSearchState) {
          // Hides the whole container; the card body's properties keep their values.
          DisabledState.INSTANCE -> fragment.binding.activeSearchContainer.isVisible = false
          LoadingState.INSTANCE -> {
            fragment.binding.activeSearchContainer.isVisible = true
            fragment.activeSearchCardBody.isLoading = true
          }
          // The switch is shown as available but unchecked and disabled.
          ErrorState.INSTANCE -> {
            fragment.binding.activeSearchContainer.isVisible = true
            fragment.activeSearchCardBody.isLoading = false
            fragment.activeSearchCardBody.isActiveSearchAvailable = true
            fragment.activeSearchCardBody.isActiveSearchAvailable = true
            fragment.activeSearchCardBody.isActiveSearchSwitchChecked = false
            fragment.activeSearchCardBody.isActiveSearchSwitchEnabled = false
          }
          is NotAvailableState -> {
            fragment.binding.activeSearchContainer.isVisible = true
            fragment.activeSearchCardBody.isLoading = false
            fragment.binding.activeSearchCard.headerSuffix =
              "(${activeSearchState.activeSearchesCount.actual}/${activeSearchState.activeSearchesCount.max})"
            fragment.activeSearchCardBody.isActiveSearchAvailable = false
            fragment.activeSearchCardBody.isActiveSearchSwitchChecked = false
            fragment.activeSearchCardBody.activeSearchNotAvailableDesc =
              activeSearchState.message
          }
          is ActiveSearchesState -> {
            fragment.binding.activeSearchContainer.isVisible = true
            fragment.binding.activeSearchCard.headerSuffix =
              "(${activeSearchState.activeSearchesCount.actual}/${activeSearchState.activeSearchesCount.max})"
            fragment.activeSearchCardBody.isLoading = false
            fragment.activeSearchCardBody.isActiveSearchAvailable = true
            fragment.activeSearchCardBody.isActiveSearchSwitchChecked =
              activeSearchState.isChecked
          }
          is TooManyActiveSearches -> {
            fragment.binding.activeSearchContainer.isVisible = true
            fragment.binding.activeSearchCard.headerSuffix =
              "(${activeSearchState.activeSearchesCount.actual}/${activeSearchState.activeSearchesCount.max})"
            fragment.activeSearchCardBody.isLoading = false
            fragment.activeSearchCardBody.isActiveSearchAvailable = true
            fragment.activeSearchCardBody.isActiveSearchSwitchChecked =
              activeSearchState.enabled
            fragment.activeSearchCardBody.showBanner(
              message =
                fragment.binding.activeSearchContainer.resources
                  .getQuantityString(R.plurals.edit_search_max_active_search_warning_text,
                                     activeSearchState.activeSearchesCount.max,
                                     activeSearchState.activeSearchesCount.max)
                  .toSpanned(),
              buttonText = R.string.edit_search_max_searches_warning_cta,
              onDismissRequest = { fragment.goToManageSavedSearches() },
            )
          }
        }
      }
      // Locality card: InactiveUiState hides the footer and the whole container.
      4 -> {
        when (val state = value as AdDetailContract) {
          is InactiveUiState -> {
            fragment.binding.localityCard.isFooterVisible = false
            fragment.binding.localityContainer.isVisible = false
          }
          is ActiveUiState -> {
            (fragment.binding.localityCard.body as EditSearchLocalityCardBodySection).apply {
              primaryLabel.text = state.rowSearch.title
              secondaryLabel.apply {
                // The secondary label shows the value of the first property keyed prp_zones or
                // prp_metro, in list order; with neither key it is hidden.
                val zones =
                  state.rowSearch.searchProperties.filter { prop ->
                    prop.key == "prp_zones" || prop.key == "prp_metro"
                  }
                if (zones.isNotEmpty()) {
                  isVisible = true
                  text = zones.first().value
                } else {
                  isVisible = false
                }
              }
            }
            fragment.binding.localityContainer.isVisible = true

            ServiceLocator.createLocationRepository()
            // Each ActiveUiState builds a new map fragment for state.location and replaces
            // whatever fragment_map holds. commit schedules the transaction rather than running it
            // at once.
            val mapFragment = DelegateBridge.createSearchFragment(state.location)
            fragment.childFragmentManager.commit {
              replace(R.id.fragment_map, mapFragment)
            }
          }
        }
      }
      // Filters card: visibility follows isEnabled, and with a null rowSearch the listed filters
      // are left unchanged.
      5 -> {
        val state = value as EditSearchFiltersCardUiState
        fragment.binding.filterCard.isVisible = state.isEnabled
        val search = state.rowSearch
        if (search != null) {
          val body = fragment.binding.filterCard.body as EditSearchFilterCardBodySection
          val labels = SearchFilterUtils.getLabels(search, body.context)
          // With no labels the list is hidden; otherwise labels and values from the same search
          // are set together.
          if (labels.isNotEmpty()) {
            val values = SearchFilterUtils.getValues(search) { it }
            body.filtersLayout.isVisible = true
            body.filtersLayout.setItems(labels, values)
          } else {
            body.filtersLayout.isVisible = false
          }
        }
      }
      // Creation date: formatted with two-digit day and month and a four-digit year in the default
      // locale. A null date leaves the previous text.
      6 -> {
        val date = (value as CreationDateUiState).date
        if (date != null) {
          val string =
            fragment.getString(
              R.string.edit_search_date,
              SimpleDateFormat("dd/MM/yyyy", Locale.getDefault()).format(date),
            )
          fragment.binding.searchDateText.text = string
        }
      }
      else -> {
        // Any kind outside 0 to 6 lands here. A true show adds a new DeleteSearchDialogFragment
        // each time, and false does not dismiss one already showing.
        if ((value as DialogUiState).show) {
          DeleteSearchDialogFragment().show(fragment.childFragmentManager, "delete_dialog")
        }
      }
    }
  }
}
