package mappers

import app.model.CheckboxRow
import app.rows.ROW_KEY
import app.rows.ROW_VALUE

/**
 * Kind 22 turns the option keys of a checkbox sheet into its rows, in the order they come: a row
 * is checked when its key is one of [selectedIds].
 */
class CheckboxItemMapper(
    private val selectedIds: Set<String>,
    private val kind: Int,
) : (String) -> CheckboxRow {

    /** The index that the next row gets. */
    private var nextIndex = 0

    override fun invoke(key: String): CheckboxRow = when (kind) {
        22 -> CheckboxRow(nextIndex++, key, key in selectedIds, mapOf(ROW_KEY to key, ROW_VALUE to key))
        else -> throw IllegalArgumentException("Unknown kind $kind")
    }
}
