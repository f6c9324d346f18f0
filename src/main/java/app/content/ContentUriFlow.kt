package app.content

import android.content.ContentResolver
import android.database.ContentObserver
import android.net.Uri
import kotlinx.coroutines.channels.Channel
import kotlinx.coroutines.flow.FlowCollector

/**
 * The body of a flow that emits [uri] once at once and again each time the data under it change,
 * as long as it is collected; with [notifyForDescendants] the changes under the URI's children
 * count too. Without a resolver nothing is emitted.
 */
class ContentUriFlow(
    private val resolver: ContentResolver?,
    private val uri: Uri,
    private val notifyForDescendants: Boolean,
) : suspend (FlowCollector<Any?>) -> Unit {

    override suspend fun invoke(collector: FlowCollector<Any?>) {
        val resolver = resolver ?: return
        val changes = Channel<Unit>(Channel.CONFLATED)
        val observer = object : ContentObserver(null) {
            override fun onChange(selfChange: Boolean) {
                changes.trySend(Unit)
            }
        }
        resolver.registerContentObserver(uri, notifyForDescendants, observer)
        try {
            collector.emit(uri)
            for (change in changes) {
                collector.emit(uri)
            }
        } finally {
            resolver.unregisterContentObserver(observer)
        }
    }
}

/**
 * Emits [uri] into this collector at once and again each time the data under it change, as
 * [ContentUriFlow] does.
 */
suspend fun FlowCollector<Any?>.contentUriFlow(resolver: ContentResolver?, uri: Uri, notifyForDescendants: Boolean) =
    ContentUriFlow(resolver, uri, notifyForDescendants)(this)
