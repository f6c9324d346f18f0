package common;

import com.google.gson.JsonIOException;
import com.google.gson.internal.ObjectConstructor;
import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;
import java.util.EnumMap;

/**
 * Makes the empty EnumMap that Gson fills for a field of type EnumMap&lt;K, V&gt;; the map is keyed
 * by the enum K, so a type without it cannot be made.
 */
public final class EnumMapCreator implements ObjectConstructor<Object> {
    private final Type type;

    public EnumMapCreator(Type type) {
        this.type = type;
    }

    @Override
    @SuppressWarnings({"rawtypes", "unchecked"})
    public Object construct() {
        if (type instanceof ParameterizedType) {
            Type keyType = ((ParameterizedType) type).getActualTypeArguments()[0];
            if (keyType instanceof Class) {
                return new EnumMap((Class) keyType);
            }
        }
        throw new JsonIOException("Invalid EnumMap type: " + type);
    }
}
