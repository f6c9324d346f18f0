package app.common.util

import android.os.Handler
import android.os.Looper

/**
 * A view binding held for a lifecycle owner: [release] drops the binding, which
 * [PropertyLifecycleObserver] asks for when the owner is destroyed.
 */
internal interface ViewBindingProperty {

    fun release()

    companion object {
        /** The main thread's handler, on which the release is posted. */
        val handler = Handler(Looper.getMainLooper())
    }
}
