package e0;

import androidx.compose.ui.Modifier;

/**
 * Stands for Compose UI's Modifier.Companion under the minified name that compiled code uses:
 * {@link #a} is the empty modifier that modifier chains start from.
 */
public final class l {

    public static final Modifier a = Modifier.Companion;

    private l() {
    }
}
