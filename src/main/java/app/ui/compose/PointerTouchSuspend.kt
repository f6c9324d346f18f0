/*
 * Pointer input handler that puts a StateResetHandler on the scale state and a
 * ClickDelegateHandler over the shared offset, scale, events, bounds and change callback into one
 * GestureBlock for PointerLoops.forEachGesture. Both handlers are built once per invoke.
 */
package app.ui.compose

import androidx.compose.ui.input.pointer.PointerInputScope

import events.Events

import handlers.StateResetHandler

import pointers.PointerLoops

import runtime.FloatState
import runtime.StateHolder

import transform.GestureBlock

class PointerTouchSuspend(
    val offsetState: StateHolder,
    val scaleState: FloatState,
    val events: Events,
    val boundsProvider: Function0<Any?>,
    val onChange: Function1<Any?, Any?>
) : suspend (PointerInputScope) -> Unit {

    override suspend fun invoke(pointerScope: PointerInputScope) {
        val resetHandler = StateResetHandler(scaleState, 16)
        val clickHandler = ClickDelegateHandler(offsetState, scaleState, events, pointerScope, boundsProvider, onChange)
        PointerLoops.forEachGesture(pointerScope, GestureBlock(resetHandler, clickHandler, null))
    }
}
