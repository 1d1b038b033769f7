/*
 * Delegates message factory lookup to the sources it wraps, and the first source that supports a
 * class answers for it.
 */
package com;

public final class CompositeFactory implements MessageFactorySource {
    public final MessageFactorySource[] factories;

    public CompositeFactory(final MessageFactorySource... factories) {
        this.factories = factories;
    }

    @Override
    public final MessageFactory factoryFor(final Class clazz) {
        // Only indexes 0 and 1 are read, so at least two sources are required. When neither
        // supports the class, the failure is reported and null is returned.
        for (int i = 0; i < 2; ++i) {
            final MessageFactorySource source = this.factories[i];
            if (source.supports(clazz)) {
                return source.factoryFor(clazz);
            }
        }

        Log2.report("No factory is available for message type: " + clazz.getName());
        return null;
    }

    @Override
    public final boolean supports(final Class clazz) {
        for (int i = 0; i < 2; ++i) {
            if (this.factories[i].supports(clazz)) {
                return true;
            }
        }
        return false;
    }
}
