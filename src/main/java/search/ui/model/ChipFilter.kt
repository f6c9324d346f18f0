/*
 * Holds one filter chip's state; by default its close icon is shown and it is unchecked, with no
 * row filter.
 */
package search.ui.model

import app.rows.RowModel

data class ChipFilter(
    val id: String,
    val title: String? = null,
    val label: String? = null,
    val isCloseIconVisible: Boolean = true,
    val isChecked: Boolean = false,
    val rowFilter: RowModel? = null,
)
