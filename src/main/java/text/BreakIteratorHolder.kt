package text

import java.text.BreakIterator
import java.util.Locale

/** The word [iterator] over [text], in [locale]'s rules, with the offsets it may be moved from. */
class BreakIteratorHolder(private val text: CharSequence, locale: Locale) {

    val iterator: BreakIterator = BreakIterator.getWordInstance(locale).also { it.setText(text.toString()) }

    /** Fails when [offset] is outside the text, 0 to its length. */
    fun checkOffset(offset: Int) {
        require(offset in 0..text.length) {
            "Invalid offset: $offset. Valid range is [0 , ${text.length}]"
        }
    }
}
