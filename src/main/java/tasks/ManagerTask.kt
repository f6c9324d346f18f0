package tasks

/** A task that the main screen runs on one of its repositories: [app.sync2.RepositoryActionTask]. */
typealias ManagerTask = app.sync2.RepositoryActionTask<Any?>
