// Stands for Compose UI's AndroidComposeViewStartDragAndDropN (which the library keeps package-private):
// the Android host view's start of a drag and drop, as the drag reference of the detail screen calls it.
package D0

import android.view.View
import androidx.compose.ui.draganddrop.DragAndDropTransferData

class Q_2 private constructor() {

    /** Starts the platform's drag of [data] (its clip, local state and flags) from [view], drawn by [shadow]. */
    fun a(view: View, data: DragAndDropTransferData?, shadow: View.DragShadowBuilder): Boolean =
        view.startDragAndDrop(data?.clipData, shadow, data?.localState, data?.flags ?: 0)

    companion object {

        @JvmField
        val a = Q_2()
    }
}
