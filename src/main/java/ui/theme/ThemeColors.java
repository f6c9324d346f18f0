/*
 * Takes fifty-five packed color values and wraps each one as a Color2 in a mutable state, in
 * argument order. A closing Boolean state set to true comes after them. Twelve of these states are
 * kept in fields that readers can observe, and getOnBackground unwraps one of them to its packed
 * long.
 */
package ui.theme;

import graphics.Color2;

import sync.ComposerSentinel;
import sync.MutableColorState;
import sync.StateKt;

public final class ThemeColors {
    /**
     * Holds the first argument, color0, as a Color2.
     */
    public final MutableColorState color0;
    /**
     * Holds the fourth argument, color3.
     */
    public final MutableColorState color3;
    /**
     * Despite the indexed names around it, this state holds the fifth argument, color4.
     */
    public final MutableColorState onBackground;
    /**
     * Holds the twelfth argument, color11.
     */
    public final MutableColorState color11;
    /**
     * Holds the nineteenth argument, color18.
     */
    public final MutableColorState color18;
    /**
     * Holds the twentieth argument, color19.
     */
    public final MutableColorState color19;
    /**
     * Holds argument color22.
     */
    public final MutableColorState color22;
    /**
     * Holds argument color24.
     */
    public final MutableColorState color24;
    /**
     * Holds argument color28.
     */
    public final MutableColorState color28;
    /** The background colour (Palette.background, the eighth argument). */
    public final MutableColorState backgroundColor;
    /** The colour of dividing lines (Palette.divider, the 21st argument). */
    public final MutableColorState dividerColor;
    /** The tertiary text colour (Palette.textTertiary, the 39th argument). */
    public final MutableColorState tertiary;

    /**
     * Every parameter is a long, so swapping two arguments at a call site still compiles and
     * quietly paints the wrong colors. Keep callers in exact positional order.
     */
    public ThemeColors(long color0, long color1, long color2, long color3, long color4, long color5, long color6,
            long color7, long color8, long color9, long color10, long color11, long color12, long color13,
            long color14, long color15, long color16, long color17, long color18, long color19, long color20,
            long color21, long color22, long color23, long color24, long color25, long color26, long color27,
            long color28, long color29, long color30, long color31, long color32, long color33, long color34,
            long color35, long color36, long color37, long color38, long color39, long color40, long color41,
            long color42, long color43, long color44, long color45, long color46, long color47, long color48,
            long color49, long color50, long color51, long color52, long color53, long color54) {
        // The same sentinel instance is passed as the second argument to every state created
        // below.
        ComposerSentinel composerSentinel = ComposerSentinel.INSTANCE;
        // States are created in argument order, color0 first and color54 last, each from a new
        // Color2 around the raw long.
        this.color0 = StateKt.mutableStateOf(new Color2(color0), composerSentinel);
        StateKt.mutableStateOf(new Color2(color1), composerSentinel);
        StateKt.mutableStateOf(new Color2(color2), composerSentinel);
        this.color3 = StateKt.mutableStateOf(new Color2(color3), composerSentinel);
        // onBackground is taken from color4, not from an argument of its own name. ScreenLambda
        // derives the selection colors from it.
        this.onBackground = StateKt.mutableStateOf(new Color2(color4), composerSentinel);
        StateKt.mutableStateOf(new Color2(color5), composerSentinel);
        StateKt.mutableStateOf(new Color2(color6), composerSentinel);
        // backgroundColor is taken from color7, so it is the eighth state created.
        this.backgroundColor = StateKt.mutableStateOf(new Color2(color7), composerSentinel);
        StateKt.mutableStateOf(new Color2(color8), composerSentinel);
        StateKt.mutableStateOf(new Color2(color9), composerSentinel);
        StateKt.mutableStateOf(new Color2(color10), composerSentinel);
        this.color11 = StateKt.mutableStateOf(new Color2(color11), composerSentinel);
        StateKt.mutableStateOf(new Color2(color12), composerSentinel);
        StateKt.mutableStateOf(new Color2(color13), composerSentinel);
        StateKt.mutableStateOf(new Color2(color14), composerSentinel);
        StateKt.mutableStateOf(new Color2(color15), composerSentinel);
        StateKt.mutableStateOf(new Color2(color16), composerSentinel);
        StateKt.mutableStateOf(new Color2(color17), composerSentinel);
        this.color18 = StateKt.mutableStateOf(new Color2(color18), composerSentinel);
        this.color19 = StateKt.mutableStateOf(new Color2(color19), composerSentinel);
        // dividerColor is taken from color20.
        this.dividerColor = StateKt.mutableStateOf(new Color2(color20), composerSentinel);
        StateKt.mutableStateOf(new Color2(color21), composerSentinel);
        this.color22 = StateKt.mutableStateOf(new Color2(color22), composerSentinel);
        StateKt.mutableStateOf(new Color2(color23), composerSentinel);
        this.color24 = StateKt.mutableStateOf(new Color2(color24), composerSentinel);
        StateKt.mutableStateOf(new Color2(color25), composerSentinel);
        StateKt.mutableStateOf(new Color2(color26), composerSentinel);
        StateKt.mutableStateOf(new Color2(color27), composerSentinel);
        this.color28 = StateKt.mutableStateOf(new Color2(color28), composerSentinel);
        StateKt.mutableStateOf(new Color2(color29), composerSentinel);
        StateKt.mutableStateOf(new Color2(color30), composerSentinel);
        StateKt.mutableStateOf(new Color2(color31), composerSentinel);
        StateKt.mutableStateOf(new Color2(color32), composerSentinel);
        StateKt.mutableStateOf(new Color2(color33), composerSentinel);
        StateKt.mutableStateOf(new Color2(color34), composerSentinel);
        StateKt.mutableStateOf(new Color2(color35), composerSentinel);
        StateKt.mutableStateOf(new Color2(color36), composerSentinel);
        StateKt.mutableStateOf(new Color2(color37), composerSentinel);
        // tertiary is taken from color38.
        this.tertiary = StateKt.mutableStateOf(new Color2(color38), composerSentinel);
        StateKt.mutableStateOf(new Color2(color39), composerSentinel);
        StateKt.mutableStateOf(new Color2(color40), composerSentinel);
        StateKt.mutableStateOf(new Color2(color41), composerSentinel);
        StateKt.mutableStateOf(new Color2(color42), composerSentinel);
        StateKt.mutableStateOf(new Color2(color43), composerSentinel);
        StateKt.mutableStateOf(new Color2(color44), composerSentinel);
        StateKt.mutableStateOf(new Color2(color45), composerSentinel);
        StateKt.mutableStateOf(new Color2(color46), composerSentinel);
        StateKt.mutableStateOf(new Color2(color47), composerSentinel);
        StateKt.mutableStateOf(new Color2(color48), composerSentinel);
        StateKt.mutableStateOf(new Color2(color49), composerSentinel);
        StateKt.mutableStateOf(new Color2(color50), composerSentinel);
        StateKt.mutableStateOf(new Color2(color51), composerSentinel);
        StateKt.mutableStateOf(new Color2(color52), composerSentinel);
        StateKt.mutableStateOf(new Color2(color53), composerSentinel);
        StateKt.mutableStateOf(new Color2(color54), composerSentinel);
        // This last state holds a Boolean rather than a color.
        StateKt.mutableStateOf(Boolean.TRUE, composerSentinel);
    }

    public final long getOnBackground() {
        // The cast assumes the state holds a Color2. The constructor only ever stores a Color2
        // there, and any other stored type would throw ClassCastException.
        return ((Color2) this.onBackground.getValue()).value;
    }
}
