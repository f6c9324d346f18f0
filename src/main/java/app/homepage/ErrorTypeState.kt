package app.homepage

import android.view.View

/**
 * Builds the row view of a home page section for the item at [index].
 */
interface ErrorTypeState {
    fun createRowView(index: Int, entity: Any?): View
}
