package interactors

/**
 * Loads what the user did with an ad: the conversation about it, or the page of the search the ad
 * was opened from. The same as [app.search3.SearchSyncTask].
 */
typealias AdInteractor = app.search3.SearchSyncTask
