/*
 * Registration result carrying the ProfileError raised for the password step.
 */
package app.registration

import auth.error.ProfileError

data class InvalidPassword(val error: ProfileError) : RegistrationError2
