/*
 * A Dagger Factory that builds EnterConfirmationCodeUpdate through its no-argument constructor, so
 * it takes no providers and has no fields.
 */
package com.dorledor.more.ui.phone.enterConfirmationCode.mvu;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

@ScopeMetadata
@QualifierMetadata
@DaggerGenerated
public final class EnterConfirmationCodeUpdate_Factory implements Factory {
    @Override
    public final Object get() {
        // Each call constructs a new object and nothing caches it, so two calls yield two distinct
        // updates.
        return new EnterConfirmationCodeUpdate();
    }

    public static final class InstanceHolder {
        static {
            new EnterConfirmationCodeUpdate_Factory();
        }
    }
}
