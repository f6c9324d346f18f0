/*
 * Returns the shared FilterSerializer instance from serializer() for kotlinx.serialization
 * callers.
 */
package b2c.model;

import kotlinx.serialization.KSerializer;

public final class FilterCompanion {

    public final KSerializer serializer() {
        return FilterSerializer.INSTANCE;
    }
}
