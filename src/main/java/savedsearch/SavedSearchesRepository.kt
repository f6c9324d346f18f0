package savedsearch

/** Runs the tasks of the saved searches on the searches' controller. */
typealias SavedSearchesRepository = app.events2.TaskListener
