package androidx.compose.foundation

import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.Shape

/**
 * Stands for Compose foundation's BackgroundKt as compiled composables call it, with the colour
 * packed in a Long: [a] hands on to Modifier.background(color, shape).
 */
object a_2 {

    @JvmStatic
    fun a(modifier: Modifier, color: Long, shape: Shape): Modifier = modifier.background(Color(color.toULong()), shape)
}
