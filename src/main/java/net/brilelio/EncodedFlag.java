/*
 * Runtime-retained annotation with an encoded flag that defaults to false.
 */
package net.brilelio;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

@Retention(RetentionPolicy.RUNTIME)
public @interface EncodedFlag {

  boolean encoded() default false;
}
