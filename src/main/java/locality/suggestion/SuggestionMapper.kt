/*
 * Maps suggestions to LocalityItem rows keyed by location id, passing updateCount as the
 * isFromRecent flag. Each row's drawable comes from the location type, or 0 when the type has no
 * mapping.
 */
package locality.suggestion

import app.locality.LocalityItem
import it.mivenia.android.geo.locality.domain.model.LocalitySearchSuggestion
import it.mivenia.android.geo.locality.domain.model.Location

object SuggestionMapper {
    fun mapSuggestions(
        suggestionList: List<LocalitySearchSuggestion>,
        mapping: Map<Location.Type, Int>,
        updateCount: Boolean
    ): MutableList<LocalityItem> = suggestionList.map { item ->
        LocalityItem(
            id = item.location.id,
            suggestion = item,
            isFromRecent = updateCount,
            drawableResId = mapping[item.location.type] ?: 0
        )
    }.toMutableList()
}
