package app.sync2

import app.account.UserSyncSource
import app.auth.api.AuthApi
import app.search.SearchRepository
import com.google.android.gms.internal.measurement.I1_2
import it.mivenia.android.domain.DomainResult
import it.mivenia.android.domain.ErrorResult
import it.mivenia.android.domain.SuccessResult
import kotlinx.coroutines.CoroutineScope
import retrofit2.HttpException

/**
 * Brings the signed-in user up to date with the server: the profile that the auth service of
 * [repository]'s account source gives replaces the user's name, surname, phone and picture (the
 * language, currency and unit the user picked on the device stay), and the user is stored again.
 * Without a signed-in user there is nothing to bring up to date. Tells how it went.
 */
class SyncUserLambda(private val repository: SearchRepository) : suspend (CoroutineScope) -> DomainResult {

    override suspend fun invoke(scope: CoroutineScope): DomainResult = try {
        val source = repository.dataSource as UserSyncSource
        val user = source.userSession.getCurrentUser()
        if (user == null || !user.isLogged) {
            SuccessResult(user)
        } else {
            val api = (source.favoriteSource.helper as I1_2).b as AuthApi
            val response = api.profile().execute()
            val profile = response.body()
            if (!response.isSuccessful || profile == null) {
                throw HttpException(response)
            }
            user.name = profile.name
            user.surname = profile.surname
            user.phone = profile.phone
            user.avatarUrl = profile.avatarUrl
            user.isComplete = profile.isComplete
            if (user.email != null && user.country != null) {
                source.userSession.saveUsers(user)
            }
            SuccessResult(user)
        }
    } catch (e: Exception) {
        ErrorResult(e)
    }
}
