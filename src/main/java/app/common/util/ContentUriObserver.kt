package app.common.util

import android.content.ContentResolver
import android.database.ContentObserver
import android.net.Uri
import android.os.Handler
import android.os.Looper
import androidx.lifecycle.DefaultLifecycleObserver
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleOwner

/**
 * Watches [uri] in [resolver] and calls [onChange] with each change (whether it was self-made,
 * and the changed uri), on the main thread, from now until [lifecycle] is destroyed. Changes to
 * descendants of [uri] count too.
 */
class ContentUriObserver(
    lifecycle: Lifecycle,
    private val resolver: ContentResolver,
    uri: Uri,
    private val onChange: (Boolean, Uri?) -> Any?,
) : ContentObserver(Handler(Looper.getMainLooper())), DefaultLifecycleObserver {

    init {
        resolver.registerContentObserver(uri, true, this)
        lifecycle.addObserver(this)
    }

    override fun onChange(selfChange: Boolean, uri: Uri?) {
        onChange.invoke(selfChange, uri)
    }

    override fun onDestroy(owner: LifecycleOwner) {
        resolver.unregisterContentObserver(this)
        owner.lifecycle.removeObserver(this)
    }
}
