package callbacks

import androidx.compose.runtime.MutableFloatState
import androidx.compose.runtime.MutableState

/**
 * The frame callback of the zoom's animations: each frame's value (the velocity is not kept) is
 * written into [state], a float state (the scale) for [kind] 8 and a state of any value (the
 * offset) for the others.
 */
class StateCallback(private val state: Any, private val kind: Int) : Function2<Any?, Any?, Unit> {

    @Suppress("UNCHECKED_CAST")
    override fun invoke(value: Any?, velocity: Any?) {
        if (kind == 8) {
            (state as MutableFloatState).floatValue = value as Float
        } else {
            (state as MutableState<Any?>).value = value
        }
    }
}
