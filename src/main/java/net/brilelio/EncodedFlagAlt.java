/*
 * Runtime-visible annotation carrying only an encoded boolean, false unless set.
 */
package net.brilelio;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

@Retention(RetentionPolicy.RUNTIME)
public @interface EncodedFlagAlt {

  boolean encoded() default false;
}
