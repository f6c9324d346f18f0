/*
 * Restart lambda for AdDetailContract.actionButton. It holds one call's click handler, picker
 * type, enabled flag, ReportViewModel, content lambda and both flag words, and calls actionButton
 * on the stored state again when invoked with a Composer.
 */
package app.ui.compose;

import app.search.coroutines.ReportViewModel;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function2;

import androidx.compose.runtime.internal.ComposableLambda;

import modifier.PickerType;

import sync.Composer;
import sync.StateKt;

public final class SceneInvoker implements Function2 {
    public final AdDetailContract state;
    public final Function0 onClick;
    public final PickerType modifier;
    public final boolean enabled;
    public final ReportViewModel shape;
    public final ComposableLambda contentColor;
    public final int changedFlags;
    public final int defaultFlags;

    public SceneInvoker(AdDetailContract state, Function0 onClick, PickerType modifier, boolean enabled, ReportViewModel shape, ComposableLambda contentColor, int changedFlags, int defaultFlags) {
        this.state = state;
        this.onClick = onClick;
        this.modifier = modifier;
        this.enabled = enabled;
        this.shape = shape;
        this.contentColor = contentColor;
        this.changedFlags = changedFlags;
        this.defaultFlags = defaultFlags;
    }

    @Override
    public final Object invoke(Object arg1, Object arg2) {
        // Bit 0 is set only in the changed flags before StateKt.updateChangedFlags. defaultFlags
        // is passed exactly as stored, so the same arguments stay marked as defaulted.
        int updatedFlags = StateKt.updateChangedFlags(this.changedFlags | 1);
        ComposableLambda composableLambda = this.contentColor;
        int defaultFlags = this.defaultFlags;
        state.actionButton(onClick, modifier, enabled, shape, composableLambda, ((Composer) arg1), updatedFlags, defaultFlags);
        return Unit.INSTANCE;
    }
}
