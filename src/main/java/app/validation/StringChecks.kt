package app.validation

/** Checks of the text that forms read. */
object StringChecks {

    /** True when [text] holds something besides whitespace. */
    @JvmStatic
    fun isNotBlank(text: CharSequence?): Boolean = !text.isNullOrBlank()
}
