package it.mivenia.android.geo.metro.polyline.domain.model

import it.mivenia.android.annotations.minification.KeepGsonModel
import com.google.gson.annotations.SerializedName

/**
 * [PolylineEntity] holds the drawing data of a metro line.
 *
 * @property fkMetro fk reference of the metro line.
 * @property name name of the line.
 * @property color color of the line.
 * @property coords coordinates of the line segments.
 * @constructor
 * Initialize new [PolylineEntity] with given data.
 */
@KeepGsonModel
data class PolylineEntity(
        @SerializedName("fkMetro") val fkMetro: String,
        @SerializedName("name") val name: String,
        @SerializedName("color") val color: String,
        @SerializedName("coords") var coords: List<List<DoubleArray>>)
