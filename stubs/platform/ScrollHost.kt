// Stands in for Compose's accessibility delegate of its host view (androidx.compose.ui.platform):
// the semantics nodes by virtual id, the focused one, and the scroll ranges reported per node.
package platform

import android.graphics.Rect
import android.view.View
import android.view.accessibility.AccessibilityNodeInfo
import androidx.compose.ui.semantics.ScrollAxisRange

interface ScrollHost {
    val view: View
    val focusKey: Int
    val window: NodeWindow?
    val startRanges: MutableMap<Int, ScrollAxisRange>
    val endRanges: MutableMap<Int, ScrollAxisRange>

    /** The virtual id of the semantics node [index]. */
    fun resolveIndex(index: Int): Int

    /** The semantics nodes currently laid out, by virtual id. */
    fun layout(): Map<Int, Entry>

    /** Where [entry] lies on the screen. */
    fun boundsOf(entry: Entry): Rect

    fun invalidateSubtree(layoutNode: Any)

    /** The accessibility info of the focused node. */
    interface NodeWindow {
        val info: AccessibilityNodeInfo
    }

    /** A laid out semantics node. */
    interface Entry {
        val semanticsNode: Node?
    }

    interface Node {
        val layoutNode: Any?
    }
}
