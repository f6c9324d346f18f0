package app.plugin;

import java.lang.annotation.Annotation;

import kotlinx.serialization.KSerializer;
import kotlinx.serialization.internal.EnumsKt;

/**
 * The helpers that the serialization of the app's enums calls, as the serialization plugin
 * would: the serializer of an enum whose constants have serial names of their own.
 */
public final class PluginHelpers {

    private PluginHelpers() {
    }

    /**
     * The serializer of the enum [serialName] whose constants [values] are written with [names],
     * index by index, and carry [annotations].
     */
    public static <T extends Enum<T>> KSerializer<T> createEnumDescriptor(String serialName, T[] values, String[] names,
            Annotation[][] annotations) {
        return EnumsKt.createMarkedEnumSerializer(serialName, values, names, annotations);
    }
}
