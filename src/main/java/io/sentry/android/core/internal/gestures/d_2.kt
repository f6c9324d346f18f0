package io.sentry.android.core.internal.gestures

import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleOwner
import com.google.android.gms.auth.api.identity.BeginSignInResult
import com.google.android.gms.tasks.OnSuccessListener

/**
 * A minified callback whose job [kind] picks, over two values [b] and [c]. Kind 9: the one-tap
 * sign-in request has started; while [b] (a LifecycleOwner) is at least started, the intent sender
 * of the sign-in screen goes to [c] (a `(IntentSender) -> Any?`), which launches it.
 */
class d_2(@JvmField val kind: Int, @JvmField val b: Any?, @JvmField val c: Any?) : OnSuccessListener<Any?> {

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
