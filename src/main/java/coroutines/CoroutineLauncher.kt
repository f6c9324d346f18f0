package coroutines

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.CoroutineStart
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.SupervisorJob
import kotlin.coroutines.CoroutineContext
import kotlin.coroutines.EmptyCoroutineContext
import kotlinx.coroutines.launch as launchIn
import kotlinx.coroutines.withContext as withContextIn

/**
 * Starts coroutines and moves blocks to other dispatchers, as the compiled callers write these
 * calls: a null [CoroutineContext] or [CoroutineStart] means the default one, and the last
 * `defaults` argument is the mask of the arguments that they left at their default.
 */
object CoroutineLauncher {

    /** The scope of the work that belongs to no screen: it lives as long as the process. */
    private val processScope = CoroutineScope(SupervisorJob() + Dispatchers.Default)

    /** Returned by a completion that finds another completion already under way. */
    @JvmField
    val ALREADY_COMPLETING: Any = Any()

    /** Starts [block] in [scope], in [context] added to the scope's own. */
    @JvmStatic
    @JvmOverloads
    fun launch(
        scope: CoroutineScope,
        context: CoroutineContext? = null,
        start: CoroutineStart? = null,
        block: suspend CoroutineScope.() -> Unit,
        @Suppress("UNUSED_PARAMETER") defaults: Int = 0,
    ): Job = scope.launchIn(context ?: EmptyCoroutineContext, start ?: CoroutineStart.DEFAULT, block)

    /** Starts [block] in the process-wide scope, for work that no screen owns. */
    @JvmStatic
    fun launch(block: suspend CoroutineScope.() -> Unit): Job = processScope.launchIn(block = block)

    /** The same as [launch], under the name that the note screen uses. */
    @JvmStatic
    fun launchCoroutine(
        scope: CoroutineScope,
        context: CoroutineContext?,
        start: CoroutineStart?,
        block: suspend CoroutineScope.() -> Unit,
        defaults: Int,
    ): Job = launch(scope, context, start, block, defaults)

    /** [block]'s result, computed in [context]. */
    @JvmStatic
    suspend fun <T> withContext(context: CoroutineContext, block: suspend CoroutineScope.() -> T): T =
        withContextIn(context, block)

    /** The same as [withContext]. */
    @JvmStatic
    suspend fun <T> switchContext(context: CoroutineContext, block: suspend CoroutineScope.() -> T): T =
        withContextIn(context, block)

    /** The value of a coroutine's final [state]: the states here are never boxed, so it is the state. */
    @JvmStatic
    fun unboxState(state: Any?): Any? = state
}
