package analytics.client;

import kotlin.jvm.functions.Function0;
import kotlinx.serialization.KSerializer;
import kotlinx.serialization.internal.EnumsKt;

/**
 * The initializers of the lazy values that the analytics client's classes keep.
 */
final class LazyInitializers {

    private LazyInitializers() {
    }

    /** The serializer of {@link EventType}, which writes each constant by its name. */
    static final Function0<KSerializer<EventType>> eventType =
            () -> EnumsKt.createSimpleEnumSerializer(EventType.class.getName(), EventType.values());
}
