package intstate

/** Stands for Compose's mutable Int state (minified name). */
interface MutableIntCell {

    fun setIntValue(value: Int)
}
