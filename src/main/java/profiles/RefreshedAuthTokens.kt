package profiles

import app.account.RefreshTokenCall
import app.tracking.TrackingDelegate
import auth.AppBundle
import auth.AuthToken
import it.mivenia.android.model.entity.User
import mappers.ProfileMapper
import profilemodel.LoginResult

/**
 * Renews the user's access token through the auth service that [repository] holds, as the profile's
 * token refresh does ([RefreshTokenCall]): the refreshed user is stored as the current one, and its
 * access token is given. The refresh's errors are thrown.
 */
class RefreshedAuthTokens(private val repository: TrackingDelegate) : UserProfileRepository {

    override suspend fun refreshAuthToken(user: User): AuthToken? {
        val login: LoginResult = O7.F_2.h(Ij.u_2.create(RefreshTokenCall(repository, AppBundle(user.token, user.refreshToken))).toObservable())
        return ProfileMapper.toUser(login).token?.let { AuthToken(it) }
    }
}
