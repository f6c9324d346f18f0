/*
 * Describes one key feature with options, key, value, optional label and icon, and an overview
 * flag, and writes them to a Parcel in declaration order.
 */
package it.mivenia.android.ad.detail.domain.model

import android.os.Parcel
import android.os.Parcelable

import app.common2.ParcelCreator

import it.mivenia.android.annotations.minification.KeepGsonModel

/**
 * opt and label have defaults that Kotlin callers may omit, while icon is nullable but must still
 * be passed.
 */
@KeepGsonModel
data class KeyFeature(
    val opt: List<Opt> = emptyList(),
    val key: String?,
    val value: String?,
    val label: String? = null,
    val icon: String?,
    val overview: Boolean
) : Parcelable {
    companion object {
        // Shared creator, selected by model index
        @Suppress("UNCHECKED_CAST")
        @JvmField
        val CREATOR: Parcelable.Creator<KeyFeature> = ParcelCreator(17) as Parcelable.Creator<KeyFeature>
    }

    override fun describeContents(): Int {
        return 0
    }

    /**
     * Options go first as a count plus each Opt written inline, then the four nullable strings.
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
        // The flag is stored as an int, 1 for true and 0 for false, so the reader must turn it
        // back from that int.
        dest.writeInt(if (overview) 1 else 0)
    }
}
