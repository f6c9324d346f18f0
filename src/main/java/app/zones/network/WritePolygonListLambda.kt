/*
 * Serializes a polygon list to JSON with the Gson in source.refreshAuthTokens and saves it under
 * key, replacing any earlier string there.
 */
package app.zones.network

import app.session.SessionAuthenticator
import com.google.gson.Gson
import it.mivenia.android.geo.zone.data.polygons.GeoHashSharedPrefsPolygonsCache.PolygonListCacheModel

private class WritePolygonListLambda(
    private val source: SessionAuthenticator,
    private val key: String,
    private val value: PolygonListCacheModel,
) {

    suspend operator fun invoke() {
        val editor = SessionAuthenticator.getPreferences(source).edit()
        // If toJson throws, apply is never reached, so nothing is written.
        val json = (source.refreshAuthTokens as Gson).toJson(value)
        editor.putString(key, json)
        editor.apply()
    }
}
