/*
 * Supplies data built from a KotlinBuiltIns instance, with the kind fixed at construction choosing
 * what to build. Kind 0 returns the package views of four standard packages in the built-ins
 * module. Any other kind builds maps that pair each primitive type with a built-in class type, and
 * returns them wrapped in PrimitiveTypeMaps. Each invoke call builds its result afresh, and this
 * object keeps no cached copy.
 */
package app.builtins;

import java.util.Arrays;
import java.util.EnumMap;
import java.util.HashMap;

import kotlin.jvm.functions.Function0;
import kotlin.reflect.jvm.internal.impl.builtins.KotlinBuiltIns;
import kotlin.reflect.jvm.internal.impl.builtins.PrimitiveType;
import kotlin.reflect.jvm.internal.impl.builtins.StandardNames;
import kotlin.reflect.jvm.internal.impl.descriptors.ClassDescriptor;
import kotlin.reflect.jvm.internal.impl.descriptors.PackageViewDescriptor;
import kotlin.reflect.jvm.internal.impl.types.SimpleType;
import reflectaccess.PrivateCalls;

public final class BuiltInTypesSupplier implements Function0<Object> {
    public final int kind;

    public final KotlinBuiltIns builtIns;

    public BuiltInTypesSupplier(final KotlinBuiltIns builtIns, final int kind) {
        this.kind = kind;
        this.builtIns = builtIns;
    }

    @Override
    public final Object invoke() {
        // Only 0 is matched, so every other value, negative ones included, takes the default
        // branch.
        switch (this.kind) {
            case 0:
                // Package views of the built-ins module
                return Arrays.asList(new PackageViewDescriptor[]{this.builtIns.getBuiltInsModule().getPackage(StandardNames.BUILT_INS_PACKAGE_FQ_NAME), this.builtIns.getBuiltInsModule().getPackage(StandardNames.COLLECTIONS_PACKAGE_FQ_NAME), this.builtIns.getBuiltInsModule().getPackage(StandardNames.RANGES_PACKAGE_FQ_NAME), this.builtIns.getBuiltInsModule().getPackage(StandardNames.ANNOTATION_PACKAGE_FQ_NAME)});
            default:
                EnumMap<PrimitiveType, SimpleType> primitiveTypeToBoxed = new EnumMap<>(PrimitiveType.class);
                HashMap<SimpleType, SimpleType> boxedToPrimitiveType = new HashMap<>();
                HashMap<SimpleType, SimpleType> primitiveTypeToArrayType = new HashMap<>();
                // Each loop pass handles one PrimitiveType constant, so every map ends up with one
                // entry per primitive.
                PrimitiveType[] primitives = PrimitiveType.values();
                int count = primitives.length;

                for (int index = 0; index < count; ++index) {
                    PrimitiveType primitive = primitives[index];
                    // getBuiltInClassByName is looked up by its string name through PrivateCalls
                    // rather than called directly, and the result is cast to ClassDescriptor
                    // before its default type is taken.
                    SimpleType primitiveType = ((ClassDescriptor) PrivateCalls.invoke(this.builtIns, "getBuiltInClassByName", primitive.getTypeName().asString())).getDefaultType();
                    // The class looked up here is the one named by the primitive's array type
                    // name. That type is what all three maps store opposite the primitive.
                    SimpleType boxedType = ((ClassDescriptor) PrivateCalls.invoke(this.builtIns, "getBuiltInClassByName", primitive.getArrayTypeName().asString())).getDefaultType();
                    primitiveTypeToBoxed.put(primitive, boxedType);
                    primitiveTypeToArrayType.put(primitiveType, boxedType);
                    boxedToPrimitiveType.put(boxedType, primitiveType);
                }

                // The second map is handed over here, but PrimitiveTypeMaps keeps only the first
                // and third.
                return new PrimitiveTypeMaps(primitiveTypeToBoxed, primitiveTypeToArrayType, boxedToPrimitiveType);
        }
    }
}
