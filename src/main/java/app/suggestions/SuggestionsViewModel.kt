package app.suggestions

import app.suggestions.data.SuggestionsRepository

/**
 * A screen that offers suggestions: they come from [repository] and are shown as [config] says.
 */
interface SuggestionsViewModel {
    val repository: SuggestionsRepository
    val config: Config

    /** Whether the list starts with a header, and the header's title. */
    interface Config {
        val hideHeader: Boolean
        val headerTitle: String?
    }
}
