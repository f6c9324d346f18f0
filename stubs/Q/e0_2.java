package Q;

import androidx.compose.material.DrawerState;
import androidx.compose.material.DrawerValue;

/**
 * Stands for Compose Material's DrawerState as a drawer's scrim asks it: {@link #a} tells whether
 * the state's confirmation lets it move to the value, which the library keeps to itself.
 */
public final class e0_2 {

    public static boolean a(DrawerState state, DrawerValue value) {
        return state.getAnchoredDraggableState$material_release().getConfirmValueChange$material_release().invoke(value);
    }

    private e0_2() {
    }
}
