/*
 * An address result that carries the list of suggested localities to show.
 */
package app.address.search

import app.location.search.LocalityItem

data class WithAddressList(
    val addressList: List<LocalityItem>
): AddressResult
