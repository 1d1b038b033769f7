package com.github.f4b6a3.uuid.enums;

/**
 * UUID variant values.
 */
public enum UuidVariant {

    /**
     * Variant 0: reserved, NCS backward compatibility.
     */
    VARIANT_RESERVED_NCS,

    /**
     * Variant 1: the RFC 4122 UUID format.
     */
    VARIANT_RFC_4122,

    /**
     * Variant 2: reserved, Microsoft backward compatibility.
     */
    VARIANT_RESERVED_MICROSOFT,

    /**
     * Variant 3: reserved for future definition.
     */
    VARIANT_RESERVED_FUTURE;
}
