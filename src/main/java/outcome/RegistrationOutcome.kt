package outcome

import app.auth.model.AuthResponse

/** A finished registration: the [session] that the auth service opened, and the [profileData] it was made with. */
class RegistrationOutcome(val session: AuthResponse, val profileData: ProfileData)
