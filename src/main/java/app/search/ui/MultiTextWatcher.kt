/*
 * Sends TextWatcher callbacks to one owner chosen by kind: 0 a FormTextInputLayout, 1 a
 * ToolbarSearchView, 2 a locality search, 3 a note, 4 to 6 the search-name field of three screens,
 * and any other value a report form. Kind 1 works in onTextChanged, every other kind in
 * afterTextChanged, and beforeTextChanged does nothing. Each branch casts target to its owner
 * type, so target and kind must match.
 */
package app.search.ui

import android.text.Editable
import android.text.TextWatcher
import android.view.View
import app.coroutines.NoteFragment
import app.editsearch.EditSearchFragment
import app.editsearch.SearchAdsState
import kotlinx.coroutines.flow.MutableStateFlow
import androidx.lifecycle.b
import androidx.lifecycle.d
import app.locality.search.LocalitySearchFragment
import app.locality.search.LocalitySearchStateModel
import app.rx.SearchUiUtils
import app.savesearch.SaveSearchFragment
import app.savesearch.SaveSearchStateModel
import app.search.edit.CreateOrUpdateSearchFragment
import app.search.edit.UpdateSearchStateModel
import com.google.android.material.button.MaterialButton
import it.mivenia.android.widget.FormTextInputLayout
import it.mivenia.android.widget.ToolbarSearchView
import report.ReportUserFragment

// Shared text watcher; kind selects which owner the callbacks act on.
class MultiTextWatcher(
    val target: Any,
    val kind: Int,
) : TextWatcher {

    private fun afterFormTextChanged(s: Editable?) {
        val formInput = (target as FormTextInputLayout) as FormTextInputLayout
        // A pending error takes priority: the first change after an error only clears the flag and
        // the message, whatever the text. Later changes show the stored error when the text is
        // empty and hide the error view otherwise.
        if (formInput.hasError) {
            formInput.hasError = false
            formInput.error = null
        } else if (s == null || s.isEmpty()) {
            formInput.showStoredError()
        } else {
            formInput.hideErrorView()
        }
    }

    private fun onSearchTextChanged(text: CharSequence?, start: Int, before: Int, count: Int) {
        val editableText = text
        val target = (target as ToolbarSearchView) as ToolbarSearchView

        // While stateRestored is set, one change is swallowed and the flag is cleared, so that
        // change never reaches the clear button or the query listener.
        if (target.stateRestored) {
            target.stateRestored = false
        } else {
            val isTextValid = SearchUiUtils.isNotNullOrEmpty(editableText)
            val clearButton = target.views.clearButton as MaterialButton
            val visibility = if (!isTextValid) View.GONE else View.VISIBLE
            clearButton.setVisibility(visibility)
            target.queryTextChangeListener?.invoke(SearchUiUtils.toStringOrEmpty(editableText))
        }
    }

    override fun afterTextChanged(s: Editable?) {
        when (kind) {
            0 -> afterFormTextChanged(s)
            1 -> Unit
            2 -> {
                // s must not be null here, since a null Editable throws.
                val text = s!!
                val model = LocalitySearchFragment.Companion
                val state = (target as LocalitySearchFragment).viewModel
                val handle = state.savedStateHandle
                // Together the two checks require at least two characters: "R" resets to recent
                // searches with an empty list, while "Ro" starts a search.
                if (text.length > 0 && text.length > 1) {
                    // If no model is stored under the key, null is passed on in place of a copy.
                    handle.d(
                        (handle.b("LOCALITY_SEARCH_STATE_MODEL") as LocalitySearchStateModel?)
                            ?.let {
                                // isLoading is set only when the current filtered list is empty.
                                it.copy(
                                    isLoading = it.filteredList.isEmpty(),
                                    isCancelButtonVisible = true,
                                    areRecentSearchesVisible = false,
                                    searchedText = text.toString()
                                )
                            },
                        "LOCALITY_SEARCH_STATE_MODEL"
                    )
                    // The raw input is stored under USER_INPUT only in this branch, so shorter
                    // input leaves the previous value in place.
                    handle.d(text, "USER_INPUT")
                } else {
                    handle.d(
                        (handle.b("LOCALITY_SEARCH_STATE_MODEL") as LocalitySearchStateModel?)
                            ?.copy(
                                isLoading = false,
                                filteredList = emptyList(),
                                isCancelButtonVisible = false,
                                areRecentSearchesVisible = true,
                                searchedText = text.toString()
                            ),
                        "LOCALITY_SEARCH_STATE_MODEL"
                    )
                }
            }

            3 -> {
                (target as NoteFragment).viewModel.noteText.value = s.toString()
            }

            4 -> {
                // Because the text is trimmed first, whitespace-only input counts as empty: "  "
                // becomes "", is blank, and sets the name error below.
                val text = SearchUiUtils.toStringOrEmpty(s).trim().toString()
                val companion = EditSearchFragment.Companion
                val fragment = target as EditSearchFragment
                val viewModel = fragment.getViewModel()
                val isTitleBlank = text.isBlank()
                val search = viewModel.getSearch()
                search.name = text
                val currentSearch = viewModel.currentSearch
                // The alert flags are carried over from the current state, so only the name and
                // the blank-title flag change. The cast of currentSearch.value throws if it holds
                // another type.
                val newState = SearchAdsState(
                    search,
                    isTitleBlank,
                    (currentSearch.value as SearchAdsState).showImmediateAlertsUnavailable,
                    (currentSearch.value as SearchAdsState).showDailyAlertsUnavailable
                )
                viewModel.savedStateHandle.d(newState, "current_search")
                if (text.length == 0) {
                    // The error is only ever set here; this watcher does not clear it when the
                    // name becomes non-empty again.
                    fragment.binding.nameInputLayout.setError(2131952104)
                }
            }

            5 -> {
                val text = SearchUiUtils.toStringOrEmpty(s).trim().toString()
                val companion = SaveSearchFragment.Companion
                val fragment = target as SaveSearchFragment
                val viewModel = fragment.viewModel
                val isTitleBlank = text.isBlank()
                val search = viewModel.getSearch()
                search.name = text
                val searchState = viewModel.searchState
                // Same steps as kind 4, this time for SaveSearchStateModel stored under SEARCH.
                val newState = SaveSearchStateModel(
                    search,
                    isTitleBlank,
                    (searchState.value as SaveSearchStateModel).hasImmediateAlertsError,
                    (searchState.value as SaveSearchStateModel).hasDailyAlertsError
                )
                viewModel.savedStateHandle.d(newState, "SEARCH")
                if (text.length == 0) {
                    fragment.binding.nameInputLayout.setError(2131952104)
                }
            }

            6 -> {
                val text = SearchUiUtils.toStringOrEmpty(s).trim().toString()
                val companion = CreateOrUpdateSearchFragment.Companion
                val fragment = target as CreateOrUpdateSearchFragment
                val viewModel = fragment.viewModel
                val isTitleBlank = text.isBlank()
                val search = viewModel.getSearch()
                search.name = text
                val searchState = viewModel.searchState
                // Same steps again, for UpdateSearchStateModel stored under NEW_SEARCH.
                val newState = UpdateSearchStateModel(
                    search,
                    isTitleBlank,
                    (searchState.value as UpdateSearchStateModel).hasImmediateAlertsError,
                    (searchState.value as UpdateSearchStateModel).hasDailyAlertsError
                )
                viewModel.savedStateHandle.d(newState, "NEW_SEARCH")
                if (text.length == 0) {
                    fragment.binding.nameInputLayout.setError(2131952104)
                }
            }

            else -> {
                val viewModel = (target as ReportUserFragment).viewModel
                val text = s.toString().trim().toString()
                // Every text change clears the loading state and stores the trimmed reason.
                viewModel.isLoading.updateState(null, false)
                viewModel.reasonState.updateState(null, text)
            }
        }
    }

    override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}

    override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
        when (kind) {
            1 -> onSearchTextChanged(s, start, before, count)
            else -> {}
        }
    }
}
