// Stands for Firebase Remote Config's retrying fetch task (minified c7.b_2) that the realtime-update
// copy in app.files.RemoteConfigHandler schedules. This stand-in has no fetch of the template: each
// run uses up one attempt (the handler schedules the next one), and the last one tells the
// listeners that the update could not be had.
package c7

import app.files.RemoteConfigHandler

class b_2(
    private val handler: RemoteConfigHandler,
    private val remainingAttempts: Int,
    private val targetVersion: Long,
) : Runnable {

    override fun run() = handler.scheduleFetch(remainingAttempts - 1, targetVersion)
}
