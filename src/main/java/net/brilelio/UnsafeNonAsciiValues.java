/*
 * Runtime annotation taking a required array of strings, plus an allowUnsafeNonAsciiValues flag
 * that defaults to false.
 */
package net.brilelio;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

@Retention(RetentionPolicy.RUNTIME)
public @interface UnsafeNonAsciiValues {

  String[] value();

  boolean allowUnsafeNonAsciiValues() default false;
}
