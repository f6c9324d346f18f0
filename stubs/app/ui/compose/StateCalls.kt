// Stands for the accessors of Compose's states, offsets and sizes as compiled code calls them in
// the zoom's gesture steps: floatValue()/setFloatValue() of a MutableFloatState, getValue()/
// setValue() of a MutableState, and the packed Long of an Offset (x float bits high, y low) or of
// an IntSize (width high, height low), which Compose keeps internal.
package app.ui.compose

import androidx.compose.runtime.MutableFloatState
import androidx.compose.runtime.MutableState
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.unit.IntSize

internal fun MutableFloatState.floatValue(): Float = floatValue

internal fun MutableFloatState.setFloatValue(value: Float) {
    floatValue = value
}

internal fun MutableState<Any?>.getValue(): Any? = value

internal fun MutableState<Any?>.setValue(value: Any?) {
    this.value = value
}

internal val Offset.packed: Long
    get() = (x.toRawBits().toLong() shl 32) or (y.toRawBits().toLong() and 0xffffffffL)

internal fun Offset.Companion.xOf(packed: Long): Float = Float.fromBits((packed shr 32).toInt())

internal fun Offset.Companion.yOf(packed: Long): Float = Float.fromBits((packed and 0xffffffffL).toInt())

internal val IntSize.packed: Long
    get() = (width.toLong() shl 32) or (height.toLong() and 0xffffffffL)
