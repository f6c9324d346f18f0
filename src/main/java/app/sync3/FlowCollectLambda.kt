package app.sync3

import rx.Observable
import app.geocoding.GeocodingTask
import O7.FlowAwaiter
import od.TokenExpirationChecker
import app.events2.TaskListener
import model.GeocodingModel as RequestArgs

/**
 * Suspends until the observable built around the checker's listener and the extra arguments
 * completes, then returns its result.
 */
internal suspend fun collectFlow(checker: TokenExpirationChecker, extra: RequestArgs): Any? {
    // A listener that isn't a TaskListener throws ClassCastException here.
    val target = checker.listener as TaskListener
    return FlowAwaiter.await(Observable.create(GeocodingTask(6, target, extra)))
}

/**
 * Reports the call [extra] through [checker] on the scope it is run in, as [collectFlow] does;
 * the result of the report is given back.
 */
class FlowCollectLambda(
    private val checker: TokenExpirationChecker,
    private val extra: RequestArgs,
) : suspend (kotlinx.coroutines.CoroutineScope) -> Any? {

    override suspend fun invoke(scope: kotlinx.coroutines.CoroutineScope): Any? = collectFlow(checker, extra)
}
