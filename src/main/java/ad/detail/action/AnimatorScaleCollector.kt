/*
 * Streams the global animator duration scale into a flow collector: it registers the observer on
 * the URI, re-reads the setting (default 1.0) for each channel element, and unregisters the
 * observer when the loop ends.
 */
package ad.detail.action

import android.content.ContentResolver
import android.content.Context
import android.net.Uri
import android.provider.Settings
import kotlinx.coroutines.channels.Channel
import kotlinx.coroutines.flow.FlowCollector

class AnimatorScaleCollector(
    @JvmField val resolver: ContentResolver,
    @JvmField val uri: Uri,
    @JvmField val observer: SettingChangeObserver,
    @JvmField val source: Channel<*>,
    @JvmField val context: Context,
) {
    suspend fun collect(collector: FlowCollector<Float>) {
        this.resolver.registerContentObserver(this.uri, false, this.observer)
        try {
            // Every signal on the channel re-reads the current scale.
            for (ignored in this.source) {
                collector.emit(Settings.Global.getFloat(this.context.contentResolver, "animator_duration_scale", 1.0f))
            }
        } finally {
            // Also runs on cancellation or an emit failure, so the observer is not left
            // registered.
            this.resolver.unregisterContentObserver(this.observer)
        }
    }
}
