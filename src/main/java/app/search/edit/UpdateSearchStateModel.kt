package app.search.edit

import android.os.Parcel
import android.os.Parcelable
import it.mivenia.android.search.data.entity.Search

/**
 * The defaults copy the editable fields from search, so a fresh model mirrors the saved values.
 */
data class UpdateSearchStateModel(
    val search: Search,
    val hasSearchNameError: Boolean = false,
    val hasImmediateAlertsError: Boolean = false,
    val hasDailyAlertsError: Boolean = false,
    val name: String? = search.name,
    val isPushChecked: Boolean = search.isPushEnabled,
    val isEmailChecked: Boolean = search.isEmailEnabled,
    val isImmediatePushChecked: Boolean = search.isImmediatePushEnabled,
    val isDailyPushChecked: Boolean = search.isDailyPushEnabled,
    val orderField: String? = search.sourceId,
    val filtersHashCode: String? = search.filters_hash_code
): Parcelable {
    /** The search with the user's changes, as the switches' handlers name it. */
    val draftSearch: Search
        get() = search

    /** Whether the name has been edited to an invalid one. */
    val isEdited: Boolean
        get() = hasSearchNameError

    /** Whether the user asked for immediate alerts past their limits. */
    val realTime: Boolean
        get() = hasImmediateAlertsError

    /** Whether the user asked for daily alerts past their limit. */
    val daily: Boolean
        get() = hasDailyAlertsError

    /** Whether the limit of the immediate alerts stopped the user's request. */
    val immediatePushLimitReached: Boolean
        get() = hasImmediateAlertsError

    /** Whether the limit of the daily alerts stopped the user's request. */
    val dailyPushLimitReached: Boolean
        get() = hasDailyAlertsError

    override fun describeContents() = 0

    /**
     * This write order is the parcel format, and CREATOR must read fields back in it. Booleans
     * travel as 1 or 0.
     */
    override fun writeToParcel(dest: Parcel, flags: Int) = with(dest) {
        writeParcelable(search, flags)
        writeInt(if (hasSearchNameError) 1 else 0)
        writeInt(if (hasImmediateAlertsError) 1 else 0)
        writeInt(if (hasDailyAlertsError) 1 else 0)
        writeString(name)
        writeInt(if (isPushChecked) 1 else 0)
        writeInt(if (isEmailChecked) 1 else 0)
        writeInt(if (isImmediatePushChecked) 1 else 0)
        writeInt(if (isDailyPushChecked) 1 else 0)
        writeString(orderField)
        writeString(filtersHashCode)
    }

    companion object {
        @JvmField
        val CREATOR = UpdateSearchStateModelCreator()
    }
}
