package com.pellaza.gsonUtils

/**
 * Interface to be implemented by Enums so as to serialize through gson using custom string key instead
 * of enum constants
 */
interface GsonEnum {
    /**
     * Written on output; if two constants share it, reading picks the first declared.
     */
    val stringValue: String
    /**
     * Accepted when reading only; never written.
     */
    val aliases: Array<String>
}
