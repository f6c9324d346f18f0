package strings

/** Checks on the texts that screens show. */
object StringChecks {

    /** Whether [text] holds something other than blanks. */
    @JvmStatic
    fun hasText(text: CharSequence?): Boolean = !text.isNullOrBlank()
}
