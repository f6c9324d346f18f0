package it.mivenia.android.ad.detail.domain.model

import android.os.Parcel
import android.os.Parcelable

import app.common2.ParcelCreator

import it.mivenia.android.annotations.minification.KeepGsonModel

@KeepGsonModel
data class Feature(
    val opt: List<Opt> = emptyList(),
    val key: String?,
    val value: String?,
    val label: String? = null,
    val icon: String? = null
) : Parcelable {
    companion object {
        // Shared creator, selected by model index
        @Suppress("UNCHECKED_CAST")
        @JvmField
        val CREATOR: Parcelable.Creator<Feature> = ParcelCreator(16) as Parcelable.Creator<Feature>
    }

    /** The options of the feature (how its value is drawn, or the column it heads): the same as [opt]. */
    val options: List<Opt>
        get() = opt

    override fun describeContents(): Int {
        return 0
    }

    /**
     * Same layout as KeyFeature minus the trailing overview flag: opt with a size prefix, then
     * four nullable strings. Null label and icon still take a slot.
     */
    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeInt(opt.size)
        for (item in opt) {
            item.writeToParcel(dest, flags)
        }
        dest.writeString(key)
        dest.writeString(value)
        dest.writeString(label)
        dest.writeString(icon)
    }
}
