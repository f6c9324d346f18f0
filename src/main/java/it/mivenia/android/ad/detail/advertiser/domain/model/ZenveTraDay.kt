package it.mivenia.android.ad.detail.advertiser.domain.model

import android.os.Parcel
import android.os.Parcelable
import app.advertiser.call.CreatorDispatcher
import it.mivenia.android.annotations.minification.KeepGsonModel

@KeepGsonModel
data class ZenveTraDay @JvmOverloads constructor(
    val label: String,
    val period: List<String>,
    private val status: String,
    /**
     * If {@code TRUE}, the day is today
     */
    private val isToday: Boolean = false
): Parcelable {
    
    // region PARCELABLE
    
    override fun describeContents(): Int {
        return 0
    }
    
    /**
     * The reader must follow this order: label, period, status, isToday. writeStringList writes
     * the list size before its strings.
     */
    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeString(label)
        dest.writeStringList(period)
        dest.writeString(status)
        dest.writeInt(if (isToday) 1 else 0)
    }
    
    // endregion
    
    /** The name of the day: the same as [label]. */
    val day: String
        get() = label

    /** The ranges of the opening hours of the day: the same as [period]. */
    val hours: List<String>
        get() = period

    companion object {
        // region PARCELABLE
        @JvmField
        val CREATOR: Parcelable.Creator<ZenveTraDay> = CreatorDispatcher(11) as Parcelable.Creator<ZenveTraDay>
        // endregion
    }
}
