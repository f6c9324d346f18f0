package app.savesearch

/**
 * Whether the search being saved is already among the saved searches, with its location.
 */
sealed interface SavedSearchStatus

/** The search is not a saved search, or it has no location. */
data object SavedSearchNone : SavedSearchStatus
