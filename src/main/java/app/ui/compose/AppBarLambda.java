/*
 * Restart lambda for AppBarLayout: it keeps every argument of one call and, when the composition
 * invokes it with a Composer, calls AppBarLayout again with them.
 */
package app.ui.compose;

import androidx.compose.foundation.layout.PaddingValues;

import kotlin.Unit;
import kotlin.jvm.functions.Function2;
import kotlin.jvm.functions.Function3;

import androidx.compose.runtime.internal.ComposableLambda;

import androidx.compose.ui.Modifier;

import androidx.compose.runtime.Composer;
import sync.StateKt;

public final class AppBarLambda implements Function2 {
    public final long color;
    public final long contentColor;
    public final float elevation;
    public final PaddingValues shape;
    public final Modifier modifier;
    public final ComposableLambda content;
    public final Function3 actions;
    /**
     * The index the caller passed, not the dirty mask computed from it.
     */
    public final int changedFlags;

    public AppBarLambda(long color, long contentColor, float elevation, PaddingValues shape, Modifier modifier, ComposableLambda content, Function3 actions, int changedFlags) {
        this.color = color;
        this.contentColor = contentColor;
        this.elevation = elevation;
        this.shape = shape;
        this.modifier = modifier;
        this.content = content;
        this.actions = actions;
        this.changedFlags = changedFlags;
    }

    @Override
    public final Object invoke(Object arg1, Object arg2) {
        // Setting bit 0 makes the skip test in AppBarLayout fail, so the restarted call always
        // runs its body. The second argument is not read.
        int updatedFlags = StateKt.updateChangedFlags(this.changedFlags | 1);
        ComposableLambda composableLambda = this.content;
        Function3 actionsLambda = this.actions;
        AppBarComponents.AppBarLayout(color, contentColor, elevation, shape, modifier, composableLambda, actionsLambda, ((Composer) arg1), updatedFlags);
        return Unit.INSTANCE;
    }
}
