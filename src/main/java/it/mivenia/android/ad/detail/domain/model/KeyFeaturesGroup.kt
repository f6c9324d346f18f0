/*
 * Holds a labelled group of key features with an icon, which Gson can fill, and writes label,
 * icon, item count and then each item to a Parcel.
 */
package it.mivenia.android.ad.detail.domain.model

import android.os.Parcel
import android.os.Parcelable
import it.mivenia.android.annotations.minification.KeepGsonModel
import app.common2.ParcelCreator

@KeepGsonModel
data class KeyFeaturesGroup(
        val label: String?,
        val icon: String?,
        val items: List<KeyFeature> = emptyList()
) : Parcelable {

    override fun writeToParcel(dest: Parcel, flags: Int) = with(dest) {
        writeString(label)
        writeString(icon)
        // The size goes first so a reader of the Parcel knows how many item records follow; an
        // empty list writes just 0.
        writeInt(items.size)
        items.forEach { it.writeToParcel(this, flags) }
    }

    override fun describeContents() = 0

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<KeyFeaturesGroup> = ParcelCreator(19) as Parcelable.Creator<KeyFeaturesGroup>
    }
}
