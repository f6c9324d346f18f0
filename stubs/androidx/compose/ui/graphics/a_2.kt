package androidx.compose.ui.graphics

import androidx.compose.ui.Modifier

/**
 * Stands for Compose UI's GraphicsLayerModifierKt.graphicsLayer as compiled code calls it with
 * defaults: each set bit of [defaults] leaves its property at Compose's default (bit 0 scaleX,
 * 1 scaleY, 2 alpha, 3 translationX, 4 translationY, 5 shadowElevation, 11 shape, 12 clip).
 */
object a_2 {

    @JvmStatic
    fun a(
        modifier: Modifier,
        scaleX: Float,
        scaleY: Float,
        alpha: Float,
        translationX: Float,
        translationY: Float,
        shadowElevation: Float,
        shape: Shape?,
        clip: Boolean,
        defaults: Int,
    ): Modifier = modifier.graphicsLayer(
        scaleX = if (defaults and 1 != 0) 1f else scaleX,
        scaleY = if (defaults and 2 != 0) 1f else scaleY,
        alpha = if (defaults and 4 != 0) 1f else alpha,
        translationX = if (defaults and 8 != 0) 0f else translationX,
        translationY = if (defaults and 16 != 0) 0f else translationY,
        shadowElevation = if (defaults and 32 != 0) 0f else shadowElevation,
        shape = if (defaults and 0x800 != 0 || shape == null) RectangleShape else shape,
        clip = if (defaults and 0x1000 != 0) false else clip,
    )
}
