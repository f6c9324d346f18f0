/*
 * Pairs a url with its label, which Gson fills from the keys url and label, and writes both to a
 * Parcel in that order.
 */
package it.mivenia.android.ad.detail.domain.model

import android.os.Parcel
import android.os.Parcelable

import app.common2.ParcelCreator

import it.mivenia.android.annotations.minification.KeepGsonModel

import com.google.gson.annotations.SerializedName

/**
 * A plain class rather than a data class, so two instances with the same url and label are not
 * equal and have no generated copy or toString.
 */
@KeepGsonModel
class ExternalUrl(
    @SerializedName("url")
    val url: String,
    @SerializedName("label")
    val label: String
) : Parcelable {
    companion object {
        // Shared creator, selected by model index
        @Suppress("UNCHECKED_CAST")
        @JvmField
        val CREATOR: Parcelable.Creator<ExternalUrl> = ParcelCreator(15) as Parcelable.Creator<ExternalUrl>
    }

    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeString(url)
        dest.writeString(label)
    }
}
