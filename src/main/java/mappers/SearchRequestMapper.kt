package mappers

import android.content.Context
import it.mivenia.android.search.data.entity.Search
import serialization.SearchPayload

/**
 * Builds the body that the search API saves a search with (kind 11): the search's filters as its
 * parameters, under the given name or, without one, the search's own.
 */
class SearchRequestMapper(private val context: Context, private val kind: Int) {

    operator fun invoke(search: Search, name: String?): SearchPayload {
        check(kind == 11) { "Unknown search request mapper $kind" }
        val params = LinkedHashMap<String, String>()
        search.filters?.forEach { (key, value) ->
            if (key != null && value != null) {
                params[key.toString()] = value.toString()
            }
        }
        return SearchPayload(
            name = name ?: search.name,
            params = params,
            emailEnabled = search.isEmailEnabled,
            pushEnabled = search.isPushEnabled,
            immediatePushEnabled = search.isImmediatePushEnabled,
            dailyPushEnabled = search.isDailyPushEnabled,
            activeSearchEnabled = search.isActiveSearchEnabled == true,
        )
    }
}
