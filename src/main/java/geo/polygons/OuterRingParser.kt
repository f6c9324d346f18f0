/*
 * Turns the first feature of a GeoJSON collection into its polygon's outer ring as LatLng points;
 * a missing or empty feature list gives an empty list.
 */
package geo.polygons

import com.mapbox.geojson.FeatureCollection
import com.mapbox.geojson.Polygon
import app.data.adapter.GeoJsonPolygonParser
import it.mivenia.android.mobileservices.maps.model.LatLng

class OuterRingParser(private val converter: GeoJsonPolygonParser) {

    suspend fun parse(geoJson: String): List<LatLng> {
        val featureCollection = FeatureCollection.fromJson(geoJson)
        val polygon = featureCollection.features()
            ?.firstOrNull()
            ?.let { it.geometry() as Polygon }

        return polygon?.outer()?.coordinates()
            ?.map { LatLng(it.latitude(), it.longitude()) }
            ?: emptyList()
    }
}
