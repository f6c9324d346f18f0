package actions

/**
 * Opens the results of a saved search picked in the saved-searches list: the same route as
 * [app.main.events.OpenSearch] built from the list's row (`OpenSavedSearch(row)`).
 */
typealias OpenSavedSearch = app.main.events.OpenSearch
