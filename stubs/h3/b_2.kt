// Stands for one dimension of Coil's Size (Dimension, minified as h3.b_2): a number of pixels, or
// [a], the dimension that is not defined.
package h3

class b_2(@JvmField val px: Int) {

    companion object {
        /** The undefined dimension. */
        @JvmField
        val a = b_2(-1)
    }
}
