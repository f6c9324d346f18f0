package room

import java.util.concurrent.Callable
import kotlinx.coroutines.CoroutineScope

/** Runs [callable] in a coroutine, as the body of a database query. */
class CallableBlock<T>(private val callable: Callable<T>) : suspend (CoroutineScope) -> T {

    override suspend fun invoke(scope: CoroutineScope): T = callable.call()
}
