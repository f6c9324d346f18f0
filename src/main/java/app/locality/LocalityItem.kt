package app.locality

import androidx.annotation.DrawableRes
import it.mivenia.android.geo.locality.domain.model.LocalitySearchSuggestion

/**
 * Data class that represent an item present inside the list on LocalityList.
 * @property id String unique id of the locality of this item
 * @property suggestion LocalitySearchSuggestion suggestion attached inside this item
 * @property isFromRecent Boolean true if this item is from our local recent list
 * @property drawableResId Int resource id of the drawable to be used
 */
data class LocalityItem(
    val id: String,
    val suggestion: LocalitySearchSuggestion,
    val isFromRecent: Boolean,
    @DrawableRes val drawableResId: Int
)
