/*
 * Lists field kinds, each with a default value; ENUM and MESSAGE default to null, the others to
 * zero, false or empty values.
 */
package com;

import java.io.Serializable;

public enum FieldType {
    INT(0),
    LONG(0L),
    FLOAT(Float.valueOf(0.0f)),
    DOUBLE(Double.valueOf(0.0d)),
    BOOLEAN(false),
    STRING(""),
    BYTE_STRING(ByteString.EMPTY),
    ENUM(null),
    MESSAGE(null);

    public final Object defaultValue;

    private FieldType(Serializable serializable) {
        this.defaultValue = serializable;
    }
}
