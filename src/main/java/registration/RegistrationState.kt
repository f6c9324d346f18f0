package registration

import app.uistate.SaveState

/**
 * A new country waits for the user's confirmation, which resets the app's data; the warning
 * differs for a registered user, [isUserRegistered], whose account stays.
 */
data class RegistrationState(val isUserRegistered: Boolean) : SaveState
