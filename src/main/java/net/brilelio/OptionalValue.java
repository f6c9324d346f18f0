/*
 * Runtime annotation whose only member, value, need not be supplied.
 */
package net.brilelio;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

@Retention(RetentionPolicy.RUNTIME)
public @interface OptionalValue {

  String value() default "";
}
