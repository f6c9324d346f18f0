/*
 * Part of the stand-in for the app's own backend (see BackendServer): the auth/v1 service of the
 * app's AuthApi (registration, the email, social and refresh logins, logout, profile, password
 * recovery and push tokens).
 */
package backend

import com.google.gson.JsonObject
import com.google.gson.JsonParser
import java.util.Base64
import java.util.UUID

class AuthRoutes(private val state: BackendState) {

    fun register(router: Router) {
        router.on("POST", "auth/v1/registration") { state.locked { registration(it) } }
        router.on("POST", "auth/v1/login") { state.locked { login(it) } }
        router.on("GET", "auth/v1/logout") { state.locked { logout(it) } }
        router.on("GET", "auth/v1/profile") { state.locked { profile(it) } }
        router.on("POST", "auth/v1/password-recovery") { state.locked { recoverPassword(it) } }
        router.on("POST", "auth/v1/device-token") { state.locked { sendDeviceToken(it) } }
        router.on("DELETE", "auth/v1/device-token") { state.locked { deleteDeviceToken(it) } }
    }

    private fun JsonObject.firstStr(vararg names: String): String? =
        names.firstNotNullOfOrNull { str(it)?.trim()?.takeIf { value -> value.isNotEmpty() } }

    /** The answer of a successful sign-in: the profile, fresh tokens and a session cookie. */
    private fun signedIn(user: User, status: Int = 200): Response {
        val session = state.openSession(user)
        return Response.json(authBody(user, state.issueAccessToken(user), state.issueRefreshToken(user)), status)
            .withHeader("Set-Cookie", "PHPSESSID=$session; Path=/; HttpOnly")
    }

    /** The user's profile as the app's AuthResponse reads it. */
    private fun authBody(user: User, accessToken: String?, refreshToken: String?): JsonObject = obj(
        "success" to true,
        "error" to null,
        "uuid" to user.uuid,
        "email" to user.email,
        "name" to user.name,
        "surname" to user.surname,
        "phone" to user.phone,
        "country" to user.country,
        "currency" to user.currency,
        "language" to user.language,
        "agentId" to null,
        "avatarUrl" to null,
        "isComplete" to (user.name.isNotBlank() && user.surname.isNotBlank() && !user.phone.isNullOrBlank()),
        "accessToken" to accessToken,
        "refreshToken" to refreshToken,
        "prime" to user.prime?.let { obj("plan" to it.plan, "validUntil" to it.validUntil) },
        "dodSubscription" to user.dodSubscription,
        "badgeLevel" to user.badgeLevel,
    )

    private fun registration(request: Request): Response {
        val body = request.json()
        val email = body.firstStr("email", "username")?.lowercase()
        val password = body.firstStr("password")
        if (email == null || !email.contains('@')) return Response.error(400, "400-0", "A valid email is required")
        if (password == null || password.length < 6) return Response.error(400, "400-0", "The password must have at least 6 characters")
        // An address already taken is told by its code alone, which the app turns into its own
        // message.
        if (state.users.values.any { it.email == email }) return Response.error(400, "400-1", "")
        val user = User(
            uuid = UUID.randomUUID().toString(),
            email = email,
            password = password,
            name = body.firstStr("name", "firstName", "firstname").orEmpty(),
            surname = body.firstStr("surname", "lastName", "lastname").orEmpty(),
            phone = body.firstStr("phone", "phoneNumber"),
            country = body.firstStr("country") ?: "GR",
            currency = body.firstStr("currency") ?: state.data.currency,
            language = body.firstStr("language") ?: "el",
        )
        state.users[user.uuid] = user
        return signedIn(user, 201)
    }

    private fun login(request: Request): Response {
        val body = request.json()
        val callId = request.header("X-Mockay-Call-Id")
        return when {
            callId == "refreshToken" || (callId == null && body.has("refreshToken") && !body.has("password")) -> refresh(body)
            callId == "socialLogin" || (callId == null && body.has("provider")) -> socialLogin(body)
            else -> emailLogin(body)
        }
    }

    private fun emailLogin(body: JsonObject): Response {
        val email = body.firstStr("email", "username")?.lowercase()
        val password = body.firstStr("password")
        val user = state.users.values.firstOrNull { it.email == email }
        if (user == null || password == null || user.password != password) {
            return Response.error(401, "401-1", "Wrong email or password")
        }
        return signedIn(user)
    }

    /**
     * The login with a social account: the account's kind (accountType, such as "google3" or
     * "facebook") and its token. An OpenID id token (a JWT) tells the user's id and email in its
     * claims, as the provider vouches for them; the stand-in reads them without checking the
     * signature. The account linked to the provider's user, or else the one of that email, is
     * signed in; a new provider user with an email gets an account.
     */
    private fun socialLogin(body: JsonObject): Response {
        val provider = body.firstStr("accountType", "provider", "socialType", "type")?.lowercase() ?: "social"
        val token = body.firstStr("token", "idToken", "accessToken") ?: return Response.error(400, "400-0", "Social token must not be null")
        val claims = idTokenClaims(token)
        val email = (body.firstStr("email") ?: claims?.firstStr("email"))?.lowercase()
        val identity = "$provider:" + (claims?.firstStr("sub") ?: body.firstStr("userId") ?: token)
        val linked = state.users.values.firstOrNull { identity in it.providers }
            ?: state.users.values.firstOrNull { it.email == email }
        if (linked == null) {
            // With no account for the provider's user, the app goes on to register it.
            if (email == null) return Response.error(404, "300-1", "")
            val user = User(
                uuid = UUID.randomUUID().toString(), email = email, password = null,
                name = body.firstStr("name", "firstName") ?: claims?.firstStr("given_name").orEmpty(),
                surname = body.firstStr("surname", "lastName") ?: claims?.firstStr("family_name").orEmpty(),
                phone = null, country = "GR", currency = state.data.currency, language = "el",
            )
            user.providers.add(identity)
            state.users[user.uuid] = user
            return signedIn(user)
        }
        linked.providers.add(identity)
        return signedIn(linked)
    }

    /** The claims of [token] when it is a JWT, such as an OpenID id token; null otherwise. */
    private fun idTokenClaims(token: String): JsonObject? {
        val parts = token.split('.')
        if (parts.size != 3) return null
        return try {
            val payload = String(Base64.getUrlDecoder().decode(parts[1].trimEnd('=')), Charsets.UTF_8)
            JsonParser.parseString(payload).takeIf { it.isJsonObject }?.asJsonObject
        } catch (e: Exception) {
            null
        }
    }

    private fun refresh(body: JsonObject): Response {
        val refreshToken = body.firstStr("refreshToken", "refresh_token")
        val uuid = refreshToken?.let { state.refreshTokens.remove(it) }
            ?: return Response.error(401, "401-2", "Session expired, please sign in again")
        val user = state.users[uuid] ?: return Response.error(401, "401-2", "Session expired, please sign in again")
        body.firstStr("accessToken", "token")?.let { state.accessTokens.remove(it) }
        return signedIn(user)
    }

    private fun logout(request: Request): Response {
        val user = state.userOf(request) ?: return Response.error(401, "401-0", "Not signed in")
        state.signOut(user)
        return Response.empty(200).withHeader("Set-Cookie", "PHPSESSID=deleted; Path=/; Max-Age=0")
    }

    private fun profile(request: Request): Response {
        val user = state.userOf(request) ?: return Response.error(401, "401-0", "Not signed in")
        return Response.json(authBody(user, request.bearer(), null))
    }

    private fun recoverPassword(request: Request): Response {
        val email = request.json().firstStr("email", "username")?.lowercase()
        if (email == null || !EMAIL.matches(email)) return Response.error(400, "400-0", "Enter a valid email address")
        if (state.users.values.none { it.email == email }) return Response.error(404, "404-1", "No account uses this email")
        state.passwordRecoveries.add(email)
        return Response.empty(200)
    }

    private fun sendDeviceToken(request: Request): Response {
        val token = request.json().firstStr("deviceToken", "token") ?: return Response.error(400, "400-0", "A device token is required")
        val owner = state.ownerOf(request)
        val isNew = state.deviceTokens.put(token, owner) == null
        return Response.json(
            obj(
                "deviceToken" to token,
                "isNew" to isNew,
                "result" to 1,
                "isLogged" to (owner != BackendState.GUEST),
                "type" to if (owner != BackendState.GUEST) 1 else 0,
            ),
        )
    }

    private fun deleteDeviceToken(request: Request): Response {
        val token = request.json().firstStr("deviceToken", "token") ?: return Response.error(400, "400-0", "A device token is required")
        return if (state.deviceTokens.remove(token) != null) Response.empty(200) else Response.error(404, "404-0", "Unknown device token")
    }

    private companion object {
        /** An email address: a name, an at sign and a domain with a dot. */
        val EMAIL = Regex("[^@\\s]+@[^@\\s]+\\.[^@\\s]+")
    }
}
