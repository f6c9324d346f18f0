/*
 * Bundles the messaging repository and user store with the IO dispatcher that LoadThreadMessages
 * uses for its blocking network call.
 */
package messaging3

import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.Dispatchers
import app.login.UserManager
import messaging.repository.MessagingRepository

class MessagingContext(
    val remoteSource: MessagingRepository,
    val store: UserManager,
) {
    val dispatcher: CoroutineDispatcher = Dispatchers.IO
}
