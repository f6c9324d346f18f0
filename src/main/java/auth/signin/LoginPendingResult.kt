package auth.signin

/**
 * A social sign-in that signed in a user who already has an account, so no sign-up follows.
 */
internal data object LoginPendingResult : SocialSignType()
