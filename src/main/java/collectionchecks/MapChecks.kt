package collectionchecks

/** Checks on parsed responses held as maps. */
object MapChecks {

    /** True when [parsed] holds a non-empty "data" map. */
    @JvmStatic
    fun hasEntries(parsed: Map<*, *>): Boolean = app.ad.validation.MapChecks.hasData(parsed)
}
