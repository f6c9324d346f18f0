// Stands for Coil's Size (minified as h3.h_2): a width [a] and a height [b]; [c] is the original
// size of the source, both dimensions undefined.
package h3

class h_2(@JvmField val a: b_2, @JvmField val b: b_2) {

    companion object {
        @JvmField
        val c = h_2(b_2.a, b_2.a)
    }
}
