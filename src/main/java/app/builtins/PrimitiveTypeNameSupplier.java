package app.builtins;

import kotlin.jvm.functions.Function0;
import kotlin.reflect.jvm.internal.impl.builtins.PrimitiveType;
import kotlin.reflect.jvm.internal.impl.builtins.StandardNames;

/**
 * Resolves a name from StandardNames.BUILT_INS_PACKAGE_FQ_NAME for one primitive type. Kind 0 uses
 * its type name and any other kind its array type name.
 */
public final class PrimitiveTypeNameSupplier implements Function0<Object> {
    public final int kind;

    public final PrimitiveType primitiveType;

    public PrimitiveTypeNameSupplier(final PrimitiveType primitiveType, final int kind) {
        this.kind = kind;
        this.primitiveType = primitiveType;
    }

    @Override
    public final Object invoke() {
        switch (this.kind) {
            case 0:
                return StandardNames.BUILT_INS_PACKAGE_FQ_NAME.child(this.primitiveType.getTypeName());
            default:
                return StandardNames.BUILT_INS_PACKAGE_FQ_NAME.child(this.primitiveType.getArrayTypeName());
        }
    }
}
