/*
 * Groups a titled list of Doc entries and writes them to a Parcel as a count, then each Doc's
 * fields inline, then the title.
 */
package it.mivenia.android.ad.detail.domain.model

import android.os.Parcel
import android.os.Parcelable

import app.common2.ParcelCreator

import it.mivenia.android.annotations.minification.KeepGsonModel

@KeepGsonModel
data class Documents(
    val docs: List<Doc>,
    val title: String
) : Parcelable {

    /** The links of the documents, as the detail lists them. */
    val items: List<String>
        get() = docs.mapNotNull { it.link }
    companion object {
        // Shared creator, selected by model index
        @Suppress("UNCHECKED_CAST")
        @JvmField
        val CREATOR: Parcelable.Creator<Documents> = ParcelCreator(13) as Parcelable.Creator<Documents>
    }

    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(dest: Parcel, flags: Int) {
        // The size comes first so a reader knows how many Doc records follow. Each Doc writes its
        // own strings directly, with no class name, so two docs give 2, then ten strings, then the
        // title.
        dest.writeInt(docs.size)
        for (doc in docs) {
            doc.writeToParcel(dest, flags)
        }
        dest.writeString(title)
    }
}
