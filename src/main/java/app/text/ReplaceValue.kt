package app.text

/** This text with every occurrence of [token], such as "${'$'}{id}", replaced by [value]. */
fun String.replaceValue(token: String, value: String): String = replace(token, value)
