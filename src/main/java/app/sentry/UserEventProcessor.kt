package app.sentry

import app.common.util.AppearanceMode
import app.common.util.AppearanceProvider
import app.common.util.CountryCodes
import io.sentry.Z0_2
import io.sentry.p_2
import io.sentry.protocol.E_2
import io.sentry.t_2
import it.mivenia.android.model.entity.User

class UserEventProcessor(private val provider: String) : p_2 {

    override fun h(event: Z0_2, hint: t_2?): Z0_2 {
        // An IllegalStateException from the user lookup counts as no user, so the event still goes
        // out with only the provider tag.
        val user: User? = try {
            UserProvider.userManager.getCurrentUser()
        } catch (e: IllegalStateException) {
            null
        }
        if (user != null) {
            event.i = E_2().apply {
                // Email is attached only for registered users.
                if (user.isCurrentRegistered()) {
                    a_7 = user.email
                }
                user.uuid?.let { uuid ->
                    b = uuid
                }
            }
            val data: MutableMap<String, Any> = mutableMapOf()
            // A null flag counts as not anonymous; anonymous users take the country from
            // CountryCodes instead of their profile.
            if (user.is_anonymous == true) {
                data.putAll(
                    mutableMapOf(
                        "anonymous" to "yes",
                        "country" to CountryCodes.getCountryCode()
                    )
                )
            } else {
                data.putAll(
                    mutableMapOf(
                        "anonymous" to "no",
                        "country" to user.country
                    )
                )
                // Only non-anonymous users carry the messaging id.
                user.messagingServiceUserId?.let { userId ->
                    data.put("messaging.uuid", userId)
                }
            }
            val appearance = AppearanceProvider.getAppearanceState()
            if (appearance != AppearanceMode.DARK) {
                data.put("darkMode", appearance.value)
            }
            event.b(data)
        }
        event.a("provider", provider)
        return event
    }
}
