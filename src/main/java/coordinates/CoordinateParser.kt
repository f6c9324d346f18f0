package coordinates

/** Reads the coordinates that the ads carry as text or as numbers. */
object CoordinateParser {

    /** The coordinate [value] holds; 0 when it holds none. */
    @JvmStatic
    fun toDouble(value: Any?): Double = value?.toString()?.toDoubleOrNull() ?: 0.0
}
