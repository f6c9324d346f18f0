/*
 * Carries the map top padding and top snack-bar margin as a Parcelable; writeToParcel writes them
 * in the same order that CREATOR reads them back.
 */
package app.map.zone

import android.os.Parcel
import android.os.Parcelable

data class PaddingAndMarginPolygonBundle(
    val mapTopPadding: Int,
    val topSnackBarMargin: Int
) : Parcelable {
    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeInt(mapTopPadding)
        dest.writeInt(topSnackBarMargin)
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<PaddingAndMarginPolygonBundle> = PaddingAndMarginBundleCreator()
    }
}
