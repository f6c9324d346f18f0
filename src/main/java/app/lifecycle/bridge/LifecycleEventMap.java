/*
 * Maps lifecycle events to small case numbers for switch statements: the array is indexed by event
 * ordinal, and each value is that event's case number.
 */
package app.lifecycle.bridge;

import androidx.lifecycle.Lifecycle;

public abstract class LifecycleEventMap {
    // Switch table: ordinal of each lifecycle event to its case index.
    public static final int[] $SwitchMap$androidx$lifecycle$Lifecycle$Event;

    static {
        // The array is sized to the runtime enum, so every ordinal is a valid index; events left
        // unset keep 0, which matches no case.
        int[] is = new int[Lifecycle.Event.values().length];
        // Each assignment has its own guard, so if a constant is missing at runtime the
        // NoSuchFieldError is swallowed, its slot stays 0, and the remaining events are still
        // mapped; for example, ON_STOP still gets 2.
        try {
            is[Lifecycle.Event.ON_RESUME.ordinal()] = 1;
        } catch (NoSuchFieldError e) {}
        try {
            is[Lifecycle.Event.ON_STOP.ordinal()] = 2;
        } catch (NoSuchFieldError e) {}
        try {
            is[Lifecycle.Event.ON_DESTROY.ordinal()] = 3;
        } catch (NoSuchFieldError e) {}
        try {
            is[Lifecycle.Event.ON_CREATE.ordinal()] = 4;
        } catch (NoSuchFieldError e) {}
        try {
            is[Lifecycle.Event.ON_START.ordinal()] = 5;
        } catch (NoSuchFieldError e) {}
        try {
            is[Lifecycle.Event.ON_PAUSE.ordinal()] = 6;
        } catch (NoSuchFieldError e) {}
        try {
            is[Lifecycle.Event.ON_ANY.ordinal()] = 7;
        } catch (NoSuchFieldError e) {}
        // The array is published only after every slot has been filled.
        $SwitchMap$androidx$lifecycle$Lifecycle$Event = is;
    }
}
