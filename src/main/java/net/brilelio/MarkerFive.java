/*
 * Annotation with no members, retained at runtime for reflective presence checks.
 */
package net.brilelio;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

@Retention(RetentionPolicy.RUNTIME)
public @interface MarkerFive {
}
