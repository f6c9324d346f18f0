/*
 * Returns the shared MetaSerializer instance from serializer() for kotlinx.serialization callers.
 */
package b2c.model;

import kotlinx.serialization.KSerializer;

public final class MetaCompanion {

    public final KSerializer serializer() {
        return MetaSerializer.INSTANCE;
    }
}
