/*
 * Rebuilds FilterResults by reading the entry count, then that many key and value pairs, in the
 * order writeToParcel wrote them.
 */
package app.search

import android.os.Parcel
import android.os.Parcelable

class FilterResultsCreator : Parcelable.Creator<FilterResults>
{
    override fun createFromParcel(parcel: Parcel): FilterResults
    {
        return FilterResults(parcel.readInt().let { size ->
            ((0 until size).associate { parcel.readString() to parcel.readString() })
        })
    }

    override fun newArray(size: Int) : Array<FilterResults?>
    {
        return arrayOfNulls(size)
    }
}
