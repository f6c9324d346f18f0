package E5

import android.view.View
import androidx.core.view.ViewCompat
import app.search.CheckboxGroupBottomSheet
import com.google.android.material.bottomsheet.BottomSheetBehavior
import com.google.android.material.shape.MaterialShapeDrawable

/**
 * Follows a bottom sheet's state for [target] (kind 1, a CheckboxGroupBottomSheet): once the sheet
 * is fully expanded, its background takes the sheet's own shape drawable, keeping the colours,
 * elevation and stroke of the background it replaces.
 */
class ExpandedSheetShapeCallback(@JvmField val target: Any?, @JvmField val kind: Int) : BottomSheetBehavior.BottomSheetCallback() {

    override fun onStateChanged(bottomSheet: View, newState: Int) {
        check(kind == 1) { "Unknown bottom sheet callback $kind" }
        if (newState != BottomSheetBehavior.STATE_EXPANDED) {
            return
        }
        val shape = (target as CheckboxGroupBottomSheet).shapeDrawable ?: return
        val current = bottomSheet.background as? MaterialShapeDrawable
        if (current != null && current !== shape) {
            shape.initializeElevationOverlay(bottomSheet.context)
            shape.fillColor = current.fillColor
            shape.setTintList(current.tintList)
            shape.elevation = current.elevation
            shape.strokeWidth = current.strokeWidth
            shape.strokeColor = current.strokeColor
        }
        ViewCompat.setBackground(bottomSheet, shape)
    }

    /** The sheet's shape changes with its state only, not while it slides. */
    override fun onSlide(bottomSheet: View, slideOffset: Float) = Unit
}
