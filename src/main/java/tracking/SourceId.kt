package tracking

/** Where a saved recent search was picked, as the analytics number the sources. */
data class SourceId(val value: Int)
