/*
 * Snapshots a Search together with its start mode as parcelable state. The secondary constructor
 * copies the search's name, origin, status, filter hash, last-view time and notification flags
 * into separate fields. writeToParcel flattens them in a fixed order, and Parcel reads are
 * positional, so CREATOR has to read them back in that same order.
 */
package search.results2

import android.os.Parcel
import android.os.Parcelable
import it.mivenia.android.search.data.entity.Search
import java.util.Date
import search.ui.model.DefaultMode
import search.ui.model.StartMode

internal data class SearchStateModel(
    val search: Search,
    val startMode: StartMode,
    val name: String?,
    val orderField: String?,
    val status: Int?,
    val filtersHashCode: String?,
    val lastViewTimestamp: Date?,
    val isImmediatePushEnabled: Boolean,
    val isDailyPushEnabled: Boolean,
    val isActiveSearchEnabled: Boolean?,
    val isEmailEnabled: Boolean,
    val isPushEnabled: Boolean,
) : Parcelable {

    /**
     * orderField is filled from search.origin, not from an order value, and startMode falls back
     * to DefaultMode.
     */
    constructor(search: Search, startMode: StartMode = DefaultMode) : this(
        search = search,
        startMode = startMode,
        name = search.name,
        orderField = search.origin,
        status = search.status,
        filtersHashCode = search.filters_hash_code,
        lastViewTimestamp = search.lastview_timestamp,
        isImmediatePushEnabled = search.isImmediatePushEnabled,
        isDailyPushEnabled = search.isDailyPushEnabled,
        isActiveSearchEnabled = search.isActiveSearchEnabled,
        isEmailEnabled = search.isEmailEnabled,
        isPushEnabled = search.isPushEnabled
    )

    override fun describeContents(): Int = 0

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.run {
            writeParcelable(search, flags)
            writeParcelable(startMode, flags)
            writeString(name)
            writeString(orderField)
            // A nullable Int is written as a presence flag (0 absent, 1 present), followed by the
            // value only when present. A null status takes one int; a status of 7 takes two, 1
            // then 7.
            if (status == null) {
                writeInt(0)
            } else {
                writeInt(1)
                writeInt(status)
            }
            writeString(filtersHashCode)
            // The Date goes through Java serialization, which also accepts a null timestamp.
            writeSerializable(lastViewTimestamp)
            writeInt(if (isImmediatePushEnabled) 1 else 0)
            writeInt(if (isDailyPushEnabled) 1 else 0)
            // The nullable Boolean uses the same presence-flag scheme: null writes 0, false writes
            // 1 then 0, and true writes 1 then 1.
            if (isActiveSearchEnabled == null) {
                writeInt(0)
            } else {
                writeInt(1)
                writeInt(if (isActiveSearchEnabled) 1 else 0)
            }
            writeInt(if (isEmailEnabled) 1 else 0)
            writeInt(if (isPushEnabled) 1 else 0)
        }
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<SearchStateModel> = AdTag(1)
    }
}
