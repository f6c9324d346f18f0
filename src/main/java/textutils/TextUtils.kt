package textutils

import text.TextChecks

/** Whether [text] holds something other than blanks. */
fun hasText(text: CharSequence?): Boolean = TextChecks.hasText(text)
