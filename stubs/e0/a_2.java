package e0;

import androidx.compose.runtime.Composer;
import androidx.compose.ui.ComposedModifierKt;
import androidx.compose.ui.Modifier;

/**
 * Stands for Compose UI's ComposedModifierKt as compiled layouts call it: {@link #d} materializes
 * a modifier (its composed parts and composition locals) for the node that the composer builds.
 */
public final class a_2 {

    public static Modifier d(Composer composer, Modifier modifier) {
        return ComposedModifierKt.materializeModifier(composer, modifier);
    }

    private a_2() {
    }
}
