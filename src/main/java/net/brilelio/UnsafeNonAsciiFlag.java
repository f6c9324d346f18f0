/*
 * Runtime annotation with one boolean, allowUnsafeNonAsciiValues, which stays false unless
 * explicitly set to true.
 */
package net.brilelio;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

@Retention(RetentionPolicy.RUNTIME)
public @interface UnsafeNonAsciiFlag {

  boolean allowUnsafeNonAsciiValues() default false;
}
