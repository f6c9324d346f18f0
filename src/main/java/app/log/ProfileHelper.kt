package app.log

import app.login.UserManager as UserStore
import app.auth.api.AuthApi as ProfileService
import app.common.util.NetworkUtils
import app.logging.AppLogger
import com.google.android.gms.internal.measurement.I1_2
import app.login.LogoutListener
import it.mivenia.android.domain.Failure
import it.mivenia.android.domain.Success
import it.mivenia.android.model.entity.User
import it.mivenia.android.profile.data.EmailPendingError
import it.mivenia.android.profile.data.InvalidLoginError
import it.mivenia.android.profile.data.LoginError
import it.mivenia.android.profile.data.UserDisabledError
import app.account.model.LoginForm as LoginFormModel
import mappers.ProfileMapper
import app.tracking.TrackingDelegate as ProfileRepository
import app.auth.model.AuthResponse as LoginData
import app.auth.model.EmailLoginRequest as LoginRequest
import profilemodel.LoginResult
import rx.Single
import rx.SingleSubscriber
import text.Strings as StringChecks
import java.io.IOException

/**
 * The email login as an rx Single: [primary] holds the profile repository, [secondary] the
 * login form, and [flag] tells whether the user signs in again with the stored user's credentials
 * (an auto-login: the stored user is updated) or starts a new session (it becomes the current user).
 */
class ProfileHelper(repository: ProfileRepository, form: LoginFormModel, flag: Boolean) : Single.OnSubscribe<Any?> {

    @JvmField
    var flag: Boolean = flag

    @JvmField
    var primary: Any? = repository

    @JvmField
    var secondary: Any? = form

    /**
     * The login call runs synchronously on the subscribing thread. Every exception becomes a
     * Failure, so the emitter receives exactly one onSuccess or onError.
     */
    override fun call(emitter: SingleSubscriber<in Any?>) {
        val repository = primary as ProfileRepository
        val api = repository.target as I1_2
        val form = secondary as LoginFormModel
        val outcome: Any = try {
            val response = (api.b as ProfileService).login(LoginRequest(form.email, form.password, form.token)).execute()
            val body = response.body()
            if (response.isSuccessful && body != null) {
                AppLogger.debug("ProfileNetworkDataSource", "WS says the user is now correctly logged in.")
                val data = body as LoginData
                val cookies = NetworkUtils.extractSessionCookies(response)
                Success(LoginResult(data, cookies))
            } else {
                AppLogger.error(
                    "ProfileNetworkDataSource",
                    "Something went wrong on login request within service",
                    null
                )
                val apiError = NetworkUtils.parseErrorBody(response)
                // A non-blank message takes precedence over the codes. 400-2 and 400-3 map to
                // their specific errors only when the message is blank.
                if (StringChecks.hasText(apiError?.message)) {
                    Failure(InvalidLoginError(apiError?.message))
                } else if ("400-2" == apiError?.code) {
                    AppLogger.debug("ProfileNetworkDataSource", "WS says the user needs to validate the mail.")
                    Failure(EmailPendingError())
                } else if ("400-3" == apiError?.code) {
                    Failure(UserDisabledError())
                } else {
                    Failure(LoginError("Something went wrong on login request within service"))
                }
            }
        } catch (e: IOException) {
            AppLogger.warn("ProfileNetworkDataSource", e.message)
            Failure(LoginError(e.message))
        } catch (e: Exception) {
            AppLogger.logException("ProfileNetworkDataSource", e)
            Failure(LoginError(e.message))
        }

        val isSuccess = outcome is Success<*>
        if (isSuccess) {
            val result = (outcome as Success<*>).value as LoginResult
            val user: User = ProfileMapper.toUser(result)
            val store = repository.userManager as UserStore
            // The store is reset first, so no field of a previous user survives. flag chooses
            // saveUser; otherwise saveSessionUser is used.
            store.reset()
            if (flag) {
                store.saveUser(user)
            } else {
                store.saveSessionUser(user)
            }
            val data = result.response
            if (data.hasAccountSettings()) {
                val settings = data.accountSettings!!
                store.saveAccountSettings(ProfileMapper.toAccountSettings(settings))
            }
            // Listeners run only after the user and any account settings have been written to the
            // store.
            @Suppress("UNCHECKED_CAST")
            for (listener in repository.listeners as List<LogoutListener>) {
                listener.onUserChanged(user, store.session())
            }
        }
        // The emitter receives only result.response. The cookies stay inside LoginResult.
        val mapped: Any = if (isSuccess) {
            Success(((outcome as Success<*>).value as LoginResult).response)
        } else {
            if (outcome !is Failure) {
                throw NoWhenBranchMatchedException()
            }
            Failure(outcome.error)
        }
        if (mapped is Success<*>) {
            emitter.onSuccess(mapped.value)
        }
        if (mapped is Failure) {
            emitter.onError(mapped.error)
        }
    }
}
