package network

import app.messaging2.MessagingApi
import messaging.MessagingProvider
import messaging.repository.MessagingRepository

/** Builds the network side of the messaging about an ad. */
object ApiModule {

    /** The messaging service, shared by every caller. */
    @JvmStatic
    fun client(): MessagingApi = MessagingProvider.getService()

    /** The repository of the conversations, over [service]. */
    @JvmStatic
    fun service(service: MessagingApi): MessagingRepository = MessagingProvider.createFromService(service)
}
