/*
 * A map record kept in the database and read with Gson, passed between components as a Parcelable
 * written by hand. writeToParcel and CREATOR must handle the fields in the same order. Each
 * nullable non-string field goes as an int presence flag followed by its value.
 */
package it.mivenia.android.geo.maps.domain.model

import android.os.Parcel
import android.os.Parcelable
import it.mivenia.android.annotations.minification.KeepDbModel
import it.mivenia.android.annotations.minification.KeepGsonModel

@KeepDbModel
@KeepGsonModel
data class Maps(

        var _id: Long? = null,

        var idCartina: Long = 0,

        var version: String? = null,

        var type: String? = null,

        var disabled: Boolean? = false)
: Parcelable {

    /** The setter under the name that the maps' database reader (QueryTask) calls. */
    fun setId(value: Long) {
        _id = value
    }

    companion object {
        const val TABLE_NAME = "Maps"

        @JvmField val CREATOR: Parcelable.Creator<Maps> = object : Parcelable.Creator<Maps> {
            // Reads in writeToParcel's order, and a flag of 0 means null. For example, disabled =
            // false is written as 1 then 0 and read back as false, while null is written as 0
            // alone.
            override fun createFromParcel(parcel: Parcel): Maps =
                Maps(
                        _id = if (parcel.readInt() == 0) null else parcel.readLong(),
                        idCartina = parcel.readLong(),
                        version = parcel.readString(),
                        type = parcel.readString(),
                        disabled = if (parcel.readInt() == 0) null else parcel.readInt() != 0)

            override fun newArray(size: Int): Array<Maps?> = arrayOfNulls(size)
        }

    }

    override fun writeToParcel(dest: Parcel, flags: Int) = with(dest) {
        // Nullable values are written as a presence flag followed by the value
        val id = _id
        if (id == null) {
            writeInt(0)
        } else {
            writeInt(1)
            writeLong(id)
        }
        // String fields need no flag, since writeString and readString carry null themselves.
        writeLong(idCartina)
        writeString(version)
        writeString(type)
        val isDisabled = disabled
        if (isDisabled == null) {
            writeInt(0)
        } else {
            writeInt(1)
            writeInt(if (isDisabled) 1 else 0)
        }
    }

    /** The map's [version], as the maps store hands it on (DelegatingAdapter.loadMapsValue). */
    val value: String?
        get() = version

    override fun describeContents(): Int {
        return 0
    }
}
