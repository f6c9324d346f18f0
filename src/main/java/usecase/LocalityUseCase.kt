package usecase

import locality.SuggestionRepository
import recents.SuggestionStore

/**
 * The locality services of the zone screen: [suggestionRepository] resolves a location into the
 * suggestion that names it, and [suggestionStore] keeps the suggestion that the user confirms
 * among the recent localities.
 */
class LocalityUseCase(
    val suggestionRepository: SuggestionRepository,
    val suggestionStore: SuggestionStore,
)
