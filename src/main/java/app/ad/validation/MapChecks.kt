package app.ad.validation

/**
 * Checks on parsed responses held as maps.
 */
object MapChecks {

    /**
     * True when the map holds a non-empty "data" map.
     */
    @JvmStatic
    fun hasData(parsed: Map<*, *>): Boolean = (parsed["data"] as? Map<*, *>)?.isNotEmpty() == true
}
