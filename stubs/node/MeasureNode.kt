@file:Suppress("INVISIBLE_REFERENCE", "INVISIBLE_MEMBER")
// Stands for Compose UI's LayoutModifierNode (androidx.compose.ui.node) as Java code implements it:
// the library's measure and Measurable.measure take the constraints as a value class, which gives
// them names that Java can neither declare nor call, so they are handed on with the constraints
// packed into one Long.
package node

import androidx.compose.ui.layout.Measurable
import androidx.compose.ui.layout.MeasureResult
import androidx.compose.ui.layout.MeasureScope
import androidx.compose.ui.layout.Placeable
import androidx.compose.ui.node.LayoutModifierNode
import androidx.compose.ui.unit.Constraints

interface MeasureNode : LayoutModifierNode {

    /** Measures [measurable] within [constraints] and lays the node out in [measureScope]. */
    fun measure(measureScope: MeasureScope, measurable: Measurable, constraints: Long): MeasureResult

    override fun MeasureScope.measure(measurable: Measurable, constraints: Constraints): MeasureResult =
        measure(this, measurable, constraints.value)

    companion object {
        /** Measures [measurable] within the packed [constraints]. */
        @JvmStatic
        fun measure(measurable: Measurable, constraints: Long): Placeable = measurable.measure(Constraints(constraints))
    }
}
