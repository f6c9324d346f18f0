package animation

/** The values of an animated value, one per dimension, such as x and y of an offset. */
class AnimVector(private val values: FloatArray) {

    /** A vector of the same size, all zeros. */
    fun newVector(): AnimVector = AnimVector(FloatArray(values.size))

    fun count(): Int = values.size

    fun valueAt(index: Int): Float = values[index]

    fun setValueAt(value: Float, index: Int) {
        values[index] = value
    }
}
