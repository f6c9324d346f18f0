/*
 * Carries a macro zone and its micro zones across a Parcel. The writeToParcel method writes the
 * scalar fields, then a count, then each child's fields inline. CREATOR reads them back in exactly
 * that sequence, so any change to one side must be mirrored in the other.
 */
package zones

import android.os.Parcel
import android.os.Parcelable

class MacroZoneModel(
	val id: Int,
	val name: String,
	val fkMunicipality: Long,
	val i18n: String?,
	val microZones: ArrayList<MicroZoneModel>
) : Parcelable {
	override fun describeContents(): Int = 0
	override fun writeToParcel(dest: Parcel, flags: Int) {
		dest.writeInt(id)
		dest.writeString(name)
		dest.writeLong(fkMunicipality)
		dest.writeString(i18n)
		// The count lets the reader know how many children follow. Children are written without a
		// class name, so the reader must rebuild them through MicroZoneModel.CREATOR.
		dest.writeInt(microZones.size)
		for (child in microZones) child.writeToParcel(dest, flags)
	}
	override fun equals(other: Any?): Boolean {
		if (this === other) return true
		if (other !is MacroZoneModel) return false
		if (id != other.id) return false
		if (name != other.name) return false
		if (fkMunicipality != other.fkMunicipality) return false
		if (i18n != other.i18n) return false
		// List equality is element-wise and order-sensitive, so the same zones in a different
		// order compare unequal.
		if (microZones != other.microZones) return false
		return true
	}
	override fun hashCode(): Int {
		var result = id
		result = 31 * result + name.hashCode()
		result = 31 * result + fkMunicipality.hashCode()
		result = 31 * result + (i18n?.hashCode() ?: 0)
		result = 31 * result + microZones.hashCode()
		return result
	}
	override fun toString(): String =
		"MacroZoneModel(id=$id, name=$name, fkMunicipality=$fkMunicipality, i18n=$i18n, microZones=$microZones)"
	companion object {
		@JvmField
		val CREATOR = object : Parcelable.Creator<MacroZoneModel> {
			private fun fromParcel(parcel: Parcel): MacroZoneModel {
				var microZones: ArrayList<MicroZoneModel>? = null
				val id = parcel.readInt()
				val name = parcel.readString()
				val fkMunicipality = parcel.readLong()
				val i18n = parcel.readString()
				val len = parcel.readInt()
				// A negative count leaves microZones null, and the !! below then throws
				// NullPointerException.
				if (len >= 0) {
					microZones = ArrayList(len)
					for (i in 0 until len) microZones.add(MicroZoneModel.CREATOR.createFromParcel(parcel))
				}
				// A null name read from the parcel throws here.
				return MacroZoneModel(id, name!!, fkMunicipality, i18n, microZones!!)
			}
			override fun createFromParcel(p0: Parcel): MacroZoneModel {
				return fromParcel(p0)
			}

			override fun newArray(p0: Int): Array<MacroZoneModel?> {
				return arrayOfNulls(p0)
			}
		}
	}
}
