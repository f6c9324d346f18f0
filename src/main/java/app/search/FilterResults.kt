/*
 * Carries a map of nullable string keys and values across a Parcel, written as the entry count
 * followed by alternating key and value strings.
 */
package app.search

import android.os.Parcel
import android.os.Parcelable

data class FilterResults(
    val map: Map<String?, String?>
) : Parcelable
{
    override fun describeContents(): Int = 0

    override fun writeToParcel(dest: Parcel, flags: Int)
    {
        dest.writeInt(map.size)
        for ((key, value) in map) {
            dest.writeString(key)
            dest.writeString(value)
        }
    }

    companion object
    {
        @JvmField
        val CREATOR: Parcelable.Creator<FilterResults> = FilterResultsCreator()
    }
}
