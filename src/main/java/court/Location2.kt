/*
 * Holds a coordinate with optional city and province names, and flattens them into an Android
 * Parcel.
 */
package court

import android.os.Parcel
import android.os.Parcelable

data class Location2(
	val latitude: Double,
	val longitude: Double,
	val city: String?,
	val province: String?
) : Parcelable {
	companion object {
		@JvmField
		@Suppress("UNCHECKED_CAST")
		val CREATOR: Parcelable.Creator<Location2> = AgencyCreator(2) as Parcelable.Creator<Location2>
	}
	override fun describeContents(): Int { return 0 }
	override fun toString(): String =
		"Location(latitude=$latitude, longitude=$longitude, city=$city, province=$province)"
	/**
	 * Readers must match this order: two doubles with latitude first, then the city and province
	 * strings, either of which may be null.
	 */
	override fun writeToParcel(dest: Parcel, flags: Int) {
		dest.writeDouble(latitude)
		dest.writeDouble(longitude)
		dest.writeString(city)
		dest.writeString(province)
	}
}
