/*
 * Supplies AdDetailContract.INSTANCE as the KSerializer on each call.
 */
package serialization;

import kotlinx.serialization.KSerializer;

public final class SerializerHolder {
    public final KSerializer serializer() {
        return AdDetailContract.INSTANCE;
    }
}
