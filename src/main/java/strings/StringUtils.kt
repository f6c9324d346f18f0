package strings

object StringUtils {

    /**
     * Whether [value] holds nothing but whitespace.
     */
    fun isBlank(value: CharSequence): Boolean = value.isBlank()

    /**
     * The parts of [value] between [delimiter]s, or an empty list for a null or empty value.
     */
    fun splitOrEmpty(value: String?, delimiter: Char): List<String> =
        if (value.isNullOrEmpty()) emptyList() else value.split(delimiter)
}
