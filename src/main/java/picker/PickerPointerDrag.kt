package picker

import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.input.pointer.PointerInputScope
import app.ui.compose.LaunchAnimationsSuspend
import coroutines.CoroutineLauncher
import events.Events
import runtime.FloatState
import runtime.StateHolder

/**
 * The double tap on the zoomable image: zoomed out, it zooms to the largest scale (3) around the
 * tapped point; zoomed in, back to 1. [onChange] gets the new scale, and the scale and offset
 * animate to it in [events].
 */
class PickerPointerDrag(
    private val offsetState: StateHolder,
    private val scaleState: FloatState,
    private val events: Events,
    private val pointerScope: PointerInputScope,
    private val boundsProvider: Function0<Any?>,
    private val onChange: Function1<Any?, Any?>,
) : (Offset) -> Unit {

    override fun invoke(tap: Offset) {
        val targetScale = if (scaleState.floatValue > 1.0f) 1.0f else 3.0f
        onChange.invoke(targetScale)
        CoroutineLauncher.launch(
            events,
            null,
            null,
            LaunchAnimationsSuspend(targetScale, scaleState, tap, pointerScope, boundsProvider, offsetState),
            3
        )
    }
}
