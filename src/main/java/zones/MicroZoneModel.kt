/*
 * Carries one micro zone across a Parcel. Its five fields are written and read in the same fixed
 * sequence.
 */
package zones

import android.os.Parcel
import android.os.Parcelable

class MicroZoneModel(
	val id: Int,
	val name: String?,
	val fkMacroZona: Int,
	val fkMunicipality: Long,
	val i18n: String?
) : Parcelable {
	override fun describeContents(): Int = 0
	override fun writeToParcel(dest: Parcel, flags: Int) {
		// The order here is id, name, fkMacroZona, fkMunicipality, i18n. createFromParcel relies
		// on Kotlin evaluating constructor arguments left to right to read them back in that same
		// order.
		dest.writeInt(id); dest.writeString(name); dest.writeInt(fkMacroZona)
		dest.writeLong(fkMunicipality); dest.writeString(i18n)
	}
	override fun equals(other: Any?): Boolean {
		if (this === other) return true
		if (other !is MicroZoneModel) return false
		if (id != other.id) return false
		if (name != other.name) return false
		if (fkMacroZona != other.fkMacroZona) return false
		if (fkMunicipality != other.fkMunicipality) return false
		if (i18n != other.i18n) return false
		return true
	}
	override fun hashCode(): Int {
		var result = id
		result = 31 * result + (name?.hashCode() ?: 0)
		// fkMacroZona is already an Int, so it is added without a hashCode call.
		result = 31 * result + fkMacroZona
		result = 31 * result + fkMunicipality.hashCode()
		result = 31 * result + (i18n?.hashCode() ?: 0)
		return result
	}
	override fun toString(): String =
		"MicroZoneModel(id=$id, name=$name, fkMacroZona=$fkMacroZona, fkMunicipality=$fkMunicipality, i18n=$i18n)"
	companion object {
		@JvmField val CREATOR = object : Parcelable.Creator<MicroZoneModel> {
			// Name and i18n may come back null, matching their nullable types, so no null check is
			// needed here.
			override fun createFromParcel(p: Parcel) =
				MicroZoneModel(p.readInt(), p.readString(), p.readInt(), p.readLong(), p.readString())
			override fun newArray(size: Int) = arrayOfNulls<MicroZoneModel>(size)
		}
	}
}
