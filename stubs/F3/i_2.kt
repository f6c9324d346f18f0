package F3

import android.util.Base64
import org.json.JSONObject

/**
 * Stand-in for the Facebook SDK's AuthenticationToken (the SDK is not served): an OpenID id token
 * whose claims must carry the nonce that the login asked for. A token that is not a three-part
 * JWT, or whose nonce differs, is rejected with IllegalArgumentException.
 */
class i_2(
    @JvmField val token: String,
    @JvmField val expectedNonce: String,
) {
    @JvmField
    val claims: JSONObject

    init {
        val parts = token.split(".")
        require(parts.size == 3) { "Invalid IdToken string" }
        val payload = Base64.decode(parts[1], Base64.URL_SAFE or Base64.NO_WRAP or Base64.NO_PADDING)
        claims = JSONObject(String(payload, Charsets.UTF_8))
        require(claims.optString("nonce") == expectedNonce) { "Invalid nonce in IdToken" }
    }
}
