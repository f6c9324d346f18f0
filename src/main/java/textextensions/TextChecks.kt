package textextensions

/** Whether this text holds something other than blanks. */
fun CharSequence?.hasText(): Boolean = !isNullOrBlank()
