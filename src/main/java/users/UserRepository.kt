package users

/** The users stored on the device. */
typealias UserRepository = UserDataSource
