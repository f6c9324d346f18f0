/*
 * Loads the polygon list stored as JSON under key and parses it with the Gson held in
 * source.refreshAuthTokens.
 */
package app.zones.network

import app.session.SessionAuthenticator
import com.google.gson.Gson
import it.mivenia.android.geo.zone.data.polygons.GeoHashSharedPrefsPolygonsCache.PolygonListCacheModel

private class ReadPolygonListLambda(
    private val source: SessionAuthenticator,
    private val key: String,
) {

    suspend operator fun invoke(): PolygonListCacheModel {
        // The !! throws if nothing is stored under key, so the entry must already exist.
        val json = SessionAuthenticator.getPreferences(source).getString(key, null)!!
        return (source.refreshAuthTokens as Gson).fromJson(json, PolygonListCacheModel::class.java)
    }
}
