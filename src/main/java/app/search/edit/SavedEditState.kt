package app.search.edit

/** The state of the search being updated, with its errors. */
typealias SavedEditState = UpdateSearchStateModel
