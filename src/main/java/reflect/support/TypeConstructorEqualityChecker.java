/*
 * Type-constructor equality that rejects null arguments with IllegalArgumentException and
 * otherwise defers to TypeConstructor.equals on the first argument.
 */
package reflect.support;

import kotlin.reflect.jvm.internal.impl.types.TypeConstructor;
import kotlin.reflect.jvm.internal.impl.types.checker.KotlinTypeChecker;

public final class TypeConstructorEqualityChecker implements KotlinTypeChecker.TypeConstructorEquality {
    @Override // kotlin.reflect.jvm.internal.impl.types.checker.KotlinTypeChecker.TypeConstructorEquality
    public final boolean equals(TypeConstructor a, TypeConstructor b) {
        // a is checked before b, so when both are null the message names a.
        if (a == null) {
            throwNullArgument(0);
        }
        if (b == null) {
            throwNullArgument(1);
        }
        return a.equals(b);
    }

    public static void throwNullArgument(int index) {
        Object[] objArr = new Object[3];
        // Index 1 names parameter b, and any other index, including 0, names a. For example, a
        // null b yields "Argument for @NotNull parameter 'b' of
        // kotlin/reflect/jvm/internal/impl/resolve/OverridingUtil$1.equals must not be null".
        if (index != 1) {
            objArr[0] = "a";
        } else {
            objArr[0] = "b";
        }
        objArr[1] = "kotlin/reflect/jvm/internal/impl/resolve/OverridingUtil$1";
        objArr[2] = "equals";
        throw new IllegalArgumentException(String.format("Argument for @NotNull parameter '%s' of %s.%s must not be null", objArr));
    }
}
