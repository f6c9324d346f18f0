/*
 * Named logger whose log call puts a new QueuedEvent, tagged with this instance's source logger,
 * onto the shared blocking queue.
 */
package app.eventqueue;

import app.log.DelegatingLogger;

import logging.NamedLogger;

import java.util.concurrent.LinkedBlockingQueue;

public final class TimestampedEnqueuer implements NamedLogger {
    public String name;
    public DelegatingLogger source;
    public LinkedBlockingQueue queue;

    @Override
    public final void log() {
        QueuedEvent event = new QueuedEvent();
        System.currentTimeMillis();
        event.source = this.source;
        Thread.currentThread().getName();
        // queue must be assigned before log is first called.
        this.queue.add(event);
    }

    @Override
    public final String getName() {
        return this.name;
    }
}
