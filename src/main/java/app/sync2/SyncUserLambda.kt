package app.sync2

import app.account.UserSyncSource
import app.auth.api.AuthApi
import app.auth.model.AuthResponse
import app.search.SearchRepository
import com.google.android.gms.internal.measurement.I1_2
import it.mivenia.android.domain.DomainResult
import it.mivenia.android.domain.ErrorResult
import it.mivenia.android.domain.SuccessResult
import it.mivenia.android.model.entity.User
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
            val api = (source.favoriteSource.target as I1_2).b as AuthApi
            val response = api.profile().execute()
            val profile = response.body()
            if (!response.isSuccessful || profile == null) {
                throw HttpException(response)
            }
            user.takeProfile(profile)
            if (user.email != null && user.country != null) {
                source.userSession.saveUsers(user)
            }
            SuccessResult(user)
        }
    } catch (e: Exception) {
        ErrorResult(e)
    }
}

/** Puts on this user the name, surname, phone, picture and completeness of the auth service's [profile]. */
fun User.takeProfile(profile: AuthResponse) {
    name = profile.name
    surname = profile.surname
    phone = profile.phone
    avatarUrl = profile.avatarUrl
    isComplete = profile.isComplete
}
