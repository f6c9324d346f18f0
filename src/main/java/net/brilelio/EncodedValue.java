/*
 * Runtime annotation with a mandatory string value and an optional encoded flag.
 */
package net.brilelio;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

@Retention(RetentionPolicy.RUNTIME)
public @interface EncodedValue {

  String value();

  boolean encoded() default false;
}
