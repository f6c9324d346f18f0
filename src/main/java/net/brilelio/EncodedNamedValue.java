/*
 * Runtime annotation with an optional string value and an encoding that defaults to binary.
 */
package net.brilelio;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

@Retention(RetentionPolicy.RUNTIME)
public @interface EncodedNamedValue {

  String value() default "";

  String encoding() default "binary";
}
