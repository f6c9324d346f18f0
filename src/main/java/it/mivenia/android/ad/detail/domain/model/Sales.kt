/*
 * Holds titled features grouped per sale; items flattens the groups into one list while
 * writeToParcel keeps the grouping.
 */
package it.mivenia.android.ad.detail.domain.model

import android.os.Parcel
import android.os.Parcelable
import it.mivenia.android.annotations.minification.KeepGsonModel
import app.common2.ParcelCreator

@KeepGsonModel
class Sales(
        val list: List<List<Feature>>,
        val title: String
) : Parcelable {

    /** The features of the sales, one sale's after another, as the detail lists them. */
    val items: List<Feature>
        get() = list.flatten()

    override fun describeContents() = 0

    override fun writeToParcel(dest: Parcel, flags: Int) = with(dest) {
        // Two levels of counts keep the grouping: [[a, b], [c]] writes 2, then 2, a, b, then 1, c,
        // and the title last.
        writeInt(list.size)
        list.forEach { features ->
            writeInt(features.size)
            features.forEach { it.writeToParcel(this, flags) }
        }
        writeString(title)
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<Sales> = ParcelCreator(23) as Parcelable.Creator<Sales>
    }
}
