package app.address.search

/** The addresses that the address search shows: some ([WithAddressList]) or none. */
sealed interface AddressResult

/** The search found no address to show. */
data object AddressResultEmpty : AddressResult
