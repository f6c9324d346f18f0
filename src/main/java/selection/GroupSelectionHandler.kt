package selection

import app.filters.ui.Group

/** Helpers shared by the ways of selecting the groups of an expandable selection. */
object GroupSelectionHandler {

    /** Unselects every child of [group]; a null group is left alone. */
    @JvmStatic
    fun clearSelection(group: Group?) {
        group?.children?.forEach { it.selected = false }
    }
}
