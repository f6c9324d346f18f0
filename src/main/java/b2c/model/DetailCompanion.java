/*
 * Returns the shared DetailSerializer instance from serializer() for kotlinx.serialization
 * callers.
 */
package b2c.model;

import kotlinx.serialization.KSerializer;

public final class DetailCompanion {

    public final KSerializer serializer() {
        return DetailSerializer.INSTANCE;
    }
}
