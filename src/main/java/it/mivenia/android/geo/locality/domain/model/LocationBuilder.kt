/*
 * Collects a location's values field by field, with only the id fixed at construction, and build
 * hands the builder itself to the Location constructor.
 */
package it.mivenia.android.geo.locality.domain.model

import app.parcel5.LabelRef
import it.mivenia.android.mobileservices.maps.model.LatLng
import it.mivenia.android.search.area.domain.model.Circle

class LocationBuilder(id: String) {

  val id: String
  var humanName: String? = null
  var type: Location.Type? = null
  var zones: List<String>? = null
  var metro: List<String>? = null
  var points: List<LatLng>? = null
  var circle: Circle? = null
  var source: LabelRef? = null

  init {
    this.id = id
  }

  fun build(): Location {
    return Location(this)
  }

  companion object {
    // Splits a ';'-separated list; null when the first item is empty.
    fun parseList(id: String): List<String>? {
      // Example: "a;b" gives [a, b], while "" or ";a" give null because the first piece is empty.
      val splits = id.split(";")
      return if (splits.isEmpty() || splits[0].isNotEmpty()) splits else null
    }
  }
}
