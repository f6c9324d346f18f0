package http

/** Quotes values for HTTP headers such as Content-Disposition. */
object HeaderQuoting {

    /** Appends [value] in double quotes; line breaks and quotes inside it are percent-escaped. */
    @JvmStatic
    fun appendQuoted(builder: StringBuilder, value: String) {
        builder.append('"')
        for (c in value) {
            when (c) {
                '\n' -> builder.append("%0A")
                '\r' -> builder.append("%0D")
                '"' -> builder.append("%22")
                else -> builder.append(c)
            }
        }
        builder.append('"')
    }
}
