// Stands in for Compose's Rect built from an offset and a size (androidx.compose.ui.geometry),
// both packed into Longs as the compiled code passes them.
package rects

import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.geometry.Rect
import androidx.compose.ui.geometry.Size

object Rects {

    @JvmStatic
    fun of(offset: Long, size: Long): Rect = Rect(
        Offset(Float.fromBits((offset shr 32).toInt()), Float.fromBits(offset.toInt())),
        Size(Float.fromBits((size shr 32).toInt()), Float.fromBits(size.toInt())),
    )
}
