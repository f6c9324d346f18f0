package app.session.token

import android.util.Base64
import java.util.Calendar
import org.json.JSONObject

/**
 * Tells whether the session's access token has expired. The token is a JWT: its "exp" claim, in
 * seconds, is compared with the time read through [calendar]. (app.auth.TokenExpirationChecker is
 * the call tracker of the saved searches, another role of the same first-commit name.)
 */
class TokenExpirationChecker {

    var calendar: Calendar = Calendar.getInstance()

    /** A missing token, one that can't be read or one without an expiry counts as expired. */
    fun isExpired(token: String?): Boolean {
        val expiry = token?.let(::expirySeconds) ?: return true
        calendar.timeInMillis = System.currentTimeMillis()
        return expiry * 1000L <= calendar.timeInMillis
    }

    private fun expirySeconds(token: String): Long? {
        val parts = token.split('.')
        if (parts.size < 2) {
            return null
        }
        return try {
            val payload = String(Base64.decode(parts[1], Base64.URL_SAFE or Base64.NO_PADDING or Base64.NO_WRAP))
            JSONObject(payload).optLong("exp", 0L).takeIf { it > 0L }
        } catch (e: IllegalArgumentException) {
            null
        } catch (e: org.json.JSONException) {
            null
        }
    }
}
