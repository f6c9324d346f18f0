package details

/**
 * The lines of this text that carry something, as the details of a logged error.
 */
fun String.toDetails(): List<String> = lines().filter { it.isNotBlank() }
