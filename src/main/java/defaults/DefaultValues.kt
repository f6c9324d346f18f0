package defaults

/** Values that stand in for absent ones. */
object DefaultValues {
    /** The identifier of no area. */
    const val EMPTY = ""
}
