/*
 * Acts as one function object whose kind picks the behaviour. Kind 0 takes a chosen LocalityItem,
 * clears the query and updates the selection and address in the activity's view model, then
 * resolves the address in a coroutine on that view model's scope. Kind 1 stores the query text in
 * saved state. Any other kind builds an AddressSearchViewModel from a SavedStateHandle. Each
 * branch casts value without checking, so a wrong type throws ClassCastException.
 */
package app.address.search

import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.viewModelScope
import app.location.search.LocalityItem
import it.mivenia.android.R
import it.mivenia.android.mapdraw.presentation.SearchLocationOnMapActivity
import kotlinx.coroutines.launch
import locationmapping.LocalityProviders
import providers.ProviderOptions

class SearchLocationHandler(
    val activity: SearchLocationOnMapActivity,
    val kind: Int,
) : (Any?) -> Any? {
    override fun invoke(value: Any?): Any? = when (kind) {
        0 -> {
            val locality = value as LocalityItem
            val onPlaceSelected = locality
            val viewModel = activity.viewModel
            viewModel.clearQuery()
            viewModel.updateSelection(onPlaceSelected)
            viewModel.selectAddress(onPlaceSelected)
            // Starts after the synchronous updates and is cancelled when the view model's scope
            // ends.
            viewModel.viewModelScope.launch {
                viewModel.resolveAddress(onPlaceSelected)
            }
            Unit
        }
        1 -> {
            val query = value as CharSequence
            val onQueryChanged = query
            val viewModel = activity.viewModel
            // Stored as a String under "key_address_query", so it can be restored from saved
            // state.
            viewModel.savedStateHandle["key_address_query"] = onQueryChanged.toString()
            Unit
        }
        else -> {
            val savedStateHandle = value as SavedStateHandle
            val handle = savedStateHandle
            val providers = LocalityProviders.create(activity, ProviderOptions())
            // The generic error text, wrapped in StringRes, becomes the new view model's
            // user-location text.
            val errorMessage = activity.getString(R.string.error_generic)
            AddressSearchViewModel(
                savedStateHandle = handle,
                repository = providers,
                userLocationText = StringRes(errorMessage),
                locationType = activity.searchParams.locationType,
            )
        }
    }
}
