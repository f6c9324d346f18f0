package network

import android.content.Context
import app.rx.SearchUiUtils

/** Builds the search's geocoding client, for a screen that makes its own. */
object HttpClientFactory {

    /** The geocoding of searches, kept within [geocodingBoundingBox]. */
    @JvmStatic
    fun create(context: Context, geocodingBoundingBox: List<*>) =
        SearchUiUtils.buildGeocodingParams(context, geocodingBoundingBox)
}
