/*
 * Holds two of the maps built by BuiltInTypesSupplier: one keyed by PrimitiveType, and one that
 * leads back from the paired type to the primitive's type. Both are stored by reference as passed,
 * so later changes to those map objects show through here.
 */
package app.builtins;

import java.util.EnumMap;
import java.util.HashMap;

import kotlin.reflect.jvm.internal.impl.builtins.PrimitiveType;
import kotlin.reflect.jvm.internal.impl.types.SimpleType;

public final class PrimitiveTypeMaps {
    public final EnumMap<PrimitiveType, SimpleType> primitiveToBoxed;

    public final HashMap<SimpleType, SimpleType> boxedToPrimitiveType;

    // primitiveTypeToArrayType is accepted but not kept
    public PrimitiveTypeMaps(final EnumMap<PrimitiveType, SimpleType> primitiveToBoxed, final HashMap<SimpleType, SimpleType> primitiveTypeToArrayType, final HashMap<SimpleType, SimpleType> boxedToPrimitiveType) {
        this.primitiveToBoxed = primitiveToBoxed;
        this.boxedToPrimitiveType = boxedToPrimitiveType;
    }
}
