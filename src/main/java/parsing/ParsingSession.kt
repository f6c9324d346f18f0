package parsing

import app.logging.AppLogger
import com.google.android.gms.internal.measurement.I1_2
import com.google.gson.Gson
import java.io.Closeable

/**
 * The parsing of one response with [gson], for the use case whose [tracker] the ads carry (also
 * the detail parser, app.ad.parser.DetailParser): closing it logs how long the parsing took.
 */
class ParsingSession(val gson: Gson, val tracker: I1_2) : Closeable {

    private val start = System.nanoTime()

    /** What maps each ad of the response into the app's map: the [tracker]'s resources. */
    val schema: I1_2
        get() = tracker

    override fun close() {
        AppLogger.debug("ParsingSession", "Response parsed in ${(System.nanoTime() - start) / 1_000_000} ms")
    }
}
