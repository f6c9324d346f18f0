package app.ui.compose

import androidx.compose.ui.input.pointer.PointerInputScope

import animation.AnimationSpecs
import animation.Animations
import animation.Converters

import callbacks.StateCallback

import coroutines.TaskScope

import geometry.OffsetValue

import offsets.OffsetPacking

import runtime.StateHolder

import units.IntSizeValue

import zoom.ActionBarHelper

class AnimateOffsetSuspend(
    val centroid: OffsetValue,
    val pointerScope: PointerInputScope,
    val boundsProvider: Function0<Any?>,
    val scale: Float,
    val offsetState: StateHolder
) : suspend (TaskScope) -> Unit {

    override suspend fun invoke(scope: TaskScope) {
        // The pointer area's size gives the middle. Example: width 1000 and centroid x 300 give
        // x = -(300 - 500) * 3 = 600.
        val centroidX = OffsetValue.xOf(centroid.packed)
        // Offset that brings the centroid to the middle of the pointer area, tripled
        val target = OffsetPacking.pack(
            -(centroidX - pointerScope.size.width / 2.0f) * 3.0f,
            -(OffsetValue.yOf(centroid.packed) - pointerScope.size.height / 2.0f) * 3.0f
        )
        // Width in the high 32 bits and height in the low 32.
        val size = pointerScope.size.let { (it.width.toLong() shl 32) or (it.height.toLong() and 0xffffffffL) }
        val bounds = (boundsProvider.invoke() as IntSizeValue).packed
        // The target is clamped for the given scale first, so the animation ends at an allowed
        // offset.
        val clamped = ActionBarHelper.clampOffset(scale, target, size, bounds)
        val converter = Converters.offset
        // The animation starts from the current offset, not from zero.
        val current = (offsetState.getValue() as OffsetValue).packed
        val start = OffsetValue(current)
        val end = OffsetValue(clamped)
        val onFrame = StateCallback(offsetState, 9)
        Animations.animateValue(converter, start, end, null, AnimationSpecs.spring(0.0f, 7, null), onFrame)
    }
}
