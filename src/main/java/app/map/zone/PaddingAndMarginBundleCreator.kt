/*
 * Rebuilds a PaddingAndMarginPolygonBundle from a parcel by reading two ints in the order they
 * were written: map top padding first, then top snack-bar margin.
 */
package app.map.zone

import android.os.Parcel
import android.os.Parcelable

class PaddingAndMarginBundleCreator : Parcelable.Creator<PaddingAndMarginPolygonBundle> {
    override fun createFromParcel(parcel: Parcel): PaddingAndMarginPolygonBundle {
        val mapTopPadding = parcel.readInt()
        val topSnackBarMargin = parcel.readInt()
        return PaddingAndMarginPolygonBundle(mapTopPadding, topSnackBarMargin)
    }

    override fun newArray(size: Int): Array<PaddingAndMarginPolygonBundle?> {
        return arrayOfNulls(size)
    }
}
