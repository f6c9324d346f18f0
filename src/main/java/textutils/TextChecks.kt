package textutils

/** Whether [text] has at least one character. */
fun isNotNullOrEmpty(text: CharSequence?): Boolean = !text.isNullOrEmpty()
