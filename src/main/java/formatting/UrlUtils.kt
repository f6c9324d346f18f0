package formatting

import android.net.Uri
import user.tracking.EntryPoint

/** Text helpers of the web pages' addresses and of the analytics events' descriptions. */
object UrlUtils {

    /** [url] with the user's [language] added as its "language" parameter, as the web pages read it. */
    @JvmStatic
    fun withLanguage(url: String, language: String): String =
        Uri.parse(url).buildUpon().appendQueryParameter("language", language).build().toString()

    /** Ends an event's description [builder] with its [entryPoint] and [suffix]. */
    @JvmStatic
    fun appendEntryPoint(builder: StringBuilder, entryPoint: EntryPoint?, suffix: String): String =
        builder.append(entryPoint).append(suffix).toString()
}
