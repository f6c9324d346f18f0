/*
 * Puts an address at the front of the stored recent list unless an equal entry already exists. It
 * then saves the whole list as JSON in shared preferences under the store's key.
 */
package places.search

import storage.RecentAddresses
import util.ListUtils
import app.ad.ObjectHolder
import app.delegating.MultiAdapter
import it.mivenia.android.mapdraw.domain.model.Address

class SaveRecentAddressLambda(
    private val repository: MultiAdapter,
    private val address: Address,
) {
    suspend operator fun invoke(): Unit {
        val holder = repository.target as ObjectHolder
        val dataSource = holder.target as RecentAddresses
        val addresses = dataSource.getAddresses()
        for (element in addresses) {
            if (element == this.address) {
                return
            }
        }
        val addresses2 = dataSource.getAddresses()
        val list = ListUtils.toArrayList(addresses2)
        // Only the last entry is dropped: with maxSize 5 and five stored, the list stays at five
        // after the insert.
        if (list.size >= dataSource.maxSize) {
            list.removeAt(list.size - 1)
        }
        val item = address
        list.add(0, item)
        val sharedPreferences = dataSource.preferences
        val editor = sharedPreferences.edit()
        val object2 = dataSource.gson.toJson(list)
        editor.putString(dataSource.key, object2)
        editor.apply()
    }
}
