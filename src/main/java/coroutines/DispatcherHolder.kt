package coroutines

import kotlinx.coroutines.CoroutineDispatcher

/** The dispatchers that the screens' loads switch to. */
object DispatcherHolder {

    /** For the blocking loads: disk, database, network. */
    @JvmField
    val background: CoroutineDispatcher = AppDispatchers.ioDispatcher
}
