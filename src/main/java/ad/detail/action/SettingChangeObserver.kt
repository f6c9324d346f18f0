package ad.detail.action

import android.database.ContentObserver
import android.net.Uri
import android.os.Handler
import kotlinx.coroutines.channels.SendChannel

/** Signals [changes] each time the observed setting changes, on [handler]'s thread. */
class SettingChangeObserver(private val changes: SendChannel<Unit>, handler: Handler?) : ContentObserver(handler) {

    override fun onChange(selfChange: Boolean, uri: Uri?) {
        changes.trySend(Unit)
    }
}
