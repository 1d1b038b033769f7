/*
 * A Dagger Factory that builds EnterNewPhoneNumberUpdate through its no-argument constructor, so
 * it takes no providers and has no fields.
 */
package com.dorledor.more.ui.phone.enterNewPhoneNumber.mvu;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

@ScopeMetadata
@QualifierMetadata
@DaggerGenerated
public final class EnterNewPhoneNumberUpdate_Factory implements Factory {
    @Override
    public final Object get() {
        // Each call constructs a new object and nothing caches it, so two calls yield two distinct
        // updates.
        return new EnterNewPhoneNumberUpdate();
    }

    public static final class InstanceHolder {
        static {
            new EnterNewPhoneNumberUpdate_Factory();
        }
    }
}
