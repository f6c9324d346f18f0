package providers

import android.content.ContentResolver
import android.net.Uri

/**
 * Tells the observers of [uri] that its content changed.
 */
@JvmName("notifyContentChange")
fun ContentResolver.notifyChange(uri: Uri) {
    notifyChange(uri, null)
}

fun notifyChange(resolver: ContentResolver, uri: Uri) {
    resolver.notifyChange(uri, null)
}
