/*
 * Computes a horizontal offset as a Dimension, chosen by alignment and index. Start alignment
 * gives 0 for index 0 and eleven item widths for any other index. Center alignment gives the same
 * value for every index: half of eleven item widths, minus half the width held in widthState. Any
 * other alignment throws.
 */
package picker

import app.compose.ValueState
import app.components.PickerComponents
import app.units.Dimension
import app.util3.AlignmentTokens
import app.util3.AlignmentValue

class AlignedOffsetFunction(
    private val alignment: AlignmentValue,
    private val widthState: ValueState,
    private val index: Int,
) : () -> Any {

    /**
     * Any index other than 0 takes the second branch. For example, with start alignment and an
     * item width of 40, index 0 yields 0 and index 1 yields 440.
     */
    override fun invoke(): Any {
        return when (index) {
            0 -> {
                val offset: Float
                if (alignment == AlignmentTokens.start) {
                    offset = 0f
                } else {
                    if (alignment != AlignmentTokens.center) {
                        throw Exception("Unsupported alignment")
                    }
                    // Worked example: with an item width of 40 and a widthState value of 100, this
                    // gives 440 / 2 - 100 / 2 = 170. widthState.value must hold a Dimension, or
                    // the cast throws.
                    val width = PickerComponents.itemWidth(widthState) * 11
                    offset = width / 2f - (widthState.value as Dimension).value / 2f
                }
                Dimension(offset)
            }
            else -> {
                val isStart = alignment == AlignmentTokens.start
                val offset: Float
                if (isStart) {
                    offset = PickerComponents.itemWidth(widthState) * 11
                } else {
                    if (alignment != AlignmentTokens.center) {
                        throw Exception("Unsupported alignment")
                    }
                    val width = PickerComponents.itemWidth(widthState) * 11
                    offset = width / 2f - (widthState.value as Dimension).value / 2f
                }
                Dimension(offset)
            }
        }
    }
}
