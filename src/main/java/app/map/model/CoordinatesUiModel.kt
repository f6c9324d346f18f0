/*
 * A Parcelable latitude and longitude pair, stored in a Parcel as two consecutive doubles.
 */
package app.map.model

import android.os.Parcel
import android.os.Parcelable

data class CoordinatesUiModel (
	val latitude: Double,
	val longitude: Double
) : Parcelable {
	
	/**
	 * Reads latitude first, then longitude, matching writeToParcel. BoundingBoxUiModel and
	 * CityMetroUiModel call this constructor inline on their own Parcel.
	 */
	constructor(source: Parcel) : this(
		source.readDouble(),
		source.readDouble()
	)
	
	override fun describeContents() = 0
	
	override fun writeToParcel(dest: Parcel, flags: Int) {
		with(dest) {
			writeDouble(latitude)
			writeDouble(longitude)
		}
	}
	
	companion object {
		@JvmField
		val CREATOR: Parcelable.Creator<CoordinatesUiModel> = object : Parcelable.Creator<CoordinatesUiModel> {
			override fun createFromParcel(source: Parcel): CoordinatesUiModel = CoordinatesUiModel(source)
			override fun newArray(size: Int): Array<CoordinatesUiModel?> = arrayOfNulls(size)
		}
	}
}
