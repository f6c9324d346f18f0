/*
 * Registration result carrying a UserInfoError, such as an empty name.
 */
package app.registration

import auth.error.UserInfoError

data class InvalidUserInfo(val error: UserInfoError) : RegistrationError2
