package login

import app.auth.social.SocialUser
import user.tracking.EntryPoint

/**
 * Onboarding login input: type, optional social user, and an entry point that defaults to
 * Onboarding.
 */
data class OnBoardingLoginResultInput(
    val loginType: Int,
    val socialUser: SocialUser?,
    val entryPoint: EntryPoint? = EntryPoint.Onboarding,
)
