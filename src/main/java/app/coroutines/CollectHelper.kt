package app.coroutines

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.first

/** Reads values of flows from coroutines. */
object CollectHelper {

    /** The first value of [flow], suspending until it emits one. */
    @Suppress("UNCHECKED_CAST")
    suspend fun <T> firstValue(flow: Flow<*>): T = flow.first() as T
}
