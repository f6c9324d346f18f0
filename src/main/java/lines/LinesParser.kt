package lines

import app.polyline.MultiPolylineModel

/** Reads the lines of a map (the metro lines), given as GeoJSON text. */
fun interface LinesParser {
    fun parse(data: String): List<MultiPolylineModel>
}
