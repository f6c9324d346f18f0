/*
 * A titled list of features that a Parcel can carry, with equality and hash taken from the title
 * and features alone.
 */
package it.mivenia.android.ad.detail.domain.model

import android.os.Parcel
import android.os.Parcelable
import it.mivenia.android.annotations.minification.KeepGsonModel
import app.common2.ParcelCreator

@KeepGsonModel
data class Section(
        val title: String,
        val features: List<Feature>
) : Parcelable {

    override fun describeContents(): Int = 0

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeString(title)
        dest.writeInt(features.size)
        features.forEach { it.writeToParcel(dest, flags) }
    }

    /**
     * Two sections are equal only when the titles match and the feature lists are equal element by
     * element, in the same order.
     */
    override fun equals(other: Any?): Boolean {
        if (this === other) {
            return true
        }
        if (other !is Section) {
            return false
        }
        if (title != other.title) {
            return false
        }
        if (features != other.features) {
            return false
        }
        return true
    }

    override fun hashCode(): Int {
        // Combines the title hash times 31 with the list hash, so sections that equals accepts
        // always hash alike.
        return title.hashCode() * 31 + features.hashCode()
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<Section> = ParcelCreator(24) as Parcelable.Creator<Section>
    }
}
