/*
 * Restart lambda for AppBar: it holds one call's resolved arguments plus the original index and
 * defaultFlags, and calls AppBar again with them when invoked with a Composer.
 */
package app.ui.compose;

import kotlin.Unit;
import kotlin.jvm.functions.Function2;
import kotlin.jvm.functions.Function3;

import androidx.compose.runtime.internal.ComposableLambda;

import androidx.compose.ui.Modifier;

import androidx.compose.runtime.Composer;
import sync.StateKt;

public final class TopBarInvoker implements Function2 {
    public final ComposableLambda title;
    public final Modifier modifier;
    public final Function2 navigationIcon;
    public final Function3 actions;
    public final long containerColor;
    public final long contentColor;
    public final float elevation;
    public final Function3 windowInsets;
    public final int changedFlags;
    public final int defaultFlags;

    public TopBarInvoker(ComposableLambda title, Modifier modifier, Function2 navigationIcon, Function3 actions, long containerColor, long contentColor, float elevation, Function3 windowInsets, int changedFlags, int defaultFlags) {
        this.title = title;
        this.modifier = modifier;
        this.navigationIcon = navigationIcon;
        this.actions = actions;
        this.containerColor = containerColor;
        this.contentColor = contentColor;
        this.elevation = elevation;
        this.windowInsets = windowInsets;
        this.changedFlags = changedFlags;
        this.defaultFlags = defaultFlags;
    }

    @Override
    public final Object invoke(Object arg1, Object arg2) {
        // AppBar checks bit 0, set here before StateKt.updateChangedFlags, both to force its body
        // to run and, unless the composer reports defaults invalid, to skip its defaults step and
        // reuse the stored resolved values. defaultFlags is passed unchanged, so AppBar still
        // clears the slots of defaulted colors.
        int updatedFlags = StateKt.updateChangedFlags(this.changedFlags | 1);
        ComposableLambda composableLambda = this.title;
        Function3 insets = this.windowInsets;
        int defaultFlags = this.defaultFlags;
        AppBarComponents.AppBar(composableLambda, modifier, navigationIcon, actions, containerColor, contentColor, elevation, insets, ((Composer) arg1), updatedFlags, defaultFlags);
        return Unit.INSTANCE;
    }
}
