package util

/** Checks on texts. */
object Strings {

    /** Whether [text] holds something other than blanks. */
    @JvmStatic
    fun hasText(text: CharSequence?): Boolean = !text.isNullOrBlank()
}
