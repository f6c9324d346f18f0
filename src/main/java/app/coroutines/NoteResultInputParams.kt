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

    /** The id of the ad in the list of ads where its note was opened. */
    val adListId: String get() = adId

    /** The screen (tab) that opened the note. */
    val tab: EntryPoint get() = entryPoint

    /** The note as it was when the screen opened. */
    val originalNote: String? get() = note

    /** Where the ad was opened from: the origin that its AdInfo carries. */
    val position: NoteAdOpenedFromPoint? get() = adInfo.origin as? NoteAdOpenedFromPoint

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
