/*
 * Gesture callback taking four arguments, of which the first three are read as a centroid offset,
 * a pan offset and a zoom factor. Each call launches a ScaleOffsetSuspend block in the stored
 * scope through CoroutineLauncher.launch. That block is handed the zoom, the pan, the transform
 * and reset callbacks, the pointer input scope and both state holders.
 */
package app.ui.compose;

import coroutines.CoroutineLauncher;

import androidx.compose.ui.geometry.Offset;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function4;

import kotlinx.coroutines.CoroutineScope;

import androidx.compose.runtime.MutableFloatState;
import androidx.compose.runtime.MutableState;

public final class ZoomGestureHandler implements Function4 {
    public final CoroutineScope scope;
    public final Function1 onTransform;
    public final androidx.compose.ui.input.pointer.PointerInputScope pointerInput;
    public final Function0 onReset;
    public final MutableFloatState state;
    public final MutableState density;

    public ZoomGestureHandler(MutableState density, MutableFloatState state, CoroutineScope scope, androidx.compose.ui.input.pointer.PointerInputScope pointerInput, Function0 onReset, Function1 onTransform) {
        this.scope = scope;
        this.onTransform = onTransform;
        this.pointerInput = pointerInput;
        this.onReset = onReset;
        this.state = state;
        this.density = density;
    }

    @Override
    public final Object invoke(Object arg4, Object arg5, Object arg6, Object arg7) {
        Offset centroid = (Offset) arg4;
        Offset pan = (Offset) arg5;
        // Casting to Float and unboxing throws if the third argument is null or not a Float.
        float zoom = (Float) arg6;
        CoroutineLauncher.launch(scope, null, null, new ScaleOffsetSuspend(zoom, onTransform, pan, pointerInput, onReset, state, density), 3);
        return Unit.INSTANCE;
    }
}
