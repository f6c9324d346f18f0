package app.flow

import app.search.storage.SearchStorageSource
import app.tracking.TrackingDelegate
import it.mivenia.android.model.entity.User
import it.mivenia.android.search.data.entity.Search
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector
import rows.RowSearchMapper

/**
 * A flow that hands on each value of [source] mapped as [kind] says: 1 maps a user to their id
 * (null for no user); 2 maps each list of searches to their saved-search rows, built by the search
 * store that [owner] (the home's searches bridge, io.sentry.internal.debugmeta.c_2) holds in its
 * search storage. Searches whose row cannot be built are left out.
 */
class MappedFlow(private val source: Flow<*>, val kind: Int, private val owner: Any? = null) : Flow<Any?> {

    constructor(kind: Int, source: Flow<*>, owner: Any?) : this(source, kind, owner)

    override suspend fun collect(collector: FlowCollector<Any?>) {
        when (kind) {
            2 -> {
                val storage = ((owner as io.sentry.internal.debugmeta.c_2).b as SearchStorageSource).storage
                source.collect { value ->
                    @Suppress("UNCHECKED_CAST")
                    val searches = value as List<Search>
                    val rows = RowSearchMapper((storage as TrackingDelegate).connection(), 3).use { mapper ->
                        searches.mapNotNull { mapper.findRow(it, "saved_search") }
                    }
                    collector.emit(rows)
                }
            }
            else -> source.collect { value ->
                collector.emit((value as User?)?.getId())
            }
        }
    }
}
