package auth.error

/**
 * Why the name or surname entered on the registration's user page is not accepted.
 */
interface UserInfoError
