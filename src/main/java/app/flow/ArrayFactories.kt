package app.flow

/** The factories of the arrays in which a combination keeps the latest value of each flow. */
object ArrayFactories {

    /** No array of its own: the combination makes a new one for each value. */
    @JvmField
    val nullArray: () -> Array<Any?>? = { null }
}
