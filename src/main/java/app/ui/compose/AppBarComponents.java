/*
 * Builds a top app bar in Compose's calling convention, where each composable takes a Composer and
 * packed flags about its arguments. AppBar fills in defaulted arguments, partly from the theme's
 * color scheme, tags the modifier, wraps title, navigation icon and actions into one content
 * lambda, and calls AppBarLayout, which hands that lambda to SurfaceKt.surface. Both compute a
 * dirty mask with three bits per argument. Each skips its body only when every argument reads
 * unchanged and the composer allows skipping. Each registers a restart lambda that repeats the
 * call.
 */
package app.ui.compose;

import app.search.coroutines.SurfaceKt;
import app.search.ui.ComposeContentLambda;

import androidx.compose.foundation.layout.PaddingValues;

import kotlin.jvm.functions.Function2;
import kotlin.jvm.functions.Function3;

import androidx.compose.runtime.internal.ComposableLambda;
import composable.ComposableLambdas;

import graphics.Color2;
import graphics.ExpandableGroup;

import modifier.EmptyModifier;
import androidx.compose.ui.Modifier;
import androidx.compose.ui.graphics.Shape;

import androidx.compose.runtime.Composer;
import androidx.compose.runtime.ScopeUpdateScope;

import ui.theme.ShapeLocals;
import ui.theme.ThemeColors;

public abstract class AppBarComponents {
    public static final float AppBarHeight = 56;
    /**
     * LayoutDefaults uses it for both non-zero values of DefaultPadding.
     */
    public static final float AppBarElevation = 4;

    /**
     * In index, argument i owns bits 3i+1 to 3i+3, and bit 0 forces the body to run. A slot the
     * caller left at zero is settled by asking the composer: 4 shifted by 3i means changed and 2
     * shifted by 3i means unchanged, so index 0 with an unchanged color gives 2 in the low bits.
     */
    public static final void AppBarLayout(
        long color,
        long contentColor,
        float elevation,
        PaddingValues shape,
        Modifier modifier,
        ComposableLambda content,
        Function3 actions,
        Composer composer,
        int index
    ) {
        Shape restartGroup = l0.I_2.a;
        composer.startRestartGroup(-1661619531);
        // Record which arguments changed since the last composition
        int dirty;
        if ((index & 6) == 0) {
            dirty = (composer.changed(color) ? 4 : 2) | index;
        } else {
            dirty = index;
        }
        if ((index & 0x30) == 0) {
            dirty |= composer.changed(contentColor) ? 32 : 16;
        }
        if ((index & 0x180) == 0) {
            dirty |= composer.changed(elevation) ? 256 : 128;
        }
        if ((index & 0xc00) == 0) {
            dirty |= composer.changed(shape) ? 2048 : 1024;
        }
        // Slot 4 tracks the rectangle shape rather than a parameter.
        if ((index & 0x6000) == 0) {
            dirty |= composer.changed(restartGroup) ? 16384 : 8192;
        }
        if ((0x30000 & index) == 0) {
            dirty |= composer.changed(modifier) ? 131072 : 65536;
        }
        if ((index & 0x180000) == 0) {
            dirty |= composer.changedInstance(content) ? 1048576 : 524288;
        }
        if ((0xc00000 & index) == 0) {
            dirty |= composer.changedInstance(actions) ? 8388608 : 4194304;
        }
        // The mask picks bit 0 and the low bit of each slot, and 4793490 is 0x492492. Skipping
        // therefore needs bit 0 clear and every low bit set, which holds for unchanged (2) and for
        // 6 but never for changed (4).
        if ((0x492493 & dirty) == 4793490 && composer.getSkipping()) {
            composer.skipToGroupEnd();
        } else {
            ComposableLambda composableLambda = ComposableLambdas.composableLambda(659408633, new ContentLayoutLambda(shape, content, actions, 1), composer);
            // The flags are remapped to surface's parameter order. Modifier moves from bits 16–18
            // right by 15 into slot 0, the shape moves right by 9 into slot 1, and color and
            // contentColor move left by 6 into slots 2 and 3. Elevation moves left by 9 into slot
            // 5. 0x180000 marks the content lambda static, and the trailing 16 lets surface's
            // slot-4 argument, passed as null, take its default.
            int shifted = dirty << 6;
            SurfaceKt.surface(modifier, restartGroup, color, contentColor, null, elevation, composableLambda, composer,
                    0x180000 | dirty >> 15 & 0xe | dirty >> 9 & 0x70 | shifted & 0x380 | shifted & 0x1c00 | dirty << 9 & 0x70000, 16);
        }
        // A non-null scope gets AppBarLambda, which repeats this call with the same arguments and
        // index.
        ScopeUpdateScope scope = composer.endRestartGroup();
        if (scope != null) {
            scope.updateScope(new AppBarLambda(color, contentColor, elevation, shape, modifier, content, actions, index));
        }
    }

    /**
     * defaultFlags has one bit per argument position marking it as defaulted: 4 for
     * navigationIcon, 0x10 for containerColor, 0x20 for contentColor, 0x40 for elevation and 0x80
     * for windowInsets.
     */
    public static final void AppBar(
            ComposableLambda title,
            Modifier modifier,
            Function2 navigationIcon,
            Function3 actions,
            long containerColor,
            long contentColor,
            float elevation,
            Function3 windowInsets,
            Composer composer,
            int index,
            int defaultFlags
    ) {
        composer.startRestartGroup(33857784);
        int colorMask;
        if ((index & 6) == 0) {
            colorMask = (composer.changedInstance(title) ? 4 : 2) | index;
        } else {
            colorMask = index;
        }
        // The modifier slot is set to 6 without asking the composer, as is the actions slot below,
        // so neither is compared.
        int dirty = colorMask | 0x30;
        // A defaulted navigation icon also gets 6 (0x180), since its value becomes null rather
        // than the one passed.
        int navigationDefault = defaultFlags & 4;
        if (navigationDefault != 0) {
            dirty = colorMask | 0x1b0;
        } else if ((index & 0x180) == 0) {
            dirty |= composer.changedInstance(navigationIcon) ? 256 : 128;
        }
        dirty |= 0xc00;
        if ((index & 0x6000) == 0) {
            // A defaulted color is reported unchanged (8192) without comparison, because the
            // passed value is replaced from the theme.
            dirty |= ((defaultFlags & 0x10) == 0 && composer.changed(containerColor)) ? 16384 : 8192;
        }
        if ((0x30000 & index) == 0) {
            dirty |= ((defaultFlags & 0x20) == 0 && composer.changed(contentColor)) ? 131072 : 65536;
        }
        // Defaulted elevation and insets likewise get 6 in their slots.
        int elevationDefault = defaultFlags & 0x40;
        if (elevationDefault != 0) {
            dirty |= 0x180000;
        } else if ((0x180000 & index) == 0) {
            dirty |= composer.changed(elevation) ? 1048576 : 524288;
        }
        int insetsDefault = defaultFlags & 0x80;
        Function3 resolvedInsets = windowInsets;
        if (insetsDefault != 0) {
            dirty |= 0xc00000;
        } else if ((0xc00000 & index) == 0) {
            dirty |= composer.changedInstance(windowInsets) ? 8388608 : 4194304;
        }
        Modifier resolvedModifier;
        Function2 resolvedNavigationIcon;
        Function3 resolvedActions;
        if ((0x492493 & dirty) == 4793490 && composer.getSkipping()) {
            composer.skipToGroupEnd();
            resolvedModifier = modifier;
            resolvedNavigationIcon = navigationIcon;
            resolvedActions = actions;
        } else {
            composer.startDefaults();
            // Bit 0 of index is set on a restart, as TopBarInvoker sets it, and those arguments
            // are already resolved. Unless defaults are invalid, the defaults group is skipped and
            // the defaulted color slots are cleared to zero, so AppBarLayout compares those colors
            // itself.
            if ((index & 1) != 0 && !composer.getDefaultsInvalid()) {
                composer.skipToGroupEnd();
                if ((defaultFlags & 0x10) != 0) {
                    dirty &= ~0xe000;
                }
                if ((defaultFlags & 0x20) != 0) {
                    dirty &= ~0x70000;
                }
                resolvedModifier = modifier;
                resolvedActions = actions;
                resolvedNavigationIcon = navigationIcon;
            } else {
                EmptyModifier onDateCheckChangedListener = EmptyModifier.INSTANCE;
                if (navigationDefault != 0) {
                    resolvedNavigationIcon = null;
                } else {
                    resolvedNavigationIcon = navigationIcon;
                }
                ComposableLambda contentOne = ComposableConstants.ContentOne;
                // The default container color is the scheme's backgroundColor and the default
                // content color is its tertiary; their slots are cleared as above.
                if ((defaultFlags & 0x10) != 0) {
                    composer.startReplaceGroup(-609640695);
                    ThemeColors colors = (ThemeColors) composer.consume(ShapeLocals.LocalColorScheme);
                    composer.endReplaceGroup();
                    containerColor = ((Color2) colors.backgroundColor.getValue()).value;
                    dirty &= ~0xe000;
                }
                if ((defaultFlags & 0x20) != 0) {
                    composer.startReplaceGroup(-609640695);
                    ThemeColors colors = (ThemeColors) composer.consume(ShapeLocals.LocalColorScheme);
                    composer.endReplaceGroup();
                    contentColor = ((Color2) colors.tertiary.getValue()).value;
                    dirty &= ~0x70000;
                }
                // A defaulted elevation becomes DefaultSpacing, which is 4.
                if (elevationDefault != 0) {
                    elevation = LayoutDefaults.DefaultSpacing;
                }
                // Default insets become ContentTwo, which AppBarLayout receives in its actions
                // position.
                if (insetsDefault != 0) {
                    ComposableLambda contentTwo = ComposableConstants.ContentTwo;
                    resolvedModifier = onDateCheckChangedListener;
                    resolvedInsets = contentTwo;
                    resolvedActions = contentOne;
                } else {
                    resolvedModifier = onDateCheckChangedListener;
                    resolvedActions = contentOne;
                }
            }
            composer.endDefaults();
            // The padding is always DefaultPadding, and the test tag top_app_bar lets UI tests
            // find the bar.
            PaddingValues contentModifier = LayoutDefaults.DefaultPadding;
            Modifier taggedModifier = androidx.compose.ui.platform.TestTagKt.testTag(resolvedModifier, "top_app_bar");
            ComposableLambda content = ComposableLambdas.composableLambda(-430782107, new ComposeContentLambda(resolvedNavigationIcon, title, resolvedActions, 1), composer);
            // Shifting right by 12 moves the container color, content color and elevation slots
            // into AppBarLayout's first three, so a changed containerColor, 16384, becomes 4.
            // Insets keep slot 7, and 0x186c00 marks padding, shape and content as 6. The modifier
            // slot stays zero, so the tagged modifier is compared.
            int shifted = dirty >> 12;
            AppBarLayout(containerColor, contentColor, elevation, contentModifier, taggedModifier, content, resolvedInsets, composer,
                    shifted & 0x380 | (shifted & 0xe | 0x186c00 | shifted & 0x70) | dirty & 0x1c00000);
        }
        ScopeUpdateScope scope = composer.endRestartGroup();
        if (scope != null) {
            scope.updateScope(new TopBarInvoker(title, resolvedModifier, resolvedNavigationIcon, resolvedActions, containerColor, contentColor, elevation, resolvedInsets, index, defaultFlags));
        }
    }
}
