package app.content

import android.content.ContentResolver
import android.net.Uri

/** Tells the observers of the app's content that it changed. */
object ContentNotifier {

    /** Tells the observers of [uri], through [resolver], that the data under it changed. */
    @JvmStatic
    fun notifyChange(resolver: ContentResolver, uri: Uri) {
        resolver.notifyChange(uri, null)
    }
}
