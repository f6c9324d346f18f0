package app.user.usecase

import app.user.repository.UserDataRepository

/**
 * Clears the data stored for a user, through [repository].
 */
class UserDataUseCase(val repository: UserDataRepository)
