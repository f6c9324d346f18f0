package app.search.model

/** A saved search as the rows of the searches list show it. */
typealias SavedSearchEntity = savedsearch.SavedSearchEntity
