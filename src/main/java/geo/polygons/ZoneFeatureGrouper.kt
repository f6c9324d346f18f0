/*
 * Groups GeoJSON polygon features by their idEurekasa property into multi-polygon zone models,
 * converting each ring to LatLng points through the injected converter. Features without a
 * non-empty id are filtered out first, so they never form a group.
 */
package geo.polygons

import com.mapbox.geojson.FeatureCollection
import com.mapbox.geojson.Polygon
import app.data.adapter.GeoJsonPolygonParser
import zones.MultiPolygonModel
import zones.PolygonModel

class ZoneFeatureGrouper (private val converter: GeoJsonPolygonParser){

    // raggruppo le feature per idEurekasa
    suspend fun group(geoJson: String): List<MultiPolygonModel> {
        val featureCollection = FeatureCollection.fromJson(geoJson)
        return featureCollection.features()?.asSequence()?.filter {
            it.getStringProperty("idEurekasa")?.isNotEmpty() == true
        }.orEmpty()
            .groupBy { it.getStringProperty("idEurekasa") }
            .map { (id, features) ->
                // costruisco la struttura del modello con i dati relativi all'id ottenuto
                MultiPolygonModel(
                    id = id,
                    title = "",
                    polygons = features.map { feature ->
                        val polygon = feature.geometry() as Polygon
                        // A polygon without an outer ring aborts the whole grouping with
                        // IllegalArgumentException.
                        val outerRing = requireNotNull(polygon.outer()) {
                            "Null outer ring in polygon"
                        }
                        PolygonModel(
                            exterior = converter.toLatLngList(outerRing),
                            interiors = polygon.inner()?.map { innerRing ->
                                converter.toLatLngList(innerRing)
                            }
                        )
                    },
                    idParent = null
                )
            }
    }
}
