/*
 * Persists one chosen Address through the view model's address manager, suspending until the save
 * call returns.
 */
package app.address.search

import it.mivenia.android.mapdraw.domain.model.Address

// Saves the chosen address.
internal class SaveAddressLambda(
    private val viewModel: AddressSearchViewModel,
    private val address: Address,
) {
    suspend operator fun invoke() {
        viewModel.addressManager.saveAddress(address)
    }
}
