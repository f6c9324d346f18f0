package Qe

/**
 * Stand-in for the library interface of a sorted series of values that the code implements:
 * [getCount] is its size, [p] the value at an index, and [k] the first index whose value is at
 * least the given one, or -1.
 */
interface f_2 {

    fun getCount(): Int

    fun k(value: Int): Int

    fun p(index: Int): Int
}
