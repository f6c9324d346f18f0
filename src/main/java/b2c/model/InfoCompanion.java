/*
 * Returns the shared InfoSerializer instance from serializer() for kotlinx.serialization callers.
 */
package b2c.model;

import kotlinx.serialization.KSerializer;

public final class InfoCompanion {

    public final KSerializer serializer() {
        return InfoSerializer.INSTANCE;
    }
}
