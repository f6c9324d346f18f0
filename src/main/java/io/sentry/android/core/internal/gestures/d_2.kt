package io.sentry.android.core.internal.gestures

import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleOwner
import com.google.android.gms.auth.api.identity.BeginSignInResult
import com.google.android.gms.tasks.OnSuccessListener

/**
 * A minified callback whose job [kind] picks. Kind 9: the one-tap sign-in request has started;
 * while [first] (a LifecycleOwner) is at least started, the intent sender of the sign-in screen
 * goes to [second] (a `(IntentSender) -> Any?`), which launches it.
 */
class d_2(private val kind: Int, private val first: Any?, private val second: Any?) : OnSuccessListener<Any?> {

    @Suppress("UNCHECKED_CAST")
    override fun onSuccess(result: Any?) {
        if (kind == 9) {
            val owner = first as LifecycleOwner
            if (owner.lifecycle.currentState.isAtLeast(Lifecycle.State.STARTED)) {
                (second as (Any?) -> Any?)((result as BeginSignInResult).pendingIntent.intentSender)
            }
        }
    }
}
