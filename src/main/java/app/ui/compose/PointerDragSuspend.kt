/*
 * Pointer input handler that builds a PickerPointerDrag from the shared offset and scale states,
 * events, bounds provider, change callback and this pointer scope, then passes it to
 * TapGestures.detect on the same scope.
 */
package app.ui.compose

import androidx.compose.ui.input.pointer.PointerInputScope

import events.Events

import gestures.TapGestures

import picker.PickerPointerDrag

import runtime.FloatState
import runtime.StateHolder

class PointerDragSuspend(
    val offsetState: StateHolder,
    val scaleState: FloatState,
    val events: Events,
    val boundsProvider: Function0<Any?>,
    val onChange: Function1<Any?, Any?>
) : suspend (PointerInputScope) -> Unit {

    override suspend fun invoke(pointerScope: PointerInputScope) {
        val dragHandler = PickerPointerDrag(offsetState, scaleState, events, pointerScope, boundsProvider, onChange)
        TapGestures.detect(pointerScope, dragHandler, null, 14)
    }
}
