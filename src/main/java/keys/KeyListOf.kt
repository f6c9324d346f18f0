package keys

/** The value keys given, as a list, in their order. */
fun keyListOf(vararg keys: String): List<String> = keys.toList()
