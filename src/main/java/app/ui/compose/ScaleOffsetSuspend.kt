/*
 * Applies one zoom step. It multiplies the current scale by zoomFactor, clamps the result to 1..3
 * and reports it. It then adds the pan to the current offset, clamps that offset for the new zoom
 * against the pointer area and bounds, and writes the offset and then the scale back to their
 * states.
 */
package app.ui.compose

import androidx.compose.ui.input.pointer.PointerInputScope

import coroutines.TaskScope

import geometry.OffsetValue

import offsets.OffsetPacking

import runtime.FloatState
import runtime.StateHolder

import units.IntSizeValue

import zoom.ActionBarHelper

class ScaleOffsetSuspend(
    val zoomFactor: Float,
    val onZoomChange: ((Float) -> Unit)?,
    val pan: OffsetValue,
    val pointerScope: PointerInputScope,
    val boundsProvider: Function0<Any?>,
    val scaleState: FloatState,
    val offsetState: StateHolder
) : suspend (TaskScope) -> Unit {

    /** The same, for Java callers (ZoomGestureHandler), which hold the pan as the boxed offset that the gesture hands them. */
    constructor(zoomFactor: Float, onZoomChange: ((Float) -> Unit)?, pan: Any, pointerScope: PointerInputScope, boundsProvider: Function0<Any?>, scaleState: FloatState, offsetState: StateHolder) :
        this(zoomFactor, onZoomChange, pan as OffsetValue, pointerScope, boundsProvider, scaleState, offsetState)

    override suspend fun invoke(scope: TaskScope) {
        // Example: scale 2.5 and factor 1.6 give 4.0, held at 3.0; scale 0.8 and factor 1.0 give
        // 0.8, raised to 1.0.
        val zoom = (scaleState.floatValue() * zoomFactor).coerceIn(1.0f, 3.0f)
        onZoomChange?.invoke(zoom)
        val currentX = OffsetValue.xOf((offsetState.getValue() as OffsetValue).packed)
        val newX = OffsetValue.xOf(pan.packed) + currentX
        val currentY = OffsetValue.yOf((offsetState.getValue() as OffsetValue).packed)
        // Clamping uses the new zoom rather than the old scale, plus the pointer size packed with
        // width in the high 32 bits and height in the low 32.
        val clamped = ActionBarHelper.clampOffset(
            zoom,
            OffsetPacking.pack(newX, OffsetValue.yOf(pan.packed) + currentY),
            pointerScope.size.let { (it.width.toLong() shl 32) or (it.height.toLong() and 0xffffffffL) },
            (boundsProvider.invoke() as IntSizeValue).packed
        )
        offsetState.setValue(OffsetValue(clamped))
        scaleState.setFloatValue(zoom)
    }
}
