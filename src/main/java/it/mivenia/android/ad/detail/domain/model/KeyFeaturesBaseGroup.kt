/*
 * Holds a group with an optional label and icon and a list of string items, and writes the three
 * to a Parcel in that order.
 */
package it.mivenia.android.ad.detail.domain.model

import android.os.Parcel
import android.os.Parcelable

import app.common2.ParcelCreator

import it.mivenia.android.annotations.minification.KeepGsonModel

/**
 * items is a var, so replacing it after construction also changes this data class's equals and
 * hashCode.
 */
@KeepGsonModel
data class KeyFeaturesBaseGroup(
    val label: String?,
    val icon: String?,
    var items: List<String> = emptyList()
) : Parcelable {
    companion object {
        // Shared creator, selected by model index
        @Suppress("UNCHECKED_CAST")
        @JvmField
        val CREATOR: Parcelable.Creator<KeyFeaturesBaseGroup> =
            ParcelCreator(18) as Parcelable.Creator<KeyFeaturesBaseGroup>
    }

    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeString(label)
        dest.writeString(icon)
        // writeStringList stores the list size followed by each string.
        dest.writeStringList(items)
    }
}
