package sdk

/**
 * Stand-in for the configuration of the social sign-in SDK: it keeps the app id and the client
 * token that the app sets before any sign-in starts. There is no SDK to hand them on to.
 */
object SdkConfigurator {

    private val values = HashMap<String, String>()

    fun setAppId(appId: String) {
        values["app_id"] = appId
    }

    fun setToken(token: String) {
        values["client_token"] = token
    }
}
