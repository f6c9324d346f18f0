package G;

import androidx.compose.foundation.layout.SpacerKt;
import androidx.compose.runtime.Composer;
import androidx.compose.ui.Modifier;

/** Stands for Compose's SpacerKt: emits a Spacer of the given modifier, as compiled layouts call it. */
public final class d_2 {

    public static void b(Composer composer, Modifier modifier) {
        SpacerKt.Spacer(modifier, composer, 0);
    }

    private d_2() {
    }
}
