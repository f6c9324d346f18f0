/*
 * Runs one ad-loading step as a two-argument suspending function. invoke clones the action through
 * create and runs invokeSuspend on the copy. The first pass checks the response's note with the
 * repository and wraps an AdStatusUpdate as a source. It then flat-maps that source through an
 * AdRefresher adapter and awaits the mapped result, and a later resume takes the second branch.
 * stateIndex is the only state carried between passes.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE", "EXPOSED_SUPER_CLASS")

package ad

import adapter.LambdaAdapter
import kotlin.coroutines.Continuation
import kotlin.coroutines.intrinsics.COROUTINE_SUSPENDED
import kotlin.coroutines.intrinsics.startCoroutineUninterceptedOrReturn
import kotlin.coroutines.jvm.internal.SuspendLambda
import kotlin.throwOnFailure
import ad.data.model.AdResponse

class AdLoadAction(val repository: AdRepository, val adResponse: AdResponse, val forceRefresh: Boolean, completion: Continuation<Any?>?)
    : SuspendLambda(2, completion), Function2<Any?, Any?, Any?> {
    /**
     * 0 before the first pass and 1 once the await has started; any other value makes
     * invokeSuspend throw IllegalStateException.
     */
    var stateIndex: Int = 0

    override fun invoke(data: Any?, value: Any?): Any? {
        return (create(data, value as Continuation<*>) as AdLoadAction).invokeSuspend(Result.success<Any?>(Unit))
    }

    override fun create(data: Any?, completion: Continuation<*>): Continuation<Unit> {
        return AdLoadAction(repository, adResponse, forceRefresh, completion as Continuation<Any?>)
    }

    public override fun invokeSuspend(result: Result<Any?>): Any? {
        val suspended = COROUTINE_SUSPENDED
        val state = this.stateIndex
        if (state != 0) {
            if (state != 1) {
                throw IllegalStateException("call to 'resume' before 'invoke' with coroutine")
            }
            // Resume path: a failed await is rethrown here, otherwise its value becomes the
            // action's result.
            result.throwOnFailure()
            return result.getOrNull()
        }
        result.throwOnFailure()
        val repo = this.repository
        val response = this.adResponse
        val noteFlag = repo.checkNote(response.note)
        val dataSource = repo.dataSource

        val source = Ij.j_2.unsafeCreate(AdStatusUpdate(response, dataSource, noteFlag))

        val refresher = AdRefresher(repo, response, 2)

        val mapped = source.flatMap(LambdaAdapter(refresher, 18))
        // Set before the await starts so that a later resume takes the state 1 branch instead of
        // building the source again.
        this.stateIndex = 1
        val awaitSingle: suspend () -> Any? = { O7.F_2.i(mapped) }
        val awaited = awaitSingle.startCoroutineUninterceptedOrReturn(this)
        // COROUTINE_SUSPENDED is passed up so the caller suspends too; any other value means the
        // await finished at once and is returned directly.
        if (awaited === suspended) {
            return suspended
        }
        return awaited
    }
}
