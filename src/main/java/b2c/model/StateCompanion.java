/*
 * Returns the shared StateSerializer instance from serializer() for kotlinx.serialization callers.
 */
package b2c.model;

import kotlinx.serialization.KSerializer;

public final class StateCompanion {

    public final KSerializer serializer() {
        return StateSerializer.INSTANCE;
    }
}
