/*
 * Turns a Handler into a coroutine dispatcher with delay support: each dispatched block is posted
 * to the handler, and delayed resumes and timeouts use postDelayed.
 */
@file:OptIn(InternalCoroutinesApi::class)

package coroutines

import android.os.Handler
import kotlinx.coroutines.CancellableContinuation
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.Delay
import kotlinx.coroutines.DisposableHandle
import kotlinx.coroutines.InternalCoroutinesApi
import kotlin.coroutines.CoroutineContext

/** Runs coroutines on the thread of [handler], the main thread for the main looper's handler. */
class MainDispatcher(@JvmField val handler: Handler) : CoroutineDispatcher(), Delay {

    override fun dispatch(context: CoroutineContext, block: Runnable) {
        handler.post(block)
    }

    override fun scheduleResumeAfterDelay(timeMillis: Long, continuation: CancellableContinuation<Unit>) {
        // The runnable already runs on the handler's thread, so resumeUndispatched resumes there
        // without posting again.
        val resume = Runnable { with(continuation) { resumeUndispatched(Unit) } }
        // The cap keeps postDelayed's sum of uptime and delay from overflowing on huge waits such
        // as Long.MAX_VALUE.
        handler.postDelayed(resume, timeMillis.coerceAtMost(MAX_DELAY))
        // Removing the pending runnable keeps a cancelled delay from resuming the continuation
        // later.
        continuation.invokeOnCancellation { handler.removeCallbacks(resume) }
    }

    override fun invokeOnTimeout(timeMillis: Long, block: Runnable, context: CoroutineContext): DisposableHandle {
        handler.postDelayed(block, timeMillis.coerceAtMost(MAX_DELAY))
        return CallbackCanceller(this, block)
    }

    private companion object {
        const val MAX_DELAY = Long.MAX_VALUE / 2
    }
}
