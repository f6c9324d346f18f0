/*
 * Handles a Google one-tap sign-in: it starts the flow and turns the returned activity result into
 * a login with the app. startOneTapSignIn asks the one-tap client held by accountService to begin
 * sign-in, and the returned activity result then arrives in onActivityResult. onActivityResult
 * reads the status and credential extras from that intent and picks one of two paths. A credential
 * with an ID token goes through a BackPressRegistry task watched by a kind-0 ResultObserver, and
 * one with only a saved password goes through a LoginUseCase task watched by a kind-0
 * SwitchingObserver. Both observers call back into this handler's view, accountService and
 * sourceTag.
 */
package app.auth.callbacks

import app.language.LanguageStore
import android.app.Activity
import androidx.lifecycle.LifecycleOwner
import app.utils.CommonUtils
import app.googlesignin.GoogleSignInHelper
import app.presentation.LoadableView
import auth.AuthView
import com.google.android.gms.common.api.ApiException
import com.google.android.gms.common.api.Status
import com.google.android.gms.auth.api.identity.BeginSignInResult
import com.google.android.gms.tasks.Task
import app.environment.AppConfig
import app.tracking.TrackingDelegate
import app.map.search2.DelegatingHelper
import app.text.SocialLoginRequest
import loginrequests.ThirdPartyLoginRequest
import app.signin.SignInProvider
import app.auth.social.SocialUser
import user.tracking.EntryPoint
import app.account.BackPressRegistry
import app.account.LazyViewModelProvider
import app.account.LoginUseCase
import app.login.UserManager

/**
 * Both observers cast accountService to GoogleSignInHelper and view to LoadableView or AuthView,
 * so the objects passed in must implement those types or the casts throw ClassCastException.
 */
class GoogleSignInHandler(
    val beginSignIn: TrackingDelegate,
    val firstMessageHelper: DelegatingHelper,
    val adRepository: LanguageStore,
    val getOrCreateInstallationId: UserManager,
    val instantSearchService: LazyViewModelProvider,
    view: AuthView,
    val accountService: SignInProvider,
    val currentMode: AppConfig,
    val sourceTag: EntryPoint?,
) {

    /**
     * Holds the latest ID-token login task so the next ID-token result can dispose its
     * subscription before replacing it, and stays null until the first such result.
     */
    var signInTask: BackPressRegistry? = null
    /**
     * Does the same for the saved-password path, independently of signInTask, so a result on one
     * path leaves the other path's task alone.
     */
    var legacySignInTask: LoginUseCase? = null
    /**
     * Kept as Any, so each use casts it: to LoadableView for the loading and error display, and to
     * AuthView for sign-in outcomes.
     */
    val view: Any = view

    /**
     * Any result code other than RESULT_OK returns without touching the view. Failures in the
     * intent are thrown to the caller as ApiException and are not reported through the view.
     */
    fun onActivityResult(activityResult: androidx.activity.result.ActivityResult) {
        if (activityResult.resultCode == Activity.RESULT_OK) {
            // Fails if the one-tap client has not been initialized
            (accountService as GoogleSignInHelper).oneTapClient
            val internalError = Status.RESULT_INTERNAL_ERROR
            // Missing intent data or a missing credential throws ApiException with
            // RESULT_INTERNAL_ERROR; a missing status throws with RESULT_CANCELED.
            val data = activityResult.data ?: throw ApiException(internalError)
            // The status is checked before the credential is read, so a failed status is rethrown
            // even when a credential extra is present.
            val status = CommonUtils.readParcelableExtra(data, "status", Status.CREATOR) as Status?
                ?: throw ApiException(Status.RESULT_CANCELED)
            // A status that is not a success is rethrown as an ApiException carrying that status.
            if (!status.isSuccess) {
                throw ApiException(status)
            }
            val credential = CommonUtils.readParcelableExtra(data, "sign_in_credential", com.google.android.gms.auth.api.identity.SignInCredential.CREATOR) as com.google.android.gms.auth.api.identity.SignInCredential?
                ?: throw ApiException(internalError)
            val id: String = credential.id
            val googleIdToken = credential.googleIdToken
            // The ID token takes precedence: a credential that carries both a token and a password
            // goes only down the social path.
            if (googleIdToken != null) {
                // Got an ID token from Google: sign in with it
                (view as LoadableView).showLoading()
                val socialUser = SocialUser(
                    credential.givenName,
                    credential.familyName,
                    id,
                    null,
                    "oauth2",
                    "social",
                    "google3",
                    googleIdToken
                )
                // Both paths attach the value from firstMessageHelper.getOrCreateInstallationId()
                // to their request.
                val signupRequest =
                    SocialLoginRequest(socialUser, firstMessageHelper.getOrCreateInstallationId())
                // Disposes the previous task's subscription first, so results from an earlier
                // attempt no longer reach that task's observer.
                signInTask?.disposeSubscription()
                signInTask = BackPressRegistry(
                    currentMode.isOneTapEnabled,
                    beginSignIn,
                    instantSearchService,
                    signupRequest
                )
                // Kind 0 makes ResultObserver treat this handler as target, socialUser as first
                // and signupRequest as second. Its error path hands socialUser to
                // onUserNotRegistered, and its value path passes signupRequest to
                // AppUtils.toContactInfo.
                signInTask?.execute(
                    ResultObserver(
                        this@GoogleSignInHandler,
                        socialUser,
                        signupRequest,
                        0
                    )
                )
            } else {
                val password = credential.password
                // When the credential has neither an ID token nor a password, nothing happens and
                // loading is never shown.
                if (password != null) {
                    // Got a saved username and password: sign in with them
                    (view as LoadableView).showLoading()
                    val signupRequest = ThirdPartyLoginRequest(
                        id,
                        password,
                        firstMessageHelper.getOrCreateInstallationId()
                    )
                    legacySignInTask?.disposeSubscription()
                    legacySignInTask = LoginUseCase(
                        beginSignIn,
                        instantSearchService,
                        adRepository,
                        getOrCreateInstallationId,
                        signupRequest
                    )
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

    /**
     * Returns the sign-in task so the caller can add its own failure handling. Only a success
     * listener built from lifecycleOwner and function is attached here, and the casts throw if
     * accountService is not a GoogleSignInHelper.
     */
    fun startOneTapSignIn(lifecycleOwner: LifecycleOwner, function: Function1<*, *>): Task<BeginSignInResult> {
        val helper = accountService as GoogleSignInHelper
        val oneTapClient = helper.oneTapClient
        val signInRequest = helper.signInRequest
        // The client rebuilds the sign-in request with its own session id before it starts.
        return (oneTapClient as com.google.android.gms.auth.api.identity.SignInClient)
            .beginSignIn(signInRequest as com.google.android.gms.auth.api.identity.BeginSignInRequest)
            // lifecycleOwner and function are both handed to the listener attached to the result.
            .addOnSuccessListener(io.sentry.android.core.internal.gestures.d_2(9, lifecycleOwner, function))
    }

}
