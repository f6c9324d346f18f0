package app.filters.widget

import android.widget.GridLayout

/**
 * Grid layout specs of the filter widgets.
 */
object FilterGrid {

    /**
     * A cell with no fixed row or column, placed by the grid in order.
     */
    @JvmField
    val DEFAULT_SPEC: GridLayout.Spec = GridLayout.spec(GridLayout.UNDEFINED)
}
