package auth

import analytics.client.await
import app.support2.SharedHelper
import app.text.SocialLoginRequest
import app.tracking.TrackingDelegate
import it.mivenia.android.domain.DomainResult
import rx.Single

/**
 * The social login of the user's account through [accountRepository]: [SharedHelper] sends the
 * request, keeps the logged-in user and hands the result (a LoginResult, or the error that tells
 * a needed sign-up) to the single it runs in.
 */
class SocialLogin(private val accountRepository: TrackingDelegate) : LoginModel {

    override suspend fun invoke(request: SocialLoginRequest): DomainResult =
        Single.create<Any?> { subscriber -> SharedHelper(accountRepository, request).dispatch(subscriber) }
            .subscribeOn(rx.schedulers.Schedulers.io())
            .await()
}
