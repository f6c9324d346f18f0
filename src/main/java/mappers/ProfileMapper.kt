package mappers

import it.mivenia.android.model.entity.User
import profilemodel.LoginResult

/**
 * Turns what the auth service gives back into the app's own models.
 */
object ProfileMapper {

    /**
     * The user of a login or a registration: the profile in the response, signed in with the
     * session cookies that came with it.
     */
    @JvmStatic
    fun toUser(result: LoginResult): User {
        val response = result.response
        return User(
            name = response.name,
            surname = response.surname,
            is_anonymous = false,
            phone = response.phone,
            email = response.email,
            country = response.country,
            currency = response.currency,
            language = response.language,
            agentId = response.agentId,
            uuid = response.uuid,
            token = response.accessToken,
            refreshToken = response.refreshToken,
        ).apply {
            sessionCookies = result.cookies
            avatarUrl = response.avatarUrl
            isComplete = response.isComplete
        }
    }
}
