package auth.signin

import app.utils2.AppUtils
import b2c.model.Ad

/**
 * Pairs authUser with typeOfSocialSign; data class equality compares both fields.
 */
internal data class SocialLoginResponse(
	internal val authUser: Ad,
	internal val typeOfSocialSign: AppUtils)
