package app.account

import app.support2.SharedHelper
import app.text.SocialLoginRequest
import app.tracking.TrackingDelegate
import functions.FunctionAdapter
import it.mivenia.android.domain.BaseUseCase
import rx.Observable
import rx.Single
import rx.functions.Func1

/**
 * Logs the user in with a social account ([loginResult]) through [accountRepository]. When the
 * service does not know the user yet and [registerOnMissingUser] is set, the user is registered
 * with the social account instead (SwitchLambda kind 1); when the login ends either way, the login
 * screen's state held by [callback] is cleared.
 */
class BackPressRegistry(
    @JvmField val registerOnMissingUser: Boolean,
    @JvmField val accountRepository: TrackingDelegate,
    @JvmField val callback: LazyViewModelProvider,
    @JvmField val loginResult: SocialLoginRequest,
) : BaseUseCase() {

    @Suppress("UNCHECKED_CAST")
    override fun createObservable(): Observable<*> {
        // The social login request itself runs in SharedHelper, built around the repository and
        // the request.
        val login = Single.create(SharedHelper(accountRepository, loginResult) as Single.OnSubscribe<Any?>).toObservable()
        return login
            .onErrorResumeNext(FunctionAdapter(SwitchLambda(this, 1) as (Any?) -> Any?, 10) as Func1<Throwable, Observable<Any?>>)
            .doOnTerminate(PendingAction(this, 1))
    }
}
