/*
 * Models an ad's main features: key features that may be absent, plain text features and a
 * residential flag. visibleKeyFeatures chooses which key features to show, and writeToParcel
 * writes all three in a fixed order.
 */
package it.mivenia.android.ad.detail.domain.model

import android.os.Parcel
import android.os.Parcelable
import it.mivenia.android.annotations.minification.KeepGsonModel
import app.common2.ParcelCreator

@KeepGsonModel
data class MainFeatures(
        private val keyFeatures: List<KeyFeature>?,
        val otherFeatures: List<String>,
        val isResidential: Boolean
) : Parcelable {

    /**
     * Key features flagged for the overview, or all of them when none is flagged.
     */
    val visibleKeyFeatures: List<KeyFeature>?
        get() {
            // A feature whose overview is null or false counts as unflagged, and a null list stays
            // null rather than becoming empty.
            return keyFeatures?.let { features ->
                val filteredKeyFeatures = features.filter { it.overview == true }
                filteredKeyFeatures.ifEmpty { keyFeatures }
            }
        }

    override fun describeContents() = 0

    override fun writeToParcel(dest: Parcel, flags: Int) = with(dest) {
        // A 0 or 1 marker comes first so a null list can be told from an empty one, which writes 1
        // and then size 0.
        if (keyFeatures == null) {
            writeInt(0)
        } else {
            writeInt(1)
            writeInt(keyFeatures.size)
            keyFeatures.map { it.writeToParcel(this, flags) }
        }
        writeStringList(otherFeatures)
        writeInt((if (isResidential) 1 else 0))
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<MainFeatures> = ParcelCreator(20) as Parcelable.Creator<MainFeatures>
    }
}
