/*
 * Rebuilds metro models from a Parcel by reading fields by position. Each branch must stay in step
 * with the matching writeToParcel, and an instance stays bound to one type for its whole life.
 */
package parcel

import android.os.Parcel
import android.os.Parcelable
import it.mivenia.android.geo.metro.domain.model.MetroLine
import it.mivenia.android.geo.metro.domain.model.MetroStation

/**
 * Parcelable.Creator shared by the metro models; [type] selects the one to create: 7 builds a
 * MetroLine, 9 a MetroStation. Each branch reads the values in the order writeToParcel wrote them.
 */
class ParcelableCreator<T>(private val type: Int) : Parcelable.Creator<T> {

    @Suppress("UNCHECKED_CAST")
    override fun createFromParcel(parcel: Parcel): T {
        return when (type) {
            // The second and third strings turn null into an empty string, while the fifth stays
            // nullable. One read too many or out of order shifts every later value.
            7 -> MetroLine(
                parcel.readLong(),
                parcel.readString() ?: "",
                parcel.readString() ?: "",
                parcel.readLong(),
                parcel.readString(),
                parcel.readInt()
            ) as T
            9 -> MetroStation(
                parcel.readLong(),
                parcel.readString() ?: "",
                parcel.readDouble(),
                parcel.readDouble(),
                parcel.readInt(),
                parcel.readLong(),
                parcel.readInt(),
                parcel.readString(),
                parcel.readInt()
            ) as T
            else -> throw IllegalArgumentException("No parcelable type $type")
        }
    }

    @Suppress("UNCHECKED_CAST")
    override fun newArray(size: Int): Array<T?> {
        return when (type) {
            // The runtime element type is the model class, so the unchecked cast to Array<T?>
            // holds only when T matches the type.
            7 -> arrayOfNulls<MetroLine>(size)
            9 -> arrayOfNulls<MetroStation>(size)
            else -> throw IllegalArgumentException("No parcelable type $type")
        } as Array<T?>
    }
}
