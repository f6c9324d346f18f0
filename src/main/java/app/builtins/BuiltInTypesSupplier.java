package app.builtins;

import java.util.Arrays;
import java.util.EnumMap;
import java.util.HashMap;

import kotlin.jvm.functions.Function0;
import kotlin.reflect.jvm.internal.impl.builtins.KotlinBuiltIns;
import kotlin.reflect.jvm.internal.impl.builtins.PrimitiveType;
import kotlin.reflect.jvm.internal.impl.builtins.StandardNames;
import kotlin.reflect.jvm.internal.impl.descriptors.PackageViewDescriptor;
import kotlin.reflect.jvm.internal.impl.types.SimpleType;

/**
 * Computes one of two values on demand, chosen by kind. 0 gives the package views, and any other
 * value gives the primitive type maps.
 */
public final class BuiltInTypesSupplier implements Function0<Object> {
    public final int kind;

    public final KotlinBuiltIns builtIns;

    public BuiltInTypesSupplier(final KotlinBuiltIns builtIns, final int kind) {
        this.kind = kind;
        this.builtIns = builtIns;
    }

    @Override
    public final Object invoke() {
        switch (this.kind) {
            case 0:
                // Package views of the built-ins module
                return Arrays.asList(new PackageViewDescriptor[]{this.builtIns.k().K(StandardNames.l), this.builtIns.k().K(StandardNames.n), this.builtIns.k().K(StandardNames.o), this.builtIns.k().K(StandardNames.m)});
            default:
                EnumMap<PrimitiveType, SimpleType> primitiveTypeToBoxed = new EnumMap<>(PrimitiveType.class);
                HashMap<SimpleType, SimpleType> boxedToPrimitiveType = new HashMap<>();
                HashMap<SimpleType, SimpleType> primitiveTypeToArrayType = new HashMap<>();
                PrimitiveType[] primitives = PrimitiveType.values();
                int count = primitives.length;

                // Each PrimitiveType adds exactly one entry to each map. boxedToPrimitiveType is
                // keyed by type, so it is the reverse lookup of primitiveTypeToBoxed.
                for (int index = 0; index < count; ++index) {
                    PrimitiveType primitive = primitives[index];
                    SimpleType primitiveType = this.builtIns.j(primitive.a.c()).s();
                    SimpleType boxedType = this.builtIns.j(primitive.b.c()).s();
                    primitiveTypeToBoxed.put(primitive, boxedType);
                    primitiveTypeToArrayType.put(primitiveType, boxedType);
                    boxedToPrimitiveType.put(boxedType, primitiveType);
                }

                return new PrimitiveTypeMaps(primitiveTypeToBoxed, primitiveTypeToArrayType, boxedToPrimitiveType);
        }
    }
}
