/*
 * Returns the shared AddressSerializer instance from serializer() for kotlinx.serialization
 * callers.
 */
package b2c.model;

import kotlinx.serialization.KSerializer;

public final class AddressCompanion {

    public final KSerializer serializer() {
        return AddressSerializer.INSTANCE;
    }
}
