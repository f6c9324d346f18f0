package io.sentry.android.core.internal.gestures

import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleOwner
import com.google.android.gms.auth.api.identity.BeginSignInResult
import com.google.android.gms.tasks.OnSuccessListener
import it.mivenia.android.model.entity.User
import messaging.repository.MessagingRepository
import rx.Single
import rx.SingleSubscriber

/**
 * A minified callback whose job [kind] picks, over two values [b] and [c]. Kind 9: the one-tap
 * sign-in request has started; while [b] (a LifecycleOwner) is at least started, the intent sender
 * of the sign-in screen goes to [c] (a `(IntentSender) -> Any?`), which launches it. Kind 6: the
 * messaging token use case of a sync: subscribed to, it fetches the messaging profile of user [c]
 * through repository [b] (which stores the messaging id on the user) and emits the result.
 */
class d_2(@JvmField val kind: Int, @JvmField val b: Any?, @JvmField val c: Any?) :
    OnSuccessListener<Any?>, Single.OnSubscribe<Any?> {

    override fun call(subscriber: SingleSubscriber<in Any?>) {
        if (kind == 6) {
            subscriber.onSuccess((b as MessagingRepository).fetchUserInfo(c as User))
        }
    }

    @Suppress("UNCHECKED_CAST")
    override fun onSuccess(result: Any?) {
        if (kind == 9) {
            val owner = b as LifecycleOwner
            if (owner.lifecycle.currentState.isAtLeast(Lifecycle.State.STARTED)) {
                (c as (Any?) -> Any?)((result as BeginSignInResult).pendingIntent.intentSender)
            }
        }
    }
}
