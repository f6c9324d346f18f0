/*
 * Runtime annotation describing a request: a required method, an optional path, and a hasBody flag
 * that defaults to false.
 */
package net.brilelio;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

@Retention(RetentionPolicy.RUNTIME)
public @interface HttpRequestMethod {

  String method();

  String path() default "";

  boolean hasBody() default false;
}
