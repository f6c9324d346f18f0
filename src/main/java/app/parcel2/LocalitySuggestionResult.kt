package app.parcel2

import android.os.Parcel
import android.os.Parcelable
import app.common2.ParcelCreator
import it.mivenia.android.geo.locality.domain.model.LocalitySearchSuggestion

/**
 * What a locality search gives back: the [position] the search was opened for, the suggestion
 * picked (null when none was) and the [suggestions] that were offered.
 */
data class LocalitySuggestionResult(
    val position: Int,
    val selected: LocalitySearchSuggestion?,
    val suggestions: List<LocalitySearchSuggestion>,
) : Parcelable {

    override fun describeContents(): Int = 0

    /**
     * The creator reads this same order: the position, a presence flag before the picked
     * suggestion, then the count and the suggestions.
     */
    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeInt(position)
        if (selected == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            selected.writeToParcel(parcel, flags)
        }
        parcel.writeInt(suggestions.size)
        suggestions.forEach { it.writeToParcel(parcel, flags) }
    }

    companion object {
        // Shared creator; any number past the models it lists builds this one.
        @Suppress("UNCHECKED_CAST")
        @JvmField
        val CREATOR: Parcelable.Creator<LocalitySuggestionResult> =
            ParcelCreator(29) as Parcelable.Creator<LocalitySuggestionResult>
    }
}
