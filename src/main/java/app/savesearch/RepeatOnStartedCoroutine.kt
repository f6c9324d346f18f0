/*
 * Keeps the save search screen in step with its view model while the fragment is at least started,
 * using five sibling coroutines. Each one collects one stream: the editable name, the saved search
 * with its filters and map, the alert switches, the active search card, and one-shot events. All
 * of them write into the same binding, alertsSection and activeSearchCard. Because they run
 * independently, updates from different streams can arrive in any order. Events are the only
 * stream that leaves the screen: a saved search sets a fragment result and dismisses, and a login
 * request starts the login activity.
 */
package app.savesearch

import android.view.View
import androidx.core.os.bundleOf
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.repeatOnLifecycle
import user.tracking.EntryPoint as SearchEntryPoint
import app.events.OpenLogin
import app.main.events.SearchSavedEvent as SearchSaved
import app.filters.SearchFilterUtils
import app.util.AppUtils as FragmentHelpers
import app.login.createIntent
import app.map.MapImageFragments
import app.net.transform.ErrorMapper
import compat.BundleCompatUtils as ParcelableUtils
import app.search.AlertsEmpty
import app.search.AlertsHidden
import app.search.AlertsLoading
import app.search.ActiveSearchesState
import app.search.DisabledState
import app.search.ErrorState
import app.search.LoadingState
import app.search.NotAvailableState
import app.search.PushAndEmailNotification
import app.search.RealTimeNotification
import app.search.TooManyActiveSearches
import app.search.TooManyRealTimeNotificationSearches
import app.search.TooManyResultsForDailyNotification
import app.search.TooManyResultsForRealTimeNotification
import app.text.HtmlText
import it.mivenia.android.R
import it.mivenia.android.domain.DomainComponent
import it.mivenia.android.geo.locality.domain.model.Location
import it.mivenia.android.profile.login.LoginActivity
import it.mivenia.android.search.presentation.edit.EditSearchActiveSearchCardBodySection
import kotlinx.coroutines.launch

/**
 * While the fragment is at least started, collects the view model's states and events
 * and renders them into the save search views.
 */
internal suspend fun SaveSearchFragment.repeatOnStartedCoroutine() {
	// The block is cancelled when the lifecycle drops below STARTED and launched again when it
	// returns, so every collector restarts after each stop and start.
	repeatOnLifecycle(Lifecycle.State.STARTED) {
		// A separate launch per stream keeps one endless collect from blocking the others.
		launch {
			viewModel.nameUiState.collect { state ->
				val nameInput = binding.searchNameInput.editText!!
				// Keep the cursor where it was unless the new text is shorter
				val selection = if (state.searchName.length >= nameInput.selectionEnd) nameInput.selectionEnd else state.searchName.length
				// Example: if the cursor is at 6 and the new name "Flat" has length 4, the
				// selection becomes 4, but a cursor at 2 stays at 2. The watcher is detached first
				// so this programmatic setText does not reach textWatcher as if the user had
				// typed.
				nameInput.removeTextChangedListener(textWatcher)
				nameInput.setText(state.searchName)
				// This must follow setText; the clamped index never exceeds the new length, so it
				// is always in range.
				nameInput.setSelection(selection)
				// The watcher is re-attached last so that only later user edits reach it.
				nameInput.addTextChangedListener(textWatcher)
			}
		}
		launch {
			viewModel.savedSearchState.collect { state ->
				if (state is ActiveSearch) {
					// When there are no labels, the filters view is hidden and the items are never
					// built.
					val labels = SearchFilterUtils.labels(state.rowSearch, requireContext())
					if (labels.isNotEmpty()) {
						val items = SearchFilterUtils.items(state.rowSearch, ErrorMapper(19))
						binding.filtersView.visibility = View.VISIBLE
						binding.filtersView.setFilters(labels, items)
					} else {
						binding.filtersView.visibility = View.GONE
					}
					// The location currently shown is read from the existing map fragment's
					// arguments under "location". When no map fragment is attached yet, this is
					// null, so the comparison below is made against null.
					val shownLocation: Location? = childFragmentManager.findFragmentById(R.id.map_container)
						?.arguments
						?.let { ParcelableUtils.getParcelable(it, "location", Location::class.java) }
					// Replace the map only when the location has changed
					if (shownLocation != state.location) {
						// The container is made visible only when the map is replaced; an
						// unchanged location leaves its visibility as it was.
						binding.mapSection.container.visibility = View.VISIBLE
						DomainComponent.get()
						val mapFragment = MapImageFragments.newInstance(state.location)
						// Using replace keeps at most one fragment in map_container.
						childFragmentManager.beginTransaction()
							.replace(R.id.map_container, mapFragment, null)
							.commit()
					}
				} else {
					// Any state other than ActiveSearch hides the map section but leaves the
					// filters view as it was.
					binding.mapSection.container.visibility = View.GONE
				}
			}
		}
		launch {
			viewModel.alertsUiState.collect { state ->
				val section = alertsSection
				when (state) {
					is AlertsHidden -> {
						// Hidden collapses the whole container and leaves the section's switches
						// and banners untouched.
						binding.layoutAlertContainer.visibility = View.GONE
					}
					is AlertsLoading -> {
						binding.layoutAlertContainer.visibility = View.VISIBLE
						// Loading only turns on the spinner; the view mode and switch states stay
						// as the last state left them.
						section.setLoading(true)
					}
					is AlertsEmpty -> {
						// Empty shows both push switches but disables them.
						section.setViewMode(1)
						section.setLoading(false)
						binding.layoutAlertContainer.visibility = View.VISIBLE
						alertsSection.setDailyPushNotificationEnabled(false)
						alertsSection.setImmediatePushNotificationEnabled(false)
					}
					is RealTimeNotification -> {
						binding.layoutAlertContainer.visibility = View.VISIBLE
						// The suffix reads "(actual/max)", so 3 of 5 allowed searches shows
						// "(3/5)".
						binding.layoutAlertContainer.setHeaderSuffix("(${state.realTimeNotificationSearchesCount.actual}/${state.realTimeNotificationSearchesCount.max})")
						section.setLoading(false)
						section.setViewMode(1)
						section.setDailyPushNotificationEnabled(true)
						section.setImmediatePushNotificationEnabled(true)
						section.setImmediatePushNotificationsChecked(state.immediatePushSwitchChecked)
						section.setDailyPushNotificationsChecked(state.dailyPushSwitchChecked)
						// This clears any banner left behind by one of the "too many" states.
						section.immediateBanner?.visibility = View.GONE
						section.hideDailyBanner()
					}
					is PushAndEmailNotification -> {
						binding.layoutAlertContainer.visibility = View.VISIBLE
						section.setLoading(false)
						// PushAndEmail shows the push and email switches, each visible according
						// to its own enabled flag.
						section.setViewMode(0)
						section.setPushNotificationsVisible(state.pushSwitchEnabled)
						section.setPushNotificationsChecked(state.pushSwitchChecked)
						section.setEmailNotificationsVisible(state.emailSwitchEnabled)
						section.setEmailNotificationsChecked(state.emailSwitchChecked)
					}
					is TooManyRealTimeNotificationSearches -> {
						// The three "too many" branches share one pattern. Each forces the blocked
						// switch off and takes the other switch from the state. It shows a banner
						// for the blocked switch, hides the other banner, and posts an action to
						// the root view.
						section.setLoading(false)
						binding.layoutAlertContainer.setHeaderSuffix("(${state.realTimeNotificationSearchesCount.actual}/${state.realTimeNotificationSearchesCount.max})")
						section.setViewMode(1)
						section.setImmediatePushNotificationsChecked(false)
						section.setDailyPushNotificationsChecked(state.dailyPushSwitchChecked)
						val limit = state.realTimeNotificationSearchesCount.max
						// The limit is passed twice: once to choose the plural form and once as
						// the format argument, so a limit of 5 picks the plural form and inserts
						// 5.
						section.showImmediateBanner(
							HtmlText.from(section.resources.getQuantityString(2131820602, limit, limit)),
							2131952688,
							SaveSearchClickListener(this@repeatOnStartedCoroutine, 6)
						)
						section.hideDailyBanner()
						// Because the action is posted, it runs on the main thread only after this
						// collector has returned.
						binding.root.post(SaveSearchPostAction(this@repeatOnStartedCoroutine, 0))
					}
					is TooManyResultsForRealTimeNotification -> {
						section.setLoading(false)
						binding.layoutAlertContainer.setHeaderSuffix("(${state.realTimeNotificationSearchesCount.actual}/${state.realTimeNotificationSearchesCount.max})")
						section.setViewMode(1)
						section.setImmediatePushNotificationsChecked(false)
						section.setDailyPushNotificationsChecked(state.dailyPushSwitchChecked)
						val resultsLimit = state.maxResults
						section.showImmediateBanner(
							HtmlText.from(section.resources.getQuantityString(2131820606, resultsLimit, resultsLimit)),
							2131952835,
							SaveSearchClickListener(this@repeatOnStartedCoroutine, 7)
						)
						section.hideDailyBanner()
						binding.root.post(SaveSearchPostAction(this@repeatOnStartedCoroutine, 1))
					}
					is TooManyResultsForDailyNotification -> {
						section.setLoading(false)
						binding.layoutAlertContainer.setHeaderSuffix("(${state.realTimeNotificationSearchesCount.actual}/${state.realTimeNotificationSearchesCount.max})")
						section.setViewMode(1)
						section.setImmediatePushNotificationsChecked(state.immediatePushSwitchChecked)
						section.setDailyPushNotificationsChecked(false)
						val resultsLimit = state.maxResults
						section.showDailyBanner(
							HtmlText.from(section.resources.getQuantityString(2131820604, resultsLimit, resultsLimit)),
							2131952835,
							SaveSearchClickListener(this@repeatOnStartedCoroutine, 8)
						)
						section.immediateBanner?.visibility = View.GONE
						binding.root.post(SaveSearchPostAction(this@repeatOnStartedCoroutine, 2))
					}
				}
			}
		}
		launch {
			viewModel.activeSearchUiState.collect { state ->
				when (state) {
					DisabledState.INSTANCE -> {
						binding.actvSearchCard.visibility = View.GONE
					}
					LoadingState.INSTANCE -> {
						binding.actvSearchCard.visibility = View.VISIBLE
						(activeSearchCard.getBody() as EditSearchActiveSearchCardBodySection).setLoading(true)
					}
					ErrorState.INSTANCE -> {
						// Error leaves the switch available but unchecked and disabled.
						binding.actvSearchCard.visibility = View.VISIBLE
						(activeSearchCard.getBody() as EditSearchActiveSearchCardBodySection).setLoading(false)
						(activeSearchCard.getBody() as EditSearchActiveSearchCardBodySection).setActiveSearchAvailable(true)
						(activeSearchCard.getBody() as EditSearchActiveSearchCardBodySection).setActiveSearchSwitchChecked(false)
						(activeSearchCard.getBody() as EditSearchActiveSearchCardBodySection).setActiveSearchSwitchEnabled(false)
					}
					is NotAvailableState -> {
						// NotAvailable shows the count, unchecks the switch and shows the state's
						// message as the description.
						binding.actvSearchCard.visibility = View.VISIBLE
						activeSearchCard.setHeaderSuffix("(${state.activeSearchesCount.actual}/${state.activeSearchesCount.max})")
						(activeSearchCard.getBody() as EditSearchActiveSearchCardBodySection).setLoading(false)
						(activeSearchCard.getBody() as EditSearchActiveSearchCardBodySection).setActiveSearchAvailable(false)
						(activeSearchCard.getBody() as EditSearchActiveSearchCardBodySection).setActiveSearchSwitchChecked(false)
						(activeSearchCard.getBody() as EditSearchActiveSearchCardBodySection)
							.setActiveSearchNotAvailableDesc(state.message)
					}
					is ActiveSearchesState -> {
						binding.actvSearchCard.visibility = View.VISIBLE
						// Here the switch simply mirrors state.isChecked.
						activeSearchCard.setHeaderSuffix("(${state.activeSearchesCount.actual}/${state.activeSearchesCount.max})")
						(activeSearchCard.getBody() as EditSearchActiveSearchCardBodySection).setLoading(false)
						(activeSearchCard.getBody() as EditSearchActiveSearchCardBodySection).setActiveSearchAvailable(true)
						(activeSearchCard.getBody() as EditSearchActiveSearchCardBodySection).setActiveSearchSwitchChecked(state.isChecked)
					}
					is TooManyActiveSearches -> {
						// The switch takes its checked state from state.enabled. A banner then
						// shows the active search limit, using the same plural pattern as the
						// alert banners.
						activeSearchCard.visibility = View.VISIBLE
						activeSearchCard.setHeaderSuffix("(${state.activeSearchesCount.actual}/${state.activeSearchesCount.max})")
						(activeSearchCard.getBody() as EditSearchActiveSearchCardBodySection).setLoading(false)
						(activeSearchCard.getBody() as EditSearchActiveSearchCardBodySection).setActiveSearchAvailable(true)
						(activeSearchCard.getBody() as EditSearchActiveSearchCardBodySection).setActiveSearchSwitchChecked(state.enabled)
						val body = activeSearchCard.getBody() as EditSearchActiveSearchCardBodySection
						val limit = state.activeSearchesCount.max
						body.showBanner(
							HtmlText.from(resources.getQuantityString(2131820603, limit, limit)),
							2131952688,
							SaveSearchClickListener(this@repeatOnStartedCoroutine, 9)
						)
						binding.root.post(SaveSearchPostAction(this@repeatOnStartedCoroutine, 3))
					}
				}
			}
		}
		launch {
			viewModel.events.collect { event ->
				if (event is SearchSaved) {
					// The saved search and its entry point go back to the caller as a fragment
					// result keyed "1".
					FragmentHelpers.setFragmentResult(
						bundleOf(
							"extra_search_args" to event.search,
							"extra_search_entry_point_args" to SearchEntryPoint.SaveSearch
						),
						this@repeatOnStartedCoroutine,
						"1"
					)
					// Dismissing comes after setFragmentResult so the result is set before the
					// fragment closes.
					dismiss()
				} else if (event is OpenLogin) {
					// The intent carries the event's source, and launching it through
					// activityResultLauncher routes the login result back to this fragment.
					val intent = LoginActivity.createIntent(requireActivity(), 0, event.source)
					FragmentHelpers.launchActivityResult(activityResultLauncher, intent, requireActivity())
				}
			}
		}
	}
}
