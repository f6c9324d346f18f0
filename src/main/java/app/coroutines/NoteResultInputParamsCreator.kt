/*
 * Rebuilds NoteResultInputParams from a parcel.
 */
package app.coroutines

import android.os.Parcel
import android.os.Parcelable
import app.ads.analytics.AdInfo
import user.tracking.EntryPoint

class NoteResultInputParamsCreator : Parcelable.Creator<NoteResultInputParams> {
    /**
     * Reads follow the write order adId, note, entryPoint, adInfo; the !! makes a null adId, entry
     * point or ad info throw NullPointerException.
     */
    override fun createFromParcel(parcel: Parcel) = NoteResultInputParams(
        adId = parcel.readString()!!,
        note = parcel.readString(),
        entryPoint = parcel.readParcelable<EntryPoint>(NoteResultInputParams::class.java.classLoader)!!,
        adInfo = parcel.readParcelable<AdInfo>(NoteResultInputParams::class.java.classLoader)!!
    )

    override fun newArray(size: Int) = arrayOfNulls<NoteResultInputParams?>(size)
}
