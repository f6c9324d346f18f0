package app.account.action

import app.tracking.TrackingDelegate
import client.ApiClient
import rx.Single
import rx.SingleSubscriber

/**
 * Ends the user's session on the server, as an rx Single: [repository] holds the auth service. A
 * failed call reaches the subscriber as an error.
 */
class LogoutAction(private val repository: TrackingDelegate) : Single.OnSubscribe<Any?> {

    override fun call(subscriber: SingleSubscriber<in Any?>) {
        val result = try {
            ApiClient(repository).call()
        } catch (e: Exception) {
            subscriber.onError(e)
            return
        }
        subscriber.onSuccess(result)
    }
}
