/*
 * Binds a handler and payload id so invoking it looks up that payload's country code.
 */
package app.geo.sync2

import kotlinx.coroutines.CoroutineScope

class SyncFetchLambda(
    val syncer: ZalreTixHandler,
    val payloadId: String
) {

    suspend operator fun invoke(scope: CoroutineScope) =
        syncer.api.findCountryCode(payloadId)
}
