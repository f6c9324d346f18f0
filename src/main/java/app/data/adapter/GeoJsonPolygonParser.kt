package app.data.adapter

import app.zones.network.PolygonParser
import app.zones.network.Shape
import com.mapbox.geojson.LineString
import config.AppConfig
import geo.polygons.ZoneFeatureGrouper
import it.mivenia.android.mobileservices.maps.model.LatLng

/**
 * A [PolygonParser] that reads zones from a GeoJSON feature collection: the polygons of the
 * features that share an id make one zone.
 */
class GeoJsonPolygonParser(config: AppConfig) : PolygonParser {

    override suspend fun parse(body: String): List<Shape> = ZoneFeatureGrouper(this).group(body)

    /** The points of a GeoJSON ring as map coordinates. */
    fun toLatLngList(ring: LineString): List<LatLng> = ring.coordinates().map { LatLng(it.latitude(), it.longitude()) }
}
