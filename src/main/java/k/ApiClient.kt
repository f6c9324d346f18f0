package k

import app.messaging2.MessagingApi

/**
 * Wraps the messaging service endpoints, so the repository and the messaging screens are handed
 * one object that carries them.
 */
class ApiClient(val messagingApi: MessagingApi)
