/*
 * Returns the shared HolderSerializer instance as the Kotlin serializer for this type.
 */
package app.serialization;

import kotlinx.serialization.KSerializer;

public final class SerializerHolder {

    public final KSerializer serializer() {
        return HolderSerializer.INSTANCE;
    }
}
