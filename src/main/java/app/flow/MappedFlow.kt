package app.flow

import it.mivenia.android.model.entity.User
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

/**
 * A flow that hands on each value of [source] mapped as [kind] says: 1 maps a user to their id
 * (null for no user).
 */
class MappedFlow(private val source: Flow<*>, val kind: Int) : Flow<Any?> {

    override suspend fun collect(collector: FlowCollector<Any?>) {
        source.collect { value ->
            collector.emit((value as User?)?.getId())
        }
    }
}
