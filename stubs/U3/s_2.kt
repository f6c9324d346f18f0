package U3

/**
 * Stand-in for the Facebook SDK's feature manager (minified as U3.s_2). A feature is on only when
 * the app's fetched settings turn it on; the stand-in fetches no settings, so [a] tells each
 * callback that its feature is off.
 */
object s_2 {

    /** The features that fetched settings turned on. */
    private val enabledFeatures = HashSet<q_2>()

    val a: s_2
        get() = this

    fun a(callback: p_2, feature: q_2) {
        callback.d(synchronized(enabledFeatures) { feature in enabledFeatures })
    }
}
