/*
 * Carries a titled list of features, reachable as both list and items, and writes it to a Parcel
 * as a count, each feature, then the title.
 */
package it.mivenia.android.ad.detail.domain.model

import android.os.Parcel
import android.os.Parcelable
import it.mivenia.android.annotations.minification.KeepGsonModel
import app.common2.ParcelCreator

@KeepGsonModel
class ModDep(
        val list: List<Feature>,
        val title: String
) : Parcelable {

    /** The features of the deposit terms: the same as [list]. */
    val items: List<Feature>
        get() = list

    override fun writeToParcel(dest: Parcel, flags: Int) = with(dest) {
        // The title is written after the features, so a reader must consume the count and every
        // feature record before reaching it.
        writeInt(list.size)
        list.forEach { it.writeToParcel(this, flags) }
        writeString(title)
    }

    override fun describeContents() = 0

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<ModDep> = ParcelCreator(21) as Parcelable.Creator<ModDep>
    }
}
