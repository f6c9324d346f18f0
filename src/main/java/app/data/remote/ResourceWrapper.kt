/*
 * Wraps a source of unknown type with an integer kind so it can be closed, and offers helpers that
 * each treat that source as one particular type. The helpers read an HTTP error body, build a map
 * of ad event parameters, build sort option UI models and run a saved search. Four helpers and
 * close cast source to the type they need, so a source of another type throws ClassCastException.
 * getSortOption uses only ServiceLocator. The object keeps no state beyond source and kind.
 */
package app.data.remote

import diagnostics.Logger
import download.DownloadViewModelHolder
import it.mivenia.android.R
import it.mivenia.android.ad.domain.model.Ad
import it.mivenia.android.domain.ServiceLocator
import it.mivenia.android.search.data.entity.Search
import java.io.BufferedReader
import java.io.Closeable
import java.io.IOException
import java.io.InputStreamReader
import java.net.HttpURLConnection
import java.util.LinkedHashMap
import app.logging.AppLogger
import model.ActionButtonsUiState
import model.DisabledAvailability
import model.SavedSearchEntity
import resource.ResourceHandle
import app.search.state.SearchStore
import sortoption.SortOrder
import strings.MapStyleHandle

class ResourceWrapper(val source: Any?, val kind: Int) : Closeable {

    private fun release() {
    }

    private fun reset() {
    }

    private fun closeStream() {
    }

    /**
     * kind 1 closes the source as a ResourceHandle. Any kind other than 0 to 3 disconnects it as
     * an HttpURLConnection.
     */
    override fun close() {
        when (kind) {
            0 -> release()
            1 -> (source as ResourceHandle).close()
            2 -> reset()
            3 -> closeStream()
            else -> (source as HttpURLConnection).disconnect()
        }
    }

    /**
     * Returns null for a 2xx response. Otherwise it returns a message with the URL and code,
     * followed by each error stream line and a newline. For example, 204 / 100 = 2 gives null,
     * while 404 / 100 = 4 builds the message.
     */
    fun readErrorMessage(): String? {
        source as HttpURLConnection
        // If reading the code throws, -1 / 100 = 0 is not 2, so it is handled as an error. The
        // second responseCode read inside the try can then throw, and the catch returns the
        // exception's message.
        val responseCode = try {
            source.responseCode
        } catch (e: IOException) {
            -1
        }

        return if (responseCode / 100 != 2) {
            try {
                val message = buildString {
                    appendLine("Unable to fetch ${source.url}. Failed with ${source.responseCode}")
                    append(StringBuilder().apply {
                        // use closes the reader even when readLine throws.
                        BufferedReader(InputStreamReader(source.errorStream)).use { reader ->
                            var line = reader.readLine()
                            while (line != null) {
                                append(line)
                                append('\n')
                                line = reader.readLine()
                            }
                        }
                    })
                }
                return message
            } catch (e: IOException) {
                Logger.error("get error failed ", e)
                return e.message
            }
        } else {
            null
        }
    }

    /**
     * Starts from the two default entries and adds the ad's fields. It then copies only the
     * non-null entries into a new LinkedHashMap, so insertion order is kept. A null city, for
     * example, leaves no fb_city key.
     */
    fun buildAdEventParams(ad: Ad, country: String): LinkedHashMap<String, Any?> {
        val params = defaultEventParams()
        (source as DownloadViewModelHolder).openEnvironment().use { it.state() }
        return params.apply {

            // The parent id replaces the ad's own id when useParentId() is true.
            this["fb_content_id"] = if (ad.useParentId()) {
                ad.parentId()
            } else {
                ad.id()
            }

            this["fb_currency"] = "EUR"
            this["fb_city"] = ad.city()
            this["fb_region"] = ad.region()
            this["fb_country"] = country
            this["_valueToSum"] = ad.price()

            // The listing type is set only when an agency exists: "by_agent" when isAgency is
            // true, otherwise "by_owner".
            if (ad.agency() != null) {
                this["fb_listing_type"] = ad.agency()?.let {
                    if (it.isAgency) {
                        "by_agent"
                    } else {
                        "by_owner"
                    }
                }
            }
        }.filterTo(LinkedHashMap()) {
            it.value != null
        }
    }

    /**
     * Gets the title and every label through the source's getString. Each configured sort option
     * becomes a SortOrder, selected only when its sortType equals currentSort and never disabled.
     */
    fun buildSortOptions(currentSort: String): DisabledAvailability {
        source as MapStyleHandle
        val title = source.getString(
            R.string.sorting_title
        )

        val sortItems = ServiceLocator.provider.sortOptions.map { unit ->
            val label = source.getString(unit.labelRes)
            SortOrder(
                label = label,
                value = unit.sortType,
                contentDescription = unit.accessibilityHintRes ?: label,
                iconRes = unit.iconRes,
                isSelected = unit.sortType == currentSort,
                isDisabled = false
            )
        }.toList()
        return DisabledAvailability(title, sortItems)
    }

    /**
     * first throws NoSuchElementException when no option has the given sortType. The matching
     * option's filterOption supplies field and sortOrder.
     */
    fun getSortOption(selected: String): ActionButtonsUiState {
        return ServiceLocator.provider.sortOptions
            .first { it.sortType == selected }
            .filterOption
            .let {
                ActionButtonsUiState(it.field, it.sortOrder)
            }
    }

    /**
     * The !! checks make a null search or query throw NullPointerException. The catch logs it and
     * returns null, just as it does for any failure inside buildSearchData.
     */
    fun runSearch(search: Search?, query: String?): SavedSearchEntity? {
        source as SearchStore
        return try {
            source.buildSearchData(search!!, query!!)
        } catch (e: Exception) {
            AppLogger.logException("RowSearchManager", e)
            null
        }
    }

    companion object {

        /**
         * Returns a new mutable map on each call, so entries a caller adds are not shared between
         * calls.
         */
        private fun defaultEventParams(): LinkedHashMap<String, Any?> {
            return linkedMapOf(
                "fb_deviceType" to "android",
                "fb_content_type" to "[\"hotel\",\"product\",\"home_listing\"]"
            )
        }
    }
}
