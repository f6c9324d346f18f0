/*
 * Turns a search query into the list of locality items to show, or null when there is nothing.
 * Both branches ask the view model's address manager, map each Address to an item carrying its
 * name, coordinates, a per-type constant and its id, then unwrap the outcome so an error yields
 * null.
 */
package app.address.search

import app.location.search.LocalityItem
import app.location.search.NewSearchLocation
import app.location.search.RecentSearchedLocation
import app.location.search.UserLocation
import result.getOrNull
import it.mivenia.android.domain.Outcome.Error as ErrorResult
import it.mivenia.android.domain.Outcome.Success as SuccessResult
import it.mivenia.android.mapdraw.domain.model.Address
import it.mivenia.android.mobileservices.maps.model.LatLng

// Queries longer than three characters search around the target location;
// shorter ones show the recent addresses, led by the user's location if known.
internal class FetchAddressesLambda(
    private val viewModel: AddressSearchViewModel,
) {
    suspend operator fun invoke(query: String?): List<*>? {
        // A null query gives null, not the recent list.
        if (query == null) return null
        // Length counts the untrimmed string: "abcd" (4) runs a search, "abc" (3) or "ab " (3)
        // falls through to the recent list.
        if (query.length > 3) {
            // Without a stored target location no search runs and null comes back.
            val location = viewModel.savedStateHandle.get<LatLng>(
                "key_location_target"
            ) ?: return null
            val result = viewModel.addressManager.searchAddresses(query, location)
            val mapped = when (result) {
                is SuccessResult -> SuccessResult(
                    result.value.map { address: Address ->
                        NewSearchLocation(
                            address.name,
                            LatLng(address.latitude, address.longitude),
                            2131231164,
                            address.id,
                        )
                    },
                )
                is ErrorResult -> ErrorResult(result.error)
            }
            return mapped.getOrNull()
        }
        val recentResult = viewModel.addressManager.loadItems()
        val mapped = when (recentResult) {
            is SuccessResult -> {
                // Recent entries keep the order the manager returns them in.
                val recent = recentResult.value.map<Address, LocalityItem> { address ->
                    RecentSearchedLocation(
                        address.name,
                        LatLng(address.latitude, address.longitude),
                        2131231127,
                        address.id,
                    )
                }
                // Added only when a user location is stored in the saved state; two recents plus a
                // stored location give three items, the location first.
                val userLocationItem = viewModel.savedStateHandle.get<LatLng>("key_user_location")
                    ?.let { userLocation ->
                        UserLocation(viewModel.userLocationLabel.userLocationText, userLocation, 2131231212)
                    }
                SuccessResult(
                    if (userLocationItem != null) {
                        // Copied to a mutable list because the mapped list is read-only and cannot
                        // take the insert at index 0.
                        recent.toMutableList().apply { add(0, userLocationItem) }
                    } else {
                        recent
                    },
                )
            }
            is ErrorResult -> ErrorResult(recentResult.error)
        }
        return mapped.getOrNull()
    }
}
