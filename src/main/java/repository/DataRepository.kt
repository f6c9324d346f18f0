package repository

/** Where a user's saved searches are kept on the device. */
typealias DataRepository = app.search.data.RoomSearchDataSource
