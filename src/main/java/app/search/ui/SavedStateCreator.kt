/*
 * Rebuilds `SearchSavedState` from a parcel: the base state is read first, then the checked flag.
 * The flag is stored as an int where any nonzero value means true.
 */
package app.search.ui

import android.os.Parcel
import android.os.Parcelable

class SavedStateCreator : Parcelable.Creator<SearchSavedState> {
    override fun createFromParcel(source: Parcel): SearchSavedState =
				SearchSavedState(source).apply {
					// Read after the superclass fields, in the same order that `writeToParcel`
					// writes them.
					checked = source.readInt() != 0
				}

    override fun newArray(size: Int): Array<SearchSavedState?> = newStateArray(size)

    companion object {
        @JvmStatic
        fun newStateArray(size: Int): Array<SearchSavedState?> = arrayOfNulls(size)
    }
}
