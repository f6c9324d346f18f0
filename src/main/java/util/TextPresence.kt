package util

/** Whether this text holds at least one character. */
fun CharSequence?.isNotNullOrEmpty(): Boolean = !isNullOrEmpty()
