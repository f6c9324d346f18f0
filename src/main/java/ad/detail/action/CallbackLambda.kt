package ad.detail.action

import L.W_2
import androidx.compose.material.DrawerState
import androidx.compose.material.DrawerValue
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch
import androidx.compose.ui.focus.FocusRequester
import androidx.savedstate.SavedStateRegistry

/**
 * One callback for three actions picked by kind. target and argument are cast to a different type
 * in each branch, so they must match the kind passed in, or a ClassCastException follows.
 */
class CallbackLambda(
    @JvmField val kind: Int,
    @JvmField val target: Any?,
    @JvmField val argument: Any?,
    @JvmField val flag: Boolean,
) : () -> Any {

    /**
     * Fixes kind 1, with a W_2 state as target and a focus requester as argument.
     */
    constructor(state: W_2, focusManager: FocusRequester, flag: Boolean) : this(1, state, focusManager, flag)

    override fun invoke(): Any {
        when (kind) {
            0 -> {
                if (flag) {
                    val registry = target as SavedStateRegistry
                    val key = argument as String
                    registry.unregisterSavedStateProvider(key)
                }
                return Unit
            }
            1 -> {
                val state = target as W_2
                // Kind 1 always returns true. Focus is requested only when state.b() is false, and
                // the controller is activated only when b() is true and flag is false.
                if (!state.b()) {
                    (argument as FocusRequester).requestFocus()
                } else if (!flag) {
                    val controller = state.c
                    if (controller != null) {
                        (controller as InputControllerImpl).activate()
                    }
                }
                return true
            }
            else -> {
                // Every kind other than 0 and 1 lands here.
                if (flag) {
                    val state = target as DrawerState
                    val allowed = Q.e0_2.a(state, DrawerValue.Closed)
                    if (allowed) {
                        val scope = argument as CoroutineScope
                        scope.launch { state.close() }
                    }
                }
                return Unit
            }
        }
    }
}
