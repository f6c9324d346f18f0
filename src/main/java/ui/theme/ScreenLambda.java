/*
 * Wraps screen content in three nested theme layers, chosen by mode. The default mode provides the
 * base text style around a mode-1 lambda. Mode 1 applies a palette around a mode-0 lambda. Mode 0
 * provides selection colors derived from onBackground around the content, wrapped as an
 * IconLambda. Only the default mode needs to be built from outside; the other two are created as
 * it composes. Every mode skips its whole body when the composer reports nothing to redo.
 */
package ui.theme;

import app.ui.compose.IconLambda;

import graphics.Color2;

import kotlin.Unit;
import kotlin.jvm.functions.Function2;

import androidx.compose.runtime.internal.ComposableLambda;
import lambdas.ComposableLambdas;

import material.PaletteColors;
import material.TextStyleProvider;
import material.ThemeWrapper;

import selection.SelectionColors;
import selection.SelectionLocals;

import app.theme.TypographyFactory;

import androidx.compose.runtime.Composer;
import sync.ComposerConstants;
import androidx.compose.runtime.CompositionLocal;
import sync.StateKt;

public final class ScreenLambda implements Function2 {
    // 0 provides the selection colors, 1 applies the palette, any other value the text style
    public final int mode;
    public final ThemeColors colors;
    public final ComposableLambda content;

    public ScreenLambda(ThemeColors themeColors, ComposableLambda composableLambda, int i) {
        this.mode = i;
        this.colors = themeColors;
        this.content = composableLambda;
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        ComposableLambda composableLambda = this.content;
        ThemeColors themeColors = this.colors;
        switch (this.mode) {
            case 0: {
                Composer composer = (Composer) obj;
                // When the low two bits of the changed flags equal 2 and the composer is skipping,
                // the whole body is skipped and the last output is kept.
                if ((((Number) obj2).intValue() & 3) == 2 && composer.getSkipping()) {
                    composer.skipToGroupEnd();
                } else {
                    // Starting a replace group keeps the remembered slot read below tied to this
                    // position in the composition.
                    composer.startReplaceGroup(-710255431);
                    // The selection colors are built when nothing is remembered yet. Later
                    // compositions reuse them until onBackground changes.
                    boolean onBackgroundChanged = composer.changed(themeColors.getOnBackground());
                    Object rememberedValue = composer.rememberedValue();
                    if (onBackgroundChanged || rememberedValue == ComposerConstants.EMPTY) {
                        CompositionLocal localProvider = ShapeLocals.LOCAL;
                        // The highlight color is onBackground with alpha set to 0.4 by
                        // Color2.withAlpha, and the handle color is onBackground itself.
                        rememberedValue = new SelectionColors(themeColors.getOnBackground(), Color2.withAlpha(0.4f, themeColors.getOnBackground()));
                        composer.updateRememberedValue(rememberedValue);
                    }
                    SelectionColors selectionColors = (SelectionColors) rememberedValue;
                    composer.endReplaceGroup();
                    // Content composed inside this provider reads these selection colors from
                    // SelectionLocals.LOCAL.
                    StateKt.provideValue(SelectionLocals.LOCAL.provides(selectionColors), ComposableLambdas.create(-371155495, new IconLambda(composableLambda, 1), composer), composer, 56);
                }
                break;
            }
            case 1: {
                Composer composer = (Composer) obj;
                if ((((Number) obj2).intValue() & 3) == 2 && composer.getSkipping()) {
                    composer.skipToGroupEnd();
                } else {
                    CompositionLocal localProvider = ShapeLocals.LOCAL;
                    long j = Color2.DEFAULT;
                    // The palette gets Color2.DEFAULT in all twelve color slots, followed by true.
                    PaletteColors paletteColors = new PaletteColors(j, j, j, j, j, j, j, j, j, j, j, j, true);
                    // The inner lambda is mode 0, so the selection colors are provided inside this
                    // palette.
                    ThemeWrapper.apply(paletteColors, null, null, ComposableLambdas.create(-697029991, new ScreenLambda(themeColors, composableLambda, 0), composer), composer, 3072);
                }
                break;
            }
            default: {
                Composer composer = (Composer) obj;
                if ((((Number) obj2).intValue() & 3) == 2 && composer.getSkipping()) {
                    composer.skipToGroupEnd();
                } else {
                    // The typography is read from the shared factory on each run of this body that
                    // is not skipped.
                    TextStyles textStyles = TypographyFactory.INSTANCE.typography();
                    // Mode 1 is wrapped here, so a single default-mode lambda produces the whole
                    // chain: text style, then palette, then selection colors, then content.
                    ComposableLambda screenContent = ComposableLambdas.create(-511824443, new ScreenLambda(themeColors, composableLambda, 1), composer);
                    TextStyleProvider.provide(textStyles.baseStyle, screenContent, composer, 48);
                }
                break;
            }
        }
        return Unit.INSTANCE;
    }
}
