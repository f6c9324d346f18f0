// Stands for Compose's fling (DefaultFlingBehavior's performFling and the decay it runs) under the
// minified names that the code uses: b_2 is the fling behaviour, o_2.a runs a fling, f_2 hears the
// velocity left after each step, i_2 is the continuation of the compiled suspend call.
package E

import androidx.compose.animation.core.AnimationState
import androidx.compose.animation.core.AnimationVector1D
import androidx.compose.animation.core.DecayAnimationSpec
import androidx.compose.animation.core.animateDecay
import androidx.compose.foundation.gestures.ScrollScope
import kotlin.coroutines.Continuation
import kotlin.coroutines.intrinsics.startCoroutineUninterceptedOrReturn
import kotlin.math.abs

typealias i_2 = Continuation<Any?>

typealias f_2 = (Float) -> Unit

interface b_2 {

    fun a(receiver: ScrollScope, value: Float, target: Float, onChange: f_2, continuation: i_2): Any?
}

object o_2 {

    /**
     * Scrolls [scope] by the decay of [state] under [spec], starting at [velocity], and stops when
     * the scroll can't take a step; gives the velocity left (through [continuation] when it
     * suspends).
     */
    @JvmStatic
    fun a(
        scope: ScrollScope,
        velocity: Float,
        state: AnimationState<Float, AnimationVector1D>,
        spec: DecayAnimationSpec<Float>,
        onChange: f_2,
        continuation: i_2,
    ): Any? = suspend { fling(scope, velocity, state, spec, onChange) }.startCoroutineUninterceptedOrReturn(continuation)

    private suspend fun fling(
        scope: ScrollScope,
        velocity: Float,
        state: AnimationState<Float, AnimationVector1D>,
        spec: DecayAnimationSpec<Float>,
        onChange: f_2,
    ): Float {
        if (abs(velocity) <= 1f) return velocity
        var velocityLeft = velocity
        var lastValue = 0f
        state.animateDecay(spec) {
            val delta = value - lastValue
            val consumed = scope.scrollBy(delta)
            lastValue = value
            velocityLeft = this.velocity
            onChange(velocityLeft)
            if (abs(delta - consumed) > 0.5f) cancelAnimation()
        }
        return velocityLeft
    }
}
