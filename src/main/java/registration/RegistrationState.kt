package registration

import app.uistate.SaveState

/**
 * A new country waits for the user's confirmation, which resets the app's data; the warning
 * differs for a registered user, [isUserRegistered], whose account stays.
 */
data class RegistrationState(val isUserRegistered: Boolean) : SaveState {

    /** The same flag, as the profile screen's collector names it: it picks the warning shown. */
    val isProductionCountry: Boolean
        get() = isUserRegistered
}
