package stream

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flowOn

/** Prepares the database streams for the screens that collect them. */
object CollectHelper {

    /** [flow], read on the IO dispatcher so that no database read runs on the main thread. */
    @JvmStatic
    fun <T> wrap(flow: Flow<T>): DataStream<T> = flow.flowOn(Dispatchers.IO)
}
