package app.address.search

import app.location.search.LocalityItem

// Passes the id of the selected item to the address manager.
internal class SelectPlaceLambda(
    private val viewModel: AddressSearchViewModel,
    private val place: LocalityItem,
) {
    suspend operator fun invoke() {
        // Only the item's id reaches the manager.
        viewModel.addressManager.dispatchTask(place.id)
    }
}
