/*
 * Holds one document entry with a nullable extension and link, and flattens it into a Parcel as
 * five strings.
 */
package it.mivenia.android.ad.detail.domain.model

import android.os.Parcel
import android.os.Parcelable

import app.common2.ParcelCreator

import it.mivenia.android.annotations.minification.KeepGsonModel

@KeepGsonModel
data class Doc(
    val ext: String?,
    val icon: String,
    val link: String?,
    val title: String,
    val type: String
) : Parcelable {
    companion object {
        // Shared creator, selected by model index
        @Suppress("UNCHECKED_CAST")
        @JvmField
        val CREATOR: Parcelable.Creator<Doc> = ParcelCreator(12) as Parcelable.Creator<Doc>
    }

    override fun describeContents(): Int {
        return 0
    }

    /**
     * The strings are written in constructor order, and nulls for ext and link are written as null
     * strings. The reader must take them back in exactly this order.
     */
    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeString(ext)
        dest.writeString(icon)
        dest.writeString(link)
        dest.writeString(title)
        dest.writeString(type)
    }
}
