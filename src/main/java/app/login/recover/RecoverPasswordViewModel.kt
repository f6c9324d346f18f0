package app.login.recover

import android.util.Patterns
import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import app.account.LazyViewModelProvider
import app.account.LoginUseCase
import app.account.model.LoginForm
import app.environment.AppConfig
import app.login.route.AuthRoute
import app.login.route.LoginRoute
import app.login.route.OpenRecoverRoute
import app.map.search2.DelegatingHelper
import app.tracking.TrackingDelegate
import it.mivenia.android.domain.ServiceLocator
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.launch
import rx.Subscriber
import user.tracking.EntryPoint

/**
 * The email login: [login] checks the form and logs in through [repository] (the account's
 * [accountProvider] hears of it as in the other logins); the outcome is a state for the screen and,
 * on success, the [LoginRoute] to the host. [config] is the market's configuration.
 */
class RecoverPasswordViewModel(
    private val accountProvider: LazyViewModelProvider,
    private val repository: TrackingDelegate,
    val config: AppConfig,
    handle: SavedStateHandle,
) : ViewModel() {

    /** The screen the user came from, for the recovery screen it may open. */
    private val entryPoint: EntryPoint? = handle.get<EntryPoint>("ENTRY_POINT_KEY")

    private val routes = MutableSharedFlow<AuthRoute>(extraBufferCapacity = 1)

    private val keyboard = MutableSharedFlow<Unit>(extraBufferCapacity = 1)

    private val state = MutableStateFlow<Any>(IdleState)

    /** Where the screen sends the user next. */
    val routeFlow = routes

    /** Each value asks the screen to hide the soft keyboard. */
    val keyboardEvents = FlowHolder(keyboard)

    /** Progress, form errors and the login's outcome. */
    val uiState = FlowHolder(state)

    private var loginTask: LoginUseCase? = null

    /** Logs in with [email] and [password], once both are filled in as they must be. */
    fun login(email: String, password: String) {
        keyboard.tryEmit(Unit)
        val emailError = !Patterns.EMAIL_ADDRESS.matcher(email).matches()
        val passwordError = password.isBlank()
        if (emailError || passwordError) {
            state.value = ErrorState(emailError, passwordError)
            return
        }
        state.value = ProgressState
        val installationId = DelegatingHelper(ServiceLocator.application).getOrCreateInstallationId()
        loginTask?.disposeSubscription()
        loginTask = LoginUseCase(
            repository, accountProvider, accountProvider.languageStore, accountProvider.userManager,
            LoginForm(email, password, installationId)
        ).apply {
            execute(object : Subscriber<Any?>() {
                override fun onNext(response: Any?) {
                    state.value = IdleState
                    viewModelScope.launch { routes.emit(LoginRoute) }
                }

                override fun onError(error: Throwable) {
                    state.value = MessageState(error.message)
                }

                override fun onCompleted() = Unit
            })
        }
    }

    /** Opens the recovery of a forgotten password. */
    fun openRecover() {
        routes.tryEmit(OpenRecoverRoute(entryPoint))
    }

    override fun onCleared() {
        loginTask?.disposeSubscription()
    }
}
