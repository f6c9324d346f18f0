package ui.theme;

import app.locality.mapping.SingletonProvider;

import androidx.compose.runtime.CompositionLocalKt;
import androidx.compose.runtime.ProvidableCompositionLocal;

public abstract class ShapeLocals {
    /**
     * Created once at class load and shared by every reader of this local.
     */
    public static final ProvidableCompositionLocal LOCAL = CompositionLocalKt.staticCompositionLocalOf(new SingletonProvider(19));

    /** The same local (it holds the theme's colours, not its shapes), under another name that its readers use. */
    public static final ProvidableCompositionLocal LocalShapes = LOCAL;

    /** The same local, under the name that the readers of the theme's colours use. */
    public static final ProvidableCompositionLocal LocalColorScheme = LOCAL;
}
