package app.search.edit

/** What the dialog updating a search starts from. */
typealias EditSearchArgs = UpdateSearchViewModelArgs
