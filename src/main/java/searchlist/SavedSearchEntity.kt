package searchlist

/** The row of a saved search in the searches list: the stored saved search itself. */
typealias SavedSearchEntity = app.savedsearch.SavedSearchEntity
