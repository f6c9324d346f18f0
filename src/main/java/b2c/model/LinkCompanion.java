/*
 * Returns the shared LinkSerializer instance from serializer() for kotlinx.serialization callers.
 */
package b2c.model;

import kotlinx.serialization.KSerializer;

public final class LinkCompanion {

    public final KSerializer serializer() {
        return LinkSerializer.INSTANCE;
    }
}
