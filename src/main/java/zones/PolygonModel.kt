/*
 * Holds one polygon as an outer ring of points plus optional holes, and parcels it. The
 * geohash-cache constructor and getters present the same lists typed as map points. The parcel
 * layout is: point count, points, hole flag, then for each hole its point count and points.
 */
package zones

import android.os.Parcel
import android.os.Parcelable
import it.mivenia.android.mobileservices.maps.model.LatLng

class PolygonModel(
	val coordinates: ArrayList<Parcelable>,
	val holes: List<List<Parcelable>>?
) : Parcelable {

	/** The polygon as the geohash cache stores it: its outer ring and its holes, as map points. */
	constructor(exterior: List<LatLng>, interiors: List<List<LatLng>>?) : this(ArrayList<Parcelable>(exterior), interiors)

	/** The outer ring, as the geohash cache reads it: [coordinates]. */
	@Suppress("UNCHECKED_CAST")
	val exterior: List<LatLng> get() = coordinates as List<LatLng>

	/** The holes, as the geohash cache reads them: [holes]. */
	@Suppress("UNCHECKED_CAST")
	val interiors: List<List<LatLng>>? get() = holes as List<List<LatLng>>?

	override fun describeContents(): Int = 0
	/**
	 * For example, a square with one triangular hole writes 4, four points, 1, 1, 3, and then
	 * three points.
	 */
	override fun writeToParcel(dest: Parcel, flags: Int) {
		dest.writeInt(coordinates.size)
		for (p in coordinates) dest.writeParcelable(p, flags)
		// The flag keeps null apart from an empty list. No holes writes 0 and reads back null. An
		// empty list writes 1 and then 0, and reads back as an empty list.
		if (holes == null) { dest.writeInt(0) } else {
			dest.writeInt(1); dest.writeInt(holes!!.size)
			for (h in holes) { dest.writeInt(h.size); for (p in h) dest.writeParcelable(p, flags) }
		}
	}
	override fun equals(other: Any?): Boolean {
		if (this === other) return true
		if (other !is PolygonModel) return false
		if (coordinates != other.coordinates) return false
		// A null holes value and an empty holes list are not equal, which is why the parcel flag
		// preserves the difference.
		if (holes != other.holes) return false
		return true
	}
	override fun hashCode(): Int {
		var result = coordinates.hashCode()
		result = 31 * result + (holes?.hashCode() ?: 0)
		return result
	}
	override fun toString(): String = "PolygonModel(coordinates=$coordinates, holes=$holes)"
	companion object {
		@JvmField
		val CREATOR = object : Parcelable.Creator<PolygonModel> {
			private fun fromParcel(parcel: Parcel): PolygonModel {
				val n = parcel.readInt()
				val coordinates = ArrayList<Parcelable>(n)
				// The class loader lets readParcelable resolve each point's class. A null entry
				// throws at the !!.
				for (i in 0 until n) coordinates.add(parcel.readParcelable<Parcelable>(PolygonModel::class.java.classLoader)!!)
				var holes: List<MutableList<Parcelable>>? = null
				// Any flag other than 1 is treated as "no holes".
				if (parcel.readInt() == 1) {
					val hn = parcel.readInt()
					holes = ArrayList(hn)
					for (i in 0 until hn) {
						val pn = parcel.readInt()
						val list = ArrayList<Parcelable>(pn)
						for (j in 0 until pn) list.add(parcel.readParcelable<Parcelable>(PolygonModel::class.java.classLoader)!!)
						holes.add(list)
					}
				}
				return PolygonModel(coordinates, holes)
			}
			override fun createFromParcel(p0: Parcel): PolygonModel {
				return fromParcel(p0)
			}

			override fun newArray(p0: Int): Array<PolygonModel?> {
				return arrayOfNulls(p0)
			}
		}
	}
}
