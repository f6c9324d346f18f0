package async

import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.Dispatchers

/** The dispatchers that the app's loads run on. */
object AppDispatchers {

    /** For the work that keeps the CPU busy, off the main thread. */
    @JvmField
    val background: CoroutineDispatcher = Dispatchers.Default
}
