package text

/** A text with its language: the translation of an ad's description, [app.translation.TranslationData]. */
internal typealias TextPair = app.translation.TranslationData
