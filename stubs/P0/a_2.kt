package P0

/** Stands for the shared empty arrays with which Compose's array maps start: [a] of hashes, [b] of entries. */
object a_2 {

    @JvmField
    val a = IntArray(0)

    @JvmField
    val b = arrayOfNulls<Any>(0)
}
