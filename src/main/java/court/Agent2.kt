/*
 * Holds an agent's identity with an optional gender and image URL, and flattens them into an
 * Android Parcel.
 */
package court

import android.os.Parcel
import android.os.Parcelable

data class Agent2(
	val id: Long,
	val name: String,
	val surname: String,
	val gender: String?,
	val imageUrl: String?
) : Parcelable {
	companion object {
		@JvmField
		@Suppress("UNCHECKED_CAST")
		val CREATOR: Parcelable.Creator<Agent2> = AgencyCreator(1) as Parcelable.Creator<Agent2>
	}
	override fun describeContents(): Int { return 0 }
	override fun toString(): String =
		"Agent(id=$id, name=$name, surname=$surname, gender=$gender, imageUrl=$imageUrl)"
	/**
	 * Readers must consume the fields in this exact order: a long, then four strings, where gender
	 * and imageUrl may be null.
	 */
	override fun writeToParcel(dest: Parcel, flags: Int) {
		dest.writeLong(id)
		dest.writeString(name)
		dest.writeString(surname)
		dest.writeString(gender)
		dest.writeString(imageUrl)
	}
}
