/*
 * Runtime annotation holding one MarkerType; its empty Target allows use only inside other
 * annotations.
 */
package com;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

@Target({})
@Retention(RetentionPolicy.RUNTIME)
public @interface TypeMarker {
    MarkerType type();
}
