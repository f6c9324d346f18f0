/*
 * Suspending call that loads visit booking info for arg through the repository's API and returns
 * the response body. A fresh instance runs for each invoke; label 0 sends the request and label 1
 * accepts the resumed response.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE", "EXPOSED_SUPER_CLASS")

package app.remote

import Cj.Q_2
import kotlinx.coroutines.CoroutineScope
import app.network.agency.AgencyApi as ApiService
import app.common.util.NetworkUtils
import kotlin.coroutines.Continuation
import kotlin.coroutines.intrinsics.COROUTINE_SUSPENDED
import kotlin.coroutines.jvm.internal.SuspendLambda
import repository.Repository

class LoadSuspendLambda(
    val repository: Repository,
    val arg: String?,
    completion: Continuation<Any?>?
) : SuspendLambda(2, completion), Function2<Any?, Any?, Any?> {

    var label: Int = 0

    /**
     * The value argument is ignored; the copy keeps repository and arg.
     */
    override fun create(value: Any?, completion: Continuation<*>): Continuation<Unit> {
        @Suppress("UNCHECKED_CAST")
        return LoadSuspendLambda(repository, arg, completion as Continuation<Any?>)
    }

    override fun invoke(
        firstArg: Any?,
        secondArg: Any?
    ): Any? {
        // Each call builds its own instance, so label restarts at 0; a non-CoroutineScope first argument
        // throws.
        return (create(firstArg as CoroutineScope, secondArg as Continuation<*>) as LoadSuspendLambda).invokeSuspend(
            Result.success(Unit)
        )
    }

    public override fun invokeSuspend(result: Result<Any?>): Any? {
        val response: Any?
        when (label) {
            0 -> {
                // Rethrows a failure handed in at start, so no request is sent.
                result.getOrThrow()
                val api = repository.api as ApiService
                label = 1
                val visitBookingInfo = api.getVisitBookingInfo(arg, this)
                // The call may suspend; it is resumed with label 1.
                if (visitBookingInfo === COROUTINE_SUSPENDED) {
                    return COROUTINE_SUSPENDED
                }
                response = visitBookingInfo
            }
            // On resume, a failed result rethrows here instead of reaching getBodyOrThrow.
            1 -> response = result.getOrThrow()
            else -> throw IllegalStateException("call to 'resume' before 'invoke' with coroutine")
        }
        // The response must be a Q_2, or the cast throws.
        return NetworkUtils.getBodyOrThrow(response as Q_2<*>)
    }
}
