package filter

/** The runtime that a filter state belongs to. */
typealias AdsListUiState = FiltersRuntimeEnvironment
