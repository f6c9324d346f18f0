/*
 * Wraps a single call to AppUtils.mapToAdsPage as a two-argument suspending function that finishes
 * in one pass. It combines the given SearchResultsData with the repository's measurement to
 * produce the returned value.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE", "EXPOSED_SUPER_CLASS")

package ad

import kotlin.coroutines.Continuation
import kotlin.coroutines.jvm.internal.SuspendLambda
import kotlin.throwOnFailure
import ad.data.model.SearchResultsData
import app.support.AppUtils

class ConsentSyncAction(val scope: SearchResultsData, val repository: AdRepository, completion: Continuation<Any?>?)
    : SuspendLambda(2, completion), Function2<Any?, Any?, Any?> {

    /**
     * Each call runs on a fresh copy built by create, started with a Unit result.
     */
    override fun invoke(data: Any?, value: Any?): Any? {
        return (create(data, value as Continuation<*>) as ConsentSyncAction).invokeSuspend(Result.success<Any?>(Unit))
    }

    override fun create(data: Any?, completion: Continuation<*>): Continuation<Unit> {
        return ConsentSyncAction(scope, repository, completion as Continuation<Any?>)
    }

    public override fun invokeSuspend(result: Result<Any?>): Any? {
        // There is no suspension point, so a failed incoming result is simply rethrown before
        // mapping.
        result.throwOnFailure()
        val repo = this.repository
        val scope = this.scope
        val measurement = repo.measurement
        return AppUtils.mapToAdsPage(scope, measurement)
    }
}
