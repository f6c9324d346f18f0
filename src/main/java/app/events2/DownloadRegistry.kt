package app.events2

/**
 * Animation loads that have not reported back yet, by cache key.
 */
object DownloadRegistry {

    @JvmField
    val pending = HashMap<String, Any?>()

    /**
     * True while no load is pending. Updated when a load reports back.
     */
    @Volatile
    @JvmStatic
    var isIdle = true
        private set

    @JvmStatic
    fun finishIfIdle() {
        isIdle = pending.isEmpty()
    }
}
