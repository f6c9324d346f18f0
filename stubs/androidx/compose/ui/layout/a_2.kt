package androidx.compose.ui.layout

import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.IntSize

/**
 * Stands for Compose UI's OnRemeasuredModifierKt as compiled composables call it: [e] hands on to
 * Modifier.onSizeChanged, whose callback gets the new size of the layout.
 */
object a_2 {

    @JvmStatic
    fun e(modifier: Modifier, onSizeChanged: Function1<*, *>): Modifier {
        @Suppress("UNCHECKED_CAST")
        return modifier.onSizeChanged(onSizeChanged as (IntSize) -> Unit)
    }
}
