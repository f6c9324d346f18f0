/*
 * Suspending call that fetches area agencies for a request through the repository's API and
 * returns the response body. invoke builds a fresh copy bound to the caller's continuation and
 * starts it. invokeSuspend is a two-step state machine: label 0 sends the request and label 1
 * takes the resumed response.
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
import request.AgencySearchRequest

class FetchSuspendLambda(
    val repository: Repository,
    val request: AgencySearchRequest,
    completion: Continuation<Any?>?
) : SuspendLambda(2, completion), Function2<Any?, Any?, Any?> {

    var label: Int = 0

    /**
     * Copies the captured repository and request; the value argument is not used.
     */
    override fun create(value: Any?, completion: Continuation<*>): Continuation<Unit> {
        @Suppress("UNCHECKED_CAST")
        return FetchSuspendLambda(repository, request, completion as Continuation<Any?>)
    }

    override fun invoke(
        firstArg: Any?,
        secondArg: Any?
    ): Any? {
        // A fresh instance per call keeps label at 0 for each run; the first argument must be a
        // CoroutineScope.
        return (create(firstArg as CoroutineScope, secondArg as Continuation<*>) as FetchSuspendLambda).invokeSuspend(
            Result.success(Unit)
        )
    }

    public override fun invokeSuspend(result: Result<Any?>): Any? {
        val response: Any?
        when (label) {
            0 -> {
                // A failure passed in at start is rethrown before any request is sent.
                result.getOrThrow()
                val api = repository.api as ApiService
                // label is set before the call, so a later resume lands in branch 1.
                label = 1
                val outcome = api.getAreaAgencies(
                    request.n,
                    request.n2,
                    request.n3,
                    request.n4,
                    request.n5,
                    request.n6,
                    request.n7,
                    request.string,
                    this
                )
                // The call may suspend; it is resumed with label 1.
                if (outcome === COROUTINE_SUSPENDED) {
                    return COROUTINE_SUSPENDED
                }
                response = outcome
            }
            1 -> response = result.getOrThrow()
            else -> throw IllegalStateException("call to 'resume' before 'invoke' with coroutine")
        }
        // Both paths end here, handing the Q_2 response to NetworkUtils.getBodyOrThrow and
        // returning what it gives.
        return NetworkUtils.getBodyOrThrow(response as Q_2<*>)
    }

}
