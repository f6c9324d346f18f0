package app.callbacks

import R.HostRippleNode
import androidx.compose.ui.node.invalidateDraw

/**
 * Redraws ripple nodes when their host asks for it.
 */
object MapLifecycleObserver {

    @JvmStatic
    fun invalidate(node: HostRippleNode) {
        node.invalidateDraw()
    }
}
