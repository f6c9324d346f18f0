package search.ui.model

import android.os.Parcel
import android.os.Parcelable
import app.parcel3.ParcelCreator

/**
 * data class for sort order
 */
data class SortOrderUiModel(
    val orderField: String,
    val orderDirection: String?,
) : Parcelable {

    /**
     * The field is written before the direction, so a reader must take them in that order.
     */
    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(orderField)
        // The direction may be null.
        parcel.writeString(orderDirection)
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object {
        // shared creator; the index selects the created type
        @JvmField
        val CREATOR: Parcelable.Creator<SortOrderUiModel> = ParcelCreator(29) as Parcelable.Creator<SortOrderUiModel>
    }
}
