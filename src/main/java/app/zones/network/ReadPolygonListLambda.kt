package app.zones.network

import app.session.SessionAuthenticator
import it.mivenia.android.geo.zone.data.polygons.GeoHashSharedPrefsPolygonsCache.PolygonListCacheModel

private class ReadPolygonListLambda(
    private val source: SessionAuthenticator,
    private val key: String,
) {

    suspend operator fun invoke(): PolygonListCacheModel {
        // Throws when no string is stored under key; no empty default is used.
        val json = source.getPrefs().getString(key, null)!!
        return source.refresher.fromJson(json, PolygonListCacheModel::class.java)
    }
}
