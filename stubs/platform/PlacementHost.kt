// Stands in for the owner of a Compose hierarchy (androidx.compose.ui.platform's Owner): the scope
// it places root layouts in, and the key events it dispatches into the hierarchy.
package platform

import android.view.KeyEvent
import placement.PlacementScope

interface PlacementHost {
    val placementScope: PlacementScope

    fun dispatchKeyEvent(event: KeyEvent): Boolean

    companion object {
        /** Hands [event] to [host]; returns whether the hierarchy consumed it. */
        @JvmStatic
        fun onKeyEvent(host: PlacementHost, event: KeyEvent): Boolean = host.dispatchKeyEvent(event)
    }
}
