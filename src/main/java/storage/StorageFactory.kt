package storage

import android.content.Context
import androidx.core.content.pm.PackageInfoCompat
import it.mivenia.android.search.data.entity.Search
import java.io.Closeable

/** Reaches what the saved searches are sent with: the device's app and the filters of a search. */
object StorageFactory {

    /** The app on this device: its context and its version code. */
    @JvmStatic
    fun deviceInfo(context: Context): DeviceInfo {
        val info = context.packageManager.getPackageInfo(context.packageName, 0)
        return DeviceInfo(context.applicationContext, PackageInfoCompat.getLongVersionCode(info))
    }

    /** The store of the searches' filters, for [context]; [name] its name, the default one when null. */
    @JvmStatic
    fun database(context: Context, name: String?): SearchDatabase =
        SearchDatabase(context.applicationContext, name ?: "searches")

    /** The app on this device. */
    class DeviceInfo(val context: Any, val versionCode: Long)

    /** The searches' filters as the service is sent them, in the store [name] of [context]. */
    class SearchDatabase(val context: Context, val name: String) {

        /** Opens the store of one search's filters; close it once read. */
        fun searchStore(): SearchStore = SearchStore()
    }

    /** The filters of the search loaded last, by key. */
    class SearchStore : Closeable {

        private val values = LinkedHashMap<String, Any?>()

        /** Loads the filters of [search], in place of those loaded before. */
        fun loadFilters(search: Search) {
            values.clear()
            search.filters?.forEach { (key, value) -> values[key.toString()] = value }
        }

        fun fieldValues(): Map<String, Any?> = LinkedHashMap(values)

        override fun close() {
            values.clear()
        }
    }
}
