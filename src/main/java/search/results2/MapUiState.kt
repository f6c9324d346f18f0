package search.results2

/** What the map of the results shows: [mapui.MapUiState]. */
typealias MapUiState = mapui.MapUiState
