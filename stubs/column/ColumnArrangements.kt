package column

import androidx.compose.foundation.layout.Arrangement

/** Stands for the vertical arrangements of Compose's Arrangement, under the name that the code uses. */
object ColumnArrangements {

    @JvmField
    val top: Arrangement.Vertical = Arrangement.Top
}
