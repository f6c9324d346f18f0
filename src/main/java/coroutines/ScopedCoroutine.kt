package coroutines

import kotlinx.coroutines.CoroutineScope
import kotlin.coroutines.Continuation
import kotlin.coroutines.CoroutineContext

/**
 * The scope that a block runs in in place of the suspended caller [continuation], with the
 * caller's [context]; the block's result resumes the caller. [kind] tells which block it runs.
 */
class ScopedCoroutine(
    context: CoroutineContext,
    @JvmField val continuation: Continuation<Any?>,
    @JvmField val kind: Int,
) : CoroutineScope {

    override val coroutineContext: CoroutineContext = context
}
