package it.mivenia.android.ad.detail.advertiser.domain.model

import android.os.Parcel
import android.os.Parcelable
import app.advertiser.call.CreatorDispatcher
import it.mivenia.android.annotations.minification.KeepGsonModel

/**
 * @param today the schedule of the current day
 * @param week the schedules of the days of the week, if available
 */
@KeepGsonModel
data class ZenveTra(
    val today: ZenveTraDay,
    private val week: List<ZenveTraDay>?
) : Parcelable {
    
    /** The opening hours of today: the same as [today]. */
    val todaySchedule: ZenveTraDay
        get() = today

    companion object {
        // region PARCELABLE
        @JvmField
        val CREATOR: Parcelable.Creator<ZenveTra> = CreatorDispatcher(10) as Parcelable.Creator<ZenveTra>
        // endregion
    }
    
    // region PARCELABLE
    
    override fun describeContents(): Int {
        return 0
    }
    
    /**
     * today is never null and is always written first. For week, 0 means null, and 1 is followed
     * by the size and then the entries. This keeps a null week distinct from an empty one.
     */
    override fun writeToParcel(dest: Parcel, flags: Int) {
        today.writeToParcel(dest, flags)
        if (week == null) {
            dest.writeInt(0)
        } else {
            dest.writeInt(1)
            dest.writeInt(week.size)
            for (list in week) {
                list.writeToParcel(dest, flags)
            }
        }
    }
    
    // endregion
}
