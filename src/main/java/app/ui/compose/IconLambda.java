/*
 * Runs a content lambda either directly, for any nonzero mode, or, in mode 0, with
 * ThemeColorsProvider.contentAlpha provided. That alpha value is chosen from the current content
 * color and whether the theme is light. Both paths skip when the low two bits of the flags equal 2
 * and the composer is skipping.
 */
package app.ui.compose;

import app.search.coroutines.ThemeColorsProvider;
import app.search.coroutines.LocalColorScheme;
import app.search.coroutines.LocalConfiguration;

import kotlin.Unit;
import kotlin.jvm.functions.Function2;

import androidx.compose.runtime.internal.ComposableLambda;

import graphics.Color2;
import graphics.ExpandableGroup;

import androidx.compose.runtime.ProvidableCompositionLocal;
import androidx.compose.runtime.Composer;
import sync.StateKt;

public final class IconLambda implements Function2 {
    public final int mode;
    public final ComposableLambda content;

    public IconLambda(ComposableLambda content, int mode) {
        this.mode = mode;
        this.content = content;
    }

    @Override
    public final Object invoke(Object arg1, Object arg2) {
        if (this.mode != 0) {
            Composer composer = (Composer) arg1;
            if ((((Number) arg2).intValue() & 3) == 2 && composer.getSkipping()) {
                composer.skipToGroupEnd();
            } else {
                Integer zero = 0;
                content.invoke(composer, zero);
            }
        } else {
            Composer composer = (Composer) arg1;
            if ((((Number) arg2).intValue() & 3) == 2 && composer.getSkipping()) {
                composer.skipToGroupEnd();
            } else {
                ProvidableCompositionLocal presenter = ThemeColorsProvider.contentAlpha;
                long color = LocalColorScheme.packed(composer.consume(LocalColorScheme.contentColor));
                // Full alpha when the content color contrasts with the current theme, reduced otherwise
                boolean highContrast = (
                    composer.consume(LocalConfiguration.colors)
                    .isLight()
                    ? (ExpandableGroup.luminance(color) > 0.5)
                    : (ExpandableGroup.luminance(color) < 0.5)
                );
                // On a light theme, a content color with luminance 0.7 yields 1.0 and one with 0.3
                // yields 0.87. On a dark theme the two are swapped, and a luminance of exactly 0.5
                // yields 0.87 on both.
                StateKt.provide(presenter.provides((highContrast ? 1.0f : 0.87f)), content, composer, 8);
            }
        }
        return Unit.INSTANCE;
    }
}
