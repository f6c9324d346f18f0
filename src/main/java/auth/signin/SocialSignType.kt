package auth.signin

/** What a social sign-in led to: a new account ([Signup]) or a signed-in user ([LoginPendingResult]). */
sealed class SocialSignType
