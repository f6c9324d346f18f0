package callbacks

import it.mivenia.android.search.data.entity.Search

/**
 * Once the search API has deleted the remote copy of [search] (kind 20), the chain goes on with
 * the search itself, to be kept on the device.
 */
class SearchCallback(private val search: Search, private val kind: Int) : (Any?) -> Any? {

    override fun invoke(deleted: Any?): Any? {
        check(kind == 20) { "Unknown search callback $kind" }
        return search
    }
}
