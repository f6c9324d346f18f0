package strings

/** Builds the texts of toString methods and error messages. */
object StringBuilders {

    /** A builder holding [prefix], [value] and [suffix], to which more can be appended. */
    @JvmStatic
    fun wrap(value: Int, prefix: String, suffix: String): StringBuilder =
        StringBuilder(prefix).append(value).append(suffix)

    /** Appends [value] and [suffix] to [builder] and gives the whole text. */
    @JvmStatic
    fun appendAndBuild(builder: StringBuilder, value: Int, suffix: String): String =
        builder.append(value).append(suffix).toString()
}
