/*
 * Groups an ad's cost features into an info list and a details list and makes the pair Parcelable.
 */
package it.mivenia.android.ad.detail.domain.model

import android.os.Parcel
import android.os.Parcelable
import app.common2.ParcelCreator
import it.mivenia.android.annotations.minification.KeepGsonModel

@KeepGsonModel
data class Costs(
        val info: List<Feature>,
        val details: List<Feature>
) : Parcelable {

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        // Each list is written as its size followed by each feature's own parcel data, so a reader
        // knows how many features to read. An empty list writes just 0.
        parcel.writeInt(info.size)
        info.forEach {
            it.writeToParcel(parcel, flags)
        }
        parcel.writeInt(details.size)
        details.forEach {
            it.writeToParcel(parcel, flags)
        }
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<Costs> = ParcelCreator(10) as Parcelable.Creator<Costs>
    }
}
