package app.search.edit

/** The name typed for the search and whether it is wrong. */
typealias SearchNameState = UpdateSearchNameUiState
