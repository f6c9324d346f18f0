/*
 * Applies emitted UI state to the search-on-map screen: kind 0 pushes address results into the
 * activity's adapter, while any other kind syncs the address field's text and focus with the
 * toolbar state.
 */
package app.address.search

import it.mivenia.android.mapdraw.presentation.SearchLocationOnMapActivity
import kotlinx.coroutines.flow.FlowCollector

// Kind 0: address results -> adapter list. Any other kind: toolbar state ->
// search text + focus.
internal class SearchLocationCollector(
    private val activity: SearchLocationOnMapActivity,
    private val kind: Int,
) : FlowCollector<Any?> {
    override suspend fun emit(value: Any?) {
        when (kind) {
            0 -> {
                // The cast must match the kind; a value of the other type throws
                // ClassCastException.
                when (val state = value as AddressResult) {
                    is WithAddressList -> activity.addressAdapter.submitList(state.addressList)
                    is AddressResultEmpty -> with(activity.addressAdapter) {
                        // Only a non-empty adapter is cleared, so repeated empty results submit
                        // nothing.
                        if (itemCount > 0) submitList(emptyList())
                    }
                }
            }
            else -> {
                val state = value as ToolbarUiState
                val binding = activity.binding
                val currentText = binding.editTextAddress.text.toString().trim()
                // Text is set only when it differs from the trimmed field text, so "Rome" does not
                // replace " Rome " typed by the user.
                state.address?.takeIf { it != currentText }?.let(binding.editTextAddress::setText)
                // Focus is only ever cleared here, never requested.
                if (!state.hasFocus && binding.editTextAddress.hasFocus()) {
                    binding.editTextAddress.clearFocus()
                }
            }
        }
    }
}
