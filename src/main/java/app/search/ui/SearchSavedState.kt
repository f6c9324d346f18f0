/*
 * Saves a single checked flag on top of a view's base state. `CREATOR` is looked up by the
 * Parcelable convention and delegates to `SavedStateCreator`. That creator reads the fields back
 * in the order `writeToParcel` writes them.
 */
package app.search.ui

import android.os.Parcel
import android.os.Parcelable
import android.view.View

class SearchSavedState : View.BaseSavedState {

    @JvmField
    var checked: Boolean = false

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<SearchSavedState> = SavedStateCreator()
    }

    constructor(source: Parcel) : super(source)

    constructor(superState: Parcelable?) : super(superState)

    override fun writeToParcel(out: Parcel, flags: Int) {
        super.writeToParcel(out, flags)
        // Written as 1 or 0 after the superclass fields; the creator treats any nonzero value as
        // true.
        out.writeInt(if (checked) 1 else 0)
    }
}
