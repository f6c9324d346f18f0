/*
 * Wraps a Location found by a locality search together with the city it belongs to and the names
 * to show it under. The type checks read location.type, and the city-based checks only mean
 * something for CITY and ZONES locations. Parceling writes the two names, the city and the
 * location. The transient i18nMap and matchingRange are not written to the parcel, and Gson also
 * skips them.
 */
package it.mivenia.android.geo.locality.domain.model

import android.os.Parcel
import android.os.Parcelable
import suggestion.MatchingRange
import app.parcel2.MultiTypeParcelCreator
import it.mivenia.android.annotations.minification.KeepGsonModel
import it.mivenia.android.geo.city.domain.model.City

@KeepGsonModel
class LocalitySearchSuggestion(

  var fullCityName: String? = null,
  val localizedCityName: String? = null,
  val city: City? = null,
  var location: Location

) : Parcelable {

  @Transient
  var i18nMap: Map<String, String>? = null

  @Transient
  var matchingRange: MatchingRange? = null

  val isUrbanCity: Boolean
    get() = city?.isUrbanArea ?: false

  /**
   * Example: a ZONES suggestion whose city has numzone 4 gives true, while a PROVINCE one gives
   * false whatever its city holds.
   */
  fun hasZonedCity(): Boolean {
    if (Location.Type.CITY == location.type || Location.Type.ZONES == location.type) {
      val city = city
      return city != null && city.numzone > 0
    }
    return false
  }

  /**
   * True when a CITY or ZONES suggestion came without its City; this is the case where
   * hasZonedCity and isUrbanCity fall back to false.
   */
  val isMissingCity: Boolean
    get() = (Location.Type.CITY == location.type || Location.Type.ZONES == location.type) && city == null

  override fun hashCode(): Int {
    var result = fullCityName?.hashCode() ?: 0
    result = 31 * result + location.hashCode()
    return result
  }

  override fun equals(other: Any?): Boolean {
    if (this === other) return true

    return other != null && javaClass == other.javaClass && location == (other as LocalitySearchSuggestion).location && fullCityName == other.fullCityName
  }

  /** A copy of the suggested [location], to be handed on without changing the suggestion. */
  fun toLocation(): Location = location.copy()

  /** The name the suggestion is listed under: [fullCityName]. */
  fun displayName(): String? = fullCityName

  fun isCity(): Boolean = Location.Type.CITY == location.type

  fun isProvince(): Boolean = Location.Type.PROVINCE == location.type

  fun isZone(): Boolean = Location.Type.ZONES == location.type

  override fun describeContents() = 0

  override fun writeToParcel(dest: Parcel, flags: Int) {
    dest.writeString(fullCityName)
    dest.writeString(localizedCityName)
    dest.writeParcelable(city, flags)
    dest.writeParcelable(location, flags)
  }

  companion object {

    @JvmField
    val CREATOR: Parcelable.Creator<LocalitySearchSuggestion> = MultiTypeParcelCreator(0) as Parcelable.Creator<LocalitySearchSuggestion>
  }
}
