package app.translation

/**
 * Holds a description together with its language, which may be null.
 */
internal data class TranslationData(
    val language: String?,
    val description: String
)
