package it.mivenia.android.geo.metro.domain.model

import android.os.Parcel
import android.os.Parcelable
import it.mivenia.android.annotations.minification.KeepDbModel
import parcel.ParcelableCreator
import com.google.gson.annotations.SerializedName

/**
 * [MetroLine] model defines a metro line.
 *
 * @property id id of the line.
 * @property name name of the line.
 * @property fkCity fk reference of city.
 * @property i18n text for internationalization.
 * @property activeMask active mask.
 * @constructor
 * Initialize the metro line model with given [id].
 */
@KeepDbModel
class MetroLine @JvmOverloads constructor(
    var id: Long = 0,
    var name: String = "",
    var label: String = "",
    var fkCity: Long = 0,
    var i18n: String? = null,
    @SerializedName("activeMask")
    var activeMask: Int = 1
) : Parcelable {

    override fun describeContents() = 0

    /**
     * Parcel values have no names and are read back by position, so the reading side must take
     * them in exactly this order; adding or moving a field means changing both sides together.
     */
    override fun writeToParcel(dest: Parcel, flag: Int) {
        dest.writeLong(id)
        dest.writeString(name)
        dest.writeString(label)
        dest.writeLong(fkCity)
        // writeString accepts null, so a missing i18n is stored as null.
        dest.writeString(i18n)
        dest.writeInt(activeMask)
    }

    companion object {
        @JvmField val CREATOR: Parcelable.Creator<MetroLine> = ParcelableCreator(7)
    }
}
