package ad.data.model

/** The translation of an ad's description: [TranslationResponse]. */
typealias Locality = TranslationResponse
