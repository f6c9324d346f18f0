package app.address.search

import app.location.search.LocalityItem

// Wraps the fetched items; a null list means there is nothing to show.
internal class WrapAddressListLambda {
    /**
     * An empty but non-null list still gives WithAddressList, not AddressResultEmpty.
     */
    suspend operator fun invoke(list: List<*>?): AddressResult =
        list?.let { WithAddressList(it as List<LocalityItem>) } ?: AddressResultEmpty
}
