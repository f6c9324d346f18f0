/*
 * Runtime annotation carrying one optional string, value, for reflective lookup.
 */
package net.brilelio;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

@Retention(RetentionPolicy.RUNTIME)
public @interface StringValue {

  String value() default "";
}
