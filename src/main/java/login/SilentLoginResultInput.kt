package login

/**
 * Silent login input, holding only a URL.
 */
data class SilentLoginResultInput(
    val url: String,
)
