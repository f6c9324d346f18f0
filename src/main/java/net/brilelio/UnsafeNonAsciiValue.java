/*
 * Runtime annotation with a required string value and an allowUnsafeNonAsciiValues flag that
 * defaults to false.
 */
package net.brilelio;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

@Retention(RetentionPolicy.RUNTIME)
public @interface UnsafeNonAsciiValue {

  String value();

  boolean allowUnsafeNonAsciiValues() default false;
}
