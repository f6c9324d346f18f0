package ad.data.model

import kotlinx.serialization.Serializable

/**
 * An ad description translated by the server: its language ([lang]) and the translated
 * [description], either of which the server may leave out.
 */
@Serializable(with = TranslationResponseSerializer::class)
data class TranslationResponse(
    val lang: String? = null,
    val description: String? = null,
) {

    /**
     * The form TranslationResponseSerializer builds: [seen] marks the elements that the input held
     * (1 lang, 2 description); an absent one keeps its default.
     */
    constructor(seen: Int, lang: String?, description: String?) : this(
        if (seen and 1 != 0) lang else null,
        if (seen and 2 != 0) description else null,
    )

    val language: String? get() = lang

    /** The translated text. */
    val text: String? get() = description
}
