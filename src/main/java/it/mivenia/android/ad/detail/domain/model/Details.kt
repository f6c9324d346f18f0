/*
 * Holds a titled block of features with a section tag, and also exposes list and section as items
 * and type. It writes all of this into a Parcel, and CREATOR is the field Android looks up to
 * rebuild it.
 */
package it.mivenia.android.ad.detail.domain.model

import android.os.Parcel
import android.os.Parcelable
import app.common2.ParcelCreator
import it.mivenia.android.annotations.minification.KeepGsonModel

@KeepGsonModel
data class Details(
        val list: List<Feature>,
        val title: String?,
        val section: String?
) : Parcelable {

    /** The features of the block: the same as [list]. */
    val items: List<Feature>
        get() = list

    /** The kind of block ("dettagli_lotto", "procedura", ...): the same as [section]. */
    val type: String?
        get() = section

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        // The count comes first, then each feature, then title and section; a null title or
        // section is written as a null string. For two features, the parcel holds 2, feature one,
        // feature two, title, section.
        parcel.writeInt(list.size)
        list.forEach {
            it.writeToParcel(parcel, flags)
        }
        parcel.writeString(title)
        parcel.writeString(section)
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<Details> = ParcelCreator(11) as Parcelable.Creator<Details>
    }
}
