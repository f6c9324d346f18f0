package app.search.results

/**
 * The state of the markers of the map search: [search.results2.Loaded] once they are loaded.
 */
interface LoadingState2
