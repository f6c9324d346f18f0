// Stands for Sentry session replay's wrapper of background work (minified as c_2): kind 2 runs the
// [action] that it is handed when an executor runs it.
package io.sentry.android.replay.capture

class c_2(private val kind: Int, private val action: Function0<*>) : Runnable {

    override fun run() {
        check(kind == 2) { "Unknown replay runnable $kind" }
        action.invoke()
    }
}
