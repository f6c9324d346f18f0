package Q;

import androidx.compose.material.Colors;
import androidx.compose.material.ColorsKt;
import androidx.compose.runtime.ProvidableCompositionLocal;

/**
 * Stands for Compose Material's ColorsKt: {@link #a} is the composition local of the theme's
 * colours, which compiled composables consume directly.
 */
public final class y_2 {

    public static final ProvidableCompositionLocal<Colors> a = ColorsKt.getLocalColors();

    private y_2() {
    }
}
