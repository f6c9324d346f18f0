// Stand-in for Compose UI's Android host view (internal to the library), under the minified name
// that the copied pointer-input and layout code uses: a view group that maps a position on the
// screen into its own coordinates (D).
package D0

import android.content.Context
import android.view.ViewGroup

abstract class A_2(context: Context) : ViewGroup(context) {

    /**
     * [position] (x and y as two packed float bits, x in the high half) on the screen, moved into
     * this view's coordinates by the view's place on the screen.
     */
    fun D(position: Long): Long {
        val location = IntArray(2)
        getLocationOnScreen(location)
        val x = Float.fromBits((position ushr 32).toInt()) - location[0]
        val y = Float.fromBits((position and 0xFFFFFFFFL).toInt()) - location[1]
        return (x.toRawBits().toLong() shl 32) or (y.toRawBits().toLong() and 0xFFFFFFFFL)
    }
}
