package text

import java.text.Normalizer
import java.util.Locale

/**
 * The name as searches match it: accents dropped, in lower case and trimmed, so "Città " and
 * "citta" compare equal.
 */
fun String.formatName(): String =
    Normalizer.normalize(this, Normalizer.Form.NFD)
        .replace(Regex("\\p{Mn}+"), "")
        .lowercase(Locale.ROOT)
        .trim()
