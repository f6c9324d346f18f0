// Stands for Compose UI's Color under the minified name that compiled code uses: [a] is the packed
// colour value; [b] is black and [c] the unspecified colour, packed the same way.
package l0

import androidx.compose.ui.graphics.Color

class s_2(@JvmField val a: Long) {

    companion object {
        @JvmField
        val b: Long = Color.Black.value.toLong()

        @JvmField
        val c: Long = Color.Unspecified.value.toLong()
    }
}
