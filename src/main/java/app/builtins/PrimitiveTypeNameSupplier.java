package app.builtins;

import kotlin.jvm.functions.Function0;
import kotlin.reflect.jvm.internal.impl.builtins.PrimitiveType;
import kotlin.reflect.jvm.internal.impl.builtins.StandardNames;

/**
 * Resolves a name from StandardNames.l for one primitive type. Kind 0 uses primitiveType.a and any
 * other kind uses primitiveType.b.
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
                return StandardNames.l.c(this.primitiveType.a);
            default:
                return StandardNames.l.c(this.primitiveType.b);
        }
    }
}
