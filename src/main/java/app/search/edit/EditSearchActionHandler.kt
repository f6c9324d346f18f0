/*
 * Turns user actions on the create-or-update search screen into draft-search changes, fragment
 * results or a newly built view model, and each handler instance serves a single action id. Switch
 * ids 0 and 2 to 5 take the new checked value and change one or two flags on the draft search.
 * They then pass a rebuilt SavedEditState under the "NEW_SEARCH" key to the handle's d method. Id
 * 1 reads the fragment arguments and builds every repository and use case that EditSearchViewModel
 * takes. Banner ids 6 to 8 post a fragment result and dismiss, and any other id sends code 2 with
 * no search.
 */
package app.search.edit

import account.AccountModule

import activesearch.ActiveSearchRepository

import alerts.AlertsRepository

import alertscount.AlertsCountRepository

import android.os.Build
import android.view.View

import androidx.core.os.bundleOf
import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.b
import androidx.lifecycle.d

import analytics.AnalyticsModule

import compat.BundleCompatUtils

import di.AppModule

import dispatchers.DispatcherProvider

import user.tracking.EntryPoint

import events.EventsRepository

import it.mivenia.android.domain.ServiceLocator
import it.mivenia.android.search.data.entity.Search

import navigation.AppNavigationManager

import network.HttpClientFactory

import notifications.NotificationsUseCase
import notifications.UpdateDialogUseCase

import app.map.search2.WorkHelper
import repository.UserPreferencesUseCase
import repository.UserSearchesUseCase

import resources.ResourceProvider

import savedsearch.SavedSearchesRepository

import searchcriteria.createCriteriaFormatter

import tracking.EmailAlertToggled
import tracking.PushAlertToggled
import tracking.UpdateDialogTrigger

import usecase.ActiveSearchUseCase

import validation.SearchNameValidator

/**
 * Handles the switches, the banner buttons and the view model creation of
 * [CreateOrUpdateSearchFragment]; [id] selects the action.
 */
class EditSearchActionHandler(
    val fragment: CreateOrUpdateSearchFragment,
    val id: Int
) : (Any?) -> Any {

    /**
     * The type of value depends on id: a Boolean for 0 and 2 to 5, a SavedStateHandle for 1, and
     * ignored for 6 and above. A value of the wrong type throws ClassCastException at the cast.
     * Every branch except 1 returns Unit, which is why callers can cast an instance to a listener
     * type such as (View) -> Unit.
     */
    override fun invoke(value: Any?): Any = when (id) {
        0 -> {
            val checked = value as Boolean
            val viewModel = fragment.viewModel
            val search = viewModel.draftSearch().apply {
                isActiveSearchEnabled = checked
            }
            val state = viewModel.state
            // Only the search changes here. The name-error flag and both push-limit flags are
            // copied unchanged from the current state value, so toggling active search never
            // clears a reached limit.
            val newState = SavedEditState(
                search,
                state.value.hasSearchNameError,
                state.value.immediatePushLimitReached,
                state.value.dailyPushLimitReached
            )
            // The d call under "NEW_SEARCH" is this branch's only output, and ids 2 to 5 use the
            // same key.
            viewModel.savedStateHandle.d(newState, "NEW_SEARCH")
            Unit
        }
        1 -> {
            // Id 1 is the view-model factory: value is the SavedStateHandle handed to
            // EditSearchViewModel, and the built view model is the branch's result.
            val savedStateHandle = value as SavedStateHandle
            val arguments = fragment.requireArguments()
            // The saved search, the new search and the entry point are required, and a missing
            // extra makes the !! throw NullPointerException.
            val savedSearch = BundleCompatUtils.getParcelableCompat(
                arguments,
                "extra_saved_search_args",
                Search::class.java
            )!!
            val newSearch = BundleCompatUtils.getParcelableCompat(
                arguments,
                "extra_new_search_args",
                Search::class.java
            )!!
            // Missing numbers default to the largest value of their type rather than 0. For
            // example, an absent "extra_total_results_args" gives Int.MAX_VALUE (2147483647), and
            // an absent surface gives Long.MAX_VALUE.
            val totalResults = arguments.getInt("extra_total_results_args", Int.MAX_VALUE)
            val searchAreaSurface = arguments.getLong("extra_search_area_surface_args", Long.MAX_VALUE)
            val entryPoint = BundleCompatUtils.getParcelableCompat(
                arguments,
                "extra_entry_point_args",
                EntryPoint::class.java
            )!!
            val context = fragment.requireContext()
            val dispatchers = DispatcherProvider()
            val apiService = AppModule.provideApiService(context, dispatchers)
            val accountRepository = AccountModule.provideAccountRepository(context, null)
            val accountSession = AppModule.provideAccountSession(context)
            val triggerArguments = fragment.requireArguments()
            // From API 34 (UPSIDE_DOWN_CAKE) the typed getSerializable overload is used. Below
            // that, the untyped one is used with a safe cast, so a value of another type becomes
            // null. In both cases requireNotNull throws IllegalArgumentException when no trigger
            // is found.
            val trigger = requireNotNull(
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.UPSIDE_DOWN_CAKE) {
                    triggerArguments.getSerializable(
                        "extra_update_dialog_trigger_args",
                        UpdateDialogTrigger::class.java
                    )
                } else {
                    triggerArguments.getSerializable("extra_update_dialog_trigger_args") as? UpdateDialogTrigger
                }
            )
            val appConfig = ServiceLocator.getAppConfig()
            val userComponent = ServiceLocator.getUserComponent()
            // The new search goes in as the result of copy, which must be non-null.
            val args = EditSearchArgs(
                savedSearch,
                newSearch.copy()!!,
                totalResults,
                searchAreaSurface,
                showSaveDialogTrigger = trigger
            )
            val savedSearchesRepository = SavedSearchesRepository(apiService)
            val eventsRepository = EventsRepository(
                AnalyticsModule.provideEventStore(context, dispatchers),
                dispatchers
            )
            val alertsRepository = AlertsRepository(apiService, dispatchers)
            val activeSearchRepository = ActiveSearchRepository(apiService, dispatchers)
            val searchDataSource = AppModule.provideSearchDataSource(context, dispatchers)
            val eventStore = AnalyticsModule.provideEventStore(context, dispatchers)
            val storage = AppModule.provideStorage(context)
            val httpClient = HttpClientFactory.create(context, ServiceLocator.getAppConfig().boundingBox)
            val consentManager = AnalyticsModule.provideConsentManager(context, null)
            val preferences = AnalyticsModule.provideSettings(context).getPreferences()
            val notificationsUseCase = NotificationsUseCase(
                httpClient,
                preferences,
                eventStore,
                storage,
                consentManager,
                dispatchers
            )
            val criteriaFormatter = createCriteriaFormatter()
            ServiceLocator.getSearchNameModule()
            val searchNameValidator = SearchNameValidator(dispatchers)
            val activeSearchUseCase = ActiveSearchUseCase(
                searchDataSource,
                accountRepository,
                notificationsUseCase,
                criteriaFormatter,
                searchNameValidator,
                dispatchers
            )
            val alertsCountRepository = AlertsCountRepository(apiService, dispatchers)
            val searchRepository = WorkHelper(
                apiService,
                AppModule.provideStorage(context),
                ServiceLocator.getGson(),
                dispatchers
            )
            val updateComponent = ServiceLocator.getUserComponent()
            ServiceLocator.getUpdateModule()
            val updateDialogUseCase = UpdateDialogUseCase(
                updateComponent.repository,
                accountRepository,
                trigger,
                emptySet(),
                dispatchers
            )
            val resourceProvider = ResourceProvider(context)
            val preferencesUseCase = UserPreferencesUseCase(
                ServiceLocator.getAppConfig(),
                ServiceLocator.getUserComponent().repository,
                dispatchers
            )
            val userSearchesUseCase = UserSearchesUseCase(
                accountRepository,
                ServiceLocator.getUserComponent().repository,
                dispatchers
            )
            // All eighteen values are passed by position, so their order has to match the
            // constructor's parameter order.
            EditSearchViewModel(
                appConfig,
                userComponent.repository,
                accountSession,
                accountRepository,
                alertsCountRepository,
                searchRepository,
                savedSearchesRepository,
                eventsRepository,
                alertsRepository,
                activeSearchRepository,
                updateDialogUseCase,
                activeSearchUseCase,
                savedStateHandle,
                resourceProvider,
                preferencesUseCase,
                userSearchesUseCase,
                entryPoint,
                args
            )
        }
        2 -> {
            val checked = value as Boolean
            val viewModel = fragment.viewModel
            // The EmailAlertToggled event is tracked before the draft changes, on every toggle,
            // whether the switch is turned on or off.
            viewModel.toggleEvents.track(EmailAlertToggled)
            val search = viewModel.draftSearch().apply {
                isEmailEnabled = checked
            }
            val state = viewModel.state
            val newState = SavedEditState(
                search,
                state.value.hasSearchNameError,
                state.value.immediatePushLimitReached,
                state.value.dailyPushLimitReached
            )
            viewModel.savedStateHandle.d(newState, "NEW_SEARCH")
            Unit
        }
        3 -> {
            val checked = value as Boolean
            val viewModel = fragment.viewModel
            // As with email, PushAlertToggled is tracked on both on and off before isPushEnabled
            // changes.
            viewModel.toggleEvents.track(PushAlertToggled)
            val search = viewModel.draftSearch().apply {
                isPushEnabled = checked
            }
            val state = viewModel.state
            val newState = SavedEditState(
                search,
                state.value.hasSearchNameError,
                state.value.immediatePushLimitReached,
                state.value.dailyPushLimitReached
            )
            viewModel.savedStateHandle.d(newState, "NEW_SEARCH")
            Unit
        }
        4 -> {
            // Id 4 is the immediate-push switch, and a request to turn it on can be refused. A
            // null from b for either key, or null frequency settings, throws at the !!.
            val checked = value as Boolean
            val alertsSection = fragment.getAlertsBody()
            val viewModel = fragment.viewModel
            val config = viewModel.remoteConfigFlags.getSearchAlertFrequencySettings(null)!!
            val savedStateHandle = viewModel.savedStateHandle
            // Immediate alerts need both the searches count and the results under their limits
            val immediateAllowed =
                (savedStateHandle.b("IMMEDIATE_ALERTS_SEARCHES_COUNT") as Int?)!! < config.realTime.maxSearches &&
                    (savedStateHandle.b("TOTAL_RESULTS") as Int?)!! < config.realTime.maxResults
            // Worked cases with a maxSearches of 5. With a count of 5, turning the switch on gives
            // immediateAllowed false: immediateLimitReached becomes true, the daily limit flag is
            // cleared and immediate push stays off. With a count of 3, turning it on sets
            // immediate on and daily off, so the two push modes are never both enabled. Turning it
            // off clears the immediate limit flag and keeps the daily one.
            val immediateLimitReached = !immediateAllowed && checked
            val state = viewModel.state
            val dailyLimitReached = if (!immediateAllowed && checked) false else state.value.dailyPushLimitReached
            val search = viewModel.draftSearch().apply {
                if (!checked) {
                    isImmediatePushEnabled = false
                } else if (immediateAllowed) {
                    isImmediatePushEnabled = true
                    isDailyPushEnabled = false
                } else {
                    isImmediatePushEnabled = false
                }
            }
            savedStateHandle.d(
                SavedEditState(search, state.value.hasSearchNameError, immediateLimitReached, dailyLimitReached),
                "NEW_SEARCH"
            )
            // The switch is set from state.value.draftSearch, read after the d call rather than
            // from checked, so it follows the view model's draft instead of the tap.
            alertsSection.setImmediatePushNotificationsChecked(state.value.draftSearch.isImmediatePushEnabled)
            Unit
        }
        5 -> {
            val checked = value as Boolean
            val alertsSection = fragment.getAlertsBody()
            val viewModel = fragment.viewModel
            val config = viewModel.remoteConfigFlags.getSearchAlertFrequencySettings(null)!!
            val savedStateHandle = viewModel.savedStateHandle
            // Id 5 mirrors id 4 for daily push, but checks only the total results against the
            // daily maxResults. For example, 1200 results against a limit of 1000 refuses the
            // request: dailyLimitReached is set, the immediate limit flag is cleared and
            // isDailyPushEnabled stays false. An accepted request turns immediate push off.
            val dailyAllowed = (savedStateHandle.b("TOTAL_RESULTS") as Int?)!! < config.daily.maxResults
            val state = viewModel.state
            val immediateLimitReached = if (!dailyAllowed && checked) false else state.value.immediatePushLimitReached
            val dailyLimitReached = !dailyAllowed && checked
            val search = viewModel.draftSearch().apply {
                if (!checked) {
                    isDailyPushEnabled = false
                } else if (dailyAllowed) {
                    isImmediatePushEnabled = false
                    isDailyPushEnabled = true
                } else {
                    isDailyPushEnabled = false
                }
            }
            savedStateHandle.d(
                SavedEditState(search, state.value.hasSearchNameError, immediateLimitReached, dailyLimitReached),
                "NEW_SEARCH"
            )
            alertsSection.setDailyPushNotificationsChecked(state.value.draftSearch.isDailyPushEnabled)
            Unit
        }
        6 -> {
            // Id 6 is the button of the real-time alerts-count banner. It returns UpdateSearch as
            // the entry point under result key "2" and then dismisses the fragment.
            AppNavigationManager.setFragmentResult(
                bundleOf("extra_search_entry_point_args" to EntryPoint.UpdateSearch),
                fragment,
                "2"
            )
            fragment.dismiss()
            Unit
        }
        7 -> {
            // Ids 7 and 8 are the buttons of the real-time and daily results-limit banners. Both
            // post the same empty bundle under key "3" and dismiss.
            AppNavigationManager.setFragmentResult(android.os.Bundle(), fragment, "3")
            fragment.dismiss()
            Unit
        }
        8 -> {
            AppNavigationManager.setFragmentResult(android.os.Bundle(), fragment, "3")
            fragment.dismiss()
            Unit
        }
        else -> {
            // Reached by id 9, the too-many-active-searches banner button, and by any id without
            // its own branch. It sends code 2 with no search.
            fragment.sendResultAndDismiss(2, null)
            Unit
        }
    }
}
