/*
 * Rebuilds a Location from a parcel by reading in exactly the order that Location.writeToParcel
 * writes, so the two must change together.
 */
package it.mivenia.android.geo.locality.domain.model

import android.os.Parcel
import android.os.Parcelable
import it.mivenia.android.mobileservices.maps.model.LatLng
import it.mivenia.android.search.area.domain.model.Circle

class LocationCreator : Parcelable.Creator<Location> {
  @Suppress("UNCHECKED_CAST")
  override fun createFromParcel(source: Parcel): Location {
    // The id is read with !! because writeToParcel always writes a non-null id, and each 0 flag
    // leaves its field null without reading any further.
    return Location(
      source.readString()!!,
      source.readString(),
      if (source.readInt() == 0) null else Location.Type.valueOf(source.readString()!!),
      source.createStringArrayList(),
      source.createStringArrayList(),
      if (source.readInt() == 0) null else {
        // Points are read one per counted entry with Location's class loader, then cast to a
        // non-null list.
        val points = ArrayList<LatLng?>()
        repeat(source.readInt()) {
          points.add(source.readParcelable(Location::class.java.classLoader))
        }
        points as List<LatLng>
      },
      if (source.readInt() == 0) null else Circle.CREATOR.createFromParcel(source),
      source.readParcelable(Location::class.java.classLoader)
    )
  }

  override fun newArray(size: Int): Array<Location?> {
    return arrayOfNulls(size)
  }
}
