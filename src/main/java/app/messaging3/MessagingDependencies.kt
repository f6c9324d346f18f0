package app.messaging3

import app.login.UserManager
import app.settings.AppConfig
import messaging.repository.MessagingRepository

/**
 * appConfig is a plain constructor parameter and is not kept as a property.
 */
class MessagingDependencies(
    val repository: MessagingRepository,
    val userManager: UserManager,
    appConfig: AppConfig
)
