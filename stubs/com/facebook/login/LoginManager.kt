// Stand-in for the Facebook SDK's LoginManager (com.facebook.login): a plain sign-in stand-in, not
// Facebook's service. It answers a login as Facebook would for the account signed in on this
// machine, which stubs-resources/facebook/facebook-account.json describes: the login succeeds with
// a new access token and an OpenID id token whose claims carry the account's id, email and names.
// Without such an account the login ends as cancelled. No request leaves the machine.
package com.facebook.login

import android.util.Base64
import androidx.fragment.app.Fragment
import com.facebook.CallbackManager
import com.facebook.FacebookCallback
import com.google.gson.JsonObject
import com.google.gson.JsonParser
import java.util.Date
import java.util.UUID

class LoginManager private constructor() {

    private val callbacks = HashMap<CallbackManager, FacebookCallback<LoginResult>>()

    /** The account signed in to Facebook on this machine; null when there is none. */
    private val account: JsonObject? by lazy {
        LoginManager::class.java.classLoader?.getResourceAsStream(ACCOUNT)?.reader()?.use {
            JsonParser.parseReader(it).asJsonObject
        }
    }

    /** The user's access token of the last login, until [logOut]. */
    var currentAccessToken: F3.a_2? = null
        private set

    fun registerCallback(callbackManager: CallbackManager?, callback: FacebookCallback<LoginResult>) {
        if (callbackManager != null) callbacks[callbackManager] = callback
    }

    /**
     * Logs this machine's account in to the app of [fragment], granting [permissions], and tells
     * the callback registered under [callbackManager].
     */
    fun logIn(fragment: Fragment, callbackManager: CallbackManager, permissions: Collection<String>) {
        val callback = callbacks[callbackManager] ?: return
        val account = account ?: return callback.onCancel()
        val userId = account.get("id").asString
        val applicationId = fragment.requireContext().packageName
        val now = Date()
        val expires = Date(now.time + TOKEN_LIFETIME_MILLIS)
        val nonce = UUID.randomUUID().toString()
        val claims = JsonObject().apply {
            addProperty("iss", "https://www.facebook.com")
            addProperty("aud", applicationId)
            addProperty("sub", userId)
            addProperty("nonce", nonce)
            addProperty("iat", now.time / 1000)
            addProperty("exp", expires.time / 1000)
            for (name in listOf("email", "given_name", "family_name", "name")) {
                account.get(name)?.let { add(name, it) }
            }
        }
        val token = F3.a_2(
            UUID.randomUUID().toString().replace("-", ""), applicationId, userId, permissions,
            emptyList(), emptyList(), null, expires, now, expires, "facebook",
        )
        currentAccessToken = token
        callback.onSuccess(LoginResult(token, F3.i_2(idToken(claims), nonce), permissions.toSet(), emptySet()))
    }

    /** Closes the Facebook session of this app: its access token is dropped. */
    fun logOut() {
        currentAccessToken = null
    }

    /** An unsigned JWT of [claims], as the id token's three parts. */
    private fun idToken(claims: JsonObject): String {
        fun part(json: String) =
            Base64.encodeToString(json.toByteArray(), Base64.URL_SAFE or Base64.NO_WRAP or Base64.NO_PADDING)
        return part("""{"alg":"none","typ":"JWT"}""") + "." + part(claims.toString()) + "."
    }

    companion object {
        private const val ACCOUNT = "facebook/facebook-account.json"
        private const val TOKEN_LIFETIME_MILLIS = 60L * 24 * 60 * 60 * 1000
        private val instance = LoginManager()

        @JvmStatic
        fun getInstance(): LoginManager = instance
    }
}
