/*
 * Loads the recent-address store by unwrapping the adapter's target twice, down to
 * RecentAddresses, and returns its list as is.
 */
package places.search

import storage.RecentAddresses
import app.ad.ObjectHolder
import app.delegating.MultiAdapter

class AddressListLambda(
    private val repository: MultiAdapter,
) {
    suspend operator fun invoke(): List<Any> {
        val dataSource = (repository.target as ObjectHolder).target as RecentAddresses
        return dataSource.getAddresses()
    }
}
