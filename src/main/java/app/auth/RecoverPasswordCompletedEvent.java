/*
 * Immutable value that carries one EntryPoint and exposes it as both a DeeplinkEvent and an
 * EntryPointEvent. Two instances are equal when they hold the same EntryPoint reference.
 */
package app.auth;

import app.item.DeeplinkEvent;
import app.item.EntryPointEvent;

import user.tracking.EntryPoint;

public final class RecoverPasswordCompletedEvent implements DeeplinkEvent, EntryPointEvent {
    public final EntryPoint entryPoint;

    public RecoverPasswordCompletedEvent(EntryPoint entryPoint) {
        this.entryPoint = entryPoint;
    }

    @Override
    public final EntryPoint getEntryPoint() {
        return this.entryPoint;
    }

    @Override
    public final boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        // Uses == rather than equals, so equality rests on EntryPoint identity. Two instances with
        // null entry points are equal.
        return (obj instanceof RecoverPasswordCompletedEvent) && this.entryPoint == ((RecoverPasswordCompletedEvent) obj).entryPoint;
    }

    @Override
    public final int hashCode() {
        // A null entry point hashes to 0, which stays consistent with equals treating two nulls as
        // equal.
        EntryPoint entryPoint = this.entryPoint;
        if (entryPoint == null) {
            return 0;
        }
        return entryPoint.hashCode();
    }

    @Override
    public final String toString() {
        return "RecoverPasswordCompletedEvent(entryPoint=" + this.entryPoint + ")";
    }
}
