/*
 * Pairs a label with an optional value, filled by Gson and written to a Parcel as label then
 * value.
 */
package it.mivenia.android.ad.detail.domain.model

import android.os.Parcel
import android.os.Parcelable
import it.mivenia.android.annotations.minification.KeepGsonModel
import app.common2.ParcelCreator

@KeepGsonModel
data class Opt(
        val label: String,
        val value: String?
) : Parcelable {

    override fun describeContents() = 0

    override fun writeToParcel(dest: Parcel, flags: Int) = with(dest) {
        writeString(label)
        // Value may be null; writeString accepts null, so no presence marker is written.
        writeString(value)
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<Opt> = ParcelCreator(22) as Parcelable.Creator<Opt>
    }
}
