package sync2

import analytics.client.awaitRxCompletionT
import app.callback.CallbackHandler
import app.map.search2.ComponentWrapper
import reactive.Observables
import repositories.RepositoryHolder
import sync.SyncTarget

/**
 * Wraps the holder and [target] in a [CallbackHandler] and suspends until the resulting task completes.
 */
suspend fun ComponentWrapper.resolveSuspendLambda(target: SyncTarget): Any? {
    // Throws ClassCastException when target is not a RepositoryHolder.
    val holder = this.target as RepositoryHolder
    // ignoreElement drops the callable's value, so only completion or an error is awaited.
    return Observables.fromCallable(CallbackHandler(8, holder, target)).ignoreElement().awaitRxCompletionT()
}
