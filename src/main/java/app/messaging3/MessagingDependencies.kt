package app.messaging3

import app.login.UserManager
import app.settings.AppConfig
import it.mivenia.android.model.entity.User
import messaging.repository.MessagingRepository

/**
 * appConfig is a plain constructor parameter and is not kept as a property.
 */
class MessagingDependencies(
    val repository: MessagingRepository,
    val userManager: UserManager,
    appConfig: AppConfig
) {

    /** Loads the page of [user]'s message threads from [offset], [limit] of them, as [LoadMessageThreads] does. */
    suspend operator fun invoke(user: User, offset: Int, limit: Int) = LoadMessageThreads(this, user, offset, limit)()
}
