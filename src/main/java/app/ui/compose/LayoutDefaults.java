/*
 * Default elevation and padding for AppBar; the padding is built from AppBarElevation, zero,
 * AppBarElevation, zero.
 */
package app.ui.compose;

import androidx.compose.foundation.layout.PaddingValues;

public abstract class LayoutDefaults {
    public static final float DefaultSpacing = 4;
    public static final PaddingValues DefaultPadding = androidx.compose.foundation.layout.a_2.a(AppBarComponents.AppBarElevation, 0.0f, AppBarComponents.AppBarElevation, 0.0f);
}
