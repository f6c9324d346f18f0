/*
 * Pairs an AuthResponse with the SocialSignType, such as Signup, that accompanies it.
 */
package auth.signin

import app.auth.model.AuthResponse

internal data class SocialLoginResponse(
	internal val authUser: AuthResponse,
	internal val typeOfSocialSign: SocialSignType)
