@file:Suppress("INVISIBLE_REFERENCE", "INVISIBLE_MEMBER", "EXPOSED_PARAMETER_TYPE", "EXPOSED_SUPER_INTERFACE")

package ad.detail.action

import androidx.compose.ui.focus.FocusDirection
import androidx.compose.ui.focus.FocusTargetNode
import androidx.compose.ui.focus.requestFocus

class FilterPredicate(
    val filter: FocusDirection,
    val kind: Int,
) : (FocusTargetNode) -> Boolean {
    override fun invoke(filterItem: FocusTargetNode): Boolean {
        return when (kind) {
            0 -> {
                // A null result from requestFocus counts as a match, so the item is kept.
                filterItem.requestFocus(filter) ?: true
            }

            else -> {
                filterItem.requestFocus(filter) ?: true
            }
        }
    }
}
