package request

/**
 * The session that a user's searches are synced in (the holder's first value the filters engine's
 * loader, then the user and the searches' store): [app.picker.SearchSyncSession].
 */
typealias UserRequest = app.picker.SearchSyncSession
