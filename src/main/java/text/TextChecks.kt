package text

/**
 * Checks on texts.
 */
object TextChecks {

    /** Whether [text] holds something other than blanks. */
    @JvmStatic
    fun hasText(text: CharSequence?): Boolean = !text.isNullOrBlank()
}
