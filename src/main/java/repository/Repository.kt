package repository

import app.network.agency.AgencyApi
import app.remote.FetchSuspendLambda
import app.remote.LoadSuspendLambda
import kotlin.coroutines.Continuation
import kotlin.coroutines.intrinsics.startCoroutineUninterceptedOrReturn
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import request.AgencySearchRequest

/**
 * Reads agencies from the service through [api], off the main thread. [fetch] and [refresh] are
 * in the form that compiled suspend functions take: they return the result, or the suspension
 * marker when [continuation] will be resumed with it later.
 */
class Repository(val api: AgencyApi) {

    /**
     * The visit booking of the agency [agencyId].
     */
    @Suppress("UNCHECKED_CAST")
    fun fetch(agencyId: String?, continuation: Continuation<Any?>): Any? {
        val load = LoadSuspendLambda(this, agencyId, null) as suspend CoroutineScope.() -> Any?
        val block: suspend () -> Any? = { withContext(Dispatchers.IO, load) }
        return block.startCoroutineUninterceptedOrReturn(continuation)
    }

    /**
     * The agencies working in the area of [request].
     */
    @Suppress("UNCHECKED_CAST")
    fun refresh(request: AgencySearchRequest?, continuation: Continuation<Any?>): Any? {
        val load = FetchSuspendLambda(this, requireNotNull(request), null) as suspend CoroutineScope.() -> Any?
        val block: suspend () -> Any? = { withContext(Dispatchers.IO, load) }
        return block.startCoroutineUninterceptedOrReturn(continuation)
    }
}
