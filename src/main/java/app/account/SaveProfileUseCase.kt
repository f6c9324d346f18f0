package app.account

import app.login.UserManager
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

/**
 * Keeps the changes made to the signed-in user's profile.
 */
class SaveProfileUseCase(private val userManager: UserManager) {

    /** Stores the current user as it is now; throws when it cannot be stored. */
    suspend fun execute() {
        withContext(Dispatchers.IO) {
            userManager.getCurrentUser()?.let { userManager.saveUsers(it) }
        }
    }
}
