package searchmodel

/** A saved search as its row shows it: the stored saved search itself. */
typealias SavedSearchEntity = app.savedsearch.SavedSearchEntity
