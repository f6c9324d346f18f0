/*
 * Rebuilds a SearchStateModel from a parcel by reading its twelve fields one after another, so the
 * reads must match the writer's order and encoding exactly, or every later field is read from the
 * wrong bytes.
 */
package search.results2

import android.os.Parcel
import android.os.Parcelable
import it.mivenia.android.search.data.entity.Search
import java.util.Date
import search.ui.model.SearchMode

/**
 * Reads a [SearchStateModel] back in the order that [SearchStateModel.writeToParcel] writes it
 * ([kind] 1, the creator of the search state).
 */
internal class AdTag(@Suppress("UNUSED_PARAMETER") kind: Int) : Parcelable.Creator<SearchStateModel> {

    override fun createFromParcel(parcel: Parcel): SearchStateModel {
        // The !! throws if a null was written here, so a state always needs a search and a start
        // mode.
        val search = parcel.readParcelable<Search>(Search::class.java.classLoader)!!
        val startMode = parcel.readParcelable<SearchMode>(SearchMode::class.java.classLoader)!!
        val name = parcel.readString()
        val orderField = parcel.readString()
        // A nullable int comes as a presence flag and then the value: 0 gives null, while 1
        // followed by 7 gives 7.
        val status = if (parcel.readInt() == 0) null else parcel.readInt()
        val filtersHashCode = parcel.readString()
        val lastViewTimestamp = parcel.readSerializable() as Date?
        val isImmediatePushEnabled = parcel.readInt() != 0
        val isDailyPushEnabled = parcel.readInt() != 0
        // Flag first, then the value: 0 gives null, 1,0 gives false and 1,1 gives true.
        val isActiveSearchEnabled = if (parcel.readInt() == 0) null else parcel.readInt() != 0
        val isEmailEnabled = parcel.readInt() != 0
        val isPushEnabled = parcel.readInt() != 0
        return SearchStateModel(
            search, startMode, name, orderField, status, filtersHashCode, lastViewTimestamp,
            isImmediatePushEnabled, isDailyPushEnabled, isActiveSearchEnabled, isEmailEnabled, isPushEnabled,
        )
    }

    override fun newArray(size: Int): Array<SearchStateModel?> = arrayOfNulls(size)
}
