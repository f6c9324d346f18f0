/*
 * A Parcelable city entry whose three strings and two nested location models are flattened into
 * one Parcel in a fixed order.
 */
package app.map.model

import android.os.Parcel
import android.os.Parcelable

data class CityMetroUiModel(
	val municipalityId: String,
	val name: String,
	val iconUrl: String,
	val iconPosition: CoordinatesUiModel,
	val boundingBox: BoundingBoxUiModel
) : Parcelable {
	
	/**
	 * Reads in exactly the order writeToParcel writes. The !! throw if a string slot holds null,
	 * which the non-null properties rule out for parcels written by this class.
	 */
	constructor(source: Parcel) : this(
		source.readString()!!,
		source.readString()!!,
		source.readString()!!,
		CoordinatesUiModel(source),
		BoundingBoxUiModel(source)
	)
	
	override fun writeToParcel(dest: Parcel, flags: Int) {
		dest.writeString(municipalityId)
		dest.writeString(name)
		dest.writeString(iconUrl)
		iconPosition.writeToParcel(dest, flags)
		boundingBox.writeToParcel(dest, flags)
	}
	
	override fun describeContents() = 0
	
	companion object {
		@JvmField
		val CREATOR: Parcelable.Creator<CityMetroUiModel> = object : Parcelable.Creator<CityMetroUiModel> {
			override fun createFromParcel(source: Parcel): CityMetroUiModel = CityMetroUiModel(source)
			override fun newArray(size: Int): Array<CityMetroUiModel?> = arrayOfNulls(size)
		}
	}
}
