package snapping

import androidx.compose.animation.core.AnimationState
import androidx.compose.animation.core.AnimationVector1D

/** Where a snapping animation stopped: the distance it left to go, and the animation's last state. */
data class SnapResult(val remainingOffset: Float, val state: AnimationState<Float, AnimationVector1D>)
