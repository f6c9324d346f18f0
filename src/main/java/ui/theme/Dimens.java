/*
 * Holds corner radius values in ascending order (4, 8, 16, 100) and a static composition local.
 * With staticCompositionLocalOf, providing a new value recomposes all content below the provider.
 */
package ui.theme;

import app.locality.mapping.SingletonProvider;

import androidx.compose.runtime.CompositionLocalKt;
import androidx.compose.runtime.ProvidableCompositionLocal;

public abstract class Dimens {
    public static final float RADIUS_SMALL = 4;
    public static final float RADIUS_MEDIUM = 8;
    public static final float RADIUS_LARGE = 16;
    public static final float RADIUS_ROUNDED = 100;
    public static final ProvidableCompositionLocal LOCAL = CompositionLocalKt.staticCompositionLocalOf(new SingletonProvider(20));
}
