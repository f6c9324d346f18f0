/*
 * Holds a table as Feature headers, string rows and total Feature entries, and flattens it into a
 * Parcel field by field; the CREATOR field is what Android looks up to rebuild it.
 */
package it.mivenia.android.ad.detail.surface.data.model

import android.os.Parcel
import android.os.Parcelable
import it.mivenia.android.ad.detail.domain.model.Feature
import it.mivenia.android.annotations.minification.KeepGsonModel
import app.polyline.ParcelCreator

@KeepGsonModel
data class Consistency(
    val headerList: List<Feature>,
    val rowsList: List<List<String>>,
    val totFeatureList: List<Feature>
) : Parcelable {

    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(dest: Parcel, flags: Int) {
        with(dest) {
            // Each list is written as its size followed by its elements.
            writeInt(headerList.size)
            headerList.forEach {
                with(it) {
                    writeToParcel(dest, flags)
                }
            }
            writeInt(rowsList.size)
            rowsList.forEach {
                with(it) {
                    // writeStringList prefixes its own count, so each row's strings follow a
                    // second, per-row size.
                    writeStringList(this)
                }
            }
            writeInt(totFeatureList.size)
            totFeatureList.forEach {
                it.writeToParcel(dest, flags)
            }
        }
    }

    companion object {
        @JvmField
        val CREATOR = ParcelCreator<Consistency>(26)
    }
}
