package U3

/** Stand-in for the Facebook SDK's feature manager callback (minified as U3.p_2): [d] hears whether the feature is on. */
interface p_2 {

    fun d(enabled: Boolean)
}
