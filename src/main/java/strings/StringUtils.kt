package strings

object StringUtils {

    /**
     * Whether [value] holds nothing but whitespace.
     */
    fun isBlank(value: CharSequence): Boolean = value.isBlank()

    /** Whether [text] holds anything but whitespace: [StringChecks.hasText]. */
    fun hasText(text: CharSequence?): Boolean = StringChecks.hasText(text)

    /**
     * The parts of [value] between [delimiter]s, or an empty list for a null or empty value.
     */
    fun splitOrEmpty(value: String?, delimiter: Char): List<String> =
        if (value.isNullOrEmpty()) emptyList() else value.split(delimiter)
}
