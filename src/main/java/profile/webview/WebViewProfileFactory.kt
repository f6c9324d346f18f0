/*
 * Creates a WebViewProfileState by passing the three arguments unchanged to a stored constructor
 * reference.
 */
package profile.webview

object WebViewProfileFactory {
    private val constructorRef = ::WebViewProfileState
    suspend operator fun invoke(
        first: WebViewUiState,
        second: Boolean,
        third: Boolean,
    ): WebViewProfileState = constructorRef.invoke(first, second, third)
}
