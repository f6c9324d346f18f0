package l0

import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.RectangleShape
import androidx.compose.ui.graphics.Shape
import androidx.compose.ui.graphics.compositeOver
import androidx.compose.ui.graphics.luminance

/**
 * Stands for Compose UI's ColorKt as compiled code calls it, with packed colour values: [j]
 * composites a colour over a background, [r] gives a colour's relative luminance; [a] is the
 * rectangle shape (RectangleShapeKt, merged into the same class).
 */
object I_2 {

    @JvmField
    val a: Shape = RectangleShape

    @JvmStatic
    fun j(color: Long, background: Long): Long =
        Color(color.toULong()).compositeOver(Color(background.toULong())).value.toLong()

    @JvmStatic
    fun r(color: Long): Float = Color(color.toULong()).luminance()
}
