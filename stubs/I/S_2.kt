package I

/**
 * Stands for the recorder that a collecting step hands each value to after emitting it: [n]
 * records one value.
 */
fun interface S_2 {

    fun n(value: Any?)
}
