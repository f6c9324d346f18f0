package app.callbacks

import androidx.compose.ui.node.DrawModifierNode
import androidx.compose.ui.node.invalidateDraw

/**
 * Redraws ripple nodes when their host asks for it.
 */
object MapLifecycleObserver {

    @JvmStatic
    fun invalidate(node: DrawModifierNode) {
        node.invalidateDraw()
    }
}
