/*
 * Queue entry carrying the logger it was created from.
 */
package app.eventqueue;

import app.log.DelegatingLogger;

public final class QueuedEvent {
    public DelegatingLogger source;
}
