package app.callback

import app.webview.HostActivityBase

/** Work posted to the UI thread for [target]; kind 15 runs a host activity's own back handling. */
class DeferredRunnable(private val target: Any, private val kind: Int) : Runnable {

    override fun run() {
        when (kind) {
            15 -> HostActivityBase.callSuperOnBackPressed(target as HostActivityBase)
            else -> throw IllegalStateException("Unknown deferred work $kind")
        }
    }
}
