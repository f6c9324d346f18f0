/*
 * Holds one day's label, its period strings and its open and today flags, flattened into an
 * Android Parcel.
 */
package court

import android.os.Parcel
import android.os.Parcelable

data class ScheduleDay(
    val label: String,
    val periods: List<String>,
    val isOpen: Boolean,
    val isToday: Boolean
) : Parcelable {
    companion object {
        @JvmField
        @Suppress("UNCHECKED_CAST")
        val CREATOR: Parcelable.Creator<ScheduleDay> = AgencyCreator(4) as Parcelable.Creator<ScheduleDay>
    }
    override fun describeContents(): Int { return 0 }
    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeString(label)
        dest.writeStringList(periods)
        // Booleans are written as ints, 1 for true and 0 for false, so readers must map them back
        // in the same order.
        dest.writeInt(if (isOpen) 1 else 0)
        dest.writeInt(if (isToday) 1 else 0)
    }
}
