/*
 * Declares five event kinds, and exposes the library's companion object and a value built lazily
 * from LazyInitializers.eventType.
 */
package analytics.client;

import com.segment.analytics.kotlin.core.EventType.Companion;

import kotlin.LazyKt;
import kotlin.LazyThreadSafetyMode;

@app.serialization2.KSerializableAnnotation
public enum EventType {
    Track,
    Screen,
    Alias,
    Identify,
    Group;

    public static final Companion Companion = com.segment.analytics.kotlin.core.EventType.Companion;
    /**
     * In PUBLICATION mode, concurrent first reads may each run the initializer, but every reader
     * gets the first value stored.
     */
    public static final Object lazy = LazyKt.lazy(LazyThreadSafetyMode.PUBLICATION, LazyInitializers.eventType);

    EventType() {}
}
