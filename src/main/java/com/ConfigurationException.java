/*
 * An unchecked exception carrying only a message; a null message fails with NullPointerException.
 */
package com;

public final class ConfigurationException extends RuntimeException {
    public ConfigurationException(String str) {
        super(str.toString());
    }
}
