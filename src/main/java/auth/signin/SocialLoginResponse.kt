package auth.signin

import app.auth.model.AuthResponse as Ad

/**
 * Pairs authUser with typeOfSocialSign; data class equality compares both fields.
 */
internal data class SocialLoginResponse(
	internal val authUser: Ad,
	internal val typeOfSocialSign: SocialSignType)
