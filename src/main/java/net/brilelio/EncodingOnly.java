/*
 * Runtime annotation naming an encoding, which is binary unless specified.
 */
package net.brilelio;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

@Retention(RetentionPolicy.RUNTIME)
public @interface EncodingOnly {

  String encoding() default "binary";
}
