/*
 * Returns the shared KeySerializer instance from serializer() for kotlinx.serialization callers.
 */
package b2c.model;

import kotlinx.serialization.KSerializer;

public final class KeyCompanion {

    public final KSerializer serializer() {
        return KeySerializer.INSTANCE;
    }
}
