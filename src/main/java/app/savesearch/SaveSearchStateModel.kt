/*
 * Holds the save-search form state as a Parcelable so it can be written out and restored. The
 * short constructor seeds the form fields from a Search, with every error flag defaulting to
 * false. writeToParcel and createFromParcel must handle the same fields in the same order, or
 * every later field is read wrongly.
 */
package app.savesearch

import android.os.Parcel
import android.os.Parcelable
import it.mivenia.android.search.data.entity.Search

data class SaveSearchStateModel(
    val search: Search,
    val hasSearchNameError: Boolean,
    val hasImmediateAlertsError: Boolean,
    val hasDailyAlertsError: Boolean,
    val name: String?,
    val isPushChecked: Boolean,
    val isEmailChecked: Boolean,
    val isImmediatePushChecked: Boolean,
    val isDailyPushChecked: Boolean,
    val isActiveSearchChecked: Boolean?,
    val orderField: String?,
    val filtersHashCode: String?
) : Parcelable {
    /**
     * Starts the editable copies from the Search itself, so the form opens showing its stored
     * values. sourceId is kept as orderField and filters_hash_code as filtersHashCode.
     */
    constructor(
        search: Search,
        hasSearchNameError: Boolean = false,
        hasImmediateAlertsError: Boolean = false,
        hasDailyAlertsError: Boolean = false
    ) : this(
        search,
        hasSearchNameError,
        hasImmediateAlertsError,
        hasDailyAlertsError,
        search.name,
        search.isPushEnabled,
        search.isEmailEnabled,
        search.isImmediatePushEnabled,
        search.isDailyPushEnabled,
        search.isActiveSearchEnabled,
        search.sourceId,
        search.filters_hash_code
    )

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeParcelable(search, flags)
        // Booleans are written as 1 or 0 and read back as != 0, so any non-zero int reads as true.
        dest.writeInt(if (hasSearchNameError) 1 else 0)
        dest.writeInt(if (hasImmediateAlertsError) 1 else 0)
        dest.writeInt(if (hasDailyAlertsError) 1 else 0)
        dest.writeString(name)
        dest.writeInt(if (isPushChecked) 1 else 0)
        dest.writeInt(if (isEmailChecked) 1 else 0)
        dest.writeInt(if (isImmediatePushChecked) 1 else 0)
        dest.writeInt(if (isDailyPushChecked) 1 else 0)
        // A null flag is written as a single 0, otherwise a 1 marker followed by the value
        if (isActiveSearchChecked == null) {
            dest.writeInt(0)
        } else {
            dest.writeInt(1)
            dest.writeInt(if (isActiveSearchChecked) 1 else 0)
        }
        // writeString accepts null and readString returns it, so the nullable strings round-trip
        // without a marker.
        dest.writeString(orderField)
        dest.writeString(filtersHashCode)
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR : Parcelable.Creator<SaveSearchStateModel> {
        override fun createFromParcel(parcel: Parcel): SaveSearchStateModel {
            return SaveSearchStateModel(
                parcel.readParcelable<Search>(SaveSearchStateModel::class.java.classLoader)!!,
                parcel.readInt() != 0,
                parcel.readInt() != 0,
                parcel.readInt() != 0,
                parcel.readString(),
                parcel.readInt() != 0,
                parcel.readInt() != 0,
                parcel.readInt() != 0,
                parcel.readInt() != 0,
                if (parcel.readInt() == 0) null else parcel.readInt() != 0,
                parcel.readString(),
                parcel.readString()
            )
        }

        override fun newArray(size: Int): Array<SaveSearchStateModel?> {
            return arrayOfNulls(size)
        }
    }
}
