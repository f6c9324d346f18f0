/*
 * Runtime-retained annotation with a single string value that has a default.
 */
package net.brilelio;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

@Retention(RetentionPolicy.RUNTIME)
public @interface TagValue {

  String value() default "";
}
