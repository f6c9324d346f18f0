/*
 * Remembers and gives a Column measure policy that stacks the children top to bottom, each
 * measured with unbounded height and placed at the arrangement's positions.
 */
package column

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.runtime.Composer
import androidx.compose.ui.Alignment
import androidx.compose.ui.layout.MeasurePolicy
import androidx.compose.ui.unit.Constraints

/**
 * Stands for the measure policy of Compose's Column (internal to the library): the children are
 * measured one below the other with unbounded height, placed by [Arrangement.Vertical] and aligned
 * across by [Alignment.Horizontal]; the column is as wide as its widest child.
 */
object ColumnPolicies {

    @JvmStatic
    fun columnMeasurePolicy(
        verticalArrangement: Arrangement.Vertical,
        horizontalAlignment: Alignment.Horizontal,
        composer: Composer,
        changed: Int,
    ): MeasurePolicy {
        composer.startReplaceableGroup(1089876336)
        val policy = composer.rememberedValue().let { remembered ->
            if (remembered is ColumnPolicy && remembered.arrangement == verticalArrangement &&
                remembered.alignment == horizontalAlignment
            ) {
                remembered
            } else {
                ColumnPolicy(verticalArrangement, horizontalAlignment).also { composer.updateRememberedValue(it) }
            }
        }
        composer.endReplaceableGroup()
        return policy
    }

    private class ColumnPolicy(
        val arrangement: Arrangement.Vertical,
        val alignment: Alignment.Horizontal,
    ) : MeasurePolicy {

        override fun androidx.compose.ui.layout.MeasureScope.measure(
            measurables: List<androidx.compose.ui.layout.Measurable>,
            constraints: Constraints,
        ): androidx.compose.ui.layout.MeasureResult {
            val childConstraints = constraints.copy(minWidth = 0, minHeight = 0, maxHeight = Constraints.Infinity)
            // The children's parent data is never read here, so Modifier.weight and per-child
            // alignment have no effect, unlike Compose's Column, which gives weighted children the
            // height left over.
            val placeables = measurables.map { it.measure(childConstraints) }
            val width = maxOf(constraints.minWidth, placeables.maxOfOrNull { it.width } ?: 0)
                .coerceAtMost(constraints.maxWidth)
            val contentHeight = placeables.sumOf { it.height } +
                arrangement.spacing.roundToPx() * (placeables.size - 1).coerceAtLeast(0)
            val height = contentHeight.coerceIn(constraints.minHeight, constraints.maxHeight)
            val positions = IntArray(placeables.size)
            with(arrangement) { arrange(height, IntArray(placeables.size) { placeables[it].height }, positions) }
            return layout(width, height) {
                placeables.forEachIndexed { index, placeable ->
                    placeable.place(alignment.align(placeable.width, width, layoutDirection), positions[index])
                }
            }
        }
    }
}
