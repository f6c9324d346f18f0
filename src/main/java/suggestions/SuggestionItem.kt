package suggestions

import it.mivenia.android.geo.locality.domain.model.LocalitySearchSuggestion

/**
 * A row of the locality list as its click reports it: the row's [suggestion], and whether the
 * click picks it ([isSelected]).
 */
data class SuggestionItem(val suggestion: LocalitySearchSuggestion, val isSelected: Boolean)
