/*
 * Builds the login stream for the stored form and attaches SwitchLambda, wrapped in
 * A4.FunctionAction1, as the first of the three TrackingDelegate callbacks; the other two are the
 * shared empty action.
 */
package app.account

import app.log.ProfileHelper
import app.account.model.LoginForm
import app.language.LanguageStore
import app.login.UserManager
import app.tracking.TrackingDelegate
import it.mivenia.android.domain.BaseUseCase

class LoginUseCase(
    private val repository: TrackingDelegate,
    val tracker: LazyViewModelProvider,
    val languageStore: LanguageStore,
    val userProfile: UserManager,
    private val loginFormModel: LoginForm
) : BaseUseCase() {

    override fun createObservable(): Ij.j_2<*> {
        // The false flag matches LanguageSyncLambda, while AutoLoginUseCase passes true.
        val login = Ij.u_2.create(ProfileHelper(repository, loginFormModel, false)).toObservable()
        val onSuccess = A4.FunctionAction1(SwitchLambda(this, 0), 6)
        val emptyAction: Mj.c_2 = Mj.e_2.a
        return login.doOnEach(TrackingDelegate(onSuccess, emptyAction, emptyAction))
    }
}
