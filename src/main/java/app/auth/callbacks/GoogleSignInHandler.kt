package app.auth.callbacks

import ads.AdRepository
import android.app.Activity
import androidx.lifecycle.x_2
import app.utils.CommonUtils
import app.googlesignin.GoogleSignInHelper
import app.presentation.LoadableView
import auth.AuthView
import com.google.android.gms.common.api.ApiException
import com.google.android.gms.common.api.Status
import app.environment.AppConfig
import app.tracking.TrackingDelegate
import app.map.search2.DelegatingHelper
import app.text.SocialLoginRequest
import loginrequests.ThirdPartyLoginRequest
import signin.SignInProvider
import app.auth.social.SocialUser
import user.tracking.EntryPoint
import app.account.BackPressRegistry
import app.account.LazyViewModelProvider
import app.account.LoginUseCase
import app.login.UserManager

/**
 * Completes a one-tap sign-in. Before replacing a task of the same kind, it calls
 * disposeSubscription on the previous one.
 */
class GoogleSignInHandler(
    val beginSignIn: TrackingDelegate,
    val firstMessageHelper: DelegatingHelper,
    val adRepository: AdRepository,
    val getOrCreateInstallationId: UserManager,
    val instantSearchService: LazyViewModelProvider,
    view: AuthView,
    val accountService: SignInProvider,
    val currentMode: AppConfig,
    val sourceTag: EntryPoint,
) {

    var signInTask: BackPressRegistry? = null
    var legacySignInTask: LoginUseCase? = null
    val view: Any = view

    fun onActivityResult(activityResult: h.a_2) {
        // Results other than RESULT_OK are ignored, and no error is reported.
        if (activityResult.a == Activity.RESULT_OK) {
            // Fails if the one-tap client has not been initialized
            (accountService as GoogleSignInHelper).oneTapClient
            val internalError = Status.g
            // Missing intent data or a missing credential throws ApiException with Status.g; a
            // missing status throws with Status.i.
            val data = activityResult.b ?: throw ApiException(internalError)
            val status = CommonUtils.readParcelableExtra(data, "status", Status.CREATOR)
                ?: throw ApiException(Status.i)
            // A status whose g() is false is rethrown as an ApiException carrying that status.
            if (!status.g()) {
                throw ApiException(status)
            }
            val credential = CommonUtils.readParcelableExtra(data, "sign_in_credential", I4.h_2.CREATOR)
                ?: throw ApiException(internalError)
            val id: String = credential.id
            val googleIdToken = credential.g
            // An ID token takes precedence. The saved password is used only when no token came
            // back, and with neither nothing happens and loading is never shown.
            if (googleIdToken != null) {
                // Got an ID token from Google: sign in with it
                (view as LoadableView).showLoading()
                val socialUser = SocialUser(
                    credential.c,
                    credential.d,
                    id,
                    null,
                    "oauth2",
                    "social",
                    "google3",
                    googleIdToken
                )
                val signupRequest =
                    SocialLoginRequest(socialUser, firstMessageHelper.orCreateInstallationId)
                signInTask?.disposeSubscription()
                signInTask = BackPressRegistry(
                    currentMode.isOneTapEnabled,
                    beginSignIn,
                    instantSearchService,
                    signupRequest
                )
                // socialUser and signupRequest travel as first and second, so the not-registered
                // and signup paths of ResultObserver kind 0 can reach them.
                signInTask?.execute(
                    ResultObserver(
                        this@GoogleSignInHandler,
                        socialUser,
                        signupRequest,
                        0
                    )
                )
            } else {
                val password = credential.f
                if (password != null) {
                    // Got a saved username and password: sign in with them
                    (view as LoadableView).showLoading()
                    val signupRequest = ThirdPartyLoginRequest(
                        id,
                        password,
                        firstMessageHelper.orCreateInstallationId
                    )
                    legacySignInTask?.disposeSubscription()
                    legacySignInTask = LoginUseCase(
                        beginSignIn,
                        instantSearchService,
                        adRepository,
                        getOrCreateInstallationId,
                        signupRequest
                    )
                    // SwitchingObserver kind 0 handles the LoginResponse of the password login.
                    legacySignInTask?.execute(
                        SwitchingObserver(
                            this@GoogleSignInHandler,
                            0
                        )
                    )
                }
            }
        }
    }

    fun startOneTapSignIn(lifecycleOwner: x_2, function: Function1<*, *>) {
        val helper = accountService as GoogleSignInHelper
        val oneTapClient = helper.oneTapClient
        val signInRequest = helper.signInRequest
        // Rebuild the sign-in request with the client's session id
        val builder = I4.f_2.g()
        val idTokenOptions = signInRequest.b
        // Each option group is passed to P4.B_2.j before being copied onto the builder.
        P4.B_2.j(idTokenOptions)
        builder.d = idTokenOptions
        val passwordOptions = signInRequest.a
        P4.B_2.j(passwordOptions)
        builder.c = passwordOptions
        val passkeysOptions = signInRequest.f
        P4.B_2.j(passkeysOptions)
        builder.e = passkeysOptions
        val passkeyJsonOptions = signInRequest.g
        P4.B_2.j(passkeyJsonOptions)
        builder.f = passkeyJsonOptions
        val autoSelectEnabled = signInRequest.d
        builder.a = signInRequest.e
        val theme = builder.a
        builder.b = signInRequest.h
        val preferImmediatelyAvailable = builder.b
        val requestSessionId = signInRequest.c
        // A session id copied from the stored request is overwritten two lines below, so the
        // client's own id always ends up in the request.
        if (requestSessionId != null) {
            builder.g = requestSessionId
        }
        val sessionId = oneTapClient.k
        builder.g = sessionId
        val request = I4.f_2(
            builder.c as I4.e_2,
            builder.d as I4.b_2,
            sessionId,
            autoSelectEnabled,
            theme,
            builder.e as I4.d_2,
            passkeyJsonOptions,
            preferImmediatelyAvailable
        )
        val apiCallBuilder = O4.p_2.a()
        apiCallBuilder.e = arrayOf(M4.d_2("auth_api_credentials_begin_sign_in", 8L))
        val remoteCall = kd.a_2()
        remoteCall.a = request
        apiCallBuilder.d = remoteCall
        apiCallBuilder.c = false
        apiCallBuilder.b = 1553
        // lifecycleOwner and function are both handed to the listener attached to the call result.
        oneTapClient.c(0, apiCallBuilder.c())
            .b(io.sentry.android.core.internal.gestures.d_2(9, lifecycleOwner, function))
    }

}
