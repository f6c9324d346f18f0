/*
 * Restart lambda shared by three composables, chosen by the constructor that built it: mode 0
 * re-runs AdDetailContract.primaryItem, mode 1 AdDetailContract.secondaryItem and mode 2
 * ListingHelper.ItemSelectionScreen. The fields are typed loosely so one class can hold all three
 * argument sets, and invoke casts them back according to mode. Each branch passes the Composer it
 * receives, along with the stored flags with bit 0 set, run through StateKt.updateChangedFlags.
 */
package app.ui.compose;

import app.device.ListingHelper;

import picker.PickerUiState;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function2;

import androidx.compose.runtime.internal.ComposableLambda;

import modifier.PickerType;

import sync.Composer;
import sync.StateKt;

public final class DispatchLambda implements Function2 {
    public final int mode;
    /**
     * AdDetailContract in modes 0 and 1, PickerUiState in mode 2.
     */
    public final Object target;
    public final Function0 onAction;
    /**
     * PickerType in modes 0 and 1, a Function2 in mode 2.
     */
    public final Object payload;
    public final boolean flag;
    /**
     * Always a ComposableLambda in modes 0 and 1, any Function2 in mode 2.
     */
    public final Function2 content;
    public final int changedFlags;

    /**
     * The first two constructors take the same types and differ only in whether flag or payload
     * comes first; that order alone decides between mode 0 and mode 1.
     */
    public DispatchLambda(AdDetailContract target, Function0 onAction, boolean flag, PickerType payload, ComposableLambda content, int changedFlags) {
        this.mode = 0;
        this.target = target;
        this.onAction = onAction;
        this.flag = flag;
        this.payload = payload;
        this.content = content;
        this.changedFlags = changedFlags;
    }

    public DispatchLambda(AdDetailContract target, Function0 onAction, PickerType payload, boolean flag, ComposableLambda content, int changedFlags) {
        this.mode = 1;
        this.target = target;
        this.onAction = onAction;
        this.payload = payload;
        this.flag = flag;
        this.content = content;
        this.changedFlags = changedFlags;
    }

    public DispatchLambda(PickerUiState target, boolean flag, Function2 payload, Function2 content, Function0 onAction, int changedFlags) {
        this.mode = 2;
        this.target = target;
        this.flag = flag;
        this.payload = payload;
        this.content = content;
        this.onAction = onAction;
        this.changedFlags = changedFlags;
    }

    @Override
    public final Object invoke(Object arg1, Object arg2) {
        switch (this.mode) {
            case 0: {
                int updatedFlags = StateKt.updateChangedFlags(this.changedFlags | 1);
                // This cast cannot fail, since modes 0 and 1 are only set by constructors that
                // take a ComposableLambda.
                ComposableLambda composableLambda = ((ComposableLambda) this.content);
                AdDetailContract contract = (AdDetailContract) this.target;
                Function0 action = this.onAction;
                boolean enabled = this.flag;
                contract.primaryItem(updatedFlags, ((Composer) arg1), composableLambda, ((PickerType) this.payload), action, enabled);
                return Unit.INSTANCE;
            }
            case 1: {
                int updatedFlags = StateKt.updateChangedFlags(this.changedFlags | 1);
                ComposableLambda composableLambda = ((ComposableLambda) this.content);
                AdDetailContract contract = (AdDetailContract) this.target;
                Function0 action = this.onAction;
                contract.secondaryItem(updatedFlags, ((Composer) arg1), composableLambda, ((PickerType) this.payload), action, this.flag);
                return Unit.INSTANCE;
            }
            // Only mode 2 reaches here, as no constructor sets any other value.
            default: {
                int updatedFlags = StateKt.updateChangedFlags(this.changedFlags | 1);
                ListingHelper.ItemSelectionScreen(((PickerUiState) this.target), this.flag, ((Function2) this.payload), this.content, this.onAction, ((Composer) arg1), updatedFlags);
                return Unit.INSTANCE;
            }
        }
    }
}
