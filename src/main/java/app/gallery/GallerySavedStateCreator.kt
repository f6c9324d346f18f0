/*
 * Rebuilds GallerySavedState from a parcel: the constructor reads the base view state first, then
 * the next int becomes position, so the read order must match writeToParcel.
 */
package app.gallery

import android.os.Parcel
import android.os.Parcelable

internal class GallerySavedStateCreator : Parcelable.Creator<GallerySavedState> {

    override fun createFromParcel(source: Parcel): GallerySavedState {
        val state = GallerySavedState(source)
        state.position = source.readInt()
        return state
    }

    override fun newArray(size: Int): Array<GallerySavedState?> {
        return arrayOfNulls(size)
    }
}
