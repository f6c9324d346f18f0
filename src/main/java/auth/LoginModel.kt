package auth

import app.text.SocialLoginRequest
import it.mivenia.android.domain.DomainResult

/**
 * Logs a user in with a social account: a success carries the SocialLoginResponse, whose type
 * tells a completed login from a needed sign-up.
 */
interface LoginModel {
    suspend operator fun invoke(request: SocialLoginRequest): DomainResult
}
