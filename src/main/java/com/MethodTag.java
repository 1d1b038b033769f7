/*
 * Runtime-retained, documented annotation that gives a method one string tag, empty by default,
 * which can be read through reflection.
 */
package com;

import java.lang.annotation.Documented;
import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

@Target({ElementType.METHOD})
@Retention(RetentionPolicy.RUNTIME)
@Documented
public @interface MethodTag {

    /**
     * Returns the tag represented by this annotation.
     */
    String value() default "";
}
