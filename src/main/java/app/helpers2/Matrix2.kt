package app.helpers2

/**
 * A tensor of floats: [shape] gives its dimensions, [data] holds its values row by row and
 * [capacity] is the number of values [data] has room for.
 */
class Matrix2(@JvmField var shape: IntArray) {

    @JvmField
    var capacity: Int = shape.fold(1) { size, dimension -> size * dimension }

    @JvmField
    var data: FloatArray = FloatArray(capacity)
}
