package textutils

import java.text.Normalizer

object CollectionUtils {

    private val diacritics = Regex("\\p{Mn}+")

    /** [text] without its accents and other combining marks: "Città" gives "Citta". */
    @JvmStatic
    fun normalize(text: String): String =
        diacritics.replace(Normalizer.normalize(text, Normalizer.Form.NFD), "")
}
