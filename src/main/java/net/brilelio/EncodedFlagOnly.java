/*
 * Runtime annotation whose single member, encoded, defaults to false when omitted.
 */
package net.brilelio;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

@Retention(RetentionPolicy.RUNTIME)
public @interface EncodedFlagOnly {

  boolean encoded() default false;
}
