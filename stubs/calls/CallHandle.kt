package calls

import app.search.proximity.GeoHashProximityIterator
import java.io.IOException
import okhttp3.OkHttpClient

/**
 * Stands for the HTTP client's call as its exchange sees it (minified name): whether it was
 * canceled, its client, and the report that an exchange's message is done.
 */
interface CallHandle {

    val canceled: Boolean

    val client: OkHttpClient

    /**
     * Tells the call that the request and/or the response of [exchange] is done, with the failure
     * [e] if there was one; returns the failure to hand on.
     */
    fun messageDone(
        exchange: GeoHashProximityIterator,
        requestDone: Boolean,
        responseDone: Boolean,
        e: IOException?,
    ): IOException?
}
