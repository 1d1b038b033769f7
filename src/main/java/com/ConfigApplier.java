/*
 * Adds a named element with its boolean flag to the descriptor, then pushes an
 * ElementIndexAnnotation carrying i after it.
 */
package com;

public final class ConfigApplier {
    public static void apply(PluginGeneratedSerialDescriptor pluginGeneratedSerialDescriptor, String str, boolean z, int i) {
        pluginGeneratedSerialDescriptor.addElement(str, z);
        pluginGeneratedSerialDescriptor.pushAnnotation(new ElementIndexAnnotation(i));
    }
}
