// Stands for androidx.core's Insets under the minified name that the code uses: one end of a
// range of insets as the minified code prints it, and b(left, top, right, bottom) builds insets.
package p1

import androidx.core.graphics.Insets

interface f_2 {

    companion object {

        @JvmStatic
        fun b(left: Int, top: Int, right: Int, bottom: Int): Insets = Insets.of(left, top, right, bottom)
    }
}
