/*
 * Returns the shared OptionSerializer instance from serializer() for kotlinx.serialization
 * callers.
 */
package b2c.model;

import kotlinx.serialization.KSerializer;

public final class OptionCompanion {

    public final KSerializer serializer() {
        return OptionSerializer.INSTANCE;
    }
}
