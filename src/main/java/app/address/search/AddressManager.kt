package app.address.search

import app.ad.ObjectHolder
import app.common.ComponentHolder
import app.delegating.MultiAdapter
import it.mivenia.android.domain.ErrorResult
import it.mivenia.android.domain.Failure
import it.mivenia.android.domain.Outcome
import it.mivenia.android.domain.ServiceLocator
import it.mivenia.android.domain.Success
import it.mivenia.android.domain.SuccessResult
import it.mivenia.android.mapdraw.domain.model.Address
import it.mivenia.android.mobileservices.maps.model.LatLng
import storage.RecentAddresses

/**
 * The addresses of the address search: those found by [addresses] (the geocoding role of the
 * location providers) and the ones the user picked last, kept by [recent].
 */
class AddressManager(
    private val addresses: ComponentHolder,
    private val recent: MultiAdapter,
) {

    /** The addresses of the last search, whose ids a picked place is looked up by. */
    private var found: List<Address> = emptyList()

    /** The addresses named [query] around [here]. */
    suspend fun searchAddresses(query: String, here: LatLng): Outcome<List<Address>> =
        when (val result = addresses.searchAddresses(query, here)) {
            is SuccessResult -> Success((result.data as List<*>).filterIsInstance<Address>().also { found = it })
            is ErrorResult -> Failure(result.exception)
        }

    /** The recent addresses, newest first. */
    suspend fun loadItems(): Outcome<List<Address>> = recent.loadAddresses()

    /** Puts [address] first among the recent addresses. */
    suspend fun saveAddress(address: Address): Outcome<Unit> = recent.saveAddress(address)

    /** The place [id] was picked: its address from the last search joins the recent addresses. */
    suspend fun dispatchTask(id: String?) {
        val address = found.firstOrNull { id != null && it.id == id } ?: return
        saveAddress(address)
    }

    companion object {
        private const val KEY_RECENT_ADDRESSES = "recent_addresses"

        /** As many recent addresses as the save keeps (see places.search.SaveRecentAddressLambda). */
        private const val MAX_RECENT_ADDRESSES = 5

        /** The address manager of [addresses], with the recent addresses in the app's preferences. */
        @JvmStatic
        fun create(addresses: ComponentHolder): AddressManager {
            val application = ServiceLocator.application
            val store = RecentAddresses(
                ServiceLocator.preferences(application),
                ServiceLocator.getGson(),
                KEY_RECENT_ADDRESSES,
                MAX_RECENT_ADDRESSES,
            )
            return AddressManager(addresses, MultiAdapter(ObjectHolder(store)))
        }
    }
}
