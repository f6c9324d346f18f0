// Stands for Compose UI's ScrollCaptureCandidate, which the library keeps to its file: the
// scrollable [node] at [depth], its viewport in the window and its coordinates; made through the
// library's own constructor by reflection.
package scrollcapture

import androidx.compose.ui.layout.LayoutCoordinates
import androidx.compose.ui.semantics.SemanticsNode
import androidx.compose.ui.unit.IntRect
import reflectaccess.PrivateCalls

fun ScrollableCandidate(node: SemanticsNode, depth: Int, viewportBoundsInWindow: IntRect, coordinates: LayoutCoordinates): Any =
    PrivateCalls.construct(
        Class.forName("androidx.compose.ui.scrollcapture.ScrollCaptureCandidate"),
        node, depth, viewportBoundsInWindow, coordinates,
    )
