package locality

import app.locality.mapping.LocalitySuggestionRepository

/** What resolves a location into the suggestion that names it: the [LocalitySuggestionRepository]. */
typealias SuggestionRepository = LocalitySuggestionRepository
