package P2

import android.content.Context
import app.auth.api.AuthApi
import qj.DEVICE_TOKEN_KEY
import qj.DEVICE_TOKEN_PREFERENCES

/**
 * The push device token repository: sends and deletes the token through [api], and keeps the
 * token last sent in [deps].
 */
class WorkHelper(@JvmField val api: Api, @JvmField val deps: TokenStore) {

    /** The server API that device tokens are sent to. */
    class Api(val service: AuthApi)

    /** Where the token last sent to the server is kept. */
    class TokenStore(val context: Context) {

        /** Keeps [token] as the one last sent; an empty token marks that none is. */
        fun storeToken(token: String) {
            context.getSharedPreferences(DEVICE_TOKEN_PREFERENCES, Context.MODE_PRIVATE)
                .edit()
                .putString(DEVICE_TOKEN_KEY, token)
                .apply()
        }
    }
}
