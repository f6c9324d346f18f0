package app.account

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

/**
 * What the profile menu's logout dialog confirms: the user's logout, run by [logout] (the
 * logout use case, which swaps to the anonymous user and tells the server).
 */
class SaveProfileUseCase(private val logout: UserSyncSource) {

    /** Runs the logout to its end on the io dispatcher; throws when it fails. */
    suspend fun execute() {
        withContext(Dispatchers.IO) {
            logout.createObservable().toBlocking().lastOrDefault(null)
        }
    }
}
