package it.mivenia.android.geo.metro.domain.model

import android.os.Parcel
import android.os.Parcelable
import it.mivenia.android.annotations.minification.KeepDbModel
import parcel.ParcelableCreator
import com.google.gson.annotations.SerializedName

/**
 * [MetroStation] model defines a metro station.
 *
 * @property id id of the station.
 * @property name name of the station.
 * @property fkMetro fk reference of line.
 * @property enabled enabled mask.
 * @property stopNumber number of stop of the station.
 * @property i18n text for internationalization.
 * @property latitude coord of the station.
 * @property longitude coord of the station.
 * @constructor
 * Initialize metro station model with given id.
 */
@KeepDbModel
data class MetroStation @JvmOverloads constructor(
    var id: Long = 0,
    var name: String = "",
    var latitude: Double = 0.0,
    var longitude: Double = 0.0,
    var enabled: Int = 1,
    var fkMetro: Long = 0,
    var stopNumber: Int = 0,
    var i18n: String? = null,
    @SerializedName("activeMask")
    var activeMask: Int = 1
) : Parcelable {

    override fun describeContents() = 0

    /**
     * The reader must take these nine values in this order. Swapping latitude and longitude, both
     * doubles, would raise no error at runtime but would misplace the station.
     */
    override fun writeToParcel(dest: Parcel, flag: Int) {
        dest.writeLong(id)
        dest.writeString(name)
        dest.writeDouble(latitude)
        dest.writeDouble(longitude)
        dest.writeInt(enabled)
        dest.writeLong(fkMetro)
        dest.writeInt(stopNumber)
        // i18n may be null; writeString stores that null.
        dest.writeString(i18n)
        dest.writeInt(activeMask)
    }

    companion object {
        @JvmField val CREATOR: Parcelable.Creator<MetroStation> = ParcelableCreator(9)
    }
}
