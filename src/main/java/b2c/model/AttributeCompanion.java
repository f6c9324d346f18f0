/*
 * Returns the shared AttributeSerializer instance from serializer() for kotlinx.serialization
 * callers.
 */
package b2c.model;

import kotlinx.serialization.KSerializer;

public final class AttributeCompanion {

    public final KSerializer serializer() {
        return AttributeSerializer.INSTANCE;
    }
}
