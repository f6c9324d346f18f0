package mappers

import com.google.gson.Gson
import com.google.gson.JsonObject
import com.google.gson.reflect.TypeToken
import it.mivenia.android.model.entity.Agent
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

    /** The account settings that came with a sign-in, as setting name to value. */
    @JvmStatic
    fun toAccountSettings(settings: JsonObject): Map<String, Any?> =
        Gson().fromJson(settings, object : TypeToken<Map<String, Any?>>() {}.type)

    /** The agent profile that came with an agent's sign-in, read field by field by name. */
    @JvmStatic
    fun toAgent(agent: JsonObject): Agent = Gson().fromJson(agent, Agent::class.java)
}
