package auth

import analytics.client.await
import app.support2.SharedHelper
import app.text.SocialLoginRequest
import app.tracking.TrackingDelegate
import auth.signin.LoginPendingResult
import auth.signin.SocialLoginResponse
import it.mivenia.android.domain.SuccessResult
import profilemodel.LoginResult
import it.mivenia.android.domain.DomainResult
import rx.Single

/**
 * The social login of the user's account through [accountRepository]: [SharedHelper] sends the
 * request, keeps the logged-in user and hands the result (a LoginResult, or the error that tells
 * a needed sign-up) to the single it runs in; a login's result is the SocialLoginResponse that
 * [LoginModel] promises.
 */
class SocialLogin(private val accountRepository: TrackingDelegate) : LoginModel {

    override suspend fun invoke(request: SocialLoginRequest): DomainResult {
        val result = Single.create<Any?> { subscriber -> SharedHelper(accountRepository, request).dispatch(subscriber) }
            .subscribeOn(rx.schedulers.Schedulers.io())
            .await()
        // A finished login is handed on as the signed-in user's response, of a login that needed
        // no sign-up.
        val login = (result as? SuccessResult)?.data as? LoginResult ?: return result
        return SuccessResult(SocialLoginResponse(login.response, LoginPendingResult))
    }
}
