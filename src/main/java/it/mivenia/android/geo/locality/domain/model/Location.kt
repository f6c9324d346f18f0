/*
 * Describes a place a search can target: its id and shown name, a Type, optional zone and metro id
 * lists, polygon points and a circle. The mutators keep type in step with the lists: setZones and
 * setMetro switch it, and resetToCity clears both lists. Equality picks what to compare by what
 * both sides carry, trying zones first, then metro, and otherwise the id. hashCode uses type
 * alone, which stays consistent with that. writeToParcel defines the layout that LocationCreator
 * reads back field by field.
 */
package it.mivenia.android.geo.locality.domain.model

import android.os.Parcel
import android.os.Parcelable
import app.parcel5.LabelRef
import app.parcel5.Metro
import it.mivenia.android.annotations.minification.KeepGsonModel
import it.mivenia.android.mobileservices.maps.model.LatLng
import it.mivenia.android.search.area.domain.model.Circle
import util.CollectionUtils

@KeepGsonModel
class Location(

  var id: String,
  var formattedName: String? = null,
  var type: Type? = null,
  var zones: List<String>? = null,
  var metro: List<String>? = null,
  var points: List<LatLng>? = null,
  var circle: Circle? = null,
  @Transient var source: LabelRef? = null

) : Parcelable {

  /**
   * Maps the builder's humanName onto formattedName, while every other value passes straight
   * through.
   */
  constructor(builder: LocationBuilder) : this(
      builder.id, builder.humanName, builder.type, builder.zones, builder.metro, builder.points, builder.circle, builder.source
  )

  override fun describeContents() = 0

  override fun writeToParcel(dest: Parcel, flags: Int) {
    dest.writeString(id)
    dest.writeString(formattedName)
    // Type goes as its enum name behind a 0/1 flag, and the reader restores it with valueOf.
    if (type == null) {
      dest.writeInt(0)
    } else {
      dest.writeInt(1)
      dest.writeString(type!!.name)
    }
    dest.writeStringList(zones)
    dest.writeStringList(metro)
    // Points go as a flag, then a count, then each point, so the reader knows how many to read.
    if (points == null) {
      dest.writeInt(0)
    } else {
      dest.writeInt(1)
      dest.writeInt(points!!.size)
      for (i in points!!.indices) dest.writeParcelable(points!![i], flags)
    }
    if (circle == null) {
      dest.writeInt(0)
    } else {
      dest.writeInt(1)
      circle!!.writeToParcel(dest, flags)
    }
    dest.writeParcelable(source, flags)
  }

  /** The type of the location: [type]. */
  fun type(): Type? = type

  /** Names the location [name] where it is shown: its [formattedName]. */
  fun setDisplayName(name: String?) {
    formattedName = name
  }

  /**
   * Builds a new Location over the same list and circle objects, so reassigning a field on the
   * copy leaves the original alone, but the lists themselves are shared.
   */
  fun copy(): Location {
    return Location(id, formattedName, type, zones, metro, points, circle, source)
  }

  fun hasMetro(): Boolean {
    return CollectionUtils.isNotNullOrEmpty(metro)
  }

  fun hasZones(): Boolean {
    return CollectionUtils.isNotNullOrEmpty(zones)
  }

  val isPointOrArea: Boolean
    get() = Type.POINT == type || Type.AREA == type

  fun resetToCity() {
    type = Type.CITY
    zones = null
    metro = null
  }

  fun setZones(zones: ArrayList<String>?) {
    type = Type.ZONES
    this.zones = zones
  }

  fun setMetro(metro: ArrayList<String>?) {
    type = Type.METRO
    this.metro = metro
  }

  fun clearZones() {
    zones = null
  }

  fun resetSource() {
    source = Metro
  }

  /**
   * Example: two ZONES locations with zones [a, b] are equal even with different ids; if either
   * lacks zones and either lacks metro, the ids decide.
   */
  override fun equals(other: Any?): Boolean {
    if (this === other) return true

    return if (other == null || other !is Location) {
      false
    } else if (type != other.type) {
      false
    } else if (zones != null && other.zones != null) {
      zones == other.zones
    } else if (metro != null && other.metro != null) {
      metro == other.metro
    } else {
      id == other.id
    }
  }

  override fun hashCode(): Int {
    return type.hashCode()
  }

  @KeepGsonModel
  enum class Type {
    CITY,
    PROVINCE,
    ZONES,
    POINT,
    AREA,
    METRO,
    NO_TYPE,
    STREET_NUMBER,
    STREET,
    MACROLOCATION,
    MACROAREA,
    MACROAREA_GROUP
  }

  companion object {

    const val ID = "id"
    const val TYPE = "type"
    const val LIST = "list"

    @JvmField
    val CREATOR: Parcelable.Creator<Location> = LocationCreator()
  }
}
