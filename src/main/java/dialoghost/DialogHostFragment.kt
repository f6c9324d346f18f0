package dialoghost

/** The saved-searches list, as the host of the dialog that confirms a deletion. */
typealias DialogHostFragment = app.search.SearchesListFragment
