/*
 * Runtime annotation requiring a string value, plus an encoded flag that defaults to false.
 */
package net.brilelio;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

@Retention(RetentionPolicy.RUNTIME)
public @interface EncodedParamValue {

  String value();

  boolean encoded() default false;
}
