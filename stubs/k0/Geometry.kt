// Stands for Compose's geometry helpers (Size and Offset, packed as Longs in the minified code)
// under the minified names that the code uses: f_2.d/b give a size's width/height, c_2.e/f the x/y
// of a packed offset.
package k0

import androidx.compose.ui.geometry.Size

class f_2(@JvmField val a: Long) {

    companion object {

        @JvmStatic
        fun d(size: Size): Float = size.width

        @JvmStatic
        fun b(size: Size): Float = size.height
    }
}

class c_2(@JvmField val a: Long) {

    companion object {

        @JvmStatic
        fun e(packed: Long): Float = Float.fromBits((packed ushr 32).toInt())

        @JvmStatic
        fun f(packed: Long): Float = Float.fromBits((packed and 0xFFFFFFFFL).toInt())
    }
}
