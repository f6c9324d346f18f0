package holders

/** The saved-search repository that a task listener of the save sheets works through. */
typealias TargetHolder = app.search.serialization.SearchRepository
