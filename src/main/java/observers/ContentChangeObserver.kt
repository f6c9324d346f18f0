package observers

import android.content.ContentResolver
import android.database.ContentObserver
import android.net.Uri
import android.os.Handler
import android.os.Looper
import androidx.lifecycle.DefaultLifecycleObserver
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleOwner

/**
 * Watches content URIs of [contentResolver] for as long as [lifecycle] lives: from its creation to
 * its destruction, each change is handed to [onChange] as (selfChange, uri) on the main thread.
 * [uris] maps each URI to whether changes to the URIs below it count too.
 */
class ContentChangeObserver(
    lifecycle: Lifecycle,
    private val contentResolver: ContentResolver,
    private val uris: Map<Uri, Boolean>,
    private val onChange: (Any?, Any?) -> Any?,
) : DefaultLifecycleObserver {

    /** Watches [uri] alone. */
    constructor(lifecycle: Lifecycle, contentResolver: ContentResolver, uri: Uri, onChange: (Any?, Any?) -> Any?) :
        this(lifecycle, contentResolver, mapOf(uri to false), onChange)

    private val observer = object : ContentObserver(Handler(Looper.getMainLooper())) {
        override fun onChange(selfChange: Boolean, uri: Uri?) {
            this@ContentChangeObserver.onChange(selfChange, uri)
        }
    }

    init {
        lifecycle.addObserver(this)
    }

    override fun onCreate(owner: LifecycleOwner) {
        for ((uri, notifyForDescendants) in uris) {
            contentResolver.registerContentObserver(uri, notifyForDescendants, observer)
        }
    }

    override fun onDestroy(owner: LifecycleOwner) {
        contentResolver.unregisterContentObserver(observer)
        owner.lifecycle.removeObserver(this)
    }
}
