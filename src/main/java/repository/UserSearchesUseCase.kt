package repository

/** Checks the searches of the user against their storage and the remote flags. */
typealias UserSearchesUseCase = app.map.search2.ComponentWrapper
