// Stands in for the scroll state that Compose's accessibility delegate follows for one node
// (androidx.compose.ui.platform): the node's horizontal and vertical scroll ranges and the values
// they had when last reported.
package platform

import androidx.compose.ui.semantics.ScrollAxisRange

class AnchorState(
    @JvmField val index: Int,
    @JvmField val startHolder: ScrollAxisRange?,
    @JvmField val endHolder: ScrollAxisRange?,
) {
    @JvmField var startPrev: Float? = null
    @JvmField var endPrev: Float? = null
}
