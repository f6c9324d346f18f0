package auth.error

/**
 * Why the password entered on the registration's password page is not accepted.
 */
interface ProfileError
