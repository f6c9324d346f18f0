package it.mivenia.android.search.domain.model

/** A search as a row of the lists of searches shows it: a [app.savedsearch.SavedSearchEntity]. */
typealias RowSearch = app.savedsearch.SavedSearchEntity
