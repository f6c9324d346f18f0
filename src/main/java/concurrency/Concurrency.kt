package concurrency

import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.SupervisorJob
import kotlin.coroutines.CoroutineContext

/** The dispatchers that the app's background work runs on. */
object DispatcherPool {

    @JvmField
    val io: CoroutineDispatcher = Dispatchers.IO
}

/** Makes the jobs of the app's scopes. */
object JobFactory {

    /** A job whose children fail on their own, without cancelling it or each other. */
    @JvmStatic
    fun newSupervisorJob(): Job = SupervisorJob()
}

/** Makes the app's coroutine scopes. */
object ScopeFactory {

    @JvmStatic
    fun create(context: CoroutineContext): CoroutineScope = CoroutineScope(context)
}
