/*
 * Restart lambda for CollectionUtils.render: it holds one call's picker type, color, offsets and
 * flags, and re-runs render with them when invoked with a Composer.
 */
package app.ui.compose;

import draw.CollectionUtils;

import kotlin.Unit;
import kotlin.jvm.functions.Function2;

import modifier.PickerType;

import sync.Composer;
import sync.StateKt;

public final class OffsetLambda implements Function2 {
    public final PickerType modifier;
    public final long color;
    public final float offsetX;
    public final float offsetY;
    public final int changedFlags;

    public OffsetLambda(PickerType modifier, long color, float offsetX, float offsetY, int changedFlags) {
        this.modifier = modifier;
        this.color = color;
        this.offsetX = offsetX;
        this.offsetY = offsetY;
        this.changedFlags = changedFlags;
    }

    @Override
    public final Object invoke(Object arg1, Object arg2) {
        // Bit 0 is set in the stored flags before they pass through StateKt.updateChangedFlags;
        // the second argument is not read.
        int updatedFlags = StateKt.updateChangedFlags(this.changedFlags | 1);
        float x = this.offsetX;
        float y = this.offsetY;
        CollectionUtils.render(modifier, color, x, y, ((Composer) arg1), updatedFlags);
        return Unit.INSTANCE;
    }
}
