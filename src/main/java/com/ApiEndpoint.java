/*
 * Method annotation kept at runtime so it can be read by reflection. It requires a request method
 * name, and the path defaults to empty and hasBody to false.
 */
package com;

import java.lang.annotation.Documented;
import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

@Documented
@Retention(RetentionPolicy.RUNTIME)
@Target({ElementType.METHOD})
public @interface ApiEndpoint {
    boolean hasBody() default false;
    String method();
    String path() default "";
}
