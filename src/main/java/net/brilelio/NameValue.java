/*
 * Runtime annotation holding a single string value that may be omitted.
 */
package net.brilelio;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

@Retention(RetentionPolicy.RUNTIME)
public @interface NameValue {

  String value() default "";
}
