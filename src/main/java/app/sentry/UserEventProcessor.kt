/*
 * Adds user details and app state to each Sentry event before it is sent. It sets the user's id
 * and email, extras for anonymity, country, messaging id and appearance, and a provider tag. If
 * there is no current user, only the provider tag is added.
 */
package app.sentry

import io.sentry.SentryEvent
import io.sentry.Hint
import io.sentry.EventProcessor
import app.common.util.AppearanceMode
import app.common.util.AppearanceProvider
import app.common.util.CountryCodes
import it.mivenia.android.model.entity.User

class UserEventProcessor(private val provider: String) : EventProcessor {

    override fun process(event: SentryEvent, hint: Hint): SentryEvent {
        val user: User? = try {
            UserProvider.userManager.getCurrentUser()
        } catch (e: IllegalStateException) {
            null
        }
        if (user != null) {
            event.user = io.sentry.protocol.User().apply {
                // The email is attached only for logged-in users. The uuid is attached whenever it
                // is present.
                if (user.isLogged) {
                    email = user.email
                }
                user.uuid?.let { uuid ->
                    id = uuid
                }
            }
            val data: MutableMap<String, Any?> = mutableMapOf()
            // The value is nullable, so null counts as not anonymous. Anonymous users get their
            // country from CountryCodes, not from their profile.
            if (user.is_anonymous == true) {
                data.putAll(
                    mutableMapOf(
                        "anonymous" to "yes",
                        "country" to CountryCodes.countryCode()
                    )
                )
            } else {
                data.putAll(
                    mutableMapOf(
                        "anonymous" to "no",
                        "country" to user.country
                    )
                )
                user.getMessagingUserId()?.let { userId ->
                    data.put("messaging.uuid", userId)
                }
            }
            val appearance = AppearanceProvider.getAppearanceState()
            // The appearance value is recorded only when the mode is not DARK.
            if (appearance != AppearanceMode.DARK) {
                data.put("darkMode", appearance.value)
            }
            event.setExtras(data)
        }
        // This tag is set on every event, whether or not a user was found.
        event.setTag("provider", provider)
        return event
    }
}
