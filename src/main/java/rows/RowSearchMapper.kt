package rows

import app.parcel5.LabelRef
import app.search.state.SearchStore
import it.mivenia.android.search.data.entity.Search
import java.io.Closeable
import savedsearch.SavedSearchEntity

/**
 * Finds the saved-search row of a search through [store], which it closes when it is closed.
 * [kind] is the minifier's kind of the shared class, 3 for the row lookup.
 */
class RowSearchMapper(private val store: SearchStore, @JvmField val kind: Int) : Closeable {

    /** The row of [search] as [source] ("saved_search", "search_detail", ...) shows it, if valid. */
    fun findRow(search: Search, source: String): SavedSearchEntity? = store.buildSearchData(search, source)

    /** Saves [search] under [label] in [store], as a search picked again. */
    fun saveSearch(search: Search, label: LabelRef?) = store.saveSearch(search, label)

    override fun close() {
        store.close()
    }
}
