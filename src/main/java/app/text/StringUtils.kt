package app.text

/** Text checks of the search request builder. */
object StringUtils {

    /** Whether [text] is null or has no characters. */
    @JvmStatic
    fun isEmpty(text: CharSequence?): Boolean = text.isNullOrEmpty()
}
