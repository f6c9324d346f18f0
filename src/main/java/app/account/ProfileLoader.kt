/*
 * Fetches profile data for an access token by running RefreshTokenCall with the token and the
 * installation id on the IO dispatcher. The outcome is returned as a SuccessResult or an
 * ErrorResult instead of an exception.
 */
package app.account

import auth.AppBundle as AccessTokenForm
import coroutines.CoroutineDispatchers as DispatcherProvider
import profilemodel.LoginResult
import app.map.search2.DelegatingHelper
import app.tracking.TrackingDelegate
import app.account.RefreshTokenCall
import it.mivenia.android.domain.DomainResult
import it.mivenia.android.domain.ErrorResult
import it.mivenia.android.domain.SuccessResult
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import java.util.concurrent.CancellationException

class ProfileLoader(private val profileRepository: TrackingDelegate, session: DelegatingHelper, dispatchers: DispatcherProvider) {

    private val mSession = session

    suspend fun fetchProfile(accessToken: String): DomainResult {
        return try {
            val profileData: LoginResult = withContext(Dispatchers.IO) {
                val processId = mSession.installationId()
                val repository = profileRepository as TrackingDelegate
                O7.F_2.h(Ij.u_2.create(RefreshTokenCall(repository, AccessTokenForm(accessToken, processId))).toObservable())
            }
            SuccessResult(profileData)
        } catch (exc: CancellationException) {
            throw exc
        } catch (exc: Throwable) {
            ErrorResult(exc)
        }
    }
}
