/*
 * A Parcelable pair of corner coordinates, written and read as two inline CoordinatesUiModel
 * records: upperRight first, then bottomLeft.
 */
package app.map.model

import android.os.Parcel
import android.os.Parcelable

data class BoundingBoxUiModel(
	val upperRight: CoordinatesUiModel,
	val bottomLeft: CoordinatesUiModel
) : Parcelable {
	
	/**
	 * Must read in the same order that writeToParcel writes, or the two corners come back swapped.
	 */
	constructor(source: Parcel) : this(
		CoordinatesUiModel(source),
		CoordinatesUiModel(source)
	)
	
	override fun writeToParcel(dest: Parcel, flags: Int) {
		upperRight.writeToParcel(dest, flags)
		bottomLeft.writeToParcel(dest, flags)
	}
	
	override fun describeContents() = 0
	
	companion object {
		@JvmField
		val CREATOR: Parcelable.Creator<BoundingBoxUiModel> = object : Parcelable.Creator<BoundingBoxUiModel> {
			override fun createFromParcel(source: Parcel): BoundingBoxUiModel = BoundingBoxUiModel(source)
			override fun newArray(size: Int): Array<BoundingBoxUiModel?> = arrayOfNulls(size)
		}
	}
}
