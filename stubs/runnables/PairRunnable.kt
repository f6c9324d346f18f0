// Stands in for the Facebook SDK's app-event tasks (com.facebook.appevents) under the name that
// the minified code gave them: kind 3 queues [second] (an event) for [first] (its access token and
// app id); kind 19 hands the event of app [first] to the on-device processing.
package runnables

import android.util.Log
import app.helpers.AccessTokenAppIdPair
import events.AppEvent
import events.AppEventQueue
import ondevice.OnDeviceModel

class PairRunnable(private val kind: Int, private val first: Any?, private val second: Any?) : Runnable {

    override fun run() {
        when (kind) {
            3 -> AppEventQueue.add(first as AccessTokenAppIdPair, second as AppEvent)
            19 -> if (OnDeviceModel.isProcessingEnabled()) {
                Log.d("OnDeviceProcessing", "Event ${(second as AppEvent).eventName} of app $first")
            }
            else -> throw IllegalArgumentException("No task of kind $kind")
        }
    }
}
