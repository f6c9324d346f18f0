package auth

/**
 * Stands for the Facebook SDK's manager of the current access token (minified name), part of the
 * sign-in stand-in: it keeps the token of this process in memory.
 */
class TokenManager private constructor() {

    /** The token of the signed-in user, null when nobody signed in. */
    @Volatile
    var currentAccessToken: EmptyStateUiState? = null
        private set

    /**
     * Makes [token] the current one. [saveToCache] asks for it to be kept for later starts too;
     * the stand-in has no cache on disk, so the token lasts as long as the process either way.
     */
    fun updateCurrentAccessToken(token: EmptyStateUiState?, saveToCache: Boolean) {
        currentAccessToken = token
    }

    companion object {
        private val instance = TokenManager()

        @JvmStatic
        fun getInstance(): TokenManager = instance
    }
}
