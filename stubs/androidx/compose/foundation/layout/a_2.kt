package androidx.compose.foundation.layout

import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp

/**
 * Stands for Compose foundation's SizeKt and PaddingKt as compiled composables call them, with
 * sizes in dp: [a], [b] and [c] fill the maximum size, height and width; the functions hand on to
 * PaddingValues, defaultMinSize, heightIn, padding, size and width.
 */
object a_2 {

    @JvmField
    val a: Modifier = Modifier.fillMaxSize()

    @JvmField
    val b: Modifier = Modifier.fillMaxHeight()

    @JvmField
    val c: Modifier = Modifier.fillMaxWidth()

    @JvmStatic
    fun a(start: Float, top: Float, end: Float, bottom: Float): PaddingValues =
        PaddingValues(start.dp, top.dp, end.dp, bottom.dp)

    @JvmStatic
    fun b(modifier: Modifier?, minWidth: Float, minHeight: Float): Modifier =
        (modifier ?: Modifier).defaultMinSize(minWidth.dp, minHeight.dp)

    @JvmStatic
    fun c(modifier: Modifier, minHeight: Float): Modifier = modifier.heightIn(min = minHeight.dp)

    @JvmStatic
    fun f(modifier: Modifier, padding: PaddingValues): Modifier = modifier.padding(padding)

    @JvmStatic
    fun g(modifier: Modifier, padding: Float): Modifier = modifier.padding(padding.dp)

    @JvmStatic
    fun m(modifier: Modifier, size: Float): Modifier = modifier.size(size.dp)

    @JvmStatic
    fun n(modifier: Modifier, width: Float, height: Float): Modifier = modifier.size(width.dp, height.dp)

    @JvmStatic
    fun q(modifier: Modifier, width: Float): Modifier = modifier.width(width.dp)
}
