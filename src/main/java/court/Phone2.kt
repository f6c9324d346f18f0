/*
 * Holds a phone number with an optional type label, and flattens both into an Android Parcel.
 */
package court

import android.os.Parcel
import android.os.Parcelable

data class Phone2(
	val type: String?,
	val num: String
) : Parcelable {
	companion object {
		@JvmField
		@Suppress("UNCHECKED_CAST")
		val CREATOR: Parcelable.Creator<Phone2> = AgencyCreator(3) as Parcelable.Creator<Phone2>
	}
	override fun describeContents(): Int { return 0 }
	override fun toString(): String = "Phone(type=$type, num=$num)"
	/**
	 * Type is written first and may be null, and num follows it.
	 */
	override fun writeToParcel(dest: Parcel, flags: Int) {
		dest.writeString(type)
		dest.writeString(num)
	}
}
