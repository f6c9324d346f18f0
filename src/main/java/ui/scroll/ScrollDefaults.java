package ui.scroll;

import modifier.EmptyModifier;
import modifier.UiModifier;
import app.rx.SearchUiUtils;

/**
 * Shared constants. The two padding modifiers are built once, at class load, from ClipLayerBlock
 * variants 3 and 4.
 */
public abstract class ScrollDefaults {
    public static final float defaultSpacing = 30;
    public static final UiModifier startPadding = SearchUiUtils.applyLayerColor(EmptyModifier.INSTANCE, new ClipLayerBlock(3));
    public static final UiModifier endPadding = SearchUiUtils.applyLayerColor(EmptyModifier.INSTANCE, new ClipLayerBlock(4));
}
