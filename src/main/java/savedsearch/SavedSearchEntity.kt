package savedsearch

/** A saved search as the lists show it: the same class as [app.savedsearch.SavedSearchEntity]. */
typealias SavedSearchEntity = app.savedsearch.SavedSearchEntity
