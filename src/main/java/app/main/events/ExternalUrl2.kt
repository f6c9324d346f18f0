/*
 * UI event carrying one URL string.
 */
package app.main.events

data class ExternalUrl2(
    val url : String
) : UiEvent {
    /**
     * Prints as ExternalUrl, without the 2.
     */
    override fun toString(): String = "ExternalUrl(url=$url)"
}
