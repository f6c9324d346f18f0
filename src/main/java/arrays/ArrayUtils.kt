package arrays

import java.util.Arrays

/** Helpers for plain arrays. */
object ArrayUtils {

    /** Sorts [array] in place into the natural order of its elements. */
    @JvmStatic
    fun <T> sortArray(array: Array<T>) {
        Arrays.sort(array)
    }

    /** A list view of [array], in its order. */
    @JvmStatic
    fun <T> toList(array: Array<T>): List<T> = array.asList()
}
