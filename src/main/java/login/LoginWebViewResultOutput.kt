package login

/**
 * Login web view result, carrying back only the optional login source.
 */
data class LoginWebViewResultOutput(
    val loginFrom: Int?,
)
