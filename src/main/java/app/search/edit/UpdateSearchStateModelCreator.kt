/*
 * Rebuilds the edit-search screen's state from a parcel: the saved search, three error flags, the
 * name, four notification switches, the sort field and the filters hash, in a fixed order.
 */
package app.search.edit

import android.os.Parcel
import android.os.Parcelable
import it.mivenia.android.search.data.entity.Search

/**
 * Reads an [UpdateSearchStateModel] back in the order [UpdateSearchStateModel.writeToParcel]
 * writes it; booleans travel as 1 or 0.
 */
class UpdateSearchStateModelCreator : Parcelable.Creator<UpdateSearchStateModel> {

    /**
     * readParcelable with a class loader is deprecated from API 33; the !! throws when the parcel
     * holds a null search.
     */
    @Suppress("DEPRECATION")
    override fun createFromParcel(parcel: Parcel): UpdateSearchStateModel = UpdateSearchStateModel(
        search = parcel.readParcelable(Search::class.java.classLoader)!!,
        hasSearchNameError = parcel.readInt() != 0,
        hasImmediateAlertsError = parcel.readInt() != 0,
        hasDailyAlertsError = parcel.readInt() != 0,
        name = parcel.readString(),
        isPushChecked = parcel.readInt() != 0,
        isEmailChecked = parcel.readInt() != 0,
        isImmediatePushChecked = parcel.readInt() != 0,
        isDailyPushChecked = parcel.readInt() != 0,
        orderField = parcel.readString(),
        filtersHashCode = parcel.readString(),
    )

    /**
     * Every slot starts null.
     */
    override fun newArray(size: Int): Array<UpdateSearchStateModel?> = arrayOfNulls(size)
}
