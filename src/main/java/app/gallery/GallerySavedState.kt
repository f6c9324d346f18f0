/*
 * Saved view state that carries one int position across a parcel. GallerySavedStateCreator
 * rebuilds it by reading that position after the super state, matching the order writeToParcel
 * writes it.
 */
package app.gallery

import android.os.Parcel
import android.os.Parcelable
import android.view.View

internal class GallerySavedState : View.BaseSavedState {
    var position = 0
    constructor(superState: Parcelable?) : super(superState) {}
    constructor(parcel: Parcel) : super(parcel) {}

    override fun writeToParcel(out: Parcel, flags: Int) {
        super.writeToParcel(out, flags)
        out.writeInt(position)
    }

    companion object {
        @JvmField
        val CREATOR = GallerySavedStateCreator()
    }
}
