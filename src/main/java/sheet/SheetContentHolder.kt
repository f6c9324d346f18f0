package sheet

import android.graphics.Rect
import android.view.View

/** A sheet whose background follows its content view while the view is shown. */
interface SheetContentHolder {

    /** The view that shows the sheet's content. */
    val sheetView: View

    /** What draws the sheet's background, if anything does. */
    val backgroundDelegate: BackgroundDelegate?

    /** Draws a sheet's background over [setBounds], anchored to a view. */
    interface BackgroundDelegate {

        fun setBounds(bounds: Rect)

        /** Follows [anchor]; [insets] are taken off its bounds when given. */
        fun updateAnchor(anchor: View, insets: Rect?)
    }
}
