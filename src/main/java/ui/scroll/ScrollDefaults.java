package ui.scroll;

import androidx.compose.ui.Modifier;
import androidx.compose.foundation.gestures.Orientation;
import androidx.compose.foundation.ClipScrollableContainerKt;

/**
 * Shared constants. The two padding modifiers are built once, at class load: Compose's clips of a
 * horizontal and of a vertical scrollable container.
 */
public abstract class ScrollDefaults {
    public static final float defaultSpacing = 30;
    public static final Modifier startPadding = ClipScrollableContainerKt.clipScrollableContainer(Modifier.Companion, Orientation.Horizontal);
    public static final Modifier endPadding = ClipScrollableContainerKt.clipScrollableContainer(Modifier.Companion, Orientation.Vertical);
}
