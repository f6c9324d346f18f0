/*
 * Returns the shared EventSerializer instance from serializer() for kotlinx.serialization callers.
 */
package b2c.model;

import kotlinx.serialization.KSerializer;

public final class EventCompanion {

    public final KSerializer serializer() {
        return EventSerializer.INSTANCE;
    }
}
