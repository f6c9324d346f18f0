package app.content

import android.content.ContentResolver
import android.net.Uri
import android.os.Handler
import android.os.Looper
import channels.ChannelFactory
import flow.FlowCollector
import observer.ContentObserver2

suspend fun FlowCollector<Unit>.contentUriFlow(
    resolver: ContentResolver,
    uri: Uri,
    notifyDescendants: Boolean
) {
    // Emit once before registering so collectors get an initial value without waiting for a
    // change.
    emit(Unit)
    val channel = ChannelFactory.create(-1, 6, null)
    val observer2 = ContentObserver2(channel, Handler(Looper.getMainLooper()), 1)
    resolver.registerContentObserver(uri, notifyDescendants, observer2)
    try {
        // Emit once for every change signalled by the observer
        for (it in channel) {
            emit(Unit)
        }
    } finally {
        // In finally so cancelling the collector also unregisters the observer.
        resolver.unregisterContentObserver(observer2)
    }
}
