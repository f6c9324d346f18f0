package auth.error

/**
 * Why the name or surname entered on the registration's user page is not accepted.
 */
interface UserInfoError

/** The name was left empty. */
data object EmptyName : UserInfoError

/** The surname was left empty. */
data object EmptySurname : UserInfoError
