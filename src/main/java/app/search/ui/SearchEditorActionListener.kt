/*
 * Handles keyboard editor actions for three screens, chosen by `kind`. Kind 0 forwards the event
 * to `ToolbarSearchView` and returns its result. Kind 1 picks the first locality suggestion on a
 * search action, and the remaining kinds pick the first address on the map search screen. Those
 * two branches always return false, so the `TextView` still runs its default action handling.
 */
package app.search.ui

import android.view.inputmethod.EditorInfo
import app.location.search.LocalityItem
import android.view.KeyEvent
import android.widget.TextView
import it.mivenia.android.geo.locality.domain.model.LocalitySearchSuggestion
import it.mivenia.android.mapdraw.presentation.SearchLocationOnMapActivity
import it.mivenia.android.widget.ToolbarSearchView
import app.locality.search.LocalitySearchFragment
import app.locality.search.LocalitySearchStateModel
import app.rx.SearchUiUtils
import tracking.SearchSource

class SearchEditorActionListener(@JvmField val target: Any, @JvmField val kind: Int) :
	TextView.OnEditorActionListener {

	override fun onEditorAction(view: TextView, i: Int, event: KeyEvent?): Boolean {
			return when (kind) {
				0 -> {
					(target as ToolbarSearchView).onEditorAction(view, i, event)
				}

				1 -> {
					val fragment = target as LocalitySearchFragment
					// Only the search action selects anything: the first filtered suggestion is
					// chosen, and an empty filtered list selects nothing.
					if (i == EditorInfo.IME_ACTION_SEARCH) {
						val viewModel = fragment.viewModel
						val stateFlow = viewModel.localityStateFlow
						if ((stateFlow.value as LocalitySearchStateModel).filteredList.isNotEmpty()) {
							val targetCity: LocalitySearchSuggestion? =
								if ((stateFlow.value as LocalitySearchStateModel).filteredList.isNotEmpty()) {
									(stateFlow.value as LocalitySearchStateModel).filteredList.first() as LocalitySearchSuggestion
								} else {
									(stateFlow.value as LocalitySearchStateModel).currentCity
								}
							if (targetCity != null) {
								viewModel.onSuggestionSelected(targetCity)
							}
						}
					}
					// Runs after every editor action on this screen, not only after search.
					fragment.animateTopMargin()
					false
				}

				else -> {
					// Needs both the search action and non-empty text; the first item of the
					// adapter's current list is used, e.g. typing "Rome" and pressing search
					// selects the top address.
					if (i == EditorInfo.IME_ACTION_SEARCH && SearchUiUtils.isNotNullOrEmpty(view.text)) {
						val activity = target as SearchLocationOnMapActivity
						val currentList = activity.addressAdapter.currentList
						val addressItem = currentList.firstOrNull() as LocalityItem?
						if (addressItem != null) {
							val viewModel = activity.viewModelInstance
							// The keyboard source is tracked first, then the selection is updated
							// before the address is selected.
							viewModel.dispatcher.track(SearchSource.KEYBOARD)
							viewModel.updateSelection(addressItem)
							viewModel.selectAddress(addressItem)
						}
					}
					false
				}
			}

	}

}
