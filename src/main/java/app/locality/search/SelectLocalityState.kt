/*
 * Parcelable state of the locality selection, kept in saved state: a loading flag and the resolved
 * suggestion, null until one is found.
 */
package app.locality.search

import android.os.Parcelable
import it.mivenia.android.geo.locality.domain.model.LocalitySearchSuggestion
import kotlinx.parcelize.Parcelize

@Parcelize
data class SelectLocalityState(
    val isLoading: Boolean = false,
    val suggestion: LocalitySearchSuggestion? = null
) : Parcelable {
    override fun toString(): String {
        return "SelectLocalityStateModel(isLoading=${isLoading}, suggestion=${suggestion})"
    }
}
