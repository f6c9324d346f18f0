/*
 * Holds one consumption entry made of five nullable strings and makes it Parcelable. writeToParcel
 * writes label, value, color, description and icon in that order. Whatever reads the parcel must
 * take them back in that same order, since a parcel carries no field names.
 */
package it.mivenia.android.ad.detail.domain.model

import android.os.Parcel
import android.os.Parcelable
import app.common2.ParcelCreator
import it.mivenia.android.annotations.minification.KeepGsonModel

@KeepGsonModel
data class Consumption(
    val label: String?,
    val value: String?,
    val color: String?,
    val description: String?,
    val icon: String?,
) : Parcelable {
    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<Consumption> = ParcelCreator(9) as Parcelable.Creator<Consumption>
    }

    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeString(this.label)
        dest.writeString(this.value)
        dest.writeString(this.color)
        dest.writeString(this.description)
        dest.writeString(this.icon)
    }
}
