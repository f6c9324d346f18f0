package ad.detail.action

import L.W_2
import Q.T_2
import Q.e0_2
import Q.f0_2
import Ri.J_2
import Wi.f_2
import j0.h_2
import j0.o_2
import r2.d_2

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
     * Fixes kind 1, with a W_2 state as target and an o_2 as argument.
     */
    constructor(state: W_2, focusManager: o_2, flag: Boolean) : this(1, state, focusManager, flag)

    override fun invoke(): Any {
        when (kind) {
            0 -> {
                if (flag) {
                    val registry = target as d_2
                    val key = argument as String
                    registry.a.d(key)
                }
                return Unit
            }
            1 -> {
                val state = target as W_2
                // Kind 1 always returns true. h_2.g goes to argument only when state.b() is false,
                // and the controller is activated only when b() is true and flag is false.
                if (!state.b()) {
                    (argument as o_2).a(h_2.g)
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
                    val state = target as e0_2
                    val allowed = state.a.d.invoke(f0_2.Closed) as Boolean
                    if (allowed) {
                        val scope = argument as f_2
                        J_2.n(scope, null, null, T_2(state, null), 3)
                    }
                }
                return Unit
            }
        }
    }
}
