// Stands in for the Facebook SDK's scheduled app-event tasks (com.facebook.appevents) under the
// name that the minified code gave them: kind 4 is the daily flush of the queued events.
package runnables

import events.AppEventQueue

class VariantRunnable(private val kind: Int) : Runnable {

    override fun run() {
        when (kind) {
            4 -> AppEventQueue.flush()
            else -> throw IllegalArgumentException("No task of kind $kind")
        }
    }
}
