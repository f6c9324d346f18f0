package statehold

/** Holds a Float that its owner follows. */
fun interface FloatHolder {
    fun update(value: Float)
}
