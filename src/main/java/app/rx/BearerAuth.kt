package app.rx

import kotlin.contracts.ExperimentalContracts
import kotlin.contracts.contract
import okhttp3.Request

/** Whether [token] can be sent as a bearer token: it is neither null nor blank. */
@OptIn(ExperimentalContracts::class)
fun isValidToken(token: String?): Boolean {
    contract { returns(true) implies (token != null) }
    return !token.isNullOrBlank()
}

/** Sends [token] in the Authorization header as a bearer token; a null token removes the header. */
fun Request.Builder.setBearerAuth(token: String?) {
    if (token == null) {
        removeHeader("Authorization")
    } else {
        header("Authorization", "Bearer $token")
    }
}
