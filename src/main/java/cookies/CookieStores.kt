package cookies

import app.messaging2.MessagingApi
import messaging.MessagingProvider
import messaging.repository.MessagingRepository

/**
 * The messaging side of the user's account, as the deep link's account repository takes it
 * (its first value is read back as a [MessagingRepository], see contact.CurrentUserSuspendLambda).
 */
object CookieStores {

    /** The app's one binding of the messaging endpoints. */
    @JvmStatic
    fun defaultStore(): MessagingApi = MessagingProvider.getService()

    /** A messaging repository that reaches the network through [service]. */
    @JvmStatic
    fun wrap(service: MessagingApi): MessagingRepository = MessagingProvider.createFromService(service)
}
