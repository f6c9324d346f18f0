package app.coroutines

import android.os.Parcel
import android.os.Parcelable
import app.ads.analytics.AdInfo
import user.tracking.EntryPoint

data class NoteResultInputParams(
    val adId: String,
    val note: String?,
    val entryPoint: EntryPoint,
    val adInfo: AdInfo
) : Parcelable {

    override fun describeContents(): Int = 0

    /**
     * The write order must match the read order in NoteResultInputParamsCreator. adId, entryPoint
     * and adInfo are read back as non-null.
     */
    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeString(adId)
        dest.writeString(note)
        dest.writeParcelable(entryPoint, flags)
        dest.writeParcelable(adInfo, flags)
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<NoteResultInputParams> = NoteResultInputParamsCreator()
    }
}
