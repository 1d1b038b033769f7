/*
 * Shared supplier whose INSTANCE wraps one FeatureFlagsImpl in a ConstantSupplier and hands it out
 * from get.
 */
package com;

public final class SingletonSupplier implements ThrowingSupplierBase {
    public static final SingletonSupplier INSTANCE = new SingletonSupplier();
    public final ConstantSupplier provider;

    public SingletonSupplier() {
        FeatureFlagsImpl factory = new FeatureFlagsImpl();
        provider = new ConstantSupplier<>(factory);
    }

    @Override
    public final Object get() {
        // Returns the object the ConstantSupplier holds, cast to FeatureFlags.
        FeatureFlags value = (FeatureFlags) provider.value;
        return value;
    }
}
