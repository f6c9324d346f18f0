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
import app.mapping.FilterMapper
import compat.BundleCompatUtils as ParcelableUtils
import app.search.AlertsEmpty
import app.search.AlertsHidden
import app.search.AlertsLoading
import app.search.ActiveSearchesState as AvailableState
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
	// Suspends until the fragment is destroyed. Below STARTED every collector is cancelled, and
	// all are relaunched when STARTED is reached again, so each flow's current state is rendered
	// again. Each flow gets its own coroutine so one collector never waits on another.
	repeatOnLifecycle(Lifecycle.State.STARTED) {
		launch {
			viewModel.queryState.collect { state ->
				val nameInput = binding.nameInput
				// Keep the cursor where it was unless the new text is shorter
				val selection = if (state.query.length >= nameInput.selectionEnd) nameInput.selectionEnd else state.query.length
				// The watcher is detached while the text is set so this update is not reported
				// back as user typing. It is reattached only after the selection is restored.
				nameInput.removeTextChangedListener(textWatcher)
				nameInput.setText(state.query)
				// The selection is clamped to the new length because setSelection throws past the
				// end of the text. With the cursor at 8 and a new query of 5 characters, it lands
				// at 5.
				nameInput.setSelection(selection)
				nameInput.addTextChangedListener(textWatcher)
			}
		}
		launch {
			viewModel.locationState.collect { state ->
				if (state is LocationAvailable) {
					val labels = SearchFilterUtils.labels(state.filters, requireContext())
					// With no filter labels the filters row is hidden rather than shown empty.
					if (labels.isNotEmpty()) {
						val items = SearchFilterUtils.items(state.filters, FilterMapper(19))
						binding.filtersView.visibility = View.VISIBLE
						binding.filtersView.setFilters(labels, items)
					} else {
						binding.filtersView.visibility = View.GONE
					}
					val shownLocation: Location? = childFragmentManager.findFragmentById(R.id.map_container)
						?.arguments
						?.let { ParcelableUtils.getParcelable(it, "location", Location::class.java) }
					// Replace the map only when the location has changed
					if (shownLocation != state.location) {
						binding.mapSection.container.visibility = View.VISIBLE
						DomainComponent.get()
						val mapFragment = MapImageFragments.newInstance(state.location)
						childFragmentManager.beginTransaction()
							.replace(R.id.map_container, mapFragment, null)
							.commit()
					}
				} else {
					binding.mapSection.container.visibility = View.GONE
				}
			}
		}
		launch {
			viewModel.alertsState.collect { state ->
				val section = alertsSection
				when (state) {
					is AlertsHidden -> {
						binding.alertsCard.visibility = View.GONE
					}
					is AlertsLoading -> {
						binding.alertsCard.visibility = View.VISIBLE
						section.setLoading(true)
					}
					is AlertsEmpty -> {
						section.setViewMode(1)
						section.setLoading(false)
						binding.alertsCard.visibility = View.VISIBLE
						// With no alerts both push toggles are disabled, not just unchecked.
						alertsSection.setDailyPushNotificationEnabled(false)
						alertsSection.setImmediatePushNotificationEnabled(false)
					}
					is RealTimeNotification -> {
						binding.alertsCard.visibility = View.VISIBLE
						// The header shows usage against the limit. A count of 3 with a limit of 5
						// gives "(3/5)".
						binding.alertsCard.setHeaderSuffix("(${state.counts.count}/${state.counts.limit})")
						section.setLoading(false)
						section.setViewMode(1)
						section.setImmediatePushNotificationsChecked(state.immediateEnabled)
						section.setDailyPushNotificationsChecked(state.dailyEnabled)
					}
					is PushAndEmailNotification -> {
						binding.alertsCard.visibility = View.VISIBLE
						section.setLoading(false)
						section.setViewMode(0)
						section.setPushNotificationsVisible(state.pushVisible)
						section.setPushNotificationsChecked(state.pushChecked)
						section.setEmailNotificationsVisible(state.emailVisible)
						section.setEmailNotificationsChecked(state.emailChecked)
					}
					is TooManyRealTimeNotificationSearches -> {
						section.setLoading(false)
						binding.alertsCard.setHeaderSuffix("(${state.counts.count}/${state.counts.limit})")
						section.setViewMode(1)
						// The immediate switch is forced off because the real-time search limit is
						// reached. The daily choice is kept from the state.
						section.setImmediatePushNotificationsChecked(false)
						section.setDailyPushNotificationsChecked(state.dailyEnabled)
						val limit = state.counts.limit
						// The limit is passed twice: once to pick the plural form and once as the
						// format argument.
						section.setImmediateWarning(
							HtmlText.from(section.resources.getQuantityString(2131820602, limit, limit)),
							2131952688,
							SaveSearchClickListener(this@repeatOnStartedCoroutine, 6)
						)
						section.clearDailyWarning()
						// Queued on the view's message queue so it runs after the view changes
						// made above, not in the middle of them.
						binding.content.post(SaveSearchPostAction(this@repeatOnStartedCoroutine, 0))
					}
					is TooManyResultsForRealTimeNotification -> {
						section.setLoading(false)
						binding.alertsCard.setHeaderSuffix("(${state.counts.count}/${state.counts.limit})")
						section.setViewMode(1)
						section.setImmediatePushNotificationsChecked(false)
						section.setDailyPushNotificationsChecked(state.dailyEnabled)
						val resultsLimit = state.resultsLimit
						section.setImmediateWarning(
							HtmlText.from(section.resources.getQuantityString(2131820606, resultsLimit, resultsLimit)),
							2131952835,
							SaveSearchClickListener(this@repeatOnStartedCoroutine, 7)
						)
						section.clearDailyWarning()
						binding.content.post(SaveSearchPostAction(this@repeatOnStartedCoroutine, 1))
					}
					is TooManyResultsForDailyNotification -> {
						section.setLoading(false)
						binding.alertsCard.setHeaderSuffix("(${state.counts.count}/${state.counts.limit})")
						section.setViewMode(1)
						section.setImmediatePushNotificationsChecked(state.immediateEnabled)
						section.setDailyPushNotificationsChecked(false)
						val resultsLimit = state.resultsLimit
						section.setDailyWarning(
							HtmlText.from(section.resources.getQuantityString(2131820604, resultsLimit, resultsLimit)),
							2131952835,
							SaveSearchClickListener(this@repeatOnStartedCoroutine, 8)
						)
						// Here the daily warning is shown and the immediate one is hidden, the
						// reverse of the other warning branches.
						section.immediateWarningView?.visibility = View.GONE
						binding.content.post(SaveSearchPostAction(this@repeatOnStartedCoroutine, 2))
					}
				}
			}
		}
		launch {
			viewModel.activeSearchState.collect { state ->
				when (state) {
					DisabledState -> {
						binding.activeSearchLayout.visibility = View.GONE
					}
					LoadingState -> {
						binding.activeSearchLayout.visibility = View.VISIBLE
						(activeSearchCard.getBody() as EditSearchActiveSearchCardBodySection).setLoading(true)
					}
					ErrorState -> {
						binding.activeSearchLayout.visibility = View.VISIBLE
						(activeSearchCard.getBody() as EditSearchActiveSearchCardBodySection).setLoading(false)
						(activeSearchCard.getBody() as EditSearchActiveSearchCardBodySection).setActiveSearchAvailable(true)
						(activeSearchCard.getBody() as EditSearchActiveSearchCardBodySection).setActiveSearchSwitchChecked(false)
						(activeSearchCard.getBody() as EditSearchActiveSearchCardBodySection).setActiveSearchSwitchEnabled(false)
					}
					is NotAvailableState -> {
						binding.activeSearchLayout.visibility = View.VISIBLE
						activeSearchCard.setHeaderSuffix("(${state.counts.count}/${state.counts.limit})")
						(activeSearchCard.getBody() as EditSearchActiveSearchCardBodySection).setLoading(false)
						(activeSearchCard.getBody() as EditSearchActiveSearchCardBodySection).setActiveSearchAvailable(false)
						(activeSearchCard.getBody() as EditSearchActiveSearchCardBodySection).setActiveSearchSwitchChecked(false)
						(activeSearchCard.getBody() as EditSearchActiveSearchCardBodySection)
							.setActiveSearchNotAvailableDesc(state.description)
					}
					is AvailableState -> {
						binding.activeSearchLayout.visibility = View.VISIBLE
						activeSearchCard.setHeaderSuffix("(${state.counts.count}/${state.counts.limit})")
						(activeSearchCard.getBody() as EditSearchActiveSearchCardBodySection).setLoading(false)
						(activeSearchCard.getBody() as EditSearchActiveSearchCardBodySection).setActiveSearchAvailable(true)
						(activeSearchCard.getBody() as EditSearchActiveSearchCardBodySection).setActiveSearchSwitchChecked(state.checked)
					}
					is TooManyActiveSearches -> {
						activeSearchCard.visibility = View.VISIBLE
						activeSearchCard.setHeaderSuffix("(${state.counts.count}/${state.counts.limit})")
						(activeSearchCard.getBody() as EditSearchActiveSearchCardBodySection).setLoading(false)
						(activeSearchCard.getBody() as EditSearchActiveSearchCardBodySection).setActiveSearchAvailable(true)
						(activeSearchCard.getBody() as EditSearchActiveSearchCardBodySection).setActiveSearchSwitchChecked(state.isActive)
						val body = activeSearchCard.getBody() as EditSearchActiveSearchCardBodySection
						val limit = state.counts.limit
						body.setWarning(
							HtmlText.from(resources.getQuantityString(2131820603, limit, limit)),
							2131952688,
							SaveSearchClickListener(this@repeatOnStartedCoroutine, 9)
						)
						binding.content.post(SaveSearchPostAction(this@repeatOnStartedCoroutine, 3))
					}
				}
			}
		}
		launch {
			viewModel.events.collect { event ->
				if (event is SearchSaved) {
					// The result is set before dismiss so the caller receives the saved search and
					// its entry point under key "1".
					FragmentHelpers.setFragmentResult(
						bundleOf(
							"extra_search_args" to event.search,
							"extra_search_entry_point_args" to SearchEntryPoint.SaveSearch
						),
						this@repeatOnStartedCoroutine,
						"1"
					)
					dismiss()
				} else if (event is OpenLogin) {
					// Login is started through the fragment's result launcher so its outcome comes
					// back here.
					val intent = LoginActivity.createIntent(requireActivity(), 0, event.source)
					FragmentHelpers.launchActivityResult(activityResultLauncher, intent, requireActivity())
				}
			}
		}
	}
}
