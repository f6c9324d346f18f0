package auth.error

/**
 * Why the values of the registration's password page are not accepted.
 */
interface ProfileError

/** The privacy statement was not accepted: the account cannot be made without it. */
data object PrivacyNotAccepted : ProfileError
