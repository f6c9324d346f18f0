/*
 * Kotlin reflection type wrapper that fixes nullability by a flag and leaves all other behaviour
 * to the wrapped delegate.
 */
package kotlin.types.impl;

import kotlin.reflect.jvm.internal.impl.types.DelegatingSimpleType;
import kotlin.reflect.jvm.internal.impl.types.DelegatingSimpleTypeImpl;
import kotlin.reflect.jvm.internal.impl.types.SimpleType;

/**
 * Wraps a simple type; the int flag decides what isMarkedNullable returns and is carried into copies.
 */
public final class DelegatingNullableType extends DelegatingSimpleTypeImpl {

  public final int type;


  public DelegatingNullableType(SimpleType delegate, int type) {
    super(delegate);
    this.type = type;
  }

  @Override
  public final boolean isMarkedNullable() {
    // Only 0 gives false, while 1 and every other value give true, so a flag of 2 also reads as
    // nullable.
    switch (type) {
      case 0:
        return false;
      case 1:
      default:
        return true;
    }
  }

  @Override
  public final DelegatingSimpleType replaceDelegate(SimpleType replacement) {
    // Copies normalise the flag: a wrapper built with 2 produces a copy with 1, which still reads
    // as nullable.
    switch (this.type) {
      case 0:
        return new DelegatingNullableType(replacement, 0);
      case 1:
      default:
        return new DelegatingNullableType(replacement, 1);
    }
  }
}
