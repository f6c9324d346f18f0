package ad.data.model

/**
 * An ad description translated by the server: its [language] and the translated [description],
 * either of which the server may leave out.
 */
data class Locality(
    val language: String?,
    val description: String?,
) {
    /** The translated text. */
    val text: String?
        get() = description
}
