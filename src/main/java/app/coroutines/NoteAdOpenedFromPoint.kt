package app.coroutines

import android.os.Parcel
import android.os.Parcelable

/**
 * Where the ad whose note is edited was opened from, as its AdInfo's origin tells: the list of
 * ads, or the ads linked to another ad. The note screen hands it back as the ad's position.
 */
enum class NoteAdOpenedFromPoint : Parcelable {
    AD_LIST,
    LINKED_ADS;

    override fun describeContents(): Int = 0

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeString(name)
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<NoteAdOpenedFromPoint> = object : Parcelable.Creator<NoteAdOpenedFromPoint> {
            override fun createFromParcel(source: Parcel): NoteAdOpenedFromPoint = valueOf(source.readString()!!)

            override fun newArray(size: Int): Array<NoteAdOpenedFromPoint?> = arrayOfNulls(size)
        }
    }
}
